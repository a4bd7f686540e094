/*
 * Binds paged production-report records into table rows whose cells are the row's direct children,
 * each child's tag naming the data it shows. For each row, bindItem binds every child and then
 * picks a background from the selected position and row parity. Each child is sorted by
 * getChildType into a kind. bindViewData fills it from one of three sources, chosen by the tag:
 * the bean's bound-character list, a bean field read by reflection, or the bean's remark list. The
 * selected position is kept in the adapter and updated on click, while each row's expand state is
 * kept on its bean.
 */
package com.ph.process.batch.report.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.lastClickTime
import com.ph.arch.lib.base.utils.singleClick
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
import com.ph.process.batch.report.DrawableRes2
import com.ph.process.batch.report.ReportViewIds
import com.ph.process.batch.report.models.ProcessBatchReportBean
import app.res.ViewIds

/**
 * 生产报工记录
 */
class ProcessBatchReportRecordDelegate(
    private var selectedPosition: Int,
    private val callBack: Callback<AdapterDelegateCallBackData<ProcessBatchReportBean>>,
    private val queryDetailBack: Callback<ProcessBatchReportBean>
) :
    PagedItemAdapter<ProcessBatchReportBean>() {

    /**
     * Requires a loaded item: a null one throws at the !! before any child is bound, because this
     * call is outside any catch.
     */
    override fun bindItem(
        type: Int,
        helper: BaseViewHolder,
        item: ProcessBatchReportBean?,
        position: Int
    ) {
        bindChildViews(helper, item!!)
        // The selected row always gets the orange background. Other rows alternate: positions 0
        // and 2 use the transparent80 selector, and 1 and 3 use the white one.
        if (position == selectedPosition) {
            helper.itemView.setBackgroundResource(DrawableRes2.business_bg_table_item_orange)
        } else {
            if (position % 2 == 0) {
                helper.itemView.setBackgroundResource(DrawableRes2.business_bg_table_item_normal_transparent80_press_orange_selector)
            } else {
                helper.itemView.setBackgroundResource(DrawableRes2.business_bg_table_item_normal_white_press_orange_selector)
            }
        }
    }

    /**
     * After the paged list changes, the activity is asked to check its data, but only when the
     * context is a BaseRefreshListActivity.
     */
    override fun onCurrentListChanged(
        previousList: PagedList<ProcessBatchReportBean>?,
        currentList: PagedList<ProcessBatchReportBean>?
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // hasContext() is checked first, so context is not read before the adapter has one.
        if (hasContext() && context is BaseRefreshListActivity) {
            (context as BaseRefreshListActivity).verifyDatas()
        }
    }

    /**
     * Walks only the row's direct children, so views nested deeper are never bound.
     */
    private fun bindChildViews(helper: BaseViewHolder, item: ProcessBatchReportBean) {
        try {
            val itemView = helper.itemView
            if (itemView is ViewGroup) {
                val childrenCount = itemView.childCount
                // Every child needs a non-null tag. Passing a null tag to the non-null parameters
                // below throws, and the catch ends binding of the rest of this row.
                for (i in 0 until childrenCount) {
                    val children = itemView.getChildAt(i)
                    val viewType = getChildType(children)

                    if (viewType == 2) {
                        // The deviceName, materialCode and materialName cells still get their data
                        // but get no expand-on-click listener.
                        if (children.tag != "deviceName" && children.tag != "materialCode" && children.tag != "materialName") {
                            initViewListener(helper, item, children.tag)
                        }
                    }
                    bindViewData(helper, item, children.tag, viewType)
                }
            }
        } catch (e: Exception) {
            // This catch surrounds the whole loop, so one failing child stops the children after
            // it. Failures inside bindViewData are caught there instead and do not stop the loop.
            Logger.logMessage("ProcessBatchReportRecordDelegate", "childrenView" + e.message)
        }
    }

    /**
     * 子控件类型：0 文本，1 流转卡，2 可展开文本，4 图文列，5 动态备注文本，6 动态备注图片
     */
    private fun getChildType(view: View): Int {
        // Views that match no test keep type 0 and are bound as plain text. Types 3 and 7 or above
        // are never returned.
        var type = 0
        val tag = view.tag?.toString() ?: ""
        // Tag prefixes are tested before view classes, so a dynamic-remark cell is typed 5 or 6
        // whatever its view class.
        if (tag.startsWith("DyRemarkText")) {
            type = 5
        } else if (tag.startsWith("DyRemarkImg")) {
            type = 6
        } else if (view is AutoSplitTextView) {
            type = 2
        } else if (view is TextView) {
            type = 0

        } else if (view is FlowCardContentView) {
            type = 1
        } else if (view is DynamicImgTextColumnView) { //简单的图文列
            type = 4
        }
        return type
    }

    /**
     * The expand flag lives on the bean, so a recycled view shows each record's own expanded or
     * collapsed state.
     */
    private fun initViewListener(helper: BaseViewHolder, item: ProcessBatchReportBean, tag: Any) {
        val mHelper = ItemExpandHelper
        // This is applied to the whole row each time an expandable child is bound, so a row with
        // several such children runs it once per child with the same flag.
        mHelper.setChildTextMaxLines(
            helper.itemView as ViewGroup,
            item.isItemExpand
        )
        val view = helper.itemView.findViewWithTag<View>(tag)
        // Clicking any expandable cell flips the flag and re-applies max lines to every text child
        // of the row, so all cells expand or collapse together.
        view.singleClick(1000L) {
            val mTextView = view as AutoSplitTextView
            item.isItemExpand = !item.isItemExpand
            mHelper.setChildTextMaxLines(
                helper.itemView as ViewGroup,
                item.isItemExpand
            )
            // Logs the click time and the tag stored under ViewIds.TAG_SINGLE_CLICK_ID, to trace
            // how singleClick(1000L) handles repeated clicks.
            AppLogger.log(
                "singleClick 1", "singleClick:" + mTextView.lastClickTime + "---" +
                        mTextView.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString()
            )
        }
    }

    private fun bindViewData(
        helper: BaseViewHolder,
        item: ProcessBatchReportBean?,
        tag: Any,
        type: Int
    ) {
        // Failures are caught per call, so one bad cell leaves the other cells of the row bound.
        // Examples are a tag naming no declared field, or a tag matching no view in the row.
        try {
            //绑定字符串
            if (tag is String) {
                if (type != 5 && type != 6) {
                    // A tag such as "bindedCharacterList:42" selects the character with id "42":
                    // the id is everything after the first colon.
                    if (tag.contains("bindedCharacterList")) {
                        if (item?.bindedCharacterList != null && item.bindedCharacterList.size > 0) {
                            val indexOf = tag.indexOf(":")
                            var id = ""
                            if (indexOf > -1) {
                                id = tag.substring(indexOf + 1)
                            }
                            val mList = item.bindedCharacterList
                            var text = ""
                            var exisedData = false
                            // Only the first entry with a matching characterId is used. Later
                            // duplicates are ignored.
                            for (itemVo in mList) {
                                if (itemVo.characterId == id) {
                                    text = itemVo.value
                                    exisedData = true
                                    break
                                }
                            }
                            if (exisedData) {
                                // For an image-text column, the character value is used both as
                                // the caption and as the ossKey of a single image.
                                if (type == 4) {
                                    val images = ArrayList<OSSFileInfo>()
                                    val info = OSSFileInfo()
                                    info.ossKey = text
                                    images.add(info)
                                    helper.itemView.findViewWithTag<DynamicImgTextColumnView>(
                                        tag
                                    ).bindContent("$text", images)
                                } else {
                                    helper.itemView.findViewWithTag<AutoSplitTextView>(
                                        tag
                                    ).setAutoSplitText("$text")
                                }
                            } else if (type == 4) {
                                helper.itemView.findViewWithTag<DynamicImgTextColumnView>(
                                    tag
                                ).bindContent("", ArrayList<OSSFileInfo>())
                            } else {
                                helper.itemView.findViewWithTag<AutoSplitTextView>(
                                    tag
                                ).setAutoSplitText("")
                            }

                        } else if (type == 4) {
                            helper.itemView.findViewWithTag<DynamicImgTextColumnView>(
                                tag
                            ).bindContent("", ArrayList<OSSFileInfo>())
                        } else {
                            helper.itemView.findViewWithTag<AutoSplitTextView>(
                                tag
                            ).setAutoSplitText("")
                        }
                    } else {
                        // getDeclaredField finds only fields declared on the bean's own class, not
                        // inherited ones. A tag naming no such field throws and is logged by the
                        // catch below.
                        val mField = item!!.javaClass.getDeclaredField(tag)
                        mField.isAccessible = true
                        // A null field value becomes an empty string, so text cells show blank
                        // rather than "null".
                        var value: Any? = mField.get(item)
                        if (value == null) {
                            value = ""
                        }
                        // Types 4 and 5 have no branch here, so such cells with field-name tags
                        // are left unchanged.
                        when (type) {
                            0 -> {
                                when (mField.name) {
                                    "dimension" -> {
                                        // Any dimension other than 2 shows the first label. Only
                                        // exactly 2 shows the second.
                                        if (item.dimension != 2) {
                                            helper.itemView.findViewWithTag<TextView>(tag)
                                                .setText("人员")
                                        } else {
                                            helper.itemView.findViewWithTag<TextView>(tag).setText("班组")

                                        }
                                    }
                                    "teamName" -> {
                                        val teamContennt =
                                            helper.itemView.findViewWithTag<GroupContentView>(tag)
                                        // The team name and member names are also copied into
                                        // txt_groups, but only when a team name exists. With no
                                        // name, txt_groups is cleared.
                                        if (!TextUtils.isEmpty(item.teamName)) {
                                            teamContennt.setData(item.teamName + "  (" + item.teamMembersName + ")") {
                                                queryDetailBack?.onCall(item)
                                            }
                                            helper.getView<TextView>(ReportViewIds.txt_groups)
                                                .setText(item.teamName + "  (" + item.teamMembersName + ")")
                                        } else {
                                            teamContennt.setData("") {
                                                queryDetailBack?.onCall(item)
                                            }
                                            helper.getView<TextView>(ReportViewIds.txt_groups)
                                                .setText("")
                                        }
                                        // Visibility follows teamCode, not teamName. A record with
                                        // a name but no code hides the view even though it holds
                                        // text.
                                        if (TextUtils.isEmpty(item.teamCode)) {
                                            teamContennt.setView(View.GONE)
                                        } else {
                                            teamContennt.setView(View.VISIBLE)
                                        }
                                    }
                                    "finishQty" -> {
                                        // Quantity fields go through
                                        // BusinessFormatUtils.formatQuantity instead of the raw
                                        // toString used in the else branch.
                                        helper.itemView.findViewWithTag<TextView>(tag)
                                            .setText(BusinessFormatUtils.formatQuantity(item.finishQty))
                                    }
                                    "scrapQty" -> {
                                        helper.itemView.findViewWithTag<TextView>(tag)
                                            .setText(BusinessFormatUtils.formatQuantity(item.scrapQty))
                                    }
                                    "reworkQty" -> {
                                        helper.itemView.findViewWithTag<TextView>(tag)
                                            .setText(BusinessFormatUtils.formatQuantity(item.reworkQty))
                                    }
                                    "scrapQtyWork" -> {
                                        helper.itemView.findViewWithTag<TextView>(tag)
                                            .setText(BusinessFormatUtils.formatQuantity(item.scrapQtyWork))
                                    }
                                    "scrapQtyMaterial" -> {
                                        helper.itemView.findViewWithTag<TextView>(tag)
                                            .setText(BusinessFormatUtils.formatQuantity(item.scrapQtyMaterial))
                                    }
                                    "scrapQtyOther" -> {
                                        helper.itemView.findViewWithTag<TextView>(tag)
                                            .setText(BusinessFormatUtils.formatQuantity(item.scrapQtyOther))
                                    }
                                    "version" -> {
                                        // A version of 0 is shown as blank. Any other number is
                                        // shown as is.
                                        if (item.version == 0) {
                                            helper.itemView.findViewWithTag<TextView>(tag).setText("")
                                        } else {
                                            helper.itemView.findViewWithTag<TextView>(tag)
                                                .setText("" + item.version)
                                        }
                                    }
                                    else -> {
                                        // Any other field is shown through string concatenation of
                                        // the reflected value, which is already "" when null.
                                        helper.itemView.findViewWithTag<TextView>(tag).setText("" + value)
                                    }
                                }
                            }
                            1 -> {
                                val stateType = helper.itemView.findViewWithTag<FlowCardContentView>(tag)
                                // A flow card shows the field's text and then takes the record's
                                // pause, urgent and plan-start flags.
                                stateType.setData("$value")

                                stateType.updateState(
                                    item.isPause,
                                    item.isUrgent,
                                    item.showPlanStartDate
                                )
                            }
                            2 -> {
                                // Expandable cells whose tag names a plain field get its text.
                                // Their max lines were already set by initViewListener during this
                                // bind.
                                helper.itemView.findViewWithTag<AutoSplitTextView>(
                                    tag
                                ).setAutoSplitText("$value")
                            }
                        }
                    }

                } else if (type == 6) {    //绑定动态列

                    // For dynamic remark images, only the first remark whose code forms this tag
                    // is shown. If none matches, the view is cleared.
                    val list = item!!.reportRemarkList
                    // Because only mList[0] is read, the list collects every match but only the
                    // first is used.
                    val mList = mutableListOf<RemarkRecordBean>()
                    for (itemVo in list) {
                        // The tag is the prefix plus the remark code. For example, code "A1"
                        // matches the tag "DyRemarkImgA1".
                        if (tag == "DyRemarkImg" + itemVo.code) {
                            mList.add(itemVo)
                        }
                    }
                    // A matching remark with a null value is shown as empty, just like no match.
                    if (mList.isNotEmpty()) {
                        helper.itemView.findViewWithTag<DynamicImgTextColumnView>(tag)
                            .setData(mList[0].value ?: "")
                    } else {
                        helper.itemView.findViewWithTag<DynamicImgTextColumnView>(tag)
                            .setData("")
                    }
                } else {
                    // This branch handles only type 5, the dynamic remark text cells.
                    val list = item!!.reportRemarkList
                    val mList = mutableListOf<RemarkRecordBean>()
                    for (itemVo in list) {
                        // Matching works as for images, but with the "DyRemarkText" prefix. For
                        // example, code "A1" matches "DyRemarkTextA1".
                        if (tag == "DyRemarkText" + itemVo.code) {
                            mList.add(itemVo)
                        }
                    }
                    // An empty remark list or no match clears the cell, so a recycled row keeps no
                    // stale remark.
                    if (mList.isNotEmpty()) {
                        helper.itemView.findViewWithTag<AutoSplitTextView>(tag)
                            .setAutoSplitText(mList[0].value ?: "")
                    } else {
                        helper.itemView.findViewWithTag<AutoSplitTextView>(tag)
                            .setAutoSplitText("")
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logMessage("ReportRecordDelegate", e.message)
        }
    }

    /**
     * The callback gets the previous selected position first, then the clicked one, then the
     * record. The field is updated only after the callback, so the receiver still sees the old
     * selection to refresh both rows. A null data value throws at the !!.
     */
    override fun onItemClick(view: View, data: ProcessBatchReportBean?, position: Int) {
        callBack.onCall(AdapterDelegateCallBackData(selectedPosition, position, data!!))
        selectedPosition = position
    }

    /**
     * This changes only the stored position. Rows already bound keep their background until they
     * are bound again.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    /**
     * Both checks always return false, so DiffUtil treats every old and new record as different.
     * Each list update then rebinds every row rather than matching records.
     */
    override fun getDiffCallback(): DiffUtil.ItemCallback<ProcessBatchReportBean> {
        return object : DiffUtil.ItemCallback<ProcessBatchReportBean>() {
            override fun areItemsTheSame(
                oldItem: ProcessBatchReportBean,
                newItem: ProcessBatchReportBean
            ): Boolean {
                return false
            }

            override fun areContentsTheSame(
                oldItem: ProcessBatchReportBean,
                newItem: ProcessBatchReportBean
            ): Boolean {
                return false
            }

        }
    }
}
