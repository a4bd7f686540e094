package com.ph.lib.business.widgets

import android.text.Editable
import android.text.TextWatcher

// Watcher on the count field; its callbacks do no work of their own
class InputNumberTextWatcher : TextWatcher {
    /**
     * None of these callbacks does any work, so detaching this watcher while the count is stepped
     * changes no behaviour.
     */
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {

    }
}
