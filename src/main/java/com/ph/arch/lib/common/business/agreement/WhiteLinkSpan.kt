/*
 * Clickable span like BlueLinkSpan, but drawn in another fixed colour. A tap opens its URL through
 * AgreementHelper.openUrl.
 */
package com.ph.arch.lib.common.business.agreement

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * 白字
 */
class WhiteLinkSpan : ClickableSpan {
    private var context: Context
    private var url: String

    constructor(context: Context, url: String) {
        this.context = context
        this.url = url
    }

    override fun onClick(widget: View) {
        AgreementHelper.openUrl(context, url)
    }

    //设置链接属性
    override fun updateDrawState(ds: TextPaint) {
        // super applies ClickableSpan's underline and link colour, and then the colour is
        // overwritten.
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#FFFFFFFF")
    }
}
