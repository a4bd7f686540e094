/*
 * Loads the boxes named in the "models" extra through PackingBoxViewModel, and row checks add to
 * or remove from a shared selection. A print first checks the printer link, then sends the chosen
 * boxes' ids through loadBoxIds. When a successful answer arrives, the boxes kept in printing
 * become label bytes and go out as one print job. The list then reloads with nothing selected.
 */
package com.mimefen.module_packing_report.ui

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.integrated.lib_printer.printer.PrinterManager
import com.ph.integrated.lib_printer.ui.BlueToothDialog
import com.ph.integrated.lib_printer.ui.PrinterDialog
import com.mimefen.module_packing.print.PackingLabelBuilder
import com.mimefen.module_packing_report.R
import com.mimefen.module_packing_report.adapter.PackingBoxPrientDelegate
import com.mimefen.module_packing_report.bean.PackingBoxBean
import com.mimefen.module_packing_report.vm.PackingBoxViewModel
import com.mimefen.module_packing_report.vm.PackingModelFactory
import app.toast.ToastHelper
import java.util.Vector

/**
 * Box print after pack and report: lists the boxes just made (all selected at first) and prints
 * the labels of the selected ones, or of one row through its print cell.
 */
class PackingPrintActivity : BaseLoadingActivity() {

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this, PackingModelFactory(this)).get(PackingBoxViewModel::class.java)
    }
    private val selected = ArrayList<PackingBoxBean>()
    private val adapter by lazy { BaseListAdapter(ArrayList<PackingBoxBean>(), PackingBoxPrientDelegate(), R.layout.packing_print_table_item) }
    /**
     * Stays true until the first successful print, so only loads before that mark every box as
     * selected.
     */
    private var selectAll = true

    override fun getLayoutId(): Int = R.layout.activity_packing_print

    override fun initViews() {
        BaseToolBarActivity.ToolBar(this).apply {
            setTitle("装箱打印")
            setLeftButton("结束装箱")
        }
        findViewById<RecyclerView>(R.id.recycle_packing).apply {
            layoutManager = LinearLayoutManager(this@PackingPrintActivity)
            adapter = this@PackingPrintActivity.adapter
        }
        viewModel.loadBoxList(intent.getStringArrayListExtra("models"))
    }

    override fun initData() {
        findViewById<android.view.View>(R.id.btn_print_box).setOnClickListener {
            // toList hands print a copy, so clearing selected after the job leaves the list being
            // printed intact.
            if (selected.isEmpty()) ToastHelper.showMessage(this, "请先单击选择需要打印的箱子") else print(selected.toList())
        }
    }

    override fun initListeners() {
        viewModel.boxListResult.observe(this, observeSuccess {
            // Null entries are dropped, and a null list becomes empty before the rows are shown.
            val boxes = ArrayList(it?.filterNotNull() ?: emptyList())
            if (selectAll) boxes.forEach { box -> box.isSelect = true; selected.add(box) }
            adapter.setData(boxes)
        })
        viewModel.boxIdsResult.observe(this, observeSuccess {
            PrinterDialog(this).show()
            // The labels of all boxes are joined into one byte vector, so they go out in a single
            // print call.
            val bytes = Vector<Byte>()
            // the label layout is module_packing's; the two box beans carry the same fields
            printing.forEach { box ->
                bytes.addAll(PackingLabelBuilder.buildLabel(Gson().fromJson(Gson().toJson(box), com.mimefen.module_packing.bean.PackingBoxBean::class.java)))
            }
            PrinterManager.getInstance().print(bytes)
            // Auto-selection is turned off and the selection emptied before the reload, so the
            // reloaded rows start unchecked.
            selectAll = false
            selected.clear()
            // Uses the current result's refresh callback when there is one; otherwise it requests
            // the list again from the same extra.
            viewModel.boxListResult.value?.refresh?.invoke() ?: viewModel.loadBoxList(intent.getStringArrayListExtra("models"))
        })
    }

    /**
     * Holds the boxes of the request in flight for the boxIdsResult observer to read. A second
     * print before the answer arrives replaces them.
     */
    private var printing: List<PackingBoxBean> = emptyList()

    private fun print(boxes: List<PackingBoxBean>) {
        // A print needs either a connected printer or a connected Bluetooth device. Without one,
        // the Bluetooth dialog opens and no request is sent.
        if (!PrinterManager.getInstance().isPrinterConnected && PrinterManager.getInstance().connectedBluetoothDevice == null) {
            BlueToothDialog(this).show()
            return
        }
        // Set before the request, so the answer's observer prints exactly these boxes.
        printing = boxes
        viewModel.loadBoxIds(ArrayList(boxes.map { it.id }))
    }

    fun printBox(item: PackingBoxBean) {
        print(listOf(item))
    }

    fun updateSelection(item: PackingBoxBean, check: Boolean) {
        if (check) selected.add(item) else selected.remove(item)
    }

    companion object {
        fun start(context: Context, models: ArrayList<String>) {
            // The list travels under the "models" key, which initViews reads back.
            context.startActivity(Intent(context, PackingPrintActivity::class.java).putExtra("models", models))
        }
    }
}
