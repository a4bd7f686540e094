package com.mimefen.module_examination.ui.inspection

import foundation.helper.common.android.listener.BaseFocusChangeListener

/**
 * Uses the base focus behaviour unchanged for the detection value field.
 */
internal class FocusChangeListener : BaseFocusChangeListener()
