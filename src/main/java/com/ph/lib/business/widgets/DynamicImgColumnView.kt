/*
 * Shows one image cell, driven by an OSS key. loadImage sends two lookups for the same key. In the
 * first, a successful fetchFileProgress loads the returned URL into txt_img with Glide on the main
 * thread. In the second, fetchFileNames records either the full URL or a failure flag and error
 * code. The click handler reads these fields. On failure it opens PictureFailActivity with the
 * file name and error flag. Otherwise it previews the stored URL with PictureSelector. A click
 * before the lookups answer sees the defaults, so nothing opens.
 */
package com.ph.lib.business.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import app.report.columns.LayoutRes2
import app.report.columns.ResourceIds
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.bean.OSSFileInfo
import com.ph.arch.lib.common.business.upload.OssFileInfoQuery
import com.ph.arch.lib.common.business.utils.runOnMainThread
import com.ph.lib.business.activity.PictureFailActivity
import com.ph.lib.business.widgets.picture.PictureImageEngine

/**
 * 公共的图片显示组件，去判定图片等后台逻辑，默认只能看原图
 */
class DynamicImgColumnView : LinearLayout {

    /**
     * Set when fetchFileNames succeeds. While it is empty, a click builds an empty list and no
     * preview opens.
     */
    var mFullUrl = ""

    /**
     * True only after fetchFileNames fails. A later successful call sets it back to false.
     */
    var mFalseFlag = false

    /**
     * 1 when the failed lookup's first entry has status 1, otherwise 0. It is passed to
     * PictureFailActivity.
     */
    var mErrorFlag = 0

    var mFileName = ""

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(LayoutRes2.business_dynamic_img_wrap_view, this)
        setListener()
    }

    private fun setListener() {
        // The listener is attached once, from the constructor. It reads the fields at click time,
        // so it picks up the results of later loadImage calls.
        val txtImg = findViewById<ImageView>(ResourceIds.txt_img)
        txtImg.singleClick(1000L) {
            if (mFalseFlag) {
                PictureFailActivity.start(context, mFileName, mErrorFlag)
            } else {
                val selectorList = ArrayList<LocalMedia>()
                if (mFullUrl.isNotEmpty()) {
                    selectorList.add(LocalMedia.generateHttpAsLocalMedia(mFullUrl))
                }
                if (selectorList.isNotEmpty()) {
                    PictureSelector.create(context)
                        .openPreview()
                        .setImageEngine(PictureImageEngine.createEngine())
                        .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                            override fun onPreviewDelete(position: Int) {

                            }

                            // Returning false does not consume the long-press event. The delete
                            // callback above does nothing.
                            override fun onLongPressDownload(context: Context?, media: LocalMedia?): Boolean {
                                return false
                            }
                        })
                        .startActivityPreview(0, false, selectorList)
                }
            }
        }
    }

    /**
     * 加载图片
     */
    fun loadImage(ossKey: String) {
        val list = ArrayList<OSSFileInfo>()
        val info = OSSFileInfo()
        info.ossKey = ossKey
        list.add(info)
        // Takes the text after the last slash, so "a/b/c.jpg" becomes "c.jpg". A key with no slash
        // is kept whole.
        mFileName = ossKey.substringAfterLast("/")
        OssFileInfoQuery.fetchFileProgress("character", list, object : Callback<ArrayList<OSSFileInfo>> {
            override fun onCall(t: ArrayList<OSSFileInfo>) {
                // An empty result or a null url gives "", so Glide is not called and the previous
                // image stays.
                val url = if (t.isEmpty()) "" else t[0].url ?: ""
                if (url.isNotEmpty()) {
                    // Glide is called through runOnMainThread, so the image loads on the main
                    // thread whatever thread the callback arrives on.
                    runOnMainThread(Runnable {
                        Glide.with(context).load(url).into(findViewById<ImageView>(ResourceIds.txt_img))
                    })
                }
            }
        }, object : Callback<ArrayList<OSSFileInfo>> {
            override fun onCall(t: ArrayList<OSSFileInfo>) {
                // 失败时不处理
            }
        })

        // This lookup is separate from the display lookup above. Only this one decides what a
        // click does.
        OssFileInfoQuery.fetchFileNames("character", list, object : Callback<ArrayList<OSSFileInfo>> {
            override fun onCall(t: ArrayList<OSSFileInfo>) {
                if (t.isNotEmpty()) {
                    mFullUrl = t[0].url ?: ""
                }
                mFalseFlag = false
            }
        }, object : Callback<ArrayList<OSSFileInfo>> {
            override fun onCall(t: ArrayList<OSSFileInfo>) {
                mFalseFlag = true
                if (t.isNotEmpty() && (t[0].status == 1)) {
                    mErrorFlag = 1
                } else {
                    mErrorFlag = 0
                }
            }
        })
    }
}
