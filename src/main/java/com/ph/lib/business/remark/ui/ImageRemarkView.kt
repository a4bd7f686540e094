/*
 * Shows one remark's pictures in a grid and keeps the bound RemarkBean's two lists in step with
 * what the user adds, deletes and previews. bind must run first: it stores the bean and listener,
 * builds the GridImageAdapter, and then shows either the bean's localImageList or media fetched
 * for its imageList keys through OssFileInfoQuery. Gallery picks come back through
 * SelectResultListener, which filters them, tags them with the bean id, replaces the adapter data
 * and reports the bean to the RemarkItemListener. Items loaded from the server carry their file
 * key in customData, while items picked here carry the bean id; imageList, onItemDelete and
 * syncImageList all tell the two kinds apart this way.
 */
package com.ph.lib.business.remark.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.DensityUtil
import com.luck.picture.lib.utils.MediaUtils
import com.luck.picture.lib.utils.PictureFileUtils
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.bean.OSSFileInfo
import com.ph.arch.lib.common.business.upload.OssFileInfoQuery
import com.ph.arch.lib.common.business.utils.post
import com.ph.lib.business.activity.PictureFailActivity
import com.ph.lib.business.bean.RemarkBean
import com.ph.lib.business.confirmDlg.ConfirmDialog
import com.ph.lib.business.widgets.picture.FullyGridLayoutManager
import com.ph.lib.business.widgets.picture.GridImageAdapter
import com.ph.lib.business.widgets.picture.PictureImageEngine
import com.ph.lib.business.widgets.picture.PicturePermissionDeniedListener
import app.lib.business.core.R
import app.remark.callback.RemarkItemListener
import app.toast.ToastHelper
import app.ui.measure.dpToPx
import com.ph.lib.business.remark.ui.FragmentActivityResolver
import java.io.File

/**
 * 图片选择器
 */
class ImageRemarkView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * 0 leaves the grid editable, 1 hides the delete icon and makes the adapter read-only, and 2
     * only hides the delete icon.
     */
    private var showMode = 0

    /**
     * Can be called before bind: the adapter is still null then, so setupRecyclerView checks
     * showMode == 1 again when it creates the adapter.
     */
    fun setShowMode(showMode: Int) {
        this.showMode = showMode
        if (showMode == 1) {
            deleteIcon?.visibility = View.GONE
            adapter?.enableReadOnlyMode()
        } else if (showMode == 2) {
            deleteIcon?.visibility = View.GONE
        }
    }

    private var rootView: View? = null
    private var deleteIcon: ImageView? = null
    private var requiredView: TextView? = null
    /**
     * When true, tapping the add cell shows a toast instead of opening the gallery.
     */
    private var capacityOverLimit: Boolean = false

    fun setCapacityOverLimit(capacityOverLimit: Boolean) {
        this.capacityOverLimit = capacityOverLimit
    }

    private var adapter: GridImageAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var remarkBean: RemarkBean? = null
    private var remarkListener: RemarkItemListener? = null
    /**
     * Created on first use by findViewCached.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Holds one entry per server key once uploadImageKeys has run; onItemClick previews through
     * freshly fetched URLs whenever this list is non-empty.
     */
    private var ossFileInfos = ArrayList<OSSFileInfo>()

    private val logTag = "ImageRemarkView"

    init {
        initView(attrs)
    }

    /**
     * The same instance passed to bind, which this view edits in place.
     */
    val remarkData: RemarkBean?
        get() = remarkBean

    /**
     * Keeps only entries with a non-empty realPath whose customData is empty or equals the bean
     * id, so server items tagged with a file key are left out; null when no bean is bound or its
     * localImageList is null.
     */
    val imageList: List<LocalMedia>?
        get() {
            fun filterMediaList(remarkBean :RemarkBean):List<LocalMedia>?{
                val localImageList = remarkBean.localImageList ?: return null
                val arrayList = arrayListOf<LocalMedia>()
                localImageList.forEach {
                    // Example: with bean id "r1", an entry with a realPath and customData "r1" is
                    // kept, while one with customData "k9" or an empty realPath is dropped.
                    val filterItem = !it?.realPath.isNullOrEmpty() && (it?.customData.isNullOrEmpty() ||it?.customData == this@ImageRemarkView.remarkBean?.id)
                    if (filterItem){
                        arrayList.add(it)
                    }
                }
                return arrayList
            }
            remarkBean?.let {
                return filterMediaList(it)
            }
            return null
        }



    /**
     * Resets maxSelectNum to 10 and uses width only to work out the grid's column count. The
     * adapter has to exist before the posted blocks below add data to it.
     */
    fun bind(remarkBean: RemarkBean, listenerRet: RemarkItemListener, width: Int) {
        maxSelectNum = 10
        containerWidth = width
        this.remarkBean = remarkBean
        this.remarkListener = listenerRet
        val remarkName = findViewCached(R.id.tv_name) as TextView
        remarkName.text = remarkBean.reportRemarkName
        setupRecyclerView()
        refreshDeleteIcon()
        refreshRequiredMark()
        remarkBean.let {
            // Only an empty, non-null localImageList triggers the server fetch. A null list goes
            // to the else branch and adds nothing.
            if (it.localImageList?.isEmpty() == true) {
                uploadImageKeys(it.imageList)
            }else{
                // Deferred with post, so the adapter receives the bean's local entries after this
                // call returns.
                post {
                    adapter?.data?.addAll(this.remarkBean?.localImageList?: arrayListOf())
                    adapter?.notifyDataSetChanged()
                }
            }
        }

    }

    /**
     * Fails only for a required remark (required == 1) whose localImageList and imageList are both
     * non-null and empty. If either list is null, the check passes.
     */
    fun checkValid(): Boolean {
        remarkBean?.let {
            if (it.required == 1 && it.localImageList?.isEmpty() == true && it.imageList?.isEmpty() == true) {
                return false
            }
        }
        return true
    }

    /**
     * A null lookup result is cached as null, so the next call for the same id searches again.
     */
    fun findViewCached(@IdRes id: Int): View? {
        val cache = viewCache ?: hashMapOf<Int, View?>().also { viewCache = it }
        var child = cache[id]
        if (child == null) {
            child = findViewById(id)
            cache[id] = child
        }
        return child
    }

    /***
     * 回调结果记录
     */
    private fun updateMediaList(data: ArrayList<LocalMedia>) {
        // Fills in a missing width or height by reading the image or video at media.path; null
        // entries are skipped.
        for (media in data) {
            if (media == null) {
                continue
            }
            if (media.width == 0 || media.height == 0) {
                if (PictureMimeType.isHasImage(media.mimeType)) {
                    val size = MediaUtils.getImageSize(context,media.path)
                    media.width = size.width
                    media.height = size.height
                } else if (PictureMimeType.isHasVideo(media.mimeType)) {
                    val size = MediaUtils.getVideoSize(context,media.path)
                    media.width = size.width
                    media.height = size.height
                }
            }
            val file = "文件名: " + media.fileName
            val compressed = "是否压缩:" + media.isCompressed
            val compressPath = "压缩:" + media.compressPath
            val originalPath = "初始路径:" + media.path
            val realPath = "绝对路径:" + media.realPath
            val cutPath = "是否裁剪:" + media.isCut
            val mediaPath = "裁剪路径:" + media.cutPath
            val originalImage = "是否开启原图:" + media.isOriginal
            val fuImagePath = "原图路径:" + media.originalPath
            val mediaInfo = "沙盒路径:" + media.sandboxPath
            val waterImgPath = "水印路径:" + media.watermarkPath
            val video = "视频缩略图:" + media.videoThumbnailPath
            val realImgSize = "原始宽高: " + media.width + "x" + media.height
            val cropImgSize = "裁剪宽高: " + media.cropImageWidth + "x" + media.cropImageHeight
            val size = "文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.size)
            val mediaDuration = "文件时长: " + media.duration
        }

        (FragmentActivityResolver.findFragmentActivity(context) as Activity).runOnUiThread {
            //先删除原先的数据
            data.size.let { size ->
                val selfAddDataPos = adapter?.let {
                    // True when the new selection size equals the adapter's max select number,
                    // e.g. 10 of 10.
                    size == adapter?.getMaxSelectNum()
                }?:false
                // With max 10, 3 old items and 10 new ones, this removes positions 0 to 3 (4
                // items) and then inserts 10. With a smaller new list, it removes exactly the old
                // count.
                adapter?.data?.size?.let {dataSize ->
                    adapter?.notifyItemRangeRemoved(0, if (selfAddDataPos) dataSize+1 else dataSize )
                }
                // Replaces the adapter data as a whole, so any items left out of the picker result
                // disappear from the grid.
                adapter?.data?.clear()
                adapter?.data?.addAll(data)
                adapter?.notifyItemRangeInserted(0, data.size)
            }
        }
    }

    private fun setupRecyclerView() {

        // One column per 80 dp of width, e.g. 1080 px / 240 px (80 dp at density 3) = 4. The
        // default width of 1 gives 0, which falls back to 3.
        var spanCount = containerWidth / dpToPx(80)
        if (spanCount <= 0) {
            spanCount = 3
        }
        val maxColumn = "最大列=$spanCount"
        val manager = FullyGridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = manager
        (recyclerView?.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        // setupRecyclerView runs on every bind, and each run adds another decoration with an 8 dp
        // gap.
        recyclerView?.addItemDecoration(GridSpacingItemDecoration(spanCount, DensityUtil.dip2px(context, 8f), false))
        // Starts from mediaList, an empty list field; bind and the callbacks fill the adapter data
        // afterwards.
        adapter = GridImageAdapter(context, mediaList)
        if (showMode == 1) {
            adapter?.enableReadOnlyMode()
        }
        // Uses the same limit that the gallery picker receives.
        adapter?.setMaxSelectNum(maxSelectNum)
        recyclerView?.adapter = adapter
        adapter?.setOnItemClickListener(ImageRemarkAdapterListener())

    }

    /**
     * The init block runs before this line's initializer and the three below, so initView must not
     * read mediaList, imageEngine, maxSelectNum or containerWidth.
     */
    private val mediaList: List<LocalMedia> = ArrayList()

    private val imageEngine: ImageEngine = PictureImageEngine.create()

    private var maxSelectNum = 10
    private var containerWidth = 1

    /**
     * Inflates the layout into this view and wires up the delete-remark icon. Its click first
     * moves focus to the root's grandparent and then asks for confirmation.
     */
    private fun initView(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.business_remark_picture_view, this)
        recyclerView = findViewById(R.id.recycler)
        rootView = findViewById(R.id.ll_root)
        deleteIcon = findViewById(R.id.iv_delete)
        requiredView = findViewById(R.id.tv_must)
        deleteIcon?.singleClick(1000L) {
            try {
                // The cast throws when the root has no grandparent; the catch keeps the click
                // working anyway.
                val parentView = rootView?.parent?.parent as View
                // setFocusable(int) exists only from API 26, so older devices get only the
                // touch-mode focus change.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    parentView.setFocusable(View.FOCUSABLE)
                }
                parentView.isFocusableInTouchMode = true
                parentView.requestFocus()
            }catch (e: Exception){
                e.printStackTrace()
            }
            // A required remark cannot be deleted: the click only moves focus. refreshDeleteIcon
            // shows a different drawable in this case.
            if (remarkBean?.required == 1) {

            } else {
                //确认删除
                val confirmDialog = ConfirmDialog.create("删除报工备注", "确认要删除当前报工备注吗？删除后已经填写的内容将无法找回。")
                confirmDialog.setCallback(object : ConfirmDialog.ConfirmListener {
                    override fun confirm() {
                        // This view removes nothing itself; it hands the bean to onRemarkChanged
                        // for its owner to handle.
                        remarkBean?.let { bean ->
                            remarkListener?.onRemarkChanged(bean)
                        }
                    }

                    @SuppressLint("EmptyMethodCast")
                    override fun cancel() {

                    }
                })
                confirmDialog.show((FragmentActivityResolver.findFragmentActivity(context) as FragmentActivity).supportFragmentManager,"ConfirmDialog")

            }
        }
    }

    private inner class ImageRemarkAdapterListener : GridImageAdapter.OnItemClickListener {
        /**
         * The picker starts from the current adapter data, so its result is the full new list,
         * with server items keeping their file-key tags.
         */
        override fun onAddPictureClick() {
            if (capacityOverLimit) {
                Toast.makeText(context.applicationContext, "容量已满，请前往PC端【文件储存空间】处理", Toast.LENGTH_LONG).show()
            } else {
                PictureSelector.create(FragmentActivityResolver.findFragmentActivity(context))
                        .openGallery(1)
                        .setMaxSelectNum(maxSelectNum)
                        .setImageEngine(imageEngine)
                        .setRecyclerAnimationMode(1)
                        .isGif(false)
                        .setPermissionDeniedListener(PicturePermissionDeniedListener())
                        .isDisplayCamera(true)
                        .setImageSpanCount(6)
                        .isMaxSelectEnabledMask(true)
                        .setSelectedData(adapter?.data)
                        .forResult(SelectResultListener())
            }
        }

        /**
         * Edits only the bean's lists and sends no adapter notification from here. Moving focus
         * and removing the item share one try block, so a failed grandparent cast skips the
         * removal.
         */
        override fun onItemDelete(position: Int) {
            try {
                val parentView = rootView?.parent?.parent as View
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    parentView.setFocusable(View.FOCUSABLE)
                }
                parentView.isFocusableInTouchMode = true
                parentView.requestFocus()
                // The position is tried against localImageList first, which follows the grid order;
                // a removed item's server key is also dropped from imageList. imageList is touched
                // by index only when localImageList had no item at that position.
                var isRemoved = false
                remarkBean?.let { remark ->
                    remark.localImageList?.let {
                        if (position <= it.size - 1) {
                            val key = it.removeAt(position)?.customData
                            // Entries tagged with a file key (not the bean id) also lose that key
                            // from imageList, so the server list matches the grid.
                            if (!key.isNullOrEmpty() && key != remark.id) {
                                remark.imageList?.remove(key)
                            }
                            isRemoved = true
                        }
                    }
                }
                // Reached only when localImageList is null or shorter than position.
                if (!isRemoved) {
                    remarkBean?.let { remark ->
                        remark.imageList?.let {
                            if (position <= it.size - 1) {
                                it.removeAt(position)
                            }
                        }
                    }
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        /**
         * Without server keys, previews the adapter data directly at the tapped position.
         * Otherwise it fetches the file names first and previews a rebuilt list.
         */
        override fun onItemClick(v: View, position: Int) {
            if (ossFileInfos.isNullOrEmpty()) {
                PictureSelector.create(FragmentActivityResolver.findFragmentActivity(context))
                        .openPreview()
                        .isPreviewFullScreenMode(false)
                        .setImageEngine(imageEngine)
                        .startActivityPreview(position, false, adapter?.data)
            } else {
                val previewList = arrayListOf<LocalMedia>()
                // Placeholder media used for every server file the fetch reports as failed.
                File(context.applicationContext.filesDir, "fail_img.png").let { failFile ->
                    val failedMedia = LocalMedia.generateLocalMedia(failFile.absolutePath, "image/png")
                    // The first callback receives the fetched file details and the second handles
                    // a failed fetch. Both post their work back onto this view.
                    OssFileInfoQuery.fetchFileNames("PpFinish", ossFileInfos, object : Callback<ArrayList<OSSFileInfo>> {
                        override fun onCall(ossFileInfos: ArrayList<OSSFileInfo>) {
                            post(Runnable {
                                try {
                                    val parentView = rootView?.parent?.parent as View
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        parentView.setFocusable(View.FOCUSABLE)
                                    }
                                    parentView.isFocusableInTouchMode = true
                                    parentView.requestFocus()
                                }catch (e: Exception){
                                    e.printStackTrace()
                                }
                                // Builds the preview list as server items in the fetch order, with
                                // failed items as the placeholder, followed by local entries that
                                // have a non-empty realPath. An empty result leaves the list
                                // empty, and the preview still opens.
                                if (ossFileInfos.isNotEmpty()) {
                                    for (detail in ossFileInfos) {
                                        if (detail.success) {
                                            LocalMedia.generateHttpAsLocalMedia(detail.url).apply {
                                                customData = detail.fileKey
                                                previewList.add(this)
                                            }
                                        } else {
                                            previewList.add(failedMedia)
                                        }
                                    }
                                    remarkBean?.localImageList?.let {
                                        it.forEach { e ->
                                            var hasMedia = false
                                            val realPath = e.realPath
                                            if (!TextUtils.isEmpty(realPath)) {
                                                hasMedia = true
                                            }
                                            if (hasMedia) {
                                                previewList.add(e)
                                            }
                                        }
                                    }
                                }
                                // position is the grid index, applied to this rebuilt list.
                                PictureSelector.create(FragmentActivityResolver.findFragmentActivity(context))
                                        .openPreview()
                                        .isPreviewFullScreenMode(false)
                                        .setImageEngine(imageEngine)
                                        .startActivityPreview(position, false, previewList)

                            })
                        }
                    }, object : Callback<ArrayList<OSSFileInfo>> {
                        override fun onCall(ossFileInfos: ArrayList<OSSFileInfo>) {
                            post(Runnable {
                                // Opens PictureFailActivity with an extra argument of 1 only when
                                // the first returned entry has status 1.
                                if (ossFileInfos.isNotEmpty() && ossFileInfos[0].status == 1) {
                                    context?.let { PictureFailActivity.start(it, "", 1) }
                                } else {
                                    context?.let { PictureFailActivity.start(it, "") }
                                }
                            })

                        }

                    })
                }
            }
        }

        /**
         * Receives the picker's final list and makes it the bean's localImageList.
         */
        private inner class SelectResultListener : OnResultCallbackListener<LocalMedia> {

            override fun onResult(result: ArrayList<LocalMedia>?) {
                val realResult = ArrayList<LocalMedia>()
                result?.let { medias ->
                    for (media in medias) {
                        media?.let {
                            // 1024 * 1024 * 15 = 15,728,640 bytes; a 16,000,000-byte file is
                            // dropped, and a 15,000,000-byte file is kept.
                            if (it.size > 1024 * 1024 * 15) {
                            } else {
                                // Untagged picks get the bean id, which marks them as local for
                                // imageList and syncImageList; server items keep their file key.
                                if (it.customData == null) {
                                    it.customData = remarkBean?.id
                                }
                                realResult.add(it)
                            }
                        }
                    }
                    // One toast covers all the dropped items.
                    if (medias.size > realResult.size) {
                        ToastHelper.showMessage(context, "已过滤大于15M的图片")
                    }
                }
                result?.let {
                    // Skipped for a null result, but localImageList below is still replaced, with
                    // an empty list in that case.
                    updateMediaList(realResult)
                }
                remarkBean?.localImageList = realResult
                // Reports the bean after localImageList is updated; imageList only changes later,
                // through syncImageList.
                remarkBean?.let { bean ->
                    remarkListener?.onRemarkSelected(bean)
                }
            }

            @SuppressLint("EmptyMethodCast")
            override fun onCancel() {

            }
        }
    }

    /**
     * Turns each stored key into a query entry and fetches its file progress. Each result becomes
     * an http media item from processUrl, tagged with its fileKey and placed before any existing
     * local entries. That combined list becomes localImageList and is appended to the adapter.
     */
    private fun uploadImageKeys(imageKeys: ArrayList<String>) {
        if (!imageKeys.isNullOrEmpty() && imageKeys.size > 0) {
            val infos = ArrayList<OSSFileInfo>()
            for (key in imageKeys) {
                OSSFileInfo().apply {
                    ossKey = key
                    infos.add(this)
                }
            }
            // Set before the fetch, so onItemClick switches to fetched previews even if this fetch
            // fails.
            ossFileInfos = infos
            OssFileInfoQuery.fetchFileProgress("PpFinish", ossFileInfos, object : Callback<ArrayList<OSSFileInfo>> {
                override fun onCall(ossFileInfos: ArrayList<OSSFileInfo>) {
                    if (!ossFileInfos.isNullOrEmpty()) {
                        val selectedList = ArrayList<LocalMedia>()
                        for (detail in ossFileInfos) {

                            val media = LocalMedia.generateHttpAsLocalMedia(detail.processUrl)
                            media.customData = detail.fileKey
                            selectedList.add(media)
                        }
                        remarkBean?.localImageList?.let {
                            selectedList.addAll(it)
                        }
                        // Stored on the bean right away; only the adapter update waits for post.
                        remarkBean?.localImageList = selectedList
                        post {
                            adapter?.data?.addAll(selectedList)
                            adapter?.notifyDataSetChanged()
                        }

                    }
                }
            }, object : Callback<ArrayList<OSSFileInfo>> {
                override fun onCall(ossFileInfos: ArrayList<OSSFileInfo>) {
                    // The failure callback's list is ignored; only a toast is shown.
                    post {
                        ToastHelper.showMessage(context, "图片加载失败")
                    }
                }
            })

        }
    }

    private class EmptyUploadCallback : com.ph.arch.lib.base.utils.Callback<ArrayList<OSSFileInfo>> {
        @SuppressLint("EmptyMethodCast")
        override fun onCall(ossFileInfos: ArrayList<OSSFileInfo>) {
        }
    }

    /**
     * required 0 uses the delete drawable. Any other value, including 1, uses the disabled
     * variant.
     */
    private fun refreshDeleteIcon() {
        if (remarkBean?.required == 0){
            deleteIcon?.setImageResource(R.drawable.business_remark_delete)
        }else{
            deleteIcon?.setImageResource(R.drawable.business_remark_delete_un)
        }
    }

    /**
     * Only required == 1 shows the mark, so a value such as 2 hides it while refreshDeleteIcon
     * still shows the disabled icon.
     */
    private fun refreshRequiredMark() {
        if (remarkBean?.required == 1){
            requiredView?.visibility = View.VISIBLE
        }else{
            requiredView?.visibility = View.GONE
        }
    }

    /**
     * Rebuilds imageList from the customData of local entries that carry a non-empty value other
     * than the bean id, i.e. the file keys of server items still in the grid. Nothing is added if
     * imageList is null.
     */
    fun syncImageList(){
        remarkBean?.imageList?.clear()
        remarkBean?.localImageList?.forEach {
            if (it != null && !it.customData.isNullOrEmpty() && it.customData != remarkBean?.id ) remarkBean?.imageList?.add(it.customData)
        }
    }

}
