/*
 * Fragment that passes every onActivityResult call to one optional listener. A component without
 * its own activity, such as a service, can start a screen through it and still get the result.
 */
package com.lzy.arch.yupgrade

import android.content.Intent

import androidx.fragment.app.Fragment

class DownloadAndInstallFragment : Fragment() {

    /**
     * Holds one listener only: a later setResultListener replaces it, and with none set the
     * results are only logged.
     */
    private var resultListener: ResultListener? = null

    fun setResultListener(listener: ResultListener) {
        resultListener = listener
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        DebugLogger.log("DownloadAndInstallFragment onActivityResult:$requestCode")
        resultListener?.onResult(requestCode, resultCode, data)
    }

    interface ResultListener {

        fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
    }
}
