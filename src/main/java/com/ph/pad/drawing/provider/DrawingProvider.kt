/*
 * ARouter provider base with an empty init, so implementers need not override it.
 */
package com.ph.pad.drawing.provider

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface DrawingProvider : IProvider {

    override fun init(context: Context?) {
        //do nothing
    }
}
