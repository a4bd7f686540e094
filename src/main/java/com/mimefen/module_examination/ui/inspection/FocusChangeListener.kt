/*
 * A focus listener for the value input that inherits everything from ClearZeroOnFocusListener.
 */
package com.mimefen.module_examination.ui.inspection

import app.remark.focus.ClearZeroOnFocusListener

internal class FocusChangeListener : ClearZeroOnFocusListener()
