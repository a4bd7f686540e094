package com.ph.process.batch.report.widgets

import app.remark.focus.ClearZeroOnFocusListener

/**
 * 返工数量
 */
class ReworkQtyFocusListener : ClearZeroOnFocusListener()
