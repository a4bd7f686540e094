/*
 * A dialog for picking one piece of equipment. It either searches a remote source by keyword or
 * loads the device list for one flow-card process and filters that list locally. initRecyclerView
 * sets the title, hint and adapter, then observes the view model's two list streams. It then
 * starts the first load, choosing which one by remoteSearch. Both observers refill the shared
 * equipments cache, which local filtering reads. flowCardProgressId and remoteSearch are saved and
 * restored across recreation.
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
import com.ph.arch.lib.base.utils.Callback
import com.ph.lib.business.bean.EquipmentBean
import com.ph.lib.business.businesswidgets.CommonVDeviceSearchDialog
import com.ph.lib.business.widgets.PointEditText

/**
 * 设备搜索
 *
 * flowCardProgressId:
 * 流程单 工序 ID
 * 根据此 ID 结合 @remoteSearch 判断从何接口获取设备数据。
 *
 * remoteSearch:
 * 是否远程搜索设备
 */
class EquipmentTongChengDialogV(
    private var flowCardProgressId: String = "",
    private var remoteSearch: Boolean = true) : CommonVDeviceSearchDialog<EquipmentBean>() {

    /**
     * ViewModelProvider(this) scopes the view model to this dialog. NONE skips synchronization,
     * since it is only touched from the UI thread here.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(EquipmentViewModel::class.java)
    }

    /**
     * Handed to the adapter once, in initRecyclerView, so it must be set before the view is built;
     * later assignments do not reach the adapter.
     */
    var selectedEquipment: EquipmentBean? = null

    /**
     * Holds the full result of the latest successful load. Local filtering reads from it, so
     * filtered subsets are given to the adapter and never stored here.
     */
    private val equipments = ArrayList<EquipmentBean>()

    private var adapter: EquipmentAdapterV? = null

    override fun initRecyclerView() {
        super.initRecyclerView()
        requireView().findViewById<TextView>(ResourceIds.txt_title)?.apply {
            text = "请选择设备"
        }
        requireView().findViewById<PointEditText>(ResourceIds.edt_content)?.apply {
            hint = "请输入设备名称或编码"
        }
        // A click dismisses the dialog first and then forwards the item; a null item only
        // dismisses, without calling callback.
        adapter = EquipmentAdapterV()?.apply {
            setClickCallback(object : Callback<EquipmentBean?> {
                override fun onCall(t: EquipmentBean?) {
                    dismissAllowingStateLoss()
                    callback?.onCall(t ?: return)
                }
            })
        }
        adapter?.setSelectedEquipment(selectedEquipment)

        requireView().findViewById<RecyclerView>(ResourceIds.recycler_view)?.apply {
            adapter = this@EquipmentTongChengDialogV.adapter
        }
        // Observers are bound to this dialog's view lifecycle, so they are removed when the
        // dialog's view is destroyed.
        viewModel.equipmentLiveData.observe(viewLifecycleOwner, Observer { response ->
            when (response?.state?.status) {
                // The cache is replaced wholesale, so null data leaves the list empty.
                NetState.Status.SUCCESS -> {
                    equipments.clear()
                    response?.data?.let { equipments.addAll(it) }
                    adapter?.setData(equipments)
                    adapter?.notifyDataSetChanged()
                }
                NetState.Status.FILTER -> {
                    showToast(response.state.code, response.state.msg)
                }
                NetState.Status.ERROR -> {
                    showToast(response.state.code, response.state.msg)
                }
                else -> {}
            }
        })

        viewModel.equipmentListLiveData.observe(viewLifecycleOwner, Observer { response ->
            when (response?.state?.status) {
                NetState.Status.SUCCESS -> {
                    equipments.clear()
                    // With a null or empty list, the cache stays cleared and the adapter shows
                    // nothing. Otherwise each item's id is copied into deviceId before caching.
                    if (response.data?.list?.isNullOrEmpty() == false) {
                        response.data?.list?.forEach {
                            it.deviceId = it.id
                            equipments.add(it)
                        }
                    }
                    adapter?.setData(equipments)
                    adapter?.notifyDataSetChanged()
                }
                NetState.Status.FILTER -> {
                    showToast(response.state.code, response.state.msg)
                }
                NetState.Status.ERROR -> {
                    showToast(response.state.code, response.state.msg)
                }
                else -> {}
            }
        })

        // In remote mode, the initial list comes from a search with an empty key. In local mode,
        // the process's devices are loaded once and later searches only filter them.
        if (remoteSearch) {
            viewModel.searchEquipment("")
        } else {
            viewModel.loadEquipments(flowCardProgressId)
        }
    }

    /**
     * Local mode with an empty key shows the whole cache. Otherwise it keeps items whose
     * deviceName or deviceCode contains the key, case-sensitively; for example, key "A1" matches
     * code "XA12" but not "xa12". Remote mode sends every change as a new search, and
     * equipmentListLiveData's observer replaces the cache with the result.
     */
    override fun onSearchTextChanged(key: String) {
        //本地数据
        if (remoteSearch == false) {
            val data = ArrayList<EquipmentBean>()
            if (TextUtils.isEmpty(key)) {
                data.addAll(this.equipments)
            } else {
                for (index in 0 until equipments.size) {
                    if (equipments[index].deviceName?.contains(key) == true ||
                            equipments[index].deviceCode?.contains(key) == true) {
                        data.add(equipments[index])
                    }
                }
            }
            adapter?.setData(data)
            adapter?.notifyDataSetChanged()
        } else {
            //远程查询
            viewModel.searchEquipment(key)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // The current value is the default when a key is missing, and the ?: "" keeps the
            // field non-null.
            flowCardProgressId = it.getString("flowCardProgressId", flowCardProgressId) ?: ""
            remoteSearch = it.getBoolean("remoteSearch", remoteSearch)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read back in onCreate.
        outState.putString("flowCardProgressId", flowCardProgressId)
        outState.putBoolean("remoteSearch", remoteSearch)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
