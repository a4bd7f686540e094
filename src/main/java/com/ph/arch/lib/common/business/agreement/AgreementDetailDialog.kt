/*
 * Full-screen privacy and user agreement dialog that the back key cannot close. The host sets
 * descType and callback before showing it. The dialog then offers two choices: exit, which ends
 * the whole process, or look, which dismisses the dialog and reports true through the callback.
 * These fields are not saved, so an instance recreated with saved state dismisses itself at once.
 */
package com.ph.arch.lib.common.business.agreement

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.R
import kotlin.system.exitProcess

class AgreementDetailDialog : AppCompatDialogFragment() {

    /**
     * Read in onViewCreated, so it must be set before the view is created. "pad" and "pda" each
     * pick a text; any other value leaves the text from the layout.
     */
    var descType: String = "pad"

    /**
     * Called only with true, from the look button. The exit button never calls it.
     */
    var callback: Callback<Boolean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val style = STYLE_NO_TITLE
        var theme = android.R.style.Theme_Material_Light_NoActionBar_Fullscreen
        setStyle(style, theme)
        // 重建时回调已丢失，宿主会重新弹出隐私协议弹窗，这份恢复的弹窗直接关掉
        if (savedInstanceState != null) dismissAllowingStateLoss()

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        if (null != window) {

            // A transparent window background lets the inflated layout's own background show.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        //设置监听 禁止点击手机返回键
        dialog.setOnKeyListener(BackKeyListener)
        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.business_dialog_agreement_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For example, descType "pda" sets txt_desc to the pda detail string.
        if (descType == "pad") {
            requireView().findViewById<TextView>(R.id.txt_desc)
                .text = getString(R.string.business_privacy_policy_and_user_agreement_detail_pad)
        } else if (descType == "pda") {
            requireView().findViewById<TextView>(R.id.txt_desc)
                .text = getString(R.string.business_privacy_policy_and_user_agreement_detail_pda)
        }

        requireView().findViewById<TextView>(R.id.txt_exit_app)
            .singleClick {
                dismissAllowingStateLoss()
                // exitProcess(0) ends the whole process, so no callback runs after the dismiss.
                exitProcess(0)
            }
        requireView().findViewById<TextView>(R.id.txt_look).singleClick {
            dismissAllowingStateLoss()
            // The dialog is dismissed before the callback runs, so the host acts after it is
            // already closing.
            callback?.onCall(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /** 监听器 禁止用户返回事件 */
    private object BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(
                di: DialogInterface?,
                keyCode: Int,
                event: KeyEvent?
        ): Boolean {
            // Returns true for the back key on both key down and key up, which consumes it. Every
            // other key returns false and is handled normally.
            val stopFlags = keyCode === KeyEvent.KEYCODE_BACK
            return stopFlags
        }
    }


}
