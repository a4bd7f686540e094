/*
 * Binds paged ReportBean rows into table-row layouts whose direct child views are matched to data
 * by their view tags. For each row, bindItem hands off to bindChildren, which classifies each
 * child through getViewType and fills it through bindValue. bindValue fills the view from one of
 * three sources, depending on its tag: a remark looked up by code, a bound business character
 * looked up by id, or the ReportBean field named by the tag, read by reflection. One mutable
 * position marks the highlighted row; onItemClick and setPosition change it, and bindItem reads it
 * when picking the background. The expand or collapse state of a row's text is stored on the bean
 * itself, so it survives view recycling.
 */
package com.ph.reportHG.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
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
import com.ph.reportHG.DrawableIds
import com.ph.reportHG.ViewIds
import com.ph.reportHG.models.ReportBean

/**
 * position is the index of the highlighted row. callBack is told about the old and new position on
 * each item click. queryDetailBack fires when the team cell of a row is tapped.
 */
class ReportRecordDelegate(private var position: Int,
                              private val callBack: Callback<AdapterDelegateCallBackData<ReportBean>>,
                              private val queryDetailBack: Callback<ReportBean>): PagedItemAdapter<ReportBean>(){
    /**
     * After each paged list swap, a BaseRefreshListActivity host is asked to re-check its data.
     * hasContext() is tested first, so context is only read when one is present.
     */
    override fun onCurrentListChanged(previousList: PagedList<ReportBean>?, currentList: PagedList<ReportBean>?) {
        super.onCurrentListChanged(previousList, currentList)
        if (hasContext() && context is BaseRefreshListActivity) {
            (context as BaseRefreshListActivity).verifyDatas()
        }
    }

    /**
     * Only changes the stored index. Nothing here triggers a rebind, so the highlight moves the
     * next time the affected rows are bound.
     */
    fun setPosition(position: Int){
        this.position = position
    }
    /**
     * Applies the bean's stored expand flag to the max lines of every child text view in the row.
     * Each single click on the tagged view flips the flag and re-applies it.
     */
    private fun initViewListener(holder: BaseViewHolder, bean: ReportBean, viewTag: Any){
        ItemExpandHelper.setChildTextMaxLines(holder.itemView as ViewGroup, (bean as ReportBean).isItemExpand)
        (holder.itemView.findViewWithTag<AutoSplitTextView>(viewTag)).singleClick{
            bean.isItemExpand = !bean.isItemExpand
            ItemExpandHelper.setChildTextMaxLines(holder.itemView as ViewGroup, bean.isItemExpand)
        }
    }

    /**
     * Views whose tag is not a String are skipped. Remark types 5 and 6 are handled first, then
     * tags containing "bindedCharacterList", and every other tag is treated as a ReportBean field
     * name.
     */
    private fun bindValue(holder: BaseViewHolder, item: ReportBean, viewTag: Any, viewType: Int){
        try {
            if(viewTag is String){
                if(viewType == 5 || viewType == 6){
                    if(viewType == 5){//文本备注
                        val remarkRecordBeanList = item.reportRemarkList
                        val mineList = java.util.ArrayList<RemarkRecordBean>()

                        // A remark matches when the tag is the prefix plus its code, so tag
                        // "DyRemarkText12" picks remarks with code 12. Only the first match is
                        // shown, and a null value is shown as empty.
                        for (remarkRecordBean in remarkRecordBeanList){
                            if(viewTag == "DyRemarkText" + remarkRecordBean.code){
                                mineList.add(remarkRecordBean)
                            }
                        }

                        // When no remark matches, the text is cleared, so a recycled holder does
                        // not keep an earlier row's text.
                        if(mineList.isNotEmpty()){
                            holder.itemView.findViewWithTag<AutoSplitTextView>(viewTag).setAutoSplitText("${mineList[0].value ?: ""}")
                        }else{
                            holder.itemView.findViewWithTag<AutoSplitTextView>(viewTag).setAutoSplitText("")
                        }
                    }else if(viewType == 6){//图片备注
                        val remarkRecordBeanList = item.reportRemarkList
                        val mineList = java.util.ArrayList<RemarkRecordBean>()

                        for (remarkRecordBean in remarkRecordBeanList){
                            if(viewTag == "DyRemarkImg" + remarkRecordBean.code){
                                mineList.add(remarkRecordBean)
                            }
                        }

                        // An image remark is matched the same way by "DyRemarkImg" plus code, and
                        // its value string is passed whole to the image column view.
                        if(mineList.isNotEmpty()){
                            holder.itemView.findViewWithTag<DynamicImgTextColumnView>(viewTag).setData("${mineList[0].value ?: ""}")
                        }else{
                            holder.itemView.findViewWithTag<DynamicImgTextColumnView>(viewTag).setData("")
                        }

                    }
                }else if(viewTag.contains("bindedCharacterList")){
                    // A null or empty character list goes to the clearing branches below, so the
                    // cell is blanked rather than left with recycled content.
                    if(item.bindedCharacterList?.size ?: 0 > 0){
                        //绑定业务特性
                        val bindedCharacterList = item.bindedCharacterList

                        if(bindedCharacterList != null){
                            // The character id is whatever follows the first colon, so
                            // "bindedCharacterList:7" filters on "7". A tag without a colon
                            // filters on an empty id.
                            val index = viewTag.indexOf(":")
                            val filterId = if (index > -1){
                                viewTag.substring(index + 1)
                            }else{
                                ""
                            }
                            var value = ""
                            var hasMatchBS = false
                            // The first character with a matching id wins, and the rest are not
                            // checked.
                            for (businessCharacter in bindedCharacterList){
                                if(businessCharacter.characterId == filterId){
                                    value = businessCharacter.value
                                    hasMatchBS = true
                                    break
                                }
                            }

                            if(hasMatchBS){
                                // For an image column the character value is used both as the
                                // displayed text and as the single OSS key in the file list.
                                if(viewType == 4){
                                    //image content
                                    val poshList = java.util.ArrayList<OSSFileInfo>()
                                    poshList.add(OSSFileInfo().apply {
                                        this.ossKey = value
                                    })
                                    holder.itemView.findViewWithTag<DynamicImgTextColumnView>(viewTag).bindContent("$value", poshList)
                                }else{
                                    //common character
                                    holder.itemView.findViewWithTag<AutoSplitTextView>(viewTag).setAutoSplitText("$value")
                                }

                            }else if(viewType == 4){
                                holder.itemView.findViewWithTag<DynamicImgTextColumnView>(viewTag).bindContent("", java.util.ArrayList<OSSFileInfo>())
                            }else{
                                holder.itemView.findViewWithTag<AutoSplitTextView>(viewTag).setAutoSplitText("")
                            }
                        }
                    }else if(viewType == 4){
                        holder.itemView.findViewWithTag<DynamicImgTextColumnView>(viewTag).bindContent("", java.util.ArrayList<OSSFileInfo>())
                    }else{
                        holder.itemView.findViewWithTag<AutoSplitTextView>(viewTag).setAutoSplitText("")
                    }
                }
                else{
                    // getDeclaredField only finds fields declared on the bean's own class. A tag
                    // naming no such field throws, and the catch below logs it, so that cell keeps
                    // whatever it showed before. A null field value is shown as empty.
                    val field = item.javaClass.getDeclaredField(viewTag)
                    field.isAccessible = true
                    var value = field.get(item) ?: ""
                    when(viewType){
                        0 -> {
                            // These names get special display rules, and every other field is
                            // shown with its plain string form.
                            when(field.name){
                                "teamName" -> {
                                    val groupContentView = holder.itemView.findViewWithTag<GroupContentView>(viewTag)
                                    if (!TextUtils.isEmpty(item.teamName)){
                                        // The cell shows "team  (members)". Tapping it hands the
                                        // whole bean to queryDetailBack, and the same text is also
                                        // written into the txt_groups view.
                                        groupContentView.setData("${item.teamName}  (${item.teamMembersName})"){
                                            queryDetailBack.onCall(item)
                                        }

                                        (holder.getView(ViewIds.txt_groups)as TextView).text = """${item.teamName}  (${ item.teamMembersName})"""
                                    }else{
                                        groupContentView.setData(""){
                                            queryDetailBack.onCall(item)
                                        }
                                    }

                                    // Visibility of the team cell follows teamCode, not teamName,
                                    // so a row with a name but no code still hides the cell.
                                    if (TextUtils.isEmpty(item.teamCode)) {
                                        groupContentView.setView(View.GONE)
                                    }else{
                                        groupContentView.setView(View.VISIBLE)
                                    }

                                }
                                "scrapQtyWork" -> {
                                    // Quantities are formatted by BusinessFormatUtils instead of
                                    // using the raw reflected value.
                                    holder.itemView.findViewWithTag<TextView>(viewTag).text = BusinessFormatUtils.formatQuantity(item.scrapQtyWork)
                                }
                                "scrapQtyMaterial" -> {
                                    holder.itemView.findViewWithTag<TextView>(viewTag).text = BusinessFormatUtils.formatQuantity(item.scrapQtyMaterial)
                                }
                                "scrapQty" -> {
                                    holder.itemView.findViewWithTag<TextView>(viewTag).text = BusinessFormatUtils.formatQuantity(item.scrapQty)
                                }
                                "scrapQtyOther" -> {
                                    holder.itemView.findViewWithTag<TextView>(viewTag).text = BusinessFormatUtils.formatQuantity(item.scrapQtyOther)
                                }
                                "finishQty" -> {
                                    holder.itemView.findViewWithTag<TextView>(viewTag).text = BusinessFormatUtils.formatQuantity(item.finishQty)
                                }
                                "reworkQty" -> {
                                    holder.itemView.findViewWithTag<TextView>(viewTag).text = BusinessFormatUtils.formatQuantity(item.reworkQty)
                                }
                                "dimension" -> {
                                    // Only dimension 2 is shown as 班组, and any other value,
                                    // including 0, is shown as 人员.
                                    if(item.dimension != 2){
                                        holder.itemView.findViewWithTag<TextView>(viewTag).text = "人员"
                                    }else{
                                        holder.itemView.findViewWithTag<TextView>(viewTag).text = "班组"
                                    }
                                    return
                                }
                                "version" -> {
                                    // A version of 0 is shown as blank, while 3 is shown as "3".
                                    holder.itemView.findViewWithTag<TextView>(viewTag).text = if(item.version == 0) "" else "${item.version}"
                                }
                                else -> {
                                    holder.itemView.findViewWithTag<TextView>(viewTag).text = "$value"
                                }
                            }
                        }
                        1 -> {
                            // The flow card gets the field text plus the bean's pause, urgent and
                            // planned-start flags.
                            holder.itemView.findViewWithTag<FlowCardContentView>(viewTag).apply {
                                this.setData("$value")
                                this.updateState(item.isPause, item.isUrgent, item.showPlanStartDate)
                            }
                        }
                        // View type 4 has no case here, so an image column whose tag lacks
                        // "bindedCharacterList" is left unchanged.
                        2 ->{
                            holder.itemView.findViewWithTag<AutoSplitTextView>(viewTag).setAutoSplitText("$value")
                        }
                    }
                }
            }
        }catch (e: Exception){
            // An exception while binding one child is logged and stops only that child, because
            // bindChildren goes on to the next.
            Logger.logMessage("ReportRecordDelegate",e.message)
        }
    }

    // 5: text remark, 6: image remark, 4: image column, 2: auto-split text, 1: flow card, 0: plain text
    private fun getViewType(view: View): Int {
        // A view with no tag gets an empty string, so it is classified by its class alone.
        val tagString = view.tag?.toString() ?: ""

        return when{
            tagString.startsWith("DyRemarkText") -> {
                5
            }
            tagString.startsWith("DyRemarkImg") -> {
                6
            }
            else -> {
                // Branches are tried in order and the first match wins, which decides the type of
                // a view that matches more than one class.
                when (view) {
                    is DynamicImgTextColumnView -> 4
                    is AutoSplitTextView -> 2
                    is TextView -> 0
                    is FlowCardContentView -> 1
                    else -> 0
                }
            }
        }
    }

    private fun bindChildren(holder: BaseViewHolder, item: ReportBean){
        try {
            if (holder.itemView is ViewGroup) {
                val viewGroupRoot = (holder.itemView as ViewGroup)
                val childCount = viewGroupRoot.childCount
                // Only direct children of the row root are visited, so views nested inside child
                // layouts are never bound here.
                for (index in 0 until childCount) {
                    val childView: View = viewGroupRoot.getChildAt(index)
                    val viewType = getViewType(childView)
                    // Auto-split cells get the expand toggle unless they show the device name,
                    // material code or material name.
                    if(viewType == 2){
                        if(childView.tag == "deviceName" || childView.tag == "materialCode" || childView.tag == "materialName"){
                            //nothing to do
                        }else{
                            initViewListener(holder, item, childView.tag)
                        }
                    }
                    bindValue(holder, item, childView.tag, viewType)
                }
            }
        }catch (e: Exception){
            Logger.logMessage("ReportRecordDelegateHG","childrenView" + e.message)
        }
    }

    /**
     * Because both checks always return false, every entry in a new list counts as different, so
     * all visible rows are rebound on each list update.
     */
    override fun getDiffCallback(): DiffUtil.ItemCallback<ReportBean> {
        return object :DiffUtil.ItemCallback<ReportBean>(){
            override fun areItemsTheSame(oldItem: ReportBean, newItem: ReportBean): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: ReportBean, newItem: ReportBean): Boolean {
                return false
            }
        }
    }
    /**
     * item!! throws if the paged list hands over a null placeholder, and that exception is not
     * caught here.
     */
    override fun bindItem(index: Int, helper: BaseViewHolder, item: ReportBean?, itemPosition: Int) {
        bindChildren(helper,item!!)
        // The selected row is orange. Other rows alternate, so itemPosition 4 gets the
        // transparent80 selector and 5 gets the white one.
        if (position == itemPosition ) {
            helper.itemView.setBackgroundResource(DrawableIds.business_bg_table_item_orange)
        }else{
            if (itemPosition % 2 == 0){
                helper.itemView.setBackgroundResource(DrawableIds.business_bg_table_item_normal_transparent80_press_orange_selector)
            }else{
                helper.itemView.setBackgroundResource(DrawableIds.business_bg_table_item_normal_white_press_orange_selector)
            }
        }
    }

    override fun onItemClick(view: View, data: ReportBean?, newPosition: Int) {
        // The callback receives the previous position before it is overwritten, so the caller can
        // rebind both the old row and the new row.
        callBack.onCall(AdapterDelegateCallBackData<ReportBean>(position, newPosition, data!!))
        position = newPosition
    }
}
