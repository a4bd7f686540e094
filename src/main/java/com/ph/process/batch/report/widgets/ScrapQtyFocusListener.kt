package com.ph.process.batch.report.widgets

import app.remark.focus.ClearZeroOnFocusListener

/**
 * 废品数量
 */
class ScrapQtyFocusListener : ClearZeroOnFocusListener()
