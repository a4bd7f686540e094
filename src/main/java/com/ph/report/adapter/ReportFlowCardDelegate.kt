/*
 * Binds ReportBean rows of a paged list to a card layout by matching each direct child view's tag
 * to a data source. Each tagged child is first given a kind code by its view class. Its value then
 * comes from the bean's bindedCharacterList when the tag contains "bindedCharacterList"; otherwise
 * it is read by reflection from the bean field named by the tag. The row whose cardNo equals
 * selectedCardNo is highlighted and its position remembered, and a click sends the old and new
 * positions to the callback. After every list change the hosting activity, if it is a
 * BaseRefreshListActivity, is asked to verify its data.
 */
package com.ph.report.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import com.ph.arch.lib.base.adapter.BaseViewHolder
import com.ph.arch.lib.base.adapter.PagedItemAdapter
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseRefreshListActivity
import com.ph.arch.lib.common.business.bean.AdapterDelegateCallBackData
import com.ph.arch.lib.common.business.bean.OSSFileInfo
import com.ph.arch.lib.common.business.utils.log.Logger
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.DateFormatUtils
import com.ph.lib.business.utils.ItemExpandHelper
import com.ph.lib.business.widgets.DynamicImgTextColumnView
import com.ph.lib.business.widgets.FlowCardContentView
import com.ph.report.DrawableResources
import com.ph.report.models.ReportBean
import java.lang.reflect.Field

class ReportFlowCardDelegate(
        /**
         * 点击的订单号
         */
        private var selectedCardNo: String?,
        private val callBack: Callback<AdapterDelegateCallBackData<ReportBean>>
) :
        PagedItemAdapter<ReportBean>() {
    /**
     * Position of the row last bound as selected or last clicked, or -1 before either happens;
     * onItemClick reports it as the previous position.
     */
    private var selectedPosition = -1

    override fun bindItem(viewType: Int, helper: BaseViewHolder, item: ReportBean?, position: Int) {
        item ?: return
        bindChildren(helper, item)
        // The selected row gets the orange background whatever its position. Other rows alternate
        // by parity, e.g. position 0 uses the transparent80 selector and position 1 the white one.
        if (item.cardNo == selectedCardNo) {
            helper.itemView.setBackgroundResource(DrawableResources.business_bg_table_item_orange)
            selectedPosition = position
        } else {
            if (position % 2 == 0) {
                helper.itemView.setBackgroundResource(DrawableResources.business_bg_table_item_normal_transparent80_press_orange_selector)
            } else {
                helper.itemView.setBackgroundResource(DrawableResources.business_bg_table_item_normal_white_press_orange_selector)
            }
        }
    }

    /**
     * The callback receives selectedPosition before it is overwritten, so it gets (previous,
     * clicked). E.g. with row 3 selected, clicking row 5 sends (3, 5, bean) and then stores 5. No
     * row is redrawn here.
     */
    override fun onItemClick(view: View, data: ReportBean?, position: Int) {
        data ?: return
        selectedCardNo = data.cardNo
        callBack.onCall(AdapterDelegateCallBackData(selectedPosition, position, data))
        selectedPosition = position
    }

    /**
     * Only the card number changes; selectedPosition and the backgrounds already drawn stay as
     * they are until rows are bound again.
     */
    fun setSelectedCardNo(selectedCardNo: String?) {
        this.selectedCardNo = selectedCardNo
    }

    /**
     * Both checks always return false, so DiffUtil treats every old and new item as different and
     * rebinds every row on each list update.
     */
    override fun getDiffCallback(): DiffUtil.ItemCallback<ReportBean> {
        return object : DiffUtil.ItemCallback<ReportBean>() {
            override fun areItemsTheSame(oldItem: ReportBean, newItem: ReportBean): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: ReportBean, newItem: ReportBean): Boolean {
                return false
            }
        }
    }

    override fun onCurrentListChanged(
            previousList: PagedList<ReportBean>?,
            currentList: PagedList<ReportBean>?
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // The data check runs only when a context exists and it is a BaseRefreshListActivity;
        // other hosts get no callback.
        if (hasContext() && context is BaseRefreshListActivity) {
            (context as BaseRefreshListActivity).verifyDatas()
        }
    }

    /**
     * Only direct children of the item view are visited, and children with a null tag are skipped.
     * Exceptions from bindValue are swallowed inside it. Any other exception ends the loop and is
     * only logged, so later children keep their earlier contents.
     */
    private fun bindChildren(helper: BaseViewHolder, bean: ReportBean) {
        try {
            if (helper.itemView is ViewGroup) {
                val parentViewGroup = helper.itemView as ViewGroup
                val childCount = parentViewGroup.childCount
                for (i in 0 until childCount) {
                    val childView = parentViewGroup.getChildAt(i)
                    val flag = viewKind(childView)
                    if (childView.tag != null) {
                        // Auto-split text columns get the expand-toggle listener except the three
                        // listed tags, which are still bound a value below.
                        if (flag == 2 && childView.tag != "deviceName" && childView.tag != "materialCode" && childView.tag != "materialName") {
                            initViewListener(helper, bean, childView.tag)
                        }
                        bindValue(helper, bean, childView.tag, flag)
                    }
                }
            }
        } catch (e: Exception) {
            val error = "===>" + e.message
            Logger.logMessage("ReportFlowCardDelegate", "childrenView" + e.message)
        }
    }

    /**
     * The first matching branch wins, so AutoSplitTextView is tested before TextView and gets 2.
     * Views matching no branch get 0, the same code as a plain TextView.
     */
    private fun viewKind(view: View): Int {
        var where: Int = 0
        when (view) {
            is AutoSplitTextView -> {
                where = 2
            }
            is TextView -> {
                where = 0
            }
            is FlowCardContentView -> {
                where = 1
            }
            is DynamicImgTextColumnView -> {
                where = 4
            }
        }
        return where
    }

    private fun bindValue(helper: BaseViewHolder, bean: ReportBean, tag: Any?, flag: Int) {
        try {
            if (tag is String) {
                // For a tag such as "bindedCharacterList:abc", the text after the first colon,
                // here "abc", is the characterId looked up in the bean's list.
                if (tag.contains("bindedCharacterList")) {
                    if ((bean.bindedCharacterList?.size ?: 0) > 0) {
                        val bindField = bean.bindedCharacterList
                        if (bindField != null) {
                            val zdIndex = tag.indexOf(":")

                            val zdId = if (zdIndex > -1) {
                                tag.substring(zdIndex + 1)
                            } else {
                                ""
                            }

                            var valueBindId = ""
                            var has = false
                            // The first entry whose characterId matches supplies the value, and
                            // the loop stops there.
                            for (value in bindField) {
                                if (value.characterId == zdId) {
                                    valueBindId = value.value
                                    has = true
                                    break
                                }
                            }

                            if (has) {
                                // An image column gets a one-item file list whose ossKey is the
                                // bound value, and the same value is passed as its text.
                                if (flag == 4) {
                                    val list = arrayListOf<OSSFileInfo>()
                                    val info = OSSFileInfo()
                                    info.ossKey = valueBindId
                                    list.add(info)
                                    val imageView: DynamicImgTextColumnView = helper.itemView.findViewWithTag(tag)
                                    imageView.bindContent("$valueBindId", list)
                                } else {
                                    val tagView: AutoSplitTextView = helper.itemView.findViewWithTag(tag)
                                    tagView.setAutoSplitText(valueBindId + "")
                                }
                            } else {
                                // When the id is absent or the list is empty the view is cleared,
                                // so a recycled row never keeps the previous card's value. Image
                                // columns are cleared as well as text columns.
                                clearBindedView(helper, tag, flag)
                            }
                        }
                    } else {
                        // A null or empty bindedCharacterList also clears the view, so a recycled
                        // row does not show another card's value.
                        clearBindedView(helper, tag, flag)
                    }
                } else {
                    // getDeclaredField only finds fields declared on the bean's own class. A tag
                    // naming no such field throws, the exception is swallowed below, and the view
                    // keeps its old text.
                    val field: Field = bean.javaClass.getDeclaredField(tag)
                    val msg = tag + ""
                    //对于私有属性,应调用setAccessible(true)方法来获取
                    field.isAccessible = true
                    //获得属性的值
                    var value = field.get(bean)
                    // A null field is replaced by an empty string so the toString calls below
                    // cannot fail on it.
                    if (value == null) {
                        value = ""
                    }
                    when (flag) {
                        0 -> {
                            // These field names show values built from other bean properties
                            // instead of the raw field value read above.
                            if (field.name == "planStartDate") {
                                val tagView: TextView = helper.itemView.findViewWithTag(tag)
                                tagView.text = bean.showPlanStartDate
                            } else if (field.name == "gmtCreate") {
                                val tagView: TextView = helper.itemView.findViewWithTag(tag)
                                tagView.text = DateFormatUtils.reformatDate(bean.gmtCreate)
                            } else if (field.name == "qty") {
                                val tagView: TextView = helper.itemView.findViewWithTag(tag)
                                // The quantity column shows planned and finished quantity
                                // together, each formatted and joined by joinWithSlashSmart.
                                tagView.text = BusinessFormatUtils.joinWithSlashSmart(BusinessFormatUtils.formatQuantity(bean.qty), BusinessFormatUtils.formatQuantity(bean.finishQty))
                            } else if (field.name == "saleOrderBillNo" || field.name == "workOrderBillNo") {
                                val tagView: TextView = helper.itemView.findViewWithTag(tag)
                                // Either bill-number tag shows both the sale-order and work-order
                                // numbers, joined by joinWithSlashBreak.
                                tagView.text = BusinessFormatUtils.joinWithSlashBreak(bean.saleOrderBillNo, bean.workOrderBillNo)
                            } else if (field.name == "productionQty") {
                                // The factory config decides whether the productionQty column
                                // shows productionQty or finishQty.
                                if (AppConfig.factoryConfig.isEnablePpFinishControl) {
                                    val tagView: TextView = helper.itemView.findViewWithTag(tag)
                                    tagView.text = BusinessFormatUtils.formatQuantity(bean.productionQty)
                                } else {
                                    val tagView: TextView = helper.itemView.findViewWithTag(tag)
                                    tagView.text = BusinessFormatUtils.formatQuantity(bean.finishQty)
                                }
                            } else {
                                val tagView: TextView = helper.itemView.findViewWithTag(tag)
                                tagView.text = value.toString() + ""
                            }
                        }
                        1 -> {
                            // A FlowCardContentView also receives the pause and urgent flags and
                            // the plan start date along with its value.
                            val tagView: FlowCardContentView = helper.itemView.findViewWithTag(tag)
                            tagView.setData(value.toString() + "")
                            tagView.updateState(bean.isPause, bean.isUrgent, bean.showPlanStartDate)
                        }
                        // Kind 4 has no branch here, so an image column whose tag names a plain
                        // field is left unchanged.
                        2 -> {
                            val tagView: AutoSplitTextView = helper.itemView.findViewWithTag(tag)
                            tagView.setAutoSplitText(value.toString() + "")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while binding this tag is swallowed, and the view keeps whatever it
            // showed before.
            val error = "===>" + e.message
        }
    }

    /**
     * Kind 4 clears the image column with empty text and an empty file list. Every other kind is
     * cleared as an auto-split text column.
     */
    private fun clearBindedView(helper: BaseViewHolder, tag: String, flag: Int) {
        if (flag == 4) {
            val imageView: DynamicImgTextColumnView = helper.itemView.findViewWithTag(tag)
            imageView.bindContent("", arrayListOf<OSSFileInfo>())
        } else {
            val tagView: AutoSplitTextView = helper.itemView.findViewWithTag(tag)
            tagView.setAutoSplitText("")
        }
    }

    /**
     * The bean's current expand state is applied to the children before the click handler is set,
     * so a recycled view shows this item's state. A click flips isItemExpand on the bean and
     * reapplies it, so the state stays with the data item and not the view.
     */
    private fun initViewListener(helper: BaseViewHolder, bean: ReportBean, tag: Any?) {
        ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, bean.isItemExpand)
        val tagView: AutoSplitTextView = helper.itemView.findViewWithTag(tag)
        tagView.singleClick(1000) {
            bean.isItemExpand = !bean.isItemExpand
            ItemExpandHelper.setChildTextMaxLines(helper.itemView as ViewGroup, bean.isItemExpand)
        }
    }
}
