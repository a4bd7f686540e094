/*
 * Subclasses ClearZeroOnFocusListener unchanged, as the focus listener type for per-defect
 * quantity fields.
 */
package com.mimefen.module_examination.adapter.inspection

import app.remark.focus.ClearZeroOnFocusListener

class MultipleDefectFocusListener: ClearZeroOnFocusListener()
