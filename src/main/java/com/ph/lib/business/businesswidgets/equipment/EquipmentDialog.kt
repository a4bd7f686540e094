/*
 * Shows a searchable dialog listing the equipment of one process and hands the tapped item back to
 * the caller. The process id is kept in the fragment arguments so it survives re-creation through
 * the no-argument constructor. setupRecyclerView builds the list, asks the view model to load the
 * process, and fills the shared devices list from the observed result. Search text then filters
 * that cached list locally without any new request, and a tap dismisses the dialog before calling
 * callback.
 */
package com.ph.lib.business.businesswidgets.equipment

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.report.columns.ResourceIds
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import app.ui.measure.DensityUtils
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.bean.ProcessBean
import com.ph.lib.business.businesswidgets.CommonSearchDialog
import com.ph.lib.business.widgets.PointEditText

class EquipmentDialog(
    private var processId: String?
) : CommonSearchDialog<EquipmentBean>() {

    private val viewModel: EquipmentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(EquipmentViewModel::class.java)
    }

    var selectedBean: EquipmentBean? = null
    private var devices = ArrayList<EquipmentBean>()
    private var adapter: EquipmentAdapter? = null

    /**
     * Copies the id into the arguments bundle so setupRecyclerView can read it back when the field
     * is empty after re-creation.
     */
    init {
        val bundle = Bundle()
        bundle.putString("processId", processId)
        arguments = bundle
    }

    // 无参构造器
    constructor() : this("")

    /**
     * Fixed item width of 172 dp, converted to pixels for the current screen density.
     */
    override val itemWidth: Int get() {
        return DensityUtils.dpToPx(172)
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        requireView().findViewById<TextView>(ResourceIds.txt_title).text = "请选择设备"
        requireView().findViewById<PointEditText>(ResourceIds.edt_content).hint = "请输入设备名称或编码"

        adapter = EquipmentAdapter()
        adapter?.setClickCallback(object : Callback<EquipmentBean> {
            override fun onCall(t: EquipmentBean) {
                dismissAllowingStateLoss()
                callback?.onCall(t)
            }

        })
        // Only takes effect if selectedBean is assigned before the view is set up; later
        // assignments are not passed on.
        adapter?.setSelectedEquipment(selectedBean)


        val recyclerView = requireView().findViewById<RecyclerView>(ResourceIds.recycler_view)
        recyclerView.adapter = adapter
        // Falls back to the argument when the field is null or empty, e.g. after the no-argument
        // constructor set it to "".
        if (TextUtils.isEmpty(processId)) {
            processId = arguments?.getString("processId")
        }
        // The result is not returned here; it arrives asynchronously through processLiveData
        // below.
        viewModel.loadProcess(processId)
        val data = viewModel.processLiveData
        // Observes with this dialog's view lifecycle as owner, so the observer is removed
        // together with the view.
        data.observe(viewLifecycleOwner,
            Observer<NetStateResponse<ProcessBean>> { response ->
                when (response?.state?.status) {
                    NetState.Status.SUCCESS -> {
                        // Clears before adding, so every successful emission replaces the list
                        // instead of appending to it.
                        devices.clear()
                        response.data?.processDevicePoList?.let {
                            devices.addAll(it)
                        }
                        adapter?.setData(devices)
                        adapter?.notifyDataSetChanged()
                    }

                    NetState.Status.FILTER -> {
                        // FILTER and ERROR both show the response's code and message; all other
                        // statuses, such as loading, are ignored.
                        showMessage(response.state.code, response.state.msg)
                    }
                    NetState.Status.ERROR -> {
                        showMessage(response.state.code, response.state.msg)
                    }
                    else -> {

                    }
                }

            })
    }

    /**
     * An empty key restores the full list. Otherwise the match is a case-sensitive substring test
     * on the name first, then the code, and else-if adds each device at most once. For example,
     * key "A1" matches name "PumpA1" or code "A12".
     */
    override fun onSearchTextChanged(key: String) {
        val searchData = ArrayList<EquipmentBean>()
        if (TextUtils.isEmpty(key)) {
            searchData.addAll(devices)
        } else {
            for (i in devices.indices) {
                if (!devices[i].deviceName.isNullOrEmpty() && devices[i].deviceName!!.contains(key)) {
                    searchData.add(devices[i])
                } else if (!devices[i].deviceCode.isNullOrEmpty() && devices[i].deviceCode!!.contains(
                        key
                    )
                ) {
                    searchData.add(devices[i])
                }
            }
        }
        // Filtering builds a new list and leaves devices untouched, so clearing the key shows
        // everything again.
        adapter?.setData(searchData)
        adapter?.notifyDataSetChanged()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
