/*
 * Adds scanner handling to refresh-list screens. A completed scan is logged and recorded as a
 * trace event, then written into the scanning field with surrounding whitespace trimmed and the
 * cursor placed at its end.
 */
package com.ph.arch.lib.common.business.activity

import android.view.InputDevice
import app.device.id.AppLogger
import com.ph.arch.lib.ui.text.ScannerEditText
import com.fennomex.lib.trace.TraceDataManager

/**
 * 带有下拉刷新列表的全局扫描抽象类
 */
abstract class ScanAndRefreshListActivity : BaseRefreshListActivity(), ScannerEditText.ScannerEditTextListener {

    override fun onDeviceChanged(device: InputDevice?) {
        try {
            val params = HashMap<String, String>()
            params["class"] = this::class.java.name
            params["input_devices"] = device?.toString() ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onScanCompleted(result: String?, text: ScannerEditText?) {
        AppLogger.log("ScanAndRefreshListActivity", "result:$result")
        TraceDataManager.getInstance().trackEvent("other", "other", "BarCodeScanningGunScan", "")
        // A null result clears the field and puts the cursor at 0.
        text?.setText(result?.trim() ?: "")
        text?.setSelection(result?.trim()?.length ?: 0)
    }
}
