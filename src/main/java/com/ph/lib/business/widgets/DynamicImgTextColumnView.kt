/*
 * Shows a text label that opens a preview of remote images whose storage keys the caller supplies.
 * The key list comes from bindContent, setOssList or setData, which parses a JSON array of key
 * strings. Each tap reads the current list and serviceCode at that moment and passes both to
 * OssFileInfoQuery.fetchFileNames. Its success callback opens a PictureSelector preview, with a
 * local placeholder for entries that failed. Its failure callback opens PictureFailActivity
 * instead.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.bean.OSSFileInfo
import com.ph.arch.lib.common.business.upload.OssFileInfoQuery
import com.ph.lib.business.activity.PictureFailActivity
import com.ph.lib.business.widgets.picture.PictureImageEngine
import app.ui.measure.DensityUtils
import framework.shared.business.R

import java.io.File

class DynamicImgTextColumnView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
    , defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * bindContent and setOssList store the caller's list reference without copying it, so the
     * clear() in setData empties that same caller-owned list.
     */
    var mOssList = arrayListOf<OSSFileInfo>()
    /**
     * Only setData changes this value, and nothing resets it, so every later tap uses the new
     * code.
     */
    var serviceCode: String = "character"


    init {
        initView()
    }


    private fun initView() {
        // The layout must be inflated into this view before setListener runs, because the listener
        // looks up txt_content_text.
        inflate(context, R.layout.business_dynamic_img_view, this)
        setListener()
    }

    private fun setListener() {
        findViewById<TextView>(R.id.txt_content_text).singleClick(1000) {
            // With an empty list, a tap does nothing.
            if (mOssList.isNotEmpty()) {
                // placeholder shown for files that could not be loaded
                val media = LocalMedia.generateLocalMedia(
                    File(context.applicationContext.filesDir, "fail_img.png").absolutePath,
                    "image/png"
                )
                // The failure screen uses the last path segment of the first key, so "a/b/c.png"
                // becomes "c.png". A null key falls back to a fixed label.
                val showError = mOssList[0].ossKey?.substringAfterLast("/") ?: "图片名称"
                OssFileInfoQuery.fetchFileNames(serviceCode, mOssList, object : Callback<ArrayList<OSSFileInfo>> {
                    override fun onCall(t: ArrayList<OSSFileInfo>) {
                        val result = arrayListOf<LocalMedia>()
                        // This builds one preview item per returned entry, in the same order.
                        // Every failed entry reuses the single placeholder instance.
                        t.forEach { file ->
                            result.add(
                                if (file.success) {
                                    LocalMedia.generateHttpAsLocalMedia(file.url)
                                } else {
                                    media
                                }
                            )
                        }
                        PictureSelector.create(context).openPreview()
                            .setImageEngine(PictureImageEngine.createEngine())
                            .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                                override fun onPreviewDelete(position: Int) {

                                }

                                override fun onLongPressDownload(
                                    context: Context?,
                                    media: LocalMedia?
                                ): Boolean {
                                    return false
                                }
                            })
                            .startActivityPreview(0, false, result)
                    }
                }, object : Callback<ArrayList<OSSFileInfo>> {
                    override fun onCall(t: ArrayList<OSSFileInfo>) {
                        // When the first returned entry has status 1, PictureFailActivity is
                        // started with an extra argument of 1. Any other result, including an
                        // empty list, uses the plain overload.
                        if (t.isNotEmpty() && t[0].status == 1) {
                            context?.let { context ->
                                PictureFailActivity.start(context, showError, 1)
                            }
                        } else {
                            context?.let { context ->
                                PictureFailActivity.start(context, showError)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Only whether content is empty matters here; the text itself is never shown.
     */
    fun bindContent(content: String, imgCharacterKeyList: ArrayList<OSSFileInfo>) {
        if (content.isEmpty()) {
            findViewById<TextView>(R.id.txt_content_text).text = ""
        } else {
            findViewById<TextView>(R.id.txt_content_text).text = "图片预览"
        }
        mOssList = imgCharacterKeyList
    }

    fun setData(content: String) {
        serviceCode = "PpFinish"
        if (content.isNotEmpty()) {
            val ossInfoList = arrayListOf<OSSFileInfo>()

            var phoneList: ArrayList<String?> = arrayListOf()
            try {
                // If parsing throws, phoneList stays empty. The label still switches to the
                // preview text, but a tap then does nothing.
                phoneList = Gson().fromJson(content, object : TypeToken<ArrayList<String>>() {}.type)
            } catch (e: Exception) {
                // unparsable content leaves the list empty
            }
            phoneList.forEach {
                // Null and empty keys are dropped, so ["a", "", null] yields one entry.
                if (!it.isNullOrEmpty()) {
                    val ossFileInfo = OSSFileInfo().apply {
                        ossKey = it
                    }
                    ossInfoList.add(ossFileInfo)
                }
            }
            findViewById<TextView>(R.id.txt_content_text).text = "图片预览"
            mOssList = ossInfoList
        } else {
            findViewById<TextView>(R.id.txt_content_text).text = ""
            mOssList.clear()
        }
    }

    fun setOssList(keyList: ArrayList<OSSFileInfo>) {
        mOssList = keyList
    }

    /**
     * The argument is treated as an available width in pixels. At density 3, an argument of 300
     * gives maxWidth 300 - 72 = 228 and a fixed height of 120.
     */
    fun setSize(padding: Int) {
        val w = padding - DensityUtils.dpToPx(24)
        val h = DensityUtils.dpToPx(40)
        val lps = LayoutParams(LayoutParams.WRAP_CONTENT, h)
        findViewById<TextView>(R.id.txt_content_text).apply {
            maxWidth = w
            layoutParams = lps
        }
    }
}
