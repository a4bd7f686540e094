package com.ph.process.batch.report.widgets

import app.remark.focus.ClearZeroOnFocusListener

/**
 * 完工数量
 */
class FinishQtyFocusListener : ClearZeroOnFocusListener()
