/*
 * Confirmation dialog whose title, content and button text come from public properties read when
 * the view is created. The confirm button and the back key both dismiss the dialog and then call
 * confirmListener. When dismissOnTouchOutside is set, tapping outside the content dismisses it. An
 * optional hidden view counts rapid taps and fires hideClickListener at a threshold. In debug mode
 * a page-name watermark is attached, and the content width is clamped to the screen.
 */
package com.ph.arch.lib.base.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ph.arch.lib.base.application.BaseApplication
import app.ui.measure.DensityUtils
import com.ph.arch.lib.base.utils.singleClick
import app.res.ToastLayouts
import app.res.ViewIds
import app.watermark.WaterMark

class PromptConfirmDialog : BaseDialogFragment() {

    /**
     * Read only in onViewCreated, so these must be set before the dialog is shown; a null or empty
     * value keeps the layout's own text.
     */
    var title: String? = null
    var content: String? = null
    var confirmText: String? = null
    var confirmListener: View.OnClickListener? = null

    var hideClickEnabled: Boolean = false
    var hideClickListener: View.OnClickListener? = null
    /**
     * With threshold 2 and delay 300: the first tap sets the count to 1 and schedules a reset
     * after 300 ms. A second tap before the reset brings the count to 2, which is at least 2, so
     * the count returns to 0 and the listener fires. If the reset runs first, the next tap counts
     * as 1 again.
     */
    var hideClickThreshold: Int = 2
    var hideClickDelay: Long = 300L
    private var hideClickCount: Int = 0
    

    var dismissOnTouchOutside: Boolean = true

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

    /**
     * Aims for 280 dp, uses the screen width minus 20 dp if that is wider than the screen, and
     * raises it to a third of the screen if it is narrower. For example, if dpToPx(280) gives 840
     * on a 1080 px screen, it stays 840. If it gives 560 on a 2400 px screen, the width becomes
     * 800.
     */
    private fun adjustDialogWidth() {
        val displayMetrics = context!!.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        var expectedWidth = DensityUtils.dpToPx(280)
        if (expectedWidth > screenWidth) {
            expectedWidth = screenWidth - DensityUtils.dpToPx(20)
        } else if (expectedWidth < screenWidth / 3) {
            expectedWidth = screenWidth / 3
        }
        val layoutParams = (findCachedView(ViewIds.llayout_content) as LinearLayout).layoutParams
        layoutParams.width = expectedWidth
        (findCachedView(ViewIds.llayout_content) as LinearLayout).layoutParams = layoutParams
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // 水印
        if(BaseApplication.debugMode){
            // The watermark is attached here because the dialog already exists by this stage.
            WaterMark.attachToDialog(
                dialog,
                BaseApplication.pageNames
            )
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val style: Int = STYLE_NO_TITLE
        val theme: Int = android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen
        setStyle(style, theme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setOnKeyListener(
            object : DialogInterface.OnKeyListener {
                override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                    // Back behaves like the confirm button: the dialog is dismissed and
                    // confirmListener gets the confirm button, which may be null. Returning true
                    // consumes the key.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        this@PromptConfirmDialog.dismissAllowingStateLoss()
                        confirmListener?.onClick(findCachedView(ViewIds.btn_confirm) as Button?)
                        return true
                    }
                    return false
                }
            },
        )
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(ToastLayouts.base_prompt_confirm_dialog , container , false)
    }

   

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty listener on the content makes it clickable, so taps inside it are consumed and
        // do not reach the root's dismiss listener. Without touch-outside dismissal, the root's
        // empty listener swallows taps instead.
        if (dismissOnTouchOutside) {
            (findCachedView(ViewIds.clayout_root) as ConstraintLayout).setOnClickListener {
                dismissAllowingStateLoss()
            }
            (findCachedView(ViewIds.llayout_content) as LinearLayout).setOnClickListener {}
        } else {
            (findCachedView(ViewIds.clayout_root) as ConstraintLayout).setOnClickListener {}
        }


            (findCachedView(ViewIds.btn_confirm) as Button).singleClick(1000L) {
                // The dialog is dismissed before confirmListener runs, so the listener can show
                // another dialog without this one still on screen.
                dismissAllowingStateLoss()
                confirmListener?.onClick(it)
            }


        if (!TextUtils.isEmpty(title)) {
            (findCachedView(ViewIds.txt_title) as TextView).text = title
        }
        if (!TextUtils.isEmpty(content)) {
            (findCachedView(ViewIds.txt_content) as TextView).text = content
        }
        if (!TextUtils.isEmpty(confirmText)) {
            (findCachedView(ViewIds.btn_confirm) as Button).text = confirmText
        }

        if (hideClickEnabled) {
            // The !! requires view_hide in the layout whenever hideClickEnabled is true; only the
            // first tap of a burst schedules the reset task.
            findCachedView(ViewIds.view_hide)!!.setOnClickListener {
                if (++hideClickCount >= hideClickThreshold) {
                    hideClickCount = 0
                    hideClickListener?.onClick(findCachedView(ViewIds.view_hide))
                } else if (hideClickCount == 1) {
                    handler.postDelayed(resetHideClickTask, hideClickDelay)
                }
            }
        }

        // Runs last, after all views are bound, because it resizes the cached content layout.
        adjustDialogWidth()
    }

    /**
     * The no-argument Handler uses the Looper of the thread that constructs the dialog, so the
     * reset task runs on that thread.
     */
    private val handler = Handler()
    private val resetHideClickTask = Runnable { hideClickCount = 0 }

    private var viewCache2: HashMap<Int, View?>? = null
    override fun clearViewCache() {
        viewCache2?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
