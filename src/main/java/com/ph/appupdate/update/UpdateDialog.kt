/*
 * Shows the app update prompt from a single shared UpdateDialog instance, handed out by
 * newInstance, with its Data taken from the fragment arguments. Pressing update, or retry after a
 * failure, starts InstallService with the download URL and version name. DownloadProgress and
 * DownloadErrorEvent messages on EventBus then switch between the content, progress and failure
 * panels; the subscription is registered in onCreate and removed in onDestroy. The showing flag
 * makes a second show a no-op until cancel or onDestroy clears it. When VersionChecker reports a
 * forced update, the cancel button is hidden and the back key is consumed.
 */
package com.ph.appupdate.update

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import app.res.ids.AppUpdateModule
import com.ph.appupdate.R
import app.throttle.SentryReporter
import app.update.VersionChecker

import com.lzy.arch.yupgrade.DownloadErrorEvent
import com.lzy.arch.yupgrade.DownloadProgress
import com.lzy.arch.yupgrade.InstallService
import com.ph.appupdate.bean.Data
import com.ph.arch.lib.logan.LoganLogger
import permission.PermissionRequester

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 升级弹窗，提供如下几种状态：
 * 1，普通升级弹窗，包括：非强制升级、强制升级
 * 2，下载中弹窗，点击升级弹窗的更新操作，展示下载进度
 * 3，下载失败弹窗，可以点击重试继续下载操作
 */
class UpdateDialog : AppCompatDialogFragment() {

    /**
     * Filled in onCreate; the back-key handler and onViewCreated use it with !!, so the arguments
     * must carry "data".
     */
    private var data: Data? = null

    /**
     * Set by show and cleared by cancel and onDestroy, so the shared instance is not added again
     * while already showing.
     */
    private var showing = false

    companion object {
        /**
         * Synchronized lazy creation means every newInstance call returns the same fragment
         * object.
         */
        private val instance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UpdateDialog() }
        private val singleton by instance

        /**
         * The first call sets a fresh Bundle. Later calls overwrite the "data" entry in the
         * existing Bundle, so the latest Data wins, but it only reaches the view after the next
         * onCreate and onViewCreated.
         */
        fun newInstance(data: Data): UpdateDialog = singleton.apply {
            if (arguments == null) {
                arguments = Bundle().apply {
                    putParcelable("data", data)
                }
            } else {
                arguments?.putParcelable("data", data)
            }
        }


    }


    /**
     * Hides the soft keyboard using the decor view's window token. It does nothing when the
     * context is not an Activity or the decor view does not exist yet, and any exception is
     * swallowed.
     */
    private fun hideKeyboard() {
        try {
            if (context is Activity) {
                val activity = context as Activity
                val view = activity.window.peekDecorView()
                if (view != null) {
                    val inputManager =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.hideSoftInputFromWindow(
                        view.windowToken,
                        InputMethodManager.RESULT_UNCHANGED_SHOWN
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen
        )
        // Registered before data is read and paired with unregister in onDestroy, so the
        // subscription lasts for the whole fragment lifetime.
        EventBus.getDefault().register(this)
        this.data = arguments?.getParcelable("data")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Returning true consumes the back key, so a forced update cannot be closed with
                // back. Otherwise back falls through to the default handling, which closes the
                // dialog, and other keys are never consumed.
                return when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        return VersionChecker.isForceUpdate(activity!!, data!!)
                    }
                    else -> false
                }
            }

        })
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A state that is neither landscape nor portrait gets the generic dialog_update layout;
        // all three layouts need the view ids used below.
        when {
            AppUpdateModule.isLandscape() -> {
                return inflater.inflate(
                    R.layout.dialog_update_landscape, container, false
                )
            }
            AppUpdateModule.isPortrait() -> {
                return inflater.inflate(
                    R.layout.dialog_update_portrait, container, false
                )
            }
            else -> {
                return inflater.inflate(R.layout.dialog_update, container, false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        SentryReporter.logInfo("updateDialogDestroy", null)
        // Cleared here so the shared instance can be shown again after destruction.
        showing = false
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadFailed(message: DownloadErrorEvent) {
        SentryReporter.logInfo("updateDownFail", null)
        // Swaps to the failure panel, whose retry button restarts the download; lastProgress is
        // left unchanged.
        requireView().findViewById<ConstraintLayout>(R.id.layout_download_failed).visibility =
            View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.layout_content).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.layout_update).visibility = View.GONE
    }


    /**
     * This is the last percentage drawn. Starting at -1 lets the first event, even 0, update the
     * UI. It is assigned only below, and because the instance is shared it carries over between
     * shows.
     */
    private var lastProgress: Int = -1
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProcessUpdate(message: DownloadProgress) {
        // At 100 the dialog returns to the content panel only if the progress panel is visible, so
        // a completion event while the content or failure panel shows changes nothing.
        if (message.progress == 100) {
            if (requireView().findViewById<ConstraintLayout>(R.id.layout_update).visibility == View.VISIBLE) {
                requireView().findViewById<ConstraintLayout>(R.id.layout_content).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.layout_update).visibility =
                    View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.layout_download_failed).visibility =
                    View.GONE
            }
        } else {
            // Repeated values are skipped: events 42, 42, 43 redraw twice. The first new value
            // after the content or failure panel brings the progress panel forward.
            if (lastProgress != message.progress) {
                if (requireView().findViewById<ConstraintLayout>(R.id.layout_update).visibility == View.GONE) {
                    requireView().findViewById<ConstraintLayout>(R.id.layout_content).visibility =
                        View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.layout_update).visibility =
                        View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(R.id.layout_download_failed).visibility =
                        View.GONE
                }
                lastProgress = message.progress
                requireView().findViewById<ProgressBar>(R.id.progressbar).progress = lastProgress
                requireView().findViewById<TextView>(R.id.txt_update_progress).text =
                    "${message.progress}%"
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pR = PermissionRequester(activity as FragmentActivity)
        view.findViewById<TextView>(R.id.txt_title).text = data?.title

        // "|" acts as a line separator: "a|b|c" becomes "a\nb\nc", with no trailing newline. Null
        // content gives empty text.
        var sb = data?.content ?: ""
        var list = sb.split("|")
        var stringBuffer = StringBuffer()
        list?.forEachIndexed { index, s ->
            stringBuffer.append(s)
            if (index != list.size - 1) {
                stringBuffer.append("\n")
            }
        }
        view.findViewById<TextView>(R.id.txt_content).text = stringBuffer.toString()

        view.findViewById<TextView>(R.id.txt_update).setOnClickListener {
            SentryReporter.logInfo("updateClickDown", null)
            // A null or empty URL stops here with a toast, and no service is started.
            if (data?.downloadUrl == null || data!!.downloadUrl!!.isEmpty()) {
                LoganLogger.writeLog("AppUpdataModule", "点击升级弹窗开始下载应用包，下载地址不存在")
                Toast.makeText(context, "下载地址不存在", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }


            LoganLogger.writeLog("AppUpdataModule", "点击升级弹窗开始下载应用包")
            //下载
            val servicePackage = context
            // The URL and version name reach InstallService as the "url" and "name" extras. A null
            // version name becomes the text "null" through toString.
            val intentService = Intent(servicePackage, InstallService::class.java)
            intentService.putExtra("url", this.data?.downloadUrl)
            intentService.putExtra("name", this.data?.latestVersionName.toString())
            activity?.startService(intentService)
        }

        view.findViewById<TextView>(R.id.tv_error_retry).setOnClickListener {
            SentryReporter.logInfo("updateClickReDown", null)
            //下载
            val servicePackage = context
            // Sends the same extras as the update button to start InstallService again.
            val intentService = Intent(servicePackage, InstallService::class.java)
            intentService.putExtra("url", this.data?.downloadUrl)
            intentService.putExtra("name", this.data?.latestVersionName.toString())
            activity?.startService(intentService)
            LoganLogger.writeLog("AppUpdataModule", "点击重新下载应用包")
        }
        view.findViewById<TextView>(R.id.txt_cancel).setOnClickListener {
            SentryReporter.logInfo("updateClickCancel", null)
            LoganLogger.writeLog("AppUpdataModule", "点击升级弹窗取消升级")
            // showing is also cleared here, so show works again right after cancel without waiting
            // for onDestroy.
            dismiss()
            showing = false
        }
        // Forced updates hide cancel and its divider, leaving update as the only button; the same
        // check drives the back-key handler.
        if (VersionChecker.isForceUpdate(activity!!, data!!)) {
            view.findViewById<TextView>(R.id.txt_cancel).visibility = View.GONE
            view.findViewById<ImageView>(R.id.img_vertical_divider).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.txt_cancel).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.img_vertical_divider).visibility = View.VISIBLE
        }
    }


    /**
     * Calls made while showing is set return early. showNow bypasses this check and does not set
     * the flag.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        //已在显示中时不重复添加
        if (showing) {
            return
        }
        showing = true
        super.show(manager, tag)
        //关闭键盘
        hideKeyboard()

        LoganLogger.writeLog("update" ,"UpdateDialog show")
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        super.showNow(manager, tag)
        //关闭键盘
        hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



}
