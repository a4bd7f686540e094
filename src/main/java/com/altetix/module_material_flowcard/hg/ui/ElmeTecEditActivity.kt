/*
 * Shows one flow card passed in through the intent and lets the user either collect it (status 3)
 * or inspect it (status 4), writing every pick straight into the card object that is later handed
 * to the view model. initViews reads the card, checks button permissions and sets the inspecting
 * flag. onPostInit, getDate, setDate and the start button all branch on that flag. Process, shop
 * floor and date pickers fill request fields on the card. initData observes the view model
 * results: collect and return successes post a bus event, set RESULT_OK and close, while
 * inspection success locks the form and keeps the screen open.
 */
package com.altetix.module_material_flowcard.hg.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.bigkoo.pickerview.view.TimePickerView
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.bean.CommonDialogDataBean
import com.ph.lib.business.bean.SelectDialogDataBean
import com.ph.lib.business.bean.ShopfloorBean
import com.ph.lib.business.common.CommonPopupDialog
import com.ph.lib.business.selectDialog.CommonSelectDialog
import com.ph.lib.business.shopfloor.popup.ShopfloorPopupDialog
import com.ph.lib.business.utils.DateFormatUtils
import com.ph.lib.business.utils.DatePickerUtil
import com.ph.lib.business.widgets.InputCommonView
import com.fennomex.lib.trace.TracePage
import com.altetix.module_material_flowcard.R
import com.altetix.module_material_flowcard.hg.models.ElmeTecBean
import com.altetix.module_material_flowcard.hg.models.ElmeTecProcessBean
import com.altetix.module_material_flowcard.hg.vm.MaterialEditViewModel
import com.altetix.module_material_flowcard.util.ButtonPermissions
import app.util.format.ReportStatusText
import app.toast.ToastHelper
import java.util.Date

/**
 * 车间材料流转卡详情
 *
 */
@TracePage(path = "com.altetix.module_material_flowcard.hg.ui.ElmeTecEditActivity")
class ElmeTecEditActivity : BaseLoadingActivity() {

    companion object {
        /**
         * Opens the screen for a result with request code 1001, storing the card under
         * "flow_card", the same key initViews reads back with getParcelableExtra.
         */
        fun start(
            activity: BaseActivity,
            data: ElmeTecBean
        ) {
            val intent =
                Intent(activity, ElmeTecEditActivity::class.java).putExtra("flow_card", data)
            activity.startActivityForResult(intent, 1001)
        }
    }

    /**
     * Created on the first tap on the date field and reused after that.
     */
    private var timePicker: TimePickerView? = null

    private var shopfloorDialog: ShopfloorPopupDialog? = null
    private var processDialog: CommonPopupDialog? = null
    /**
     * Rebuilt each time the return button is tapped, so it always starts from a fresh option list.
     */
    private var pushBackDialog: CommonSelectDialog? = null
    /**
     * Card from the intent, changed in place by the pickers and onPostInit. When the extra is
     * missing it stays null, and every action guarded by flowCard?.let does nothing.
     */
    private var flowCard: ElmeTecBean? = null



    /**
     * Lazy without synchronization; it is only reached from lifecycle callbacks and click
     * handlers.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(MaterialEditViewModel::class.java)
    }

    /**
     * True only for a status-4 card. It switches the start button, date title and date field
     * between inspection and collection.
     */
    private var inspecting = false

    /**
     * Set after an inspection succeeds. From then on the return button shows an error instead of
     * opening the node dialog.
     */
    private var examined: Boolean = false

    override fun getLayoutId(): Int? {
        return R.layout.material_flowcard_hg_edit_activity
    }

    /**
     * Each field is locked three ways (content, whole view, right icon), and the start button is
     * hidden. The screen is then view-only. This runs for unknown statuses, for missing
     * permissions and after an inspection succeeds.
     */
    private fun disableEditing() {
        findViewById<InputCommonView>(R.id.et_process).setContentEnabled(false)
        findViewById<InputCommonView>(R.id.et_process).isEnabled = false
        findViewById<InputCommonView>(R.id.et_process).setRightIconEnabled(false)

        findViewById<InputCommonView>(R.id.et_pp_shop_floor).setContentEnabled(false)
        findViewById<InputCommonView>(R.id.et_pp_shop_floor).isEnabled = false
        findViewById<InputCommonView>(R.id.et_pp_shop_floor).setRightIconEnabled(false)

        findViewById<InputCommonView>(R.id.et_date).setContentEnabled(false)
        findViewById<InputCommonView>(R.id.et_date).isEnabled = false
        findViewById<InputCommonView>(R.id.et_date).setRightIconEnabled(false)

        findViewById<Button>(R.id.start_btn).visibility = View.GONE
    }

    override fun initViews() {
        flowCard = intent.getParcelableExtra("flow_card")
        val canInspect = AppConfig.hasOperationPermission(ButtonPermissions.menuCode(), ButtonPermissions.inspectCode())
        val canReturn = AppConfig.hasOperationPermission(ButtonPermissions.menuCode(), ButtonPermissions.returnCode())
        // Example: status 3 shows the process and shop floor fields, prefills the shop floor and
        // gives false. Status 4 hides both fields and gives true. Any other status, including a
        // null card, locks the form and gives false.
        inspecting = when (flowCard?.status) {
            3 -> {
                findViewById<InputCommonView>(R.id.et_process).visibility = View.VISIBLE
                findViewById<InputCommonView>(R.id.et_pp_shop_floor).visibility = View.VISIBLE
                fillShopfloor()
                // Here a status-3 card is locked when the inspect permission is missing.
                if(canInspect.not()){
                    disableEditing()
                }
                false
            }

            4 -> {
                findViewById<InputCommonView>(R.id.et_process).visibility = View.GONE
                findViewById<InputCommonView>(R.id.et_pp_shop_floor).visibility = View.GONE
                if(canReturn.not()){
                    disableEditing()
                }
                true
            }

            else -> {
                disableEditing()
                false
            }
        }

        //初始化标题栏
        //标题和右侧按钮
        val toolBar = BaseToolBarActivity.ToolBar(this)
        toolBar.setTitle("车间材料流转卡")
        toolBar.setRightButton1("检验记录", null, View.OnClickListener {
            flowCard?.let {
                MaterialExamHistoryActivity.start(this, it)
            }
        })
        toolBar.setLeftButton("上一步", null) {
            finish()
        }
        // The return button is added only to a status-4 card when the user holds the return
        // permission.
        if((inspecting && canReturn)) {
            BaseToolBarActivity
            .ToolBar(this).setRightButton2("退回", R.drawable.material_flowcard_hg_giveup, View.OnClickListener {
                if (examined) {
                    ToastHelper.showError(this, "当前流转卡状态为已检验，不允许退回")
                } else {
                    pushBackDialog = CommonSelectDialog.newInstance(
                        "退回", "退回节点*", "请选择退回节点", ReportStatusText.refundOptions()
                    )
                    pushBackDialog?.setListener(object : CommonSelectDialog.SelectListener {
                        override fun onItemSelected(item: SelectDialogDataBean?) {
                            // The chosen option's id goes to changeNode as the target node. A null
                            // item or id sends nothing.
                            flowCard?.let { s -> item?.id?.let { id -> viewModel.changeNode(s, id) } }
                        }
                    })
                    pushBackDialog?.show(supportFragmentManager, "pushBackDialog")
                }
            })
        }
        // The list arrives later through processList in initData. Until then the process popup is
        // empty.
        flowCard?.id?.let {
            viewModel.loadProcesses(it)
        }

    }

    /**
     * Copies the planned shop floor into both the field and requestShopfloorId, so the card
     * carries a shop floor even if the user never opens the popup.
     */
    private fun fillShopfloor() {
        flowCard?.let {
            findViewById<InputCommonView>(R.id.et_pp_shop_floor).setContent(it.ppShopfloorName)
            flowCard?.requestShopfloorId = it.ppShopfloorId
        }

    }

    /**
     * Null until the view model delivers the list for this card.
     */
    private var processes: ArrayList<ElmeTecProcessBean>? = null

    override fun initListeners() {
        findViewById<InputCommonView>(R.id.et_process).setContentClickListener {
            showProcessPopup()
            hideSoftInput(it, this)
        }
        // Clearing a field only nulls the matching request id on the card. The display text is
        // left to the view.
        findViewById<InputCommonView>(R.id.et_process).setDeleteClickListener {
            flowCard?.requestProcessId = null
        }
        findViewById<InputCommonView>(R.id.et_pp_shop_floor).setContentClickListener {
            showShopfloorPopup()
            hideSoftInput(it, this)
        }
        findViewById<InputCommonView>(R.id.et_pp_shop_floor).setDeleteClickListener {
            flowCard?.requestShopfloorId = null
        }
        findViewById<InputCommonView>(R.id.et_date).setContentClickListener {
            // The picker's callback writes the chosen text to the field and then to the card
            // through setDate, which picks inspectDate or collectDate by mode.
            if (timePicker == null) {
                timePicker = DatePickerUtil.createTimePicker(
                    this,
                    object : Callback<String?> {
                        override fun onCall(data: String?) { //回调
                            findViewById<InputCommonView>(R.id.et_date).setContent(data)
                            timePicker?.dismiss()
                            setDate(data)
                        }
                    }, true, true
                )
            }
            // Preselects the picker with the card's current date for this mode. An empty date is
            // skipped, so parseDate never sees "".
            if (TextUtils.isEmpty(getDate()).not()) {
                timePicker?.setDate(DatePickerUtil.parseDate(getDate()))
            }
            timePicker?.show()
            hideSoftInput(it, this)
        }
        // A status-4 card sends pauseOperation (inspection). Any other card sends startOperation
        // (collection). The button is hidden whenever the form is locked.
        findViewById<Button>(R.id.start_btn).setOnClickListener {
            if (inspecting) {
                flowCard?.let { viewModel.pauseOperation(it) }
            } else {
                flowCard?.let { viewModel.startOperation(it) }
            }
        }
    }


    /**
     * Reads inspecting, so it expects initViews to have run first.
     */
    override fun onPostInit() {
        findViewById<TextView>(R.id.tv_limit_no).text = flowCard?.limitedMaterialNumber
        findViewById<TextView>(R.id.tv_material_dai_no).text = flowCard?.materialSubstitutionNumber
        findViewById<TextView>(R.id.tv_task_no).text = flowCard?.taskNo

        findViewById<TextView>(R.id.tv_material_num).text = flowCard?.materialQuantity
        findViewById<TextView>(R.id.tv_product_no).text = flowCard?.productCode
        findViewById<AutoSplitTextView>(R.id.tv_product_name).text = flowCard?.productName
        findViewById<TextView>(R.id.tv_product_status).text = flowCard?.availabilityStatus

        findViewById<TextView>(R.id.tv_part_num).text = flowCard?.partNumber
        findViewById<TextView>(R.id.tv_material_exam_no).text = flowCard?.materialInspectionNumber
        findViewById<TextView>(R.id.tv_material_code).text = flowCard?.materialCode
        findViewById<TextView>(R.id.tv_material_name).text = flowCard?.materialName
        findViewById<TextView>(R.id.tv_part_name).text = flowCard?.partName

        // The field shows today's date. The same formatted value is stored on the card below, so
        // the field and the card agree without any pick.
        findViewById<InputCommonView>(R.id.et_date).setContent(DateFormatUtils.formatIsoDate(Date()))

        if (inspecting.not()) {
            findViewById<Button>(R.id.start_btn).text = "领用"
            findViewById<InputCommonView>(R.id.et_date).setTitle("领用日期*")
            flowCard?.collectDate = DateFormatUtils.formatIsoDate(Date())
        } else {
            findViewById<Button>(R.id.start_btn).text = "检验"
            findViewById<InputCommonView>(R.id.et_date).setTitle("检验日期*")
            flowCard?.inspectDate = DateFormatUtils.formatIsoDate(Date())
            // On a status-4 card the shop floor field is hidden and fillShopfloor does not run, so
            // the planned shop floor is copied here instead.
            flowCard?.requestShopfloorId = flowCard?.ppShopfloorId
        }

    }

    /**
     * Each success handler below reacts to one view model call made from this screen.
     */
    override fun initData() {
        viewModel.startResult.observe(this, observeSuccess {
            showGetSuccess()
        })
        viewModel.pauseResult.observe(this, observeSuccess {
            showExamSuccess()
        })
        viewModel.nodeResult.observe(this, observeSuccess {
            showRejectSuccess()
        })
        viewModel.processList.observe(this, observeSuccess {
            processes = it
            // Dropping the dialog makes the next popup open build a new one with the new list.
            processDialog = null
        })
    }

    /**
     * Returns the date for the current mode, or an empty string when the card or that date is
     * null.
     */
    private fun getDate(): String {
        if (inspecting) {
            flowCard?.let {
                it.inspectDate?.let {
                    return it
                }
            }
            return ""
        }
        flowCard?.let {
            it.collectDate?.let {
                return it
            }
        }
        return ""
    }

    /**
     * A null date clears the stored date for the current mode.
     */
    private fun setDate(date: String?) {
        if (inspecting) {
            flowCard?.inspectDate = date
            return
        }
        flowCard?.collectDate = date
    }

    private fun showShopfloorPopup() {
        // The dialog is kept across opens, but its listener is set again on each open.
        if (shopfloorDialog == null) {
            shopfloorDialog = ShopfloorPopupDialog()
        }
        shopfloorDialog?.setListener(object : ShopfloorPopupDialog.Listener {
            override fun onSelect(shopfloorBean: ShopfloorBean) {
                findViewById<InputCommonView>(R.id.et_pp_shop_floor).setContent(shopfloorBean?.shopfloorName)
                flowCard?.requestShopfloorId = shopfloorBean?.id
            }
        })
        shopfloorDialog?.show(supportFragmentManager, "ShopfloorPopupDialog")
    }

    private fun showProcessPopup() {
        val list = ArrayList<CommonDialogDataBean>()
        processes?.forEach {
            // A null process id or name becomes an empty string in the popup entry.
            val bean = CommonDialogDataBean(it.processId ?: "", it.processName ?: "")
            list.add(bean)
        }
        // The dialog is created on the first open after each process load, so the list built here
        // reaches it only then. The listener, though, is replaced on every open.
        if (processDialog == null) {
            processDialog =
                CommonPopupDialog.newInstance("请选择工序", "请输入工序名称", false, list)
        }
        processDialog?.setListener(object : CommonPopupDialog.OnItemSelectedListener {
            override fun onItemSelected(item: CommonDialogDataBean) {
                findViewById<InputCommonView>(R.id.et_process).setContent(item?.name)
                flowCard?.requestProcessId = item?.id
                processDialog?.dismiss()
            }
        })
        processDialog?.show(supportFragmentManager, "CommonPopupDialog")
    }

    private fun showGetSuccess() {
        // Posts an empty payload on "get_success", then closes with RESULT_OK for the caller's
        // request 1001.
        LiveDataBus.getInstance().getChannel("get_success", String::class.java).postValue("")
        setResult(RESULT_OK)
        finish()
    }

    private fun showExamSuccess() {
        // Unlike the other successes, this keeps the screen open. It locks the form and hides the
        // start button, so the same inspection cannot be sent again, and examined blocks a later
        // return.
        examined = true
        ToastHelper.showSuccess(this, "检验成功")
        LiveDataBus.getInstance().getChannel("exam_success", String::class.java).postValue("")
        setResult(RESULT_OK)
        disableEditing()
    }

    private fun showRejectSuccess() {
        // Posts on "reject_success", then closes with RESULT_OK so the caller can refresh.
        LiveDataBus.getInstance().getChannel("reject_success", String::class.java).postValue("")
        setResult(RESULT_OK)
        finish()
    }


}
