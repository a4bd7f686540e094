/*
 * Binds paged ReportBean rows into a list whose cells are found by view tag, tracks a selected
 * row, and reports clicks through the constructor callbacks. For each bound item, bindItem calls
 * bindChildrenViews, which walks the row's direct children, classifies each with getViewType and
 * passes its tag to bindViewValue. Tags pick the data source: remark codes, bound-character ids,
 * or a field of ReportBean read by reflection. AutoSplitTextView cells can also get a click
 * listener that toggles the item's isItemExpand flag and reapplies line limits to the whole row.
 * selectedPosition is shared state, read by bindItem for the background and updated by onItemClick
 * and setSelectedPosition.
 */
package com.ph.report.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.ph.arch.lib.common.business.activity.BaseRefreshListActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.arch.lib.common.business.bean.OSSFileInfo
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.bean.RemarkRecordBean
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.ItemExpandHelper
import com.ph.lib.business.widgets.DynamicImgTextColumnView
import com.ph.lib.business.widgets.FlowCardContentView
import com.ph.lib.business.widgets.GroupContentView
import com.ph.report.DrawableResources
import com.ph.report.ReportIds
import com.ph.report.models.ReportBean
import app.res.ViewIds

/**
 * 报工记录
 */
class ReportRecordDelegate(
    private var selectedPosition: Int,
    private val callBack: Callback<AdapterDelegateCallBackData<ReportBean>>,
    private val queryDetailBack: Callback<ReportBean>
) : PagedItemAdapter<ReportBean>() {

    /**
     * 绑定item中的view的值和监听
     */
    private fun bindChildrenViews(helper: BaseViewHolder, item: ReportBean) {
        // One try covers the whole loop, so an exception in initViewListener or bindViewValue
        // stops the remaining children of this row and is only logged.
        try {
            val childView = helper.itemView
            // Only direct children of the row are visited; nested views are reached only if their
            // tag is also on a direct child.
            if (childView is ViewGroup) {
                val count = childView.childCount
                for (i in 0 until count) {
                    val tempView = childView.getChildAt(i)
                    val viewType = getViewType(tempView)
                    // Type 2 means AutoSplitTextView. Such cells become tap-to-expand unless
                    // tagged deviceName, materialCode or materialName.
                    if (viewType == 2) //点击展开
                    {
                        if (tempView.tag != "deviceName" && tempView.tag != "materialCode"  && tempView.tag != "materialName" )
                            //这些字段都不支持点击展开
                            initViewListener(helper, item, tempView.tag)
                    }
                    // Every child is bound, whatever its type. Whether it also got a listener does
                    // not matter here.
                    bindViewValue(helper, item, tempView.tag, viewType)
                }
            }

        } catch (e: Exception) {
            Logger.logMessage("ReportRecordDelegate", "childrenView" + e.message)
        }

    }

    // 5: 动态备注文字, 6: 动态备注图片, 2: AutoSplitTextView, 1: FlowCardContentView, 4: DynamicImgTextColumnView, 0: 其他
    private fun getViewType(view: View): Int {
        // A null tag becomes an empty string, so the prefix checks fail and the view's class
        // decides the type.
        val tag = view.tag?.toString() ?: ""
        // Order matters: tags starting with the DyRemark prefixes win over the view's class, and
        // AutoSplitTextView is tested before plain TextView.
        return when {
            tag.startsWith("DyRemarkText") -> 5
            tag.startsWith("DyRemarkImg") -> 6
            view is AutoSplitTextView -> 2
            view is TextView -> 0
            view is FlowCardContentView -> 1
            view is DynamicImgTextColumnView -> 4

            else -> 0
        }
    }

    private fun initViewListener(helper: BaseViewHolder, item: ReportBean, viewTag: Any) {
        // Runs once for each expandable child on every bind, so a recycled row always gets this
        // item's expand state before any click.
        ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)

        val view = helper.itemView.findViewWithTag<View>(viewTag)
        // Replaces any listener left from a previous bind of this view. The lambda captures the
        // current item and holder.
        view.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            AppLogger.log(
                "singleClick 1",
                "OnClick--currentTimeMilles:" + currentTimeMillis + ",lastClickTime:" + view.getLastClickTime() + "," + (view is Checkable)
            )
            // Clicks within 1000 ms of the last recorded one are ignored unless the view is
            // Checkable. Example: last click at 5000 ms, a click at 5800 gives 800 and is dropped;
            // a click at 6100 gives 1100 and toggles.
            if (currentTimeMillis - view.getLastClickTime() > 1000L || view is Checkable) {
                // The time is stored on the view itself through the getLastClickTime and
                // setLastClickTime extensions, so the debounce is per cell, not per row.
                view.setLastClickTime(currentTimeMillis)
                (view as AutoSplitTextView).run {
                    // The flag lives on the bean, so the expanded state survives scrolling and
                    // rebinding. It applies to all text children of the row, not just the clicked
                    // one.
                    item.isItemExpand = !item.isItemExpand
                    ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, item.isItemExpand)
                    AppLogger.log("singleClick 1", "singleClick:" + view.getLastClickTime() + "---" + view.getTag(
                            ViewIds.TAG_SINGLE_CLICK_ID
                        ).toString()
                    )
                }
            }
        }

    }

    /**
     * Fills one cell from the item. The branch is chosen first by viewType for remarks, then by a
     * bindedCharacterList tag, and otherwise by reflection on the field named by the tag.
     */
    private fun bindViewValue(holder: BaseViewHolder, item: ReportBean, viewTag: Any, viewType: Int) {
        try {
            viewTag?.let {
                // Tags that are not strings are ignored, and the cell keeps whatever it last
                // showed.
                if (viewTag is String) {
                    // Text remark: a remark matches when its code appended to "DyRemarkText"
                    // equals the tag. For example, code A1 matches tag DyRemarkTextA1. The first
                    // match's value is shown, with null shown as empty.
                    if (viewType == 5) {
                        val relatedDatas = item.reportRemarkList as List<RemarkRecordBean>
                        val filterList = ArrayList<RemarkRecordBean>()
                        for (it in relatedDatas) {
                            if (viewTag == "DyRemarkText" + "${it.code}") {
                                filterList.add(it)
                            }
                        }
                        // When nothing matches, the text is cleared, so a recycled row does not
                        // keep a value from a previously bound row.
                        (holder.itemView.findViewWithTag<View>(viewTag) as AutoSplitTextView).setAutoSplitText(
                            if (filterList.isNotEmpty()) filterList[0].value ?: "" else ""
                        )
                    } else if (viewType == 6) {
                        // Image remark: the same matching rule with the "DyRemarkImg" prefix. The
                        // first match's value goes to DynamicImgTextColumnView.setData.
                        val relatedDatas = item.reportRemarkList as List<RemarkRecordBean>
                        val filterList = ArrayList<RemarkRecordBean>()
                        for (it in relatedDatas) {
                            if (viewTag == "DyRemarkImg" + "${it.code}") {
                                filterList.add(it)
                            }
                        }
                        // As for the text remarks, no match clears the cell.
                        (holder.itemView.findViewWithTag<View>(viewTag) as DynamicImgTextColumnView).setData(
                            if (filterList.isNotEmpty()) filterList[0].value ?: "" else ""
                        )
                    } else if (viewTag.contains("bindedCharacterList")) {
                        // A null or empty character list clears the cell, using the image column
                        // for type 4 and the split text otherwise.
                        if (item.bindedCharacterList != null && item.bindedCharacterList.size > 0) {
                            val bindedCharacterList = item.bindedCharacterList
                            if (bindedCharacterList != null) {
                                var value = ""
                                // 判断绑定的类型
                                var id = ""
                                // The character id is whatever follows the first colon. For
                                // "bindedCharacterList:42" it is "42". Without a colon the id
                                // stays empty.
                                val colonIndex = viewTag.indexOf(":")
                                if (colonIndex > -1){
                                    id = viewTag.substring(colonIndex+1)
                                }
                                var isContains = false
                                // The first character whose characterId equals the id supplies the
                                // value, and the loop stops there.
                                for (specificBean in bindedCharacterList) {
                                    if (specificBean.characterId == id) {
                                        value = specificBean.value
                                        isContains = true
                                        break
                                    }
                                }
                                // When no character matches, the cell is cleared in the same way
                                // as for an empty list.
                                if (isContains) {
                                    // 绑定值
                                    if (viewType == 4){
                                        // For image columns the raw value is used both as the
                                        // shown text and as the ossKey of a single-entry file
                                        // list.
                                        val dataList = ArrayList<OSSFileInfo>()
                                        val fileInfo = OSSFileInfo()
                                        fileInfo.ossKey = value
                                        dataList.add(fileInfo)
                                        (holder.itemView.findViewWithTag<View>(viewTag) as DynamicImgTextColumnView).bindContent(
                                            "" + value,
                                            dataList
                                        )
                                    }else{
                                        (holder.itemView.findViewWithTag<View>(viewTag) as AutoSplitTextView).setAutoSplitText(
                                            "" + value
                                        )
                                    }

                                } else if (viewType == 4) {
                                    (holder.itemView.findViewWithTag<View>(viewTag) as DynamicImgTextColumnView).bindContent("", ArrayList<OSSFileInfo>())
                                } else {
                                    (holder.itemView.findViewWithTag<View>(viewTag) as AutoSplitTextView).setAutoSplitText("")
                                }
                            }
                        } else if (viewType == 4) {
                            (holder.itemView.findViewWithTag<View>(viewTag) as DynamicImgTextColumnView).bindContent("", ArrayList<OSSFileInfo>())
                        } else {
                            (holder.itemView.findViewWithTag<View>(viewTag) as AutoSplitTextView).setAutoSplitText("")
                        }
                    } else {
                        // getDeclaredField sees only fields declared on the item's runtime class,
                        // not inherited ones. An unknown tag throws, the catch below logs it, and
                        // only this cell is skipped.
                        val clazz = item.javaClass
                        val f1 = clazz.getDeclaredField(viewTag)
                        f1.isAccessible = true
                        val any = f1.get(item)
                        // A null field shows as empty text rather than "null".
                        val fieldValue = any ?: ""
                        when (viewType) {
                            0 -> {
                                // Some field names get their own formatting. Any other field is
                                // shown as its string value.
                                when (f1.name) {
                                        "dimension"->{
                                            // Any dimension other than 2 shows the first label;
                                            // only 2 shows the second.
                                            if (item.dimension != 2){
                                                (holder.itemView.findViewWithTag<View>(viewTag) as TextView).setText("人员")
                                            }else{
                                                (holder.itemView.findViewWithTag<View>(viewTag) as TextView).setText("班组")
                                            }
                                        }

                                        "version" -> {
                                            // A version of 0 is shown as blank rather than "0".
                                            if (item.version == 0) {
                                                (holder.itemView.findViewWithTag<View>(viewTag) as TextView).setText("")
                                            } else {
                                                (holder.itemView.findViewWithTag<View>(viewTag) as TextView).setText("" + item.version)
                                            }
                                        }

                                        "teamName" -> {
                                            // The group view shows "teamName  (teamMembersName)",
                                            // or empty when teamName is empty. Its action forwards
                                            // the item to queryDetailBack.
                                            val groupContentView = (
                                                    holder.itemView.findViewWithTag<View>(viewTag) as GroupContentView).apply {
                                                setData(
                                                    if(!TextUtils.isEmpty(item.teamName))
                                                        item.teamName +"  ("+ item.teamMembersName+")" else "",
                                                    { queryDetailBack.onCall(item) })
                                            }

                                            // The same text is also written to the txt_groups view
                                            // found by id, but only when teamName is not empty.
                                            if (!TextUtils.isEmpty(item.teamName)) {
                                                with(holder.getView<TextView>(ReportIds.txt_groups)) {
                                                    setText( item.teamName +"  ("+ item.teamMembersName+")")
                                                }
                                            }

                                                // Visibility follows teamCode, not teamName, so a
                                                // row can show an empty group view when only the
                                                // code is set.
                                                if (TextUtils.isEmpty(item.teamCode)) {
                                                   groupContentView.setView(View.GONE)
                                                }else{
                                                    groupContentView.setView(View.VISIBLE)
                                                }

                                        }


                                        "finishQty" -> {
                                            (holder.itemView.findViewWithTag<View>(viewTag) as TextView).setText(
                                                BusinessFormatUtils.formatQuantity(
                                                    item.getFinishQty ()
                                                )
                                            )
                                        }

                                        "scrapQtyWork" -> {
                                            (holder.itemView.findViewWithTag<View>(viewTag) as TextView).setText(
                                                BusinessFormatUtils.formatQuantity(
                                                    item.scrapQtyWork
                                                )
                                            )
                                        }

                                        "scrapQtyMaterial" -> {
                                            (holder.itemView.findViewWithTag<View>(viewTag) as TextView).setText(
                                                BusinessFormatUtils.formatQuantity(
                                                    item.scrapQtyMaterial
                                                )
                                            )
                                        }
                                        "scrapQtyOther" -> {
                                            (holder.itemView.findViewWithTag<View>(viewTag) as TextView).setText(
                                                BusinessFormatUtils.formatQuantity(
                                                    item.scrapQtyOther
                                                )
                                            )
                                        }

                                        "scrapQty" -> {
                                            (holder.itemView.findViewWithTag<View>(viewTag) as TextView).setText(
                                                BusinessFormatUtils.formatQuantity(
                                                    item.scrapQty
                                                )
                                            )
                                        }
                                        "reworkQty" -> {
                                            (holder.itemView.findViewWithTag<View>(viewTag) as TextView).setText(
                                                BusinessFormatUtils.formatQuantity(
                                                    item.reworkQty
                                                )
                                            )
                                        }

                                    else -> (holder.itemView.findViewWithTag<View>(viewTag) as TextView).setText("" + fieldValue)
                                }
                            }
                            // Reflected values in AutoSplitTextView cells get no special
                            // formatting, unlike type 0.
                            2 -> {
                                (holder.itemView.findViewWithTag<View>(viewTag) as AutoSplitTextView).setAutoSplitText(
                                    "" + fieldValue
                                )
                            }
                            // After the text is set, the flow card also gets the pause, urgent and
                            // planned-start flags. Reflected fields of types 4, 5 and 6 match no
                            // branch and leave the cell unchanged.
                            1 -> {

                                    (holder.itemView.findViewWithTag<View>(viewTag) as FlowCardContentView).run {
                                        setData("" + fieldValue)
                                        updateState(item.isPause, item.isUrgent, item.showPlanStartDate)
                                    }

                            }

                        }
                    }

                }
            }
        } catch (e: Exception) {
            // Any failure in one cell is logged here, so bindChildrenViews goes on to the next
            // child.
            Logger.logMessage("ReportRecordDelegate", e.message)
        }

    }


    /**
     * Both checks return false, so the differ treats every old and new item as different and all
     * rows are rebound on each list update.
     */
    override fun getDiffCallback(): DiffUtil.ItemCallback<ReportBean> =
        object : DiffUtil.ItemCallback<ReportBean>() {
            override fun areItemsTheSame(oldItem: ReportBean, newItem: ReportBean): Boolean = false
            override fun areContentsTheSame(oldItem: ReportBean, newItem: ReportBean): Boolean = false
        }


    /**
     * Items that are null, as paged-list placeholders can be, leave the row unbound.
     */
    override fun bindItem(viewType: Int, helper: BaseViewHolder, item: ReportBean?, position: Int) {
        item ?: return
        bindChildrenViews(helper,item)
        when (position) {
            // The selected row is orange. Other rows alternate by position: with selectedPosition
            // 3, row 3 is orange, row 4 uses the transparent selector and row 5 the white one.
            selectedPosition -> helper.itemView.setBackgroundResource(DrawableResources.business_bg_table_item_orange)
            else -> when {
                position % 2 == 0 -> helper.itemView.setBackgroundResource(
                    DrawableResources.business_bg_table_item_normal_transparent80_press_orange_selector
                )
                else -> helper.itemView.setBackgroundResource(
                    DrawableResources.business_bg_table_item_normal_white_press_orange_selector
                )
            }
        }
    }

    /**
     * The callback gets the old selectedPosition and the clicked position before the field is
     * updated, so the receiver can tell both rows apart. Backgrounds are not redrawn here.
     */
    override fun onItemClick(view: View, data: ReportBean?, position: Int) {
        data ?: return
        callBack.onCall(AdapterDelegateCallBackData(selectedPosition, position, data))
        // 更新选中的 position
        selectedPosition = position
    }


    /**
     * After each new paged list is applied, a BaseRefreshListActivity host is asked to
     * verifyDatas. hasContext is checked first, so the adapter does not read context when none is
     * attached.
     */
    override fun onCurrentListChanged(previousList: PagedList<ReportBean>?, currentList: PagedList<ReportBean>?) {
        super.onCurrentListChanged(previousList, currentList)
        if (hasContext() && context is BaseRefreshListActivity) {
            (context as BaseRefreshListActivity).verifyDatas()
        }
    }


    /**
     * Changes only the stored index. Rows already drawn keep their backgrounds until they are
     * bound again.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

}
