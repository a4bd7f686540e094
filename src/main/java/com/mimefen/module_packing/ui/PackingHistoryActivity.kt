/*
 * Lists packed boxes as a paged list, lets the user narrow them with a filter screen, and prints
 * box labels over a Bluetooth printer. The filter is sent to the view model, whose paged result
 * feeds the adapter through mBoxObserver. Selected boxes are kept in two lists, one of ids and one
 * of beans. Printing asks for location and Bluetooth permission, needs a connected printer, then
 * loads the selected ids. When that load succeeds, labels are built from the held beans, sent in
 * one print call, and the selection is cleared.
 */
package com.mimefen.module_packing.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.snackbar.Snackbar
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.utils.PermissionUtil
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.integrated.lib_printer.printer.PrinterManager
import com.ph.integrated.lib_printer.ui.BlueToothDialog
import com.ph.lib.business.widgets.EditButton
import com.mimefen.module_packing.DrawableIds
import com.mimefen.module_packing.DrawableResourceIds
import com.mimefen.module_packing.Layout
import com.mimefen.module_packing.ResourceIds
import com.mimefen.module_packing.adapter.PackingBoxHistoryPrientDelegate
import com.mimefen.module_packing.bean.PackingBoxBean
import com.mimefen.module_packing.bean.PackingFilterBean
import com.mimefen.module_packing.print.PackingLabelBuilder
import com.mimefen.module_packing.vm.PackingBoxViewModel
import com.mimefen.module_packing.vm.PackingModelFactory
import app.toast.ToastHelper
import java.util.Vector
import permission.PermissionCallback
import permission.PermissionRequester

@Route(path = "/packing/search")
class PackingHistoryActivity : BaseLoadingActivity() {

    /**
     * Lazy without locking, so it must be first read on the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this, PackingModelFactory(this))
            .get(PackingBoxViewModel::class.java)
    }
    /**
     * Kept in step with selectedBoxes: ids go to loadByIds, while the beans are what the labels
     * are built from.
     */
    private var selectedIds = ArrayList<String>()
    private var selectedBoxes = ArrayList<PackingBoxBean>()
    private val adapter by lazy {
        BasePagingAdapter<PackingBoxBean>(PackingBoxHistoryPrientDelegate(), Layout.packing_print_table_item)
    }
    // Request code used when opening the filter screen
    private val requestCode = 1000
    /**
     * The instance made here is replaced in initViews, which also sets isBox.
     */
    private var filter: PackingFilterBean? = PackingFilterBean()

    /**
     * Gives a one-call way to open this screen from any Context.
     */
    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, PackingHistoryActivity::class.java))
        }
    }

    /**
     * Runs after each print, so the next print starts with no boxes selected, and then reloads the
     * list.
     */
    private fun resetSelection() {
        selectedIds.clear()
        selectedBoxes.clear()
        refreshBoxes()
    }

    /**
     * The observer is removed before loading and then attached again to whatever packingBoxPages
     * holds after the load. This needs initData to have set mBoxObserver first, or the lateinit
     * read throws.
     */
    private fun refreshBoxes() {
        viewModel.packingBoxPages.removeObserver(mBoxObserver)
        viewModel.loadPackingBoxPages(-1, filter)
        viewModel.packingBoxPages.observe(this, mBoxObserver)
    }

    /**
     * Written as an expression, so each branch ends in Unit. The lists allow duplicates: selecting
     * the same box twice stores it twice, and remove drops only the first match, by equals.
     */
    fun updateSelection(data: PackingBoxBean, selected: Boolean) = if (selected) {
        selectedIds.add(data.id)
        selectedBoxes.add(data)
        Unit
    } else {
        selectedIds.remove(data.id)
        selectedBoxes.remove(data)
        Unit
    }

    /**
     * Assigned in initData and reused by refreshBoxes, so the same instance can be removed and
     * attached again.
     */
    lateinit var mBoxObserver: Observer<NetStateResponse<PagedList<PackingBoxBean>>>

    val permissionRequester = PermissionRequester(this)

    val permissions = hashSetOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.BLUETOOTH
    )

    /**
     * Prints one box, whatever was selected before. On grant, both lists are replaced with this
     * box alone. The permission request is made before the snackbar exists, so a callback that
     * fires at once sees null and dismisses nothing.
     */
    fun printBox(item: PackingBoxBean) {
        var snackBar: Snackbar? = null
        permissionRequester.requestSet(permissions, object : PermissionCallback() {
            override fun onDenied(permission: String, message: String) {
                super.onDenied(permission, message)
                snackBar?.dismiss()
                ToastHelper.showMessage(this@PackingHistoryActivity, message)
            }

            override fun onGranted() {
                snackBar?.dismiss()
                // The Bluetooth dialog opens only when no printer is connected and no device is
                // held. If either one is present, printing goes ahead.
                if (!PrinterManager.getInstance().isPrinterConnected && PrinterManager.getInstance().connectedBluetoothDevice == null) {
                    BlueToothDialog(this@PackingHistoryActivity).show()
                    return
                }

                selectedIds.clear()
                selectedIds.add(item.id)
                selectedBoxes.clear()
                selectedBoxes.add(item)
                viewModel.loadByIds(selectedIds)
            }
        })
        snackBar =
            PermissionUtil.showPermissionSnackbar(
                findViewById(ResourceIds.cl_root),
                this,
                "在下方弹窗中选择允许后，你可以在装箱打印使用蓝牙、或其他功能中使用定位位置功能",
                DrawableResourceIds.permission_location,
                Manifest.permission.ACCESS_FINE_LOCATION, 1, "#88000000"
            )

    }

    /**
     * INVISIBLE rather than GONE keeps the list's space in the layout while the empty state shows.
     */
    fun updateEmptyView() {
        if (adapter.itemCount > 0) {
            findViewById<View>(ResourceIds.layout_empty).visibility = View.GONE
            findViewById<RecyclerView>(ResourceIds.recycle_packing).visibility = View.VISIBLE
        } else {
            findViewById<View>(ResourceIds.layout_empty).visibility = View.VISIBLE
            findViewById<RecyclerView>(ResourceIds.recycle_packing).visibility = View.INVISIBLE
            findViewById<ImageView>(ResourceIds.iv_empty_icon).setImageResource(DrawableIds.business_icon_data_empty)
            findViewById<TextView>(ResourceIds.tv_empty_tip).text = "暂无数据"
        }
    }

    override fun getLayoutId(): Int? = Layout.activity_packing_print

    override fun initViews() {
        PrinterManager.getInstance().registerBroadcast()
        PrinterManager.getInstance().connectPrinter()

        // The filter button passes the current filter to the filter screen, and its answer arrives
        // in onActivityResult under requestCode.
        val toolBar = BaseToolBarActivity.ToolBar(this)
        toolBar.setTitle("装箱查询")
        toolBar.setRightButton1("筛选查询",
            DrawableIds.business_icon_filter,
            {
                PackingHistoryFilterActivity.start(this, requestCode, filter)
            }, false)

        findViewById<RecyclerView>(ResourceIds.recycle_packing).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(ResourceIds.recycle_packing).adapter = adapter
        // isBox is set to 1 before the first load, and each filter that comes back is forced to
        // the same value.
        filter = PackingFilterBean()
        filter?.isBox = 1
        viewModel.loadPackingBoxPages(-1, filter)

    }

    /**
     * Expects the filter screen to return a PackingFilterBean under the "filter" extra. The cast
     * is non-null, so a result without that extra throws. The selection is cleared because the new
     * list may not hold the selected boxes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK &&
            requestCode == this.requestCode
        ) {
            selectedIds.clear()
            selectedBoxes.clear()
            filter = data?.getSerializableExtra("filter") as PackingFilterBean
            filter?.isBox = 1
            refreshBoxes()
        }
    }

    /**
     * The click goes through permissionSingleClick with these service and operate codes. Unlike
     * printBox, this path prints every selected box and stops with a toast when none is selected.
     */
    override fun initListeners() {
        var snackBar: Snackbar? = null
        findViewById<EditButton>(ResourceIds.btn_print_box).permissionSingleClick(
            serviceCode = "PpBoxFind",
            operateCode = "print_box",
            listener = {
                permissionRequester.requestSet(permissions, object : PermissionCallback() {
                    override fun onDenied(permission: String, message: String) {
                        snackBar?.dismiss()
                        super.onDenied(permission, message)
                        ToastHelper.showMessage(self, message)
                    }

                    override fun onGranted() {
                        snackBar?.dismiss()
                        if (!PrinterManager.getInstance().isPrinterConnected && PrinterManager.getInstance().connectedBluetoothDevice == null) {
                            BlueToothDialog(this@PackingHistoryActivity).show()
                            return
                        }

                        if (selectedIds.isEmpty()) {
                            ToastHelper.showMessage(self, "请先单击选择需要打印的箱子")
                            return
                        }

                        viewModel.loadByIds(selectedIds)
                    }
                })

                snackBar =
                    PermissionUtil.showPermissionSnackbar(
                        findViewById(ResourceIds.cl_root),
                        this,
                        "在下方弹窗中选择允许后，你可以在装箱打印使用蓝牙、或其他功能中使用定位位置功能",
                        DrawableResourceIds.permission_location,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        1,
                        "#88000000"
                    )
            }
        )
    }

    override fun initData() {
        // Only successful responses reach this lambda, and each page list is handed to submitList.
        mBoxObserver = observeSuccess { data ->
            adapter.submitList(data)
        }
        viewModel.packingBoxPages.observe(this, mBoxObserver)

        // The loaded data is not read here. Labels come from selectedBoxes, appended in selection
        // order into one byte vector. For example, two selected boxes give two labels in a single
        // print call.
        viewModel.idResult.observe(this, observeSuccess { data ->
            val printDataVector = Vector<Byte>()
            selectedBoxes.forEach {
                printDataVector.addAll(PackingLabelBuilder.buildLabel(it))
            }
            PrinterManager.getInstance().print(printDataVector)
            resetSelection()
        })
    }

    override fun onDestroy() {
        // Undoes the registerBroadcast made in initViews, before the base class tears down.
        PrinterManager.getInstance().unregisterBroadcast()
        super.onDestroy()
    }
}
