/*
 * A search-and-filter screen for drawings: three text inputs (material, process and tech route)
 * each query the TechDrawingListViewModel as the user types, and show the results in a suggestion
 * list under the input. Picking a suggestion stores its id and writes "code,name" into the input;
 * typing again clears that id. The filter button packs the chosen ids and two dropdown selections
 * into a DrawingEditBean, posts it on the "drawing_filter" LiveDataBus channel and closes the
 * screen. The clear button resets every input, id and list.
 */
package com.ph.pad.drawing.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.bean.ProcessInfo
import com.ph.arch.lib.common.business.http.PHArrayListRespBean
import com.ph.commonlib.watcher.SearchBaseTextWatcher
import com.ph.lib.business.widgets.InputFilterParam
import com.ph.pad.drawing.LayoutIds
import com.ph.pad.drawing.ViewIds
import com.ph.pad.drawing.apapter.MaterialFilterAdapter
import com.ph.pad.drawing.apapter.ProcessFilterAdapter
import com.ph.pad.drawing.apapter.RouteFilterAdapter
import com.ph.pad.drawing.bean.DrawingEditBean
import com.ph.pad.drawing.bean.TechDrawingMaterialBean
import com.ph.pad.drawing.bean.TechRouteBean
import com.ph.pad.drawing.jetpack.TechDrawingListViewModel

class TechDrawingListFilterActivity : BaseLoadingActivity() {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so this must only be touched from the main thread,
     * which holds for every use here.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[TechDrawingListViewModel::class.java]
    }
    /**
     * Assigned in initListeners; the watchers below remove and re-add these observers, so
     * initListeners must run before any text change reaches a watcher, or the lateinit access
     * throws.
     */
    lateinit var mRouteObserver: Observer<NetStateResponse<PHArrayListRespBean<TechRouteBean>>>
    lateinit var mProcessObserver: Observer<NetStateResponse<PHArrayListRespBean<ProcessInfo>>>
    lateinit var mMaterialObserver: Observer<NetStateResponse<PHArrayListRespBean<TechDrawingMaterialBean>>>
    /**
     * Set only when a suggestion is picked; each watcher resets its id to null on any settled
     * edit, so a hand-typed value is never sent as an id.
     */
    private var materialId: String? = null
    private var techRouteId: String? = null
    private var processId: String? = null
    /**
     * -1 means no selection; both are recomputed on each filter click from the dropdown inputs.
     */
    private var selectedType = -1
    private var selectedTech = -1

    private val processAdapter: BaseListAdapter<ProcessInfo> by lazy {
        BaseListAdapter(ArrayList(), ProcessFilterAdapter(), intArrayOf(LayoutIds.list_item_material))
    }

    private val routeAdapter: BaseListAdapter<TechRouteBean> by lazy {
        BaseListAdapter(ArrayList(), RouteFilterAdapter(), intArrayOf(LayoutIds.list_item_material))
    }

    private val materialAdapter: BaseListAdapter<TechDrawingMaterialBean> by lazy {
        BaseListAdapter(
            ArrayList(), MaterialFilterAdapter(),
            intArrayOf(LayoutIds.list_item_material)
        )
    }

    /**
     * SearchBaseTextWatcher hands over the current text. Removing the observer before the query
     * and adding it back afterwards attaches it freshly each time; a newly attached LiveData
     * observer gets the current value once the activity is active, so the list is refreshed even
     * if the value did not change.
     */
    private val processWatcher: SearchBaseTextWatcher = object : SearchBaseTextWatcher() {
        override fun afterTextNoChanged(text: String) {
            processId = null
            if (text.isNotBlank()) {
                viewModel.processes.removeObserver(mProcessObserver)
                viewModel.queryProcesses(text)
                viewModel.processes.observe(this@TechDrawingListFilterActivity, mProcessObserver)
            } else {
                viewModel.processes.removeObserver(mProcessObserver)
                findViewById<RecyclerView>(ViewIds.recycler_process).visibility = View.GONE
            }
        }
    }

    /**
     * Same flow as processWatcher, for the material input and its list.
     */
    private val materialWatcher: SearchBaseTextWatcher = object : SearchBaseTextWatcher() {
        override fun afterTextNoChanged(text: String) {
            materialId = null
            if (text.isNotBlank()) {
                viewModel.materials.removeObserver(mMaterialObserver)
                viewModel.queryMaterials(text)
                viewModel.materials.observe(this@TechDrawingListFilterActivity, mMaterialObserver)
            } else {
                viewModel.materials.removeObserver(mMaterialObserver)
                findViewById<RecyclerView>(ViewIds.recycler_material).visibility = View.GONE
            }
        }
    }

    /**
     * Same flow as processWatcher, for the tech route input and its list.
     */
    private val routeWatcher: SearchBaseTextWatcher = object : SearchBaseTextWatcher() {
        override fun afterTextNoChanged(text: String) {
            techRouteId = null
            if (text.isNotBlank()) {
                viewModel.techRoutes.removeObserver(mRouteObserver)
                viewModel.queryTechRoutes(text)
                viewModel.techRoutes.observe(this@TechDrawingListFilterActivity, mRouteObserver)
            } else {
                viewModel.techRoutes.removeObserver(mRouteObserver)
                findViewById<RecyclerView>(ViewIds.recycler_tech_route).visibility = View.GONE
            }
        }
    }

    /**
     * The watcher is detached around setText because the programmatic text would otherwise start a
     * new search and reset materialId to null straight after it was set. For example, code "M01"
     * and name "Steel" give the text "M01,Steel", with the cursor moved to its end.
     */
    fun onMaterialSelected(item: TechDrawingMaterialBean) {
        findViewById<InputFilterParam>(ViewIds.input_material).editText.removeTextChangedListener(
            materialWatcher
        )
        materialId = item.id
        findViewById<InputFilterParam>(ViewIds.input_material).editText.setText(item.materialCode + "," + item.materialName)
        findViewById<InputFilterParam>(ViewIds.input_material).editText.setSelection(
            findViewById<InputFilterParam>(ViewIds.input_material).editText.length()
        )
        findViewById<RecyclerView>(ViewIds.recycler_material).visibility = View.GONE
        findViewById<InputFilterParam>(ViewIds.input_material).editText.addTextChangedListener(
            materialWatcher
        )
    }

    /**
     * Same detach, set, re-attach order as onMaterialSelected, so processId survives the setText.
     */
    fun onProcessSelected(item: ProcessInfo) {
        findViewById<InputFilterParam>(ViewIds.input_process).editText.removeTextChangedListener(
            processWatcher
        )
        processId = item.id
        findViewById<InputFilterParam>(ViewIds.input_process).editText.setText(item.processCode + "," + item.processName)
        findViewById<InputFilterParam>(ViewIds.input_process).editText.setSelection(
            findViewById<InputFilterParam>(ViewIds.input_process).editText.length()
        )
        findViewById<RecyclerView>(ViewIds.recycler_process).visibility = View.GONE
        findViewById<InputFilterParam>(ViewIds.input_process).editText.addTextChangedListener(
            processWatcher
        )
    }

    /**
     * Same pattern for the tech route; without detaching routeWatcher, techRouteId would be
     * cleared by the text change.
     */
    fun onTechRouteSelected(item: TechRouteBean) {
        findViewById<InputFilterParam>(ViewIds.input_tech_route_version).editText.removeTextChangedListener(
            routeWatcher
        )
        techRouteId = item.id
        findViewById<InputFilterParam>(ViewIds.input_tech_route_version).editText.setText(item.techrouteCode + "," + item.techrouteName)
        findViewById<InputFilterParam>(ViewIds.input_tech_route_version).editText.setSelection(
            findViewById<InputFilterParam>(ViewIds.input_tech_route_version).editText.length()
        )
        findViewById<RecyclerView>(ViewIds.recycler_tech_route).visibility = View.GONE
        findViewById<InputFilterParam>(ViewIds.input_tech_route_version).editText.addTextChangedListener(
            routeWatcher
        )
    }

    override fun getLayoutId() = LayoutIds.activity_tech_drawing_filter

    /**
     * Only the toolbar is set up here; list wiring is in onPreInit and the input watchers are
     * attached in initData.
     */
    override fun initViews() {
        BaseToolBarActivity.ToolBar(this)
            .setTitle("查询图纸")
    }




    override fun initData() {
        findViewById<Button>(ViewIds.btn_filter).singleClick {
            // The dropdown index is shifted to start at 1 while negative values pass through:
            // index 0 becomes 1, index 2 becomes 3, and -1 stays -1.
            selectedType =
                if (findViewById<InputFilterParam>(ViewIds.input_type).selectResult >= 0) findViewById<InputFilterParam>(
                    ViewIds.input_type
                ).selectResult + 1
                else findViewById<InputFilterParam>(ViewIds.input_type).selectResult
            // The raw index is sent as text, so no selection arrives as "-1".
            selectedTech = findViewById<InputFilterParam>(ViewIds.input_tech).selectResult
            //发送进行筛选
            LiveDataBus.getInstance().getChannel("drawing_filter", DrawingEditBean::class.java)
                .postValue(
                    DrawingEditBean(
                        materialId,
                        processId,null,
                        null, techRouteId,
                        null, selectedType, selectedTech.toString()
                    )
                )
            // postValue hands the value to the main thread later, and LiveDataBus keeps it on the
            // channel, so a listener on the previous screen can still receive it after this one
            // finishes.
            finish()
        }
        // Resets the inputs, then the stored ids and the -1 markers, then hides all three lists,
        // so the next filter click sends an empty filter.
        findViewById<Button>(ViewIds.btn_clear).singleClick {
            findViewById<InputFilterParam>(ViewIds.input_material).clear()
            findViewById<InputFilterParam>(ViewIds.input_tech_route_version).clear()
            findViewById<InputFilterParam>(ViewIds.input_process).clear()
            findViewById<InputFilterParam>(ViewIds.input_tech).clear()
            findViewById<InputFilterParam>(ViewIds.input_type).clear()
            materialId = null
            techRouteId = null
            processId = null
            selectedType = -1
            selectedTech = -1
            findViewById<RecyclerView>(ViewIds.recycler_material).visibility = View.GONE
            findViewById<RecyclerView>(ViewIds.recycler_tech_route).visibility = View.GONE
            findViewById<RecyclerView>(ViewIds.recycler_process).visibility = View.GONE
        }
        // The watchers are attached only after the buttons are set up; onMaterialSelected and its
        // siblings detach and re-attach these same instances.
        findViewById<InputFilterParam>(ViewIds.input_material).editText.addTextChangedListener(
            materialWatcher
        )
        findViewById<InputFilterParam>(ViewIds.input_tech_route_version).editText.addTextChangedListener(
            routeWatcher
        )
        findViewById<InputFilterParam>(ViewIds.input_process).editText.addTextChangedListener(
            processWatcher
        )
    }

    /**
     * Each suggestion list gets a vertical layout manager and its adapter; all three adapters
     * start with an empty list and share the list_item_material row layout.
     */
    override fun onPreInit() {
        findViewById<RecyclerView>(ViewIds.recycler_material).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.recycler_material).adapter = materialAdapter
        findViewById<RecyclerView>(ViewIds.recycler_tech_route).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.recycler_tech_route).adapter = routeAdapter
        findViewById<RecyclerView>(ViewIds.recycler_process).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.recycler_process).adapter = processAdapter
    }

    override fun initListeners() {
        // Each observer shows its list only when the reply holds at least one item and otherwise
        // hides it; a null bean or list is replaced by an empty list, so setData always receives a
        // list. The false argument is passed to observeLoading as it stands.
        mMaterialObserver = observeLoading({ bean ->
            findViewById<RecyclerView>(ViewIds.recycler_material).visibility =
                if (bean?.list?.isNotEmpty() == true) View.VISIBLE else View.GONE
            materialAdapter.setData(bean?.list ?: ArrayList())
        }, false)
        mProcessObserver = observeLoading({ bean ->
            findViewById<RecyclerView>(ViewIds.recycler_process).visibility =
                if (bean?.list?.isNotEmpty() == true) View.VISIBLE else View.GONE
            processAdapter.setData(bean?.list ?: ArrayList())
        }, false)
        mRouteObserver = observeLoading({ bean ->
            findViewById<RecyclerView>(ViewIds.recycler_tech_route).visibility =
                if (bean?.list?.isNotEmpty() == true) View.VISIBLE else View.GONE
            routeAdapter.setData(bean?.list ?: ArrayList())
        }, false)
    }

    companion object {
        /**
         * Opens the screen with no extras; its result comes back only through the "drawing_filter"
         * channel, not through an activity result.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    TechDrawingListFilterActivity::class.java
                )
            )
        }
    }

}
