/*
 * Shows a device picker dialog with two modes chosen by singleSearch. In single mode, each query
 * goes to the server through searchEquipment, and results come back on equipmentLiveData.
 * Otherwise, the devices of flowCardProgressId are loaded once through loadEquipments, arrive on
 * equipmentListLiveData, and are filtered locally. Both observers write into the shared devices
 * list. Both constructor values are saved in onSaveInstanceState and restored in onCreate. A tap
 * dismisses the dialog and forwards the bean to selectionCallback.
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
import com.ph.lib.business.bean.EquipmentListBean
import com.ph.lib.business.businesswidgets.CommonDeviceSearchDialog
import com.ph.lib.business.widgets.PointEditText

/**
 * Defaults to single-search mode with an empty id, which also provides the no-argument
 * constructor.
 */
class EquipmentTongChengDialog(
    private var flowCardProgressId: String = "",
    private var singleSearch: Boolean = true
) : CommonDeviceSearchDialog<EquipmentBean>() {

    private val viewModel: EquipmentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(EquipmentViewModel::class.java)
    }

    var selectedBean: EquipmentBean? = null
    private var devices = ArrayList<EquipmentBean>()
    private var adapter: EquipmentAdapter? = null

    override val itemWidth: Int get() {
        return DensityUtils.dpToPx(172)
    }

    /**
     * savedInstanceState is null on first creation, so the constructor values stay; getString and
     * getBoolean keep the current field when a key is absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            flowCardProgressId = it.getString("flowCardProgressId", flowCardProgressId)
            singleSearch = it.getBoolean("singleSearch", singleSearch)
        }
    }

    /**
     * Stores both values under the same keys onCreate reads, so the mode and id survive
     * re-creation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("flowCardProgressId", flowCardProgressId)
        outState.putBoolean("singleSearch", singleSearch)
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        requireView().findViewById<TextView>(ResourceIds.txt_title).text = "请选择设备"
        requireView().findViewById<PointEditText>(ResourceIds.edt_content).hint = "请输入设备名称或编码"

        adapter = EquipmentAdapter()
        adapter?.setClickCallback(object : Callback<EquipmentBean> {
            override fun onCall(t: EquipmentBean) {
                dismissAllowingStateLoss()
                selectionCallback?.onCall(t)
            }

        })
        // Passes whatever selectedBean holds at setup time; it must be assigned before the view is
        // built.
        adapter?.setSelectedEquipment(selectedBean)


        val recyclerView = requireView().findViewById<RecyclerView>(ResourceIds.recycler_view)
        recyclerView.adapter = adapter
        // Receives the results of searchEquipment and replaces devices with each successful
        // emission.
        val data = viewModel.equipmentLiveData
        // Observes with this dialog's view lifecycle as owner, so observers go with the view.
        data.observe(viewLifecycleOwner,
            Observer<NetStateResponse<ArrayList<EquipmentBean>>> { response ->
                when (response?.state?.status) {
                    NetState.Status.SUCCESS -> {
                        devices.clear()
                        response?.data?.let {
                            devices.addAll(it)
                        }
                        adapter?.setData(devices)
                        adapter?.notifyDataSetChanged()
                    }

                    NetState.Status.FILTER -> {
                        // FILTER and ERROR both surface the response's code and message; other
                        // statuses are ignored.
                        showMessage(response.state.code, response.state.msg)
                    }
                    NetState.Status.ERROR -> {
                        showMessage(response.state.code, response.state.msg)
                    }
                    else -> {

                    }
                }

            })
        // Receives the results of loadEquipments, the per-progress list used in multi mode.
        val data1 = viewModel.equipmentListLiveData
        data1.observe(viewLifecycleOwner,
            Observer<NetStateResponse<EquipmentListBean>> { response ->
                when (response?.state?.status) {
                    NetState.Status.SUCCESS -> {
                        devices.clear()
                        response.data?.list?.forEach {
                            // Copies each item's id into deviceId, modifying the response beans in
                            // place, so code that reads deviceId sees the list's id.
                            it.deviceId = it.id
                            devices.add(it)
                        }

                        adapter?.setData(devices)
                        adapter?.notifyDataSetChanged()
                    }

                    NetState.Status.FILTER -> {
                        showMessage(response.state.code, response.state.msg)
                    }
                    NetState.Status.ERROR -> {
                        showMessage(response.state.code, response.state.msg)
                    }
                    else -> {

                    }
                }

            })
        // Both observers are already registered when the first request goes out. Single mode
        // starts with an empty key, and the other mode loads the full progress list.
        if (singleSearch) {
            viewModel.searchEquipment("")
        } else {
            viewModel.loadEquipments(flowCardProgressId)
        }
    }

    /**
     * In multi mode, an empty key shows all devices. Otherwise the match is a case-sensitive
     * substring test on the name, then the code, with each device added at most once. The cached
     * list is left unchanged.
     */
    override fun onQueryChanged(key: String) {
        if (!singleSearch) {
            val searchData = ArrayList<EquipmentBean>()
            if (TextUtils.isEmpty(key)) {
                searchData.addAll(devices)
            } else {
                for (i in devices.indices) {
                    if (!devices[i].deviceName.isNullOrEmpty() && devices[i].deviceName!!.contains(
                            key
                        )
                    ) {
                        searchData.add(devices[i])
                    } else if (!devices[i].deviceCode.isNullOrEmpty() && devices[i].deviceCode!!.contains(
                            key
                        )
                    ) {
                        searchData.add(devices[i])
                    }
                }
            }
            adapter?.setData(searchData)
            adapter?.notifyDataSetChanged()
        } else {
            // Single mode issues a new server search on every key change, and its result replaces
            // devices through the equipmentLiveData observer.
            viewModel.searchEquipment(key)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
