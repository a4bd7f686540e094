/*
 * Fills the CommonSelectDialog for ProcessBean with the processes of one flow card.
 * setupRecyclerView sets the title, builds a SelectProcessAdapter whose row click dismisses the
 * dialog and forwards the item to the inherited callback, and gives that adapter processList.
 * updateProcessList replaces the contents of that same list, refreshes the rows and sets the
 * subtitle from flowCardNo. Views are found by id through a cache that onDestroyView empties, so a
 * recreated view is looked up again rather than served from the destroyed one.
 */
package com.ph.lib.business.businesswidgets

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.report.columns.ResourceIds
import com.ph.arch.lib.base.utils.Callback
import com.ph.lib.business.bean.ProcessBean

class SelectProcessDialog(private val flowCardNo: String = "") : CommonSelectDialog<ProcessBean>() {
    private val processList = ArrayList<ProcessBean>()
    private var adapter: SelectProcessAdapter? = null
    private var selectedProcess: ProcessBean? = null
    
    override fun setupRecyclerView() {
        super.setupRecyclerView()
        (getCachedView(ResourceIds.txt_title) as TextView).text = "选择工序"
        adapter = SelectProcessAdapter().apply {
            setClickCallback(object : Callback<ProcessBean> {
                override fun onCall(t: ProcessBean) {
                    // Dismisses even if the host's state is already saved, then hands the chosen
                    // process to the dialog's callback.
                    dismissAllowingStateLoss()
                    this@SelectProcessDialog.callback?.onCall(t)
                }
            })
            selectProcess(this@SelectProcessDialog.selectedProcess)
        }
        (getCachedView(ResourceIds.recycler_view) as RecyclerView).adapter = adapter
        // The adapter shares processList itself, so updateProcessList changes what it shows and
        // notifies the adapter.
        adapter?.setData(processList)
        adapter?.notifyDataSetChanged()
    }
    
    fun updateProcessList(dataList: ArrayList<ProcessBean>) {
        processList.clear()
        processList.addAll(dataList)
        // Before setupRecyclerView has run, adapter is null and only the list contents change.
        adapter?.notifyDataSetChanged()
        // flowCardNo defaults to an empty string, giving a subtitle with nothing after the prefix.
        setSubTitle("流转卡：$flowCardNo")
    }
    
    override fun onSearchTextChanged(key: String) {}
    
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    
    private var viewCache: HashMap<Int, View>? = null
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Returns the cached view for the id or finds it in the fragment's view on a miss, creating
     * the map on first use. When there is no view or no match it returns null and caches nothing.
     */
    fun getCachedView(resourceId: Int): View? {
        return viewCache?.getOrPut(resourceId) {
            view?.findViewById<View>(resourceId) ?: return null
        } ?: run {
            val map = HashMap<Int, View>()
            viewCache = map
            view?.findViewById<View>(resourceId)?.also { map[resourceId] = it } ?: return null
        }
    }
    
}
