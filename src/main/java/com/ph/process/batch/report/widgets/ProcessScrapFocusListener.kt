package com.ph.process.batch.report.widgets

import app.remark.focus.ClearZeroOnFocusListener

/**
 * 工序废品
 */
class ProcessScrapFocusListener : ClearZeroOnFocusListener()
