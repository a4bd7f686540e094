/*
 * Shows material flow cards in a paged table, filtered by the search fields, a status popup and a
 * filter shopfloor, and switches between three modes held in mode: single-row editing, batch
 * collect and batch inspect. Each filter change stores its value in a field and calls loadData,
 * which runs a new search on ElmeTecViewModel and re-attaches flowCardsObserver so the adapter
 * receives the new PagedList. In the batch modes the selection lives in each row's checked and
 * checkEnable flags. The first checked row fixes the target shopfloor that the other rows must
 * match, and clearSelection undoes all of that. updateRightButton moves between modes, sets the
 * toolbar buttons from the user's permissions and forces the status filter. A successful batch
 * call clears the selection and reloads.
 */
package com.altetix.module_material_flowcard.hg.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.view.TimePickerView
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity.ToolBar
import com.ph.lib.business.activity.TableScanActivity
import com.ph.lib.business.bean.CommonDialogDataBean
import com.ph.lib.business.bean.SelectDialogDataBean
import com.ph.lib.business.bean.ShopfloorBean
import com.ph.lib.business.common.CommonPopupDialog
import com.ph.lib.business.selectDialog.SelectDialogAdapter
import com.ph.lib.business.shopfloor.popup.ShopfloorPopupDialog
import com.ph.lib.business.shopfloor.popup.ShopfloorPopupSearchView
import com.ph.lib.business.utils.DateFormatUtils
import com.ph.lib.business.utils.DatePickerUtil
import com.ph.lib.business.widgets.EditButton
import com.ph.lib.business.widgets.InputCommonView
import com.ph.lib.business.widgets.ScannerButton
import com.fennomex.lib.trace.TracePage
import com.altetix.module_material_flowcard.card.adapter.ElmeTecDelegate
import com.altetix.module_material_flowcard.hg.models.ElmeTecBean
import com.altetix.module_material_flowcard.hg.models.ElmeTecCallBackBean
import com.altetix.module_material_flowcard.hg.models.ElmeTecProcessBean
import com.altetix.module_material_flowcard.hg.vm.ElmeTecViewModel

import app.toast.ToastHelper
import app.ui.measure.DensityUtils
import lib.flowcard.material.hg.R
import lib.flowcard.material.hg.permission.PermissionCodes

import java.util.ArrayList
import java.util.Date

/**
 * Registers the screen under this ARouter path, so other modules can open it by path instead of by
 * class.
 */
@Route(path = "/material/flowcard/hg")
@TracePage(path = "com.altetix.module_material_flowcard.hg.ui.ElmeTecTableActivity")
class ElmeTecTableActivity : TableScanActivity() {
    /**
     * 流转卡任务单号
     */
    private var taskNo: String = ""
    /**
     * 物料名称
     */
    private var materialName: String = ""
    /**
     * 零件名称
     */
    private var partName: String = ""
    /**
     * 物料检验
     */
    private var materialInspectCode: String = ""
    /**
     * 流转卡条码
     */
    private var cardNo: String = ""
    /**
     * 1流转卡模式 2领用模式 3检验模式
     */
    private var mode: Int = 1

    /**
     * 下一流转车间Id
     */
    private var ppShopfloorId: String? = ""
    /**
     * 领用工序Id
     */
    private var processId: String? = ""

    /**
     * Status code sent to searchFlowCards. It is null in mode 1, where no status filter applies,
     * "3" in mode 2 and "4" in mode 3, or the code picked in showStatusPopup.
     */
    private var statusType: String? = null

    /**
     * LazyThreadSafetyMode.NONE skips locking. Every shown access happens in lifecycle or view
     * callbacks on the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(ElmeTecViewModel::class.java)
    }

    /**
     * Built in createAdapter and wrapped by adapter. loadData and updateRightButton pass it -1
     * through setSelectedPosition, and updateRightButton passes the current mode through
     * setSelectMode.
     */
    private var delegate: ElmeTecDelegate? = null
    /**
     * Null until createAdapter runs. Its currentList is the only record of which rows are checked,
     * so selection survives only as long as that list does.
     */
    private var adapter: BasePagingAdapter<ElmeTecBean>? = null
    /**
     * Created on the first status tap and reused afterwards. Its adapter and listener are replaced
     * on every show.
     */
    private var statusPopup: ListPopupWindow? = null
    /**
     * The shopfloor used as a search filter, which is separate from ppShopfloorId, the collect
     * target. Its id goes to searchFlowCards, and a null bean sends a null id.
     */
    private var shopfloor: ShopfloorBean? = null
    /**
     * Built on the first tap of et_date and then reused, so the picker keeps its own state between
     * opens.
     */
    private var datePicker: TimePickerView? = null
    private var inspectDatePicker: TimePickerView? = null
    /**
     * Collect date, which starts as today's date formatted by formatIsoDate and is replaced by
     * whatever the picker returns. A null or empty value blocks the collect button.
     */
    private var startDate: String? = DateFormatUtils.formatIsoDate(Date())
    /**
     * Inspect date, which starts as today and is required by the inspect button.
     */
    private var inspectDate: String? = DateFormatUtils.formatIsoDate(Date())
    private var shopfloorDialog: ShopfloorPopupDialog? = null
    /**
     * Set back to null whenever a new process list arrives, so the next showProcessDialog builds
     * it from that list.
     */
    private var processDialog: CommonPopupDialog? = null

    /**
     * Process list of the row most recently checked in collect mode. It stays null until the first
     * load, and the process dialog is then empty.
     */
    private var processBeans: ArrayList<ElmeTecProcessBean>? = null

    /**
     * Has to be assigned in initData before any loadData call. loadData removes and re-adds this
     * observer, and a lateinit read before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var flowCardsObserver: Observer<NetStateResponse<PagedList<ElmeTecBean>>>


    private fun closeActivity() {
        finish()
    }


    override fun getLayoutId(): Int = R.layout.material_flowcard_hg_activity_materil_flow_card_table

    /**
     * Reloads from the first page when a screen started with request code 1001 returns RESULT_OK.
     * Any other code or result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            loadData(true)
        }
    }

    /**
     * Row clicks come back through the delegate callback. In mode 1 they highlight the row and
     * open the edit page. In modes 2 and 3 they toggle the row's checked flag and rebuild the
     * clear-selection labels and the target-shopfloor restriction.
     */
    override fun createAdapter(): RecyclerView.Adapter<*>? {
        delegate = ElmeTecDelegate(-1, object : Callback<ElmeTecCallBackBean> {
            override fun onCall(data: ElmeTecCallBackBean) {
                // Collect mode only. The flag is read before the toggle further down, so the
                // process list is fetched for a row that is being checked, not for one being
                // unchecked.
                if (mode == 2) {
                    if (!data.data.checked) {
                        data.data.id?.let {
                            viewModel.loadProcessList(it)
                        }

                    }


                }
                applyWindowInsets()
                // Single-row mode. The previous highlighted position is redrawn only when it is 0
                // or more, because a negative oldPosition means no row was highlighted before.
                if (mode == 1) {
                    //更新提交前的
                    if (data.oldPosition >= 0) {
                        adapter?.notifyItemChanged(data.oldPosition)
                    }
                    //更新当前点击
                    adapter?.notifyItemChanged(data.newPosition)
                    // Opens the edit page for the clicked row after the highlight has been
                    // redrawn.
                    openEditPage(data.data)
                } else {
                    //查找当前点击的项
                    var selectRow =
                        adapter?.currentList?.filter { it.id == data.data.id }?.get(0)
                    // The flag is toggled on the object held in the adapter's currentList, found
                    // by id, so later filters over currentList see the change.
                    if (selectRow != null) {
                        //切换选中状态
                        selectRow.checked = !selectRow.checked
                        //筛选当前选中项
                        var selectRows = adapter?.currentList?.filter { it.checked }
                        // When the toggle leaves no row checked, clearSelection(true) restores the
                        // disabled labels, empties the shopfloor and process fields and makes
                        // every row checkable again.
                        if (selectRows.isNullOrEmpty()) {
                            clearSelection(true)
                        } else {
                            // Enables both clear labels with a count. For example, three checked
                            // rows give "清除选中项(3)". Both labels are set because the collect and
                            // inspect panels each have one, and only one panel is visible in a
                            // batch mode.
                            val drawable: Drawable =
                                resources.getDrawable(R.drawable.material_flowcard_hg_clear_icon);
                            drawable.setBounds(
                                0,
                                0,
                                drawable.minimumWidth,
                                drawable.minimumHeight
                            );
                            findViewById<TextView>(R.id.tv_selected).setTextColor(
                                resources.getColor(
                                    R.color.colorWhite
                                )
                            )
                            //设置图片进入TextView
                            findViewById<TextView>(R.id.tv_selected).setCompoundDrawables(
                                drawable,
                                null,
                                null,
                                null
                            )

                            findViewById<TextView>(R.id.tv_selected_inspect).setTextColor(
                                resources.getColor(
                                    R.color.colorWhite
                                )
                            )
                            //设置图片进入TextView
                            findViewById<TextView>(R.id.tv_selected_inspect).setCompoundDrawables(
                                drawable,
                                null,
                                null,
                                null
                            )
                            findViewById<TextView>(R.id.tv_selected_inspect).text =
                                "清除选中项(${selectRows.size})"
                            findViewById<TextView>(R.id.tv_selected).text =
                                "清除选中项(${selectRows.size})"
                            findViewById<TextView>(R.id.tv_selected_inspect).isEnabled = true
                            findViewById<TextView>(R.id.tv_selected).isEnabled = true
                        }

                        // The first checked row in list order, not the first one clicked, decides
                        // the target. If rows 2 and 5 are checked, row 2's ppShopfloorName and
                        // ppShopfloorId are used, replacing any value picked in the shopfloor
                        // dialog.
                        if (!selectRows.isNullOrEmpty()) {

                            //设置目标车间
                            findViewById<InputCommonView>(R.id.et_pp_shop_floor).setContent(
                                selectRows.get(0).ppShopfloorName
                            )
                            ppShopfloorId = selectRows.get(0).ppShopfloorId

                            //设置是否可多选 相同目标车间（同一目标车间）
                            adapter?.currentList?.forEach {
                                // A row stays checkable only when both its ppShopfloorId and its
                                // currentOperation equal those of the first checked row. With
                                // target shopfloor A and operation X, a row on shopfloor B or on
                                // operation Y gets checkEnable = false.
                                it.checkEnable =
                                    it.ppShopfloorId == selectRows.get(0).ppShopfloorId && it.currentOperation == selectRows.get(
                                        0
                                    ).currentOperation

                            }

                            // A full refresh is used because the checkEnable flags may have
                            // changed on any row, not only on the clicked one.
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }

            }
        })
        // The delegate was assigned just above, so the adapter is always created here and returned
        // to the base table.
        delegate?.let {
            adapter = BasePagingAdapter(it, R.layout.material_flowcard_hg_flow_card_table_item)
        }
        return adapter
    }

    override fun initData() {
        // The toolbar title set here is set again by updateRightButton(1) at the end of this
        // method.
        ToolBar(this).setTitle("车间材料流转卡")
        ToolBar(this).setLeftButton("返回", null, View.OnClickListener {
            closeActivity()
        })
        // clearSelection(false) skips notifyDataSetChanged, because submitList replaces the whole
        // list immediately afterwards.
        flowCardsObserver = observeRefreshing { result ->
            clearSelection(false)
            adapter?.submitList(result)
        }


        // The default shopfloor has to be in place before the first search, so that search is
        // filtered by it.
        initShopfloor()
        loadData(true)

        initDates()

        // mode starts at 1, so this call also runs loadData(true) again, after the toolbar buttons
        // are set.
        updateRightButton(mode)
    }

    override fun initListeners() {
        // Each search field works the same way: the text is stored and the list is reloaded from
        // the first page. isScanner is ignored, so scanned and typed input behave alike.
        findViewById<ScannerButton>(R.id.et_task_no).setSearchListenr(object :
            ScannerButton.SearchListener {
            override fun onSearch(content: String, isScanner: Boolean) {
                taskNo = content
                loadData(true)
            }
        })

        findViewById<ScannerButton>(R.id.et_material_name).setSearchListenr(object :
            ScannerButton.SearchListener {
            override fun onSearch(content: String, isScanner: Boolean) {
                materialName = content
                loadData(true)
            }
        })

        findViewById<ScannerButton>(R.id.et_card_no).setSearchListenr(object :
            ScannerButton.SearchListener {
            override fun onSearch(content: String, isScanner: Boolean) {
                cardNo = content
                loadData(true)
            }
        })

        findViewById<ScannerButton>(R.id.et_part_name).setSearchListenr(object :
            ScannerButton.SearchListener {
            override fun onSearch(content: String, isScanner: Boolean) {
                partName = content
                loadData(true)
            }
        })
        findViewById<ScannerButton>(R.id.et_material_inspect_code).setSearchListenr(object :
            ScannerButton.SearchListener {
            override fun onSearch(content: String, isScanner: Boolean) {
                materialInspectCode = content
                loadData(true)
            }
        })

        // Opens the status list. Picking an entry sets statusType and reloads.
        findViewById<EditButton>(R.id.et_status).setOnClickListener {
            showStatusPopup()

        }

        // Stores the chosen filter shopfloor, which may be null, shows it in the view and reloads.
        findViewById<ShopfloorPopupSearchView>(R.id.shopfloor_search_view).setCallBack(object :
            Callback<ShopfloorBean?> {
            override fun onCall(data: ShopfloorBean?) {
                shopfloor = data
                findViewById<ShopfloorPopupSearchView>(R.id.shopfloor_search_view).setText(data)
                loadData(true)
            }

        })

        // The picker callback only stores the date. Nothing reloads, because the date is used only
        // when the collect button is pressed.
        findViewById<InputCommonView>(R.id.et_date).setContentClickListener(View.OnClickListener {
            if (datePicker == null) {
                datePicker =
                    DatePickerUtil.createTimePicker(this, object : Callback<String?> {
                        override fun onCall(data: String?) {
                            findViewById<InputCommonView>(R.id.et_date).setContent(data)
                            startDate = data
                            datePicker?.dismiss()
                        }

                    }, true, true)
            }

            datePicker?.show()
            applyWindowInsets()
        })
        // Same lazy picker pattern for the inspect date, which is read only by the inspect button.
        findViewById<InputCommonView>(R.id.et_date_inspect).setContentClickListener(View.OnClickListener {
            if (inspectDatePicker == null) {
                inspectDatePicker =
                    DatePickerUtil.createTimePicker(this, object : Callback<String?> {
                        override fun onCall(data: String?) {
                            findViewById<InputCommonView>(R.id.et_date_inspect).setContent(data)
                            inspectDate = data
                            inspectDatePicker?.dismiss()
                        }

                    }, true, true)
            }

            inspectDatePicker?.show()
            applyWindowInsets()
        })

        // Opens the process list loaded for the last checked row in collect mode.
        findViewById<InputCommonView>(R.id.et_process).setContentClickListener(View.OnClickListener {
            showProcessDialog()
            applyWindowInsets()
        })
        // Picks the collect target shopfloor, which is ppShopfloorId, not the filter shopfloor.
        findViewById<InputCommonView>(R.id.et_pp_shop_floor).setContentClickListener(View.OnClickListener {
            showShopfloorDialog()
            applyWindowInsets()
        })

        // clearSelection disables this label when nothing is checked, so the isEnabled check turns
        // those taps into no-ops.
        findViewById<TextView>(R.id.tv_selected_inspect).singleClick {
            if (it.isEnabled) {
                clearSelection(true)
            }
        }
        findViewById<TextView>(R.id.tv_selected).singleClick {
            if (it.isEnabled) {
                clearSelection(true)
            }
        }

        // Collects the ids of checked rows and skips rows whose id is null. Checks then run in
        // this order: selection, target shopfloor, process, date. The first one missing shows a
        // toast and stops the request.
        findViewById<Button>(R.id.start_collect).singleClick {
            val selectRow = adapter?.currentList?.filter { it.checked }
            val selectIds = ArrayList<String>()
            selectRow?.forEach {
                it.id?.let { it1 -> selectIds.add(it1) }
            }

            if (selectIds.isEmpty()) {
                ToastHelper.showMessage(this, "请先选择要领用的流转卡行")
            } else {
                //目标车间ID
                if (ppShopfloorId.isNullOrEmpty()) {
                    ToastHelper.showMessage(this, "请先选择下一流转卡车间")
                } else  if (processId.isNullOrEmpty()) {
                    ToastHelper.showMessage(this, "请先选择领用工序")
                } else  if (startDate.isNullOrEmpty()) {
                    ToastHelper.showMessage(this, "请先选择领用日期")
                }
                else {
                    // The ?: "" fallbacks only satisfy the String parameters, because every value
                    // has already been checked as non-empty.
                    viewModel.collectFlowCards(selectIds, processId ?: "", ppShopfloorId ?: "", startDate ?: "")
                }
            }
        }

        // Same id collection as collect mode, but only the inspect date has to be set before
        // inspectFlowCards is called.
        findViewById<Button>(R.id.start_inspect).singleClick {
            val selectRow = adapter?.currentList?.filter { it.checked }
            val selectIds = ArrayList<String>()
            selectRow?.forEach {
                it.id?.let { it1 -> selectIds.add(it1) }
            }

            if (selectIds.isEmpty()) {
                ToastHelper.showMessage(this, "请先选择要检验的流转卡行")
            } else {
                if (inspectDate.isNullOrEmpty()) {
                    ToastHelper.showMessage(this, "请先选择检验日期")
                } else {
                    viewModel.inspectFlowCards(selectIds, inspectDate ?: "")
                }
            }

        }


    }

    override fun initViews() {

        // Subscribes to three bus channels for this activity's lifecycle. The exam_success
        // observer does nothing, and the other two close the dialog and show a toast.
        LiveDataBus.getInstance()
            .getChannel("exam_success", String::class.java)
            .observe(this, Observer {
            })

        LiveDataBus.getInstance()
            .getChannel("get_success", String::class.java)
            .observe(this, Observer {
                dismissDialog()
                ToastHelper.showSuccess(this, "领用成功")
            })
        LiveDataBus.getInstance()
            .getChannel("reject_success", String::class.java)
            .observe(this, Observer {
                dismissDialog()
                ToastHelper.showSuccess(this, "退回成功")
            })

        // Only the process list of the last row checked in collect mode is kept; the process
        // dialog is built again from it on the next open.
        viewModel.processResultLiveData.observe(this, observeRefreshing { processBeans = it; processDialog = null })
        // After a batch collect succeeds, clearSelection(false) skips the redraw because
        // loadData(true) replaces the list right away.
        viewModel.collectResultLiveData.observe(this, observeRefreshing {
            ToastHelper.showSuccess(this, "批量领用成功")
            clearSelection(false)
            loadData(true)
        })

        // Same handling after a batch inspect succeeds.
        viewModel.inspectResultLiveData.observe(this, observeRefreshing {
            ToastHelper.showSuccess(this, "批量检验成功")
            clearSelection(false)
            loadData(true)
        })

    }

    /**
     * The base class's reload always resets the highlighted row.
     */
    override fun loadData() {
        loadData(true)
    }

    /**
     * Resets the labels to disabled with a count of 0, unchecks every row and makes it checkable
     * again, and empties the target shopfloor and process. The dates and processBeans are kept.
     * reset only controls notifyDataSetChanged, and callers pass false when a new list is about to
     * be submitted.
     */
    private fun clearSelection(reset: Boolean = true) {
        val drawable: Drawable =
            resources.getDrawable(R.drawable.material_flowcard_hg_unless_clear_icon);
        drawable.setBounds(
            0,
            0,
            drawable.minimumWidth,
            drawable.minimumHeight
        );
        findViewById<TextView>(R.id.tv_selected).setTextColor(
            Color.parseColor("#A2FFFFFF")
        )
        //设置图片进入TextView
        findViewById<TextView>(R.id.tv_selected).setCompoundDrawables(
            drawable,
            null,
            null,
            null
        )
        findViewById<TextView>(R.id.tv_selected_inspect).setTextColor(
            Color.parseColor("#A2FFFFFF")
        )
        //设置图片进入TextView
        findViewById<TextView>(R.id.tv_selected_inspect).setCompoundDrawables(
            drawable,
            null,
            null,
            null
        )
        findViewById<TextView>(R.id.tv_selected_inspect).text =
            "清除选中项(0)"
        findViewById<TextView>(R.id.tv_selected).text =
            "清除选中项(0)"
        findViewById<TextView>(R.id.tv_selected_inspect).isEnabled = false
        findViewById<TextView>(R.id.tv_selected).isEnabled = false

        // Only rows in the current list are reset. Rows of a list replaced later start from their
        // own flags.
        adapter?.currentList?.forEach {
            it.checked = false
            it.checkEnable = true
        }
        findViewById<InputCommonView>(R.id.et_pp_shop_floor).setContent("")
        ppShopfloorId = ""
        findViewById<InputCommonView>(R.id.et_process).setContent("")
        processId = ""
        if (reset)
            adapter?.notifyDataSetChanged()
    }

    /**
     * true clears the delegate's highlighted position, and every shown caller passes true.
     */
    private fun loadData(boolean: Boolean = true) {
        if (boolean) {
            delegate?.setSelectedPosition(-1)
        }

        // Detaching before the search and re-attaching after keeps a single registration. As a
        // freshly added LiveData observer, it is then handed the latest value held by
        // pagedResultLiveData.
        viewModel.pagedResultLiveData.removeObserver(flowCardsObserver)
        // All filters are sent together, so the result always reflects the stored field values. A
        // null statusType or shopfloor id is passed through unchanged.
        viewModel.searchFlowCards(
            taskNo, materialName, partName, statusType,
            shopfloor?.id, cardNo, materialInspectCode
        )
        viewModel.pagedResultLiveData.observe(this@ElmeTecTableActivity, flowCardsObserver)
    }

    private fun showStatusPopup() {
        // The list is rebuilt on each open. Its codes match updateRightButton: "3" is used in mode
        // 2 and "4" in mode 3.
        var array: ArrayList<SelectDialogDataBean> = arrayListOf()
        array.add(SelectDialogDataBean("4", "待检验"))
        array.add(SelectDialogDataBean("3", "待领用"))
        array.add(SelectDialogDataBean("5", "已完成"))

        // The popup is created once. Its size, anchor, adapter and item listener are set again on
        // every call.
        if (statusPopup == null) {
            statusPopup = ListPopupWindow(this)
        }
        statusPopup?.width = DensityUtils.dpToPx(140f)
        statusPopup?.height = DensityUtils.dpToPx(110f)
        statusPopup?.setAnchorView(findViewById<EditButton>(R.id.et_status))
        statusPopup?.isModal = true
        val adapter = SelectDialogAdapter(this, array)
        statusPopup?.setAdapter(adapter)
        // The picked index selects both the code and the label, so the array built above must stay
        // in display order.
        statusPopup?.setOnItemClickListener(AdapterView.OnItemClickListener { _: AdapterView<*>, _: View, i: Int, _: Long ->
            statusType = array[i].id
            findViewById<EditButton>(R.id.et_status).setText(array[i].name)
            statusPopup!!.dismiss()
            loadData(true)
        })

        statusPopup!!.setOnDismissListener {
        }
        statusPopup!!.show()
    }

    /**
     * The dialog instance is reused, and its listener is replaced on each open. The choice lasts
     * only until the next row check or clearSelection overwrites it.
     */
    private fun showShopfloorDialog() {
        if (shopfloorDialog == null) {
            shopfloorDialog = ShopfloorPopupDialog()
        }
        shopfloorDialog?.setListener(object : ShopfloorPopupDialog.Listener {
            override fun onSelect(data: ShopfloorBean) {
                findViewById<InputCommonView>(R.id.et_pp_shop_floor).setContent(
                    data?.shopfloorName
                )
                ppShopfloorId = data?.id
            }
        })
        shopfloorDialog?.show(supportFragmentManager, "ShopfloorPopupDialog")
    }

    /**
     * Converts processBeans into dialog items, replacing null ids and names with "". When no list
     * has been loaded yet, the items are empty.
     */
    private fun showProcessDialog() {
        val list = arrayListOf<CommonDialogDataBean>()
        processBeans?.forEach {
            list.add(
                CommonDialogDataBean(it.processId ?: "",it.processName ?: "")
            )
        }
        // The dialog is created on the first open after each process load, so the list built here
        // reaches it only then.
        if (processDialog == null) {
            processDialog = CommonPopupDialog.newInstance("请选择工序", "请输入工序名称",false, list)
        }
        // Selecting a process stores its id for the collect request and closes the dialog.
        processDialog?.setListener(object : CommonPopupDialog.OnItemSelectedListener {
            override fun onItemSelected(data: CommonDialogDataBean) {
                findViewById<InputCommonView>(R.id.et_process).setContent(data?.name)
                processId = data?.id
                processDialog?.dismiss()
            }

        })

        processDialog?.show(supportFragmentManager, "CommonPopupDialog")
    }


    private fun openEditPage(data: ElmeTecBean) {
        ElmeTecEditActivity.start(this, data)
    }

    /**
     * Reads both permissions on every call, records the new mode and clears the highlight. It then
     * switches the collect and inspect panels, the title and the two right buttons. In each batch
     * mode its own button reads as a cancel that returns to mode 1, and a button is set only when
     * its permission is held. Mode 1 clears the status filter, while modes 2 and 3 force it to "3"
     * and "4" before reloading.
     */
    private fun updateRightButton(mode: Int) {
        val codesUtil = PermissionCodes
        val receive = AppConfig.hasOperationPermission(
            codesUtil.moduleCode(),
            codesUtil.receiveCode()
        )
        val inspect = AppConfig.hasOperationPermission(
            codesUtil.moduleCode(),
            codesUtil.inspectCode()
        )
        this.mode = mode
        // Any highlight from single-row mode is dropped so that it does not carry into the batch
        // views.
        delegate?.setSelectedPosition(-1)

        if (this.mode == 1) {
            findViewById<LinearLayout>(R.id.ll_collect).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.ll_inspect).visibility = View.GONE
            ToolBar(this).setTitle("车间材料流转卡")
            if (receive)
                ToolBar(this).setRightButton1("批量领用", null, View.OnClickListener {
                    updateRightButton(2)
                })
            if (inspect)
                ToolBar(this).setRightButton2("批量检验", null, View.OnClickListener {
                    updateRightButton(3)
                })
            statusType = null
            findViewById<EditButton>(R.id.et_status).setText("")
            // The reload's observer runs clearSelection(false), so leftover checks are cleared
            // only once new data arrives.
            loadData(true)

        } else if (this.mode == 2) {
            findViewById<LinearLayout>(R.id.ll_collect).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.ll_inspect).visibility = View.GONE
            ToolBar(this).setTitle("批量领用")
            if (receive)
                ToolBar(this).setRightButton1("取消领用", null, View.OnClickListener {
                    updateRightButton(1)
                })
            if (inspect)
                ToolBar(this).setRightButton2("批量检验", null, View.OnClickListener {
                    updateRightButton(3)
                })
            statusType = "3"
            findViewById<EditButton>(R.id.et_status).setText("待领用")
            loadData(true)
        } else if (this.mode == 3) {
            findViewById<LinearLayout>(R.id.ll_collect).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.ll_inspect).visibility = View.VISIBLE
            ToolBar(this).setTitle("批量检验")
            if (receive)
                ToolBar(this).setRightButton1("批量领用", null, View.OnClickListener {
                    updateRightButton(2)
                })
            if (inspect)
                ToolBar(this).setRightButton2("取消检验", null, View.OnClickListener {
                    updateRightButton(1)
                })

            statusType = "4"
            findViewById<EditButton>(R.id.et_status).setText("待检验")
            loadData(true)


        }

        // Runs after loadData, so the delegate learns the new mode only after the reload has been
        // requested.
        delegate?.setSelectMode(this.mode)

    }

    /**
     * Takes the user's default shopfloor from AppConfig, falling back to empty strings when there
     * is no user or the fields are null, and shows it in the filter view.
     */
    private fun initShopfloor() {
        shopfloor = ShopfloorBean()
        shopfloor?.id = AppConfig.user?.defaultShopfloorId ?: ""
        shopfloor?.shopfloorName = AppConfig.user?.defaultShopfloorName ?: ""
        findViewById<ShopfloorPopupSearchView>(R.id.shopfloor_search_view).setText(shopfloor)
    }

    /**
     * Applies the highlight style to the four batch inputs and shows today's default dates in both
     * date fields.
     */
    private fun initDates() {
        findViewById<InputCommonView>(R.id.et_pp_shop_floor).applyHighlightStyle()
        findViewById<InputCommonView>(R.id.et_process).applyHighlightStyle()
        findViewById<InputCommonView>(R.id.et_date).applyHighlightStyle()
        findViewById<InputCommonView>(R.id.et_date_inspect).applyHighlightStyle()

        findViewById<InputCommonView>(R.id.et_date).setContent(startDate)
        findViewById<InputCommonView>(R.id.et_date_inspect).setContent(inspectDate)
    }


}
