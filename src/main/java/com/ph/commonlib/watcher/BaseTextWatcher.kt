/*
 * Empty TextWatcher base, so subclasses override only the callbacks they need.
 */
package com.ph.commonlib.watcher

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher基类
 */
abstract class BaseTextWatcher : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // 空实现
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // 空实现
    }

    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, before: Int) {

    }

}
