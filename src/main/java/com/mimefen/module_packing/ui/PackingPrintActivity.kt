/*
 * Shows a list of packing boxes loaded from the ids passed in the "models" extra, lets the user
 * pick boxes and prints a label for each picked box over a connected printer. On the first load
 * every box is selected automatically. Before each print a location and Bluetooth permission
 * request runs, with an explanatory snackbar. The print itself waits for the view model's
 * idResult, and after printing the selection is cleared and the list is refreshed without
 * auto-selection.
 */
package com.mimefen.module_packing.ui

import android.Manifest
import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.utils.PermissionUtil
import com.ph.arch.lib.common.business.utils.permissionSingleClick
import com.ph.integrated.lib_printer.printer.PrinterManager
import com.ph.integrated.lib_printer.ui.BlueToothDialog
import com.ph.integrated.lib_printer.ui.PrinterDialog
import com.mimefen.module_packing.R
import com.mimefen.module_packing.adapter.PackingBoxPrientDelegate
import com.mimefen.module_packing.bean.PackingBoxBean
import com.mimefen.module_packing.print.PackingLabelBuilder
import com.mimefen.module_packing.vm.PackingBoxViewModel
import com.mimefen.module_packing.vm.PackingModelFactory

import kotlinx.android.synthetic.main.activity_packing_print.*

import app.toast.ToastHelper
import permission.PermissionCallback
import permission.PermissionRequester

import java.util.Vector

class PackingPrintActivity : BaseLoadingActivity() {

    override fun getLayoutId(): Int = R.layout.activity_packing_print

    /**
     * No synchronization is used; the view model is created on first use with a factory bound to
     * this activity.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this, PackingModelFactory(this)).get(PackingBoxViewModel::class.java)
    }
    /**
     * Kept in step with selectData: every add or remove touches both lists, so the two hold the
     * same boxes in the same order.
     */
    private val ids = ArrayList<String>()// 已选中的
    private val selectData = ArrayList<PackingBoxBean>()//选中的数据
    private val dataList = ArrayList<PackingBoxBean>()
    private val adapter by lazy { BaseListAdapter(dataList, PackingBoxPrientDelegate(), R.layout.packing_print_table_item) }
    override fun initViews() {
        val toolBar = BaseToolBarActivity.ToolBar(this)
        toolBar.setTitle("装箱打印")
        toolBar.setLeftButton("结束装箱")
        // Ids handed over by start(); this may be null if the extra is absent.
        var data = intent.getStringArrayListExtra("models")

        recycle_packing.layoutManager = LinearLayoutManager(this)
        recycle_packing.adapter = adapter
        viewModel.loadPackingBoxList(data)
    }

    override fun initData() {
        var snackBar: Snackbar? = null
        // Prints every currently selected box. The snackbar variable is declared first so the
        // callback can dismiss it when the permission result comes back.
        btn_print_box.permissionSingleClick("PpBox", "print_box") {
            permissionHelper.requestSet(permissions, object : PermissionCallback() {
                override fun onGranted() {
                    snackBar?.dismiss()
                    // Either a connected printer or a known Bluetooth device is enough to go on;
                    // only when both are missing is the Bluetooth picker shown.
                    if (!PrinterManager.getInstance().isPrinterConnected && PrinterManager.getInstance().connectedBluetoothDevice == null) {
                        BlueToothDialog(this@PackingPrintActivity).show()
                    } else {
                        if (ids.isEmpty()) {
                            ToastHelper.showMessage(self, "请先单击选择需要打印的箱子")
                        } else {
                            // Printing does not happen here; it runs in the idResult observer once
                            // this request succeeds.
                            viewModel.loadByIds(ids)
                        }
                    }
                }

                override fun onDenied(type: String, permission: String) {
                    super.onDenied(type, permission)
                    snackBar?.dismiss()
                    ToastHelper.showMessage(this@PackingPrintActivity, permission)
                }
            })
            snackBar = PermissionUtil.showPermissionSnackbar(
                findViewById(R.id.cl_root),
                this, "在下方弹窗中选择允许后，你可以在装箱打印使用蓝牙、或其他功能中使用定位位置功能",
                R.drawable.permission_location,
                "android.permission.ACCESS_FINE_LOCATION",
                1,
                "#88000000"
            )
        }
    }

    override fun initListeners() {
        //箱子列表获取成功
        viewModel.packingBoxList.observe(this, observeSuccess {
            it ?: return@observeSuccess
            // Only true until the first print finishes, so a later refresh keeps boxes unselected.
            // The flag is also set on each bean so the rows can show the check.
            if (selectAll) {//如果时自动勾选，保存所有ID
                for (item in it) {
                    ids.add(item.id)
                    selectData.add(item)
                    item.isSelect = true
                }
            }
            adapter.setData(it)
            adapter.notifyDataSetChanged()
        })
        //打印选中箱子的标签后刷新列表
        viewModel.idResult.observe(this, observeSuccess {
            PrinterDialog(this@PackingPrintActivity).show()
            // All selected labels go into one byte buffer in selection order, so two selected
            // boxes produce a single print job with both labels back to back.
            var vector = Vector<Byte>()
            for (bean in selectData) {
                vector.addAll(PackingLabelBuilder.buildLabel(bean))
            }
            PrinterManager.getInstance().print(vector)
            // Runs right after print() returns; the list is reloaded even though print completion
            // is not awaited here.
            reloadData()
        })
    }

    private var selectAll = true//打印时一进来自动全选
    /**
     * If no list has loaded yet, the refresh function is absent and nothing reloads.
     */
    private fun reloadData() {
        selectAll = false
        ids.clear()
        selectData.clear()
        viewModel.packingBoxList.value?.refresh?.invoke()
    }

    /**
     * Adding does not check for an existing entry, so checking the same box twice stores its id
     * twice; unchecking removes only the first match, and selectData.remove depends on the bean's
     * equals.
     */
    fun toggleSelection(data: PackingBoxBean, check: Boolean) {
        if (check) {
            ids.add(data.id)
            selectData.add(data)
        } else {
            ids.remove(data.id)
            selectData.remove(data)
        }

    }

    /**
     * Prints one box only: the current selection is replaced by this item before the request, so
     * after printing the earlier multi-box selection is gone.
     */
    fun requestPrint(item: PackingBoxBean) {
        var snackBar: Snackbar? = null
        permissionHelper.requestSet(permissions, object : PermissionCallback() {
            override fun onGranted() {
                snackBar?.dismiss()
                if (!PrinterManager.getInstance().isPrinterConnected && PrinterManager.getInstance().connectedBluetoothDevice == null) {
                    BlueToothDialog(this@PackingPrintActivity).show()
                } else {
                    ids.clear()
                    ids.add(item.id)
                    selectData.clear()
                    selectData.add(item)
                    viewModel.loadByIds(ids)
                }
            }

            override fun onDenied(type: String, permission: String) {
                super.onDenied(type, permission)
                snackBar?.dismiss()
                ToastHelper.showMessage(this@PackingPrintActivity, permission)
            }
        })
        snackBar = PermissionUtil.showPermissionSnackbar(
            findViewById(R.id.cl_root),
            this, "在下方弹窗中选择允许后，你可以在装箱打印使用蓝牙、或其他功能中使用定位位置功能",
            R.drawable.permission_location,
            "android.permission.ACCESS_FINE_LOCATION",
            1,
            "#88000000"
        )
    }

    /**
     * Created while the activity is being constructed, before any lifecycle callback, so it is
     * ready when initData registers the click.
     */
    private val permissionHelper = PermissionRequester(this)
    private val permissions = hashSetOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.BLUETOOTH
    )

    companion object {
        // The list is put under "models", the key initViews reads back.
        fun start(context: Context, models: java.util.ArrayList<String>) {
            context.startActivity(
                Intent(
                    context,
                    PackingPrintActivity::class.java
                ).putExtra("models", models)
            )
        }
    }
}
