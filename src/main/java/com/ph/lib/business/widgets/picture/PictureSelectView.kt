/*
 * Image picker grid: the view inflates a layout holding a RecyclerView, but the grid, adapter and
 * click handlers are built only when setMaxNum runs. Tapping the add slot opens the
 * PictureSelector gallery with the current picks preselected. Picks larger than 5 MiB are dropped.
 * The rest get missing dimensions filled in, are logged, and replace the grid contents on the UI
 * thread, then go to the result listener. Tapping a picture opens a preview of the grid's data.
 */
package com.ph.lib.business.widgets.picture

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.toast.ToastHelper
import app.ui.measure.DensityUtils
import app.report.columns.LayoutRes2 as LayoutRes
import app.report.columns.ResourceIds
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.DensityUtil
import com.luck.picture.lib.utils.MediaUtils
import com.luck.picture.lib.utils.PictureFileUtils

class PictureSelectView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyle: Int = -1
) : LinearLayout(
    context,
    attrs,
    defStyle
) {
    private var recyclerView: RecyclerView? = null
    private var adapter: GridImageAdapter? = null
    private val tag = "PictureSelectView"

    /**
     * Handed to the adapter when it is built, and not otherwise read or changed here.
     */
    private val selectedMedia = ArrayList<LocalMedia>()
    private val imageEngine: ImageEngine = PictureImageEngine.create()
    /**
     * Used both as the adapter's cap and as the gallery's selection limit.
     */
    private var maxNum = 10
    private var resultListener: OnResultCallbackListener<LocalMedia>? = null
    init {
        initView(attrs)
    }

    /**
     * Requires setMaxNum to have run first, because the adapter is read with !!, and requires the
     * view's context to be an Activity.
     */
    private fun handleSelectedMedia(list: ArrayList<LocalMedia>) {
        for (media in list) {
            media ?: continue
            // Only items with a zero width or height are measured from their path, as image or as
            // video. Other mime types keep their zero sizes.
            if (media.width == 0 || media.height == 0) {
                if (PictureMimeType.isHasImage(media.mimeType)) {
                    val imageExtraInfo =
                        MediaUtils.getImageSize(context, media.path)
                    media.width = imageExtraInfo.width
                    media.height = imageExtraInfo.height
                } else if (PictureMimeType.isHasVideo(media.mimeType)) {
                    val videoExtraInfo =
                        MediaUtils.getVideoSize(
                            context,
                            media.path
                        )
                    media.width = videoExtraInfo.width
                    media.height = videoExtraInfo.height
                }
            }
            // Logs each item's paths, flags, sizes and duration.
            Log.i(
                tag,
                "文件名: " + media.fileName
            )
            Log.i(tag, "是否压缩:" + media.isCompressed)
            Log.i(
                tag,
                "压缩:" + media.compressPath
            )
            Log.i(
                tag,
                "初始路径:" + media.path
            )
            Log.i(
                tag,
                "绝对路径:" + media.realPath
            )
            Log.i(tag, "是否裁剪:" + media.isCut)
            Log.i(
                tag,
                "裁剪路径:" + media.cutPath
            )
            Log.i(
                tag,
                "是否开启原图:" + media.isOriginal
            )
            Log.i(
                tag,
                "原图路径:" + media.originalPath
            )
            Log.i(
                tag,
                "沙盒路径:" + media.sandboxPath
            )
            Log.i(
                tag,
                "水印路径:" + media.watermarkPath
            )
            Log.i(
                tag,
                "视频缩略图:" + media.videoThumbnailPath
            )
            Log.i(
                tag,
                "原始宽高: " + media.width + "x" + media.height
            )
            Log.i(
                tag,
                "裁剪宽高: " + media.cropImageWidth + "x" + media.cropImageHeight
            )
            Log.i(
                tag,
                "文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.size)
            )
            Log.i(
                tag,
                "文件时长: " + media.duration
            )
        }
        (context as Activity).runOnUiThread(Runnable {
            val currentSelectSize = list.size
            // Example: with a max of 10, 3 old items and 10 new picks, resultFull is true, so 4
            // positions are removed and then 10 are inserted. With 4 new picks, 3 are removed and
            // 4 inserted.
            val maxSize: Int = adapter!!.getMaxSelectNum()
            val resultFull = currentSelectSize == maxSize
            val currentHolderSize: Int = adapter!!.data.size
            // 先移除所有item
            adapter!!.notifyItemRangeRemoved(
                0,
                if (resultFull) currentHolderSize + 1 else currentHolderSize
            )
            // 清空当前选中的数据源
            adapter!!.data.clear()
            // 添加结果
            adapter!!.data.addAll(list)
            // 全量更新
            adapter!!.notifyItemRangeInserted(0, list.size)
        })
    }

    private fun initRecyclerView() {
        // Example: on a screen 1080 px wide where dpToPx(100) gives 300, spanCount is 3. The
        // integer division rounds down.
        val maxSelectNum: Int = maxNum
        // 控制最大列，动态计算
        val spanCount: Int =
            resources.displayMetrics.widthPixels / DensityUtils.dpToPx(100)
        Log.i(tag, "最大列=$spanCount")
        val manager = FullyGridLayoutManager(
            context,
            spanCount,
            GridLayoutManager.VERTICAL,
            false
        )
        recyclerView?.layoutManager = manager
        // 关闭默认的 Item 变更动画
        (recyclerView?.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations =
            false
        recyclerView?.addItemDecoration(
            GridSpacingItemDecoration(
                spanCount,
                DensityUtil.dip2px(context, 8f),
                false
            )
        )
        // Each call to setMaxNum builds a new layout manager and adapter and rebinds the click
        // handlers.
        adapter = GridImageAdapter(context, selectedMedia)
        adapter?.setMaxSelectNum(maxSelectNum)
        recyclerView?.adapter = adapter
        adapter!!.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {

            // Opens the preview at the tapped position over the adapter's current data.
            override fun onItemClick(v: View, position: Int) {
                // 预览图片
                PictureSelector.create(context)
                    .openPreview()
                    .isPreviewFullScreenMode(false)
                    .setImageEngine(imageEngine)
                    .startActivityPreview(position, false, adapter?.data)
            }

            @SuppressLint("EmptyMethodCast")
            override fun onItemLongClick(position: Int) {
            }

            // Opens a gallery of still images only, with GIFs off and a camera entry shown. It is
            // capped at maxNum and shows the current grid data as the preselected set.
            override fun onAddPictureClick() {
                // 打开相册
                val model = PictureSelector.create(context)
                    .openGallery(SelectMimeType.TYPE_IMAGE)
                    .setMaxSelectNum(maxNum)
                    .setImageEngine(imageEngine)
                    .setRecyclerAnimationMode(1)
                    .isGif(false)
                    .setPermissionDeniedListener(PicturePermissionDeniedListener())
                    .isDisplayCamera(true)

                model.setImageSpanCount(6)
                model.isMaxSelectEnabledMask(true).setSelectedData(adapter!!.data)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(resultList: ArrayList<LocalMedia>?) {
                            val medias = ArrayList<LocalMedia>()
                            resultList?.forEach {
                                // The limit is 5,242,880 bytes. A 6,000,000-byte pick is dropped,
                                // and null entries are dropped too.
                                if (it != null && it.size <= 5 * 1024 * 1024) {
                                    medias.add(it)
                                }
                            }
                            // The counts are compared, so the toast also appears when only null
                            // entries were removed.
                            if (resultList != null && resultList.size > medias.size) {
                                ToastHelper.showMessage(context, "已过滤大于5M的图片")
                            }
                            // The filtered list replaces the grid contents rather than adding to
                            // them. This happens only when a result list came back, yet the
                            // listener below is called either way.
                            resultList?.let { handleSelectedMedia(medias) }
                            resultListener?.onResult(medias)
                        }

                        override fun onCancel() {
                        }
                    })
            }
        })
    }

    private fun initView(attrs: AttributeSet?) {
        val view = LayoutInflater.from(context).inflate(LayoutRes.business_select_picture, this)
        recyclerView = view.findViewById(ResourceIds.recycler)
    }

    /**
     * Must be called before any user interaction, since it is the only place the grid and adapter
     * are created.
     */
    fun setMaxNum(num: Int) {
        maxNum = num
        initRecyclerView()
    }

    /**
     * Receives the size-filtered picks after the grid has been scheduled to update.
     */
    fun setResultListener(listenerRet: OnResultCallbackListener<LocalMedia>) {
        resultListener = listenerRet
    }
}
