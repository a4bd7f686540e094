/*
 * A dialog that cannot be cancelled by the user and shows the base_dialog_loading layout, exposing
 * its iv_loading image view to callers.
 */
package com.ph.arch.lib.base.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.ph.arch.lib.base.R

class LoadingDialog(context: Context) : Dialog(context, R.style.DialogTheme) {

    val loadingImage: ImageView
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.base_dialog_loading, null)
        loadingImage = view!!.findViewById(R.id.iv_loading)
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the dialog sizes itself to the inflated
        // layout in both directions.
        setContentView(view, ViewGroup.LayoutParams(-2, -2))

        setCancelable(false)
    }
}
