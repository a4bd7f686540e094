package com.ph.process.batch.report.widgets

import app.remark.focus.ClearZeroOnFocusListener

/**
 * 其他废品
 */
class OtherScrapFocusListener : ClearZeroOnFocusListener()
