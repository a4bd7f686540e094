/*
 * Full-screen loading dialog with a transparent window that the back key cannot close, showing an
 * animated drawable that Glide loads into an ImageView. Views are fetched through findCachedView,
 * which stores findViewById results in viewCache2. That cache is emptied when the view is
 * destroyed, so a recreated view never gets references from the old one.
 */
package com.ph.arch.lib.base.dialog

import android.content.DialogInterface
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import app.res.DrawableIds
import app.res.ToastLayouts
import app.res.ViewIds

class NewLoadingDialog : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val style: Int = STYLE_NO_TITLE
        val theme: Int = android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen
        // The no-title style and full-screen theme take effect because they are set here, before
        // onCreateDialog builds the dialog.
        setStyle(style, theme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setOnKeyListener(BackKeyListener())
        return dialog
    }


    /**
     * Returns true for every back-key event, consuming it so back never dismisses the loading
     * dialog; all other keys fall through.
     */
    private class BackKeyListener : DialogInterface.OnKeyListener {
        //返回拦截监听
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            return keyCode == KeyEvent.KEYCODE_BACK
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(ToastLayouts.base_dialog_new_loading , container , false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // context!! holds here because the fragment is attached while its view exists; the cast
        // throws if the layout has no iv_loading.
        Glide.with(context!!)
            .load(DrawableIds.base_anim_loading)
            .into(findCachedView(ViewIds.iv_loading) as ImageView)
    }

    private var viewCache2: HashMap<Int, View?>? = null

    override fun clearViewCache() {
        viewCache2?.clear()
    }

    /**
     * Creates the map lazily, returns a cached view when present, and otherwise looks the id up in
     * the fragment's root view. Only non-null hits are cached, so a miss is searched again on the
     * next call. It returns null when no view exists yet or after onDestroyView.
     */
    fun findCachedView(viewId: Int): View? {
        var viewCache = viewCache2
        if (viewCache == null) {
            viewCache = HashMap()
            viewCache2 = viewCache
        }
        var cacheView = viewCache[viewId]
        val view = view
        if (null == cacheView && view != null) {
            cacheView = view!!.findViewById(viewId)
            if (null != cacheView) {
                viewCache[viewId] = cacheView
            }
        }
        return cacheView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
