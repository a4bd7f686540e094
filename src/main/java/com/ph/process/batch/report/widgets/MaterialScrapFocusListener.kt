package com.ph.process.batch.report.widgets

import app.remark.focus.ClearZeroOnFocusListener

/**
 * 材料废品
 */
class MaterialScrapFocusListener : ClearZeroOnFocusListener()
