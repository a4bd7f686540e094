/*
 * Shows a full-screen, transparent dialog whose content panel is placed at the screen coordinates
 * held in `location`, and then behaves according to `type`. Types 0 and 2 are free-text fields
 * that return the trimmed input through `callback` on the keyboard's search or done action. Other
 * types run debounced searches through MaterialSpecViewModel, or show a fixed option list with
 * typing disabled for types 3, 4 and 6. Tapping a list item passes its id to `callback` and
 * dismisses the dialog. The caller must set `type` and fill `location` before the view is created,
 * because both are read during view creation.
 */
package com.ph.lib.business.material

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.watermark.WaterMark
import f.h.net.error.ApiErrorType
import app.ui.measure.DensityUtils
import app.report.columns.LayoutRes2
import app.report.columns.ResourceIds
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.singleClick
import com.ph.commonlib.watcher.SearchBaseTextWatcher
import com.ph.lib.business.bean.FilterMaterialBean
import com.ph.lib.business.widgets.PointEditText
import kotlin.LazyThreadSafetyMode

/**
 * `type` is read in onCreateView, setupViews, setupFilterData and both input listeners, so
 * changing it after the view exists leaves those parts out of step.
 */
class MaterialSpecDialog(
        var type: Int = 0
) : AppCompatDialogFragment() {

    /**
     * Scoped to this fragment by ViewModelProviders.of(this); it is first created when search
     * runs.
     */
    private val viewModel: MaterialSpecViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProviders.of(this).get(MaterialSpecViewModel::class.java) }
    /**
     * Stays null until setupViews assigns it, so calls made earlier go through safe calls and
     * count as an empty list.
     */
    private var adapter: BaseQueryAdapter<FilterMaterialBean>? = null

    /**
     * Assigned in setupViews; search observes with it, so search must not run before setupViews or
     * the lateinit access throws.
     */
    private lateinit var materialObserver: Observer<NetStateResponse<ArrayList<FilterMaterialBean>>>
    /**
     * Receives the picked item's id, the trimmed typed text for types 0 and 2, or an empty string
     * when the delete icon is tapped.
     */
    var callback: Callback<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background leaves only the positioned panel visible over the
        // full-screen root, and tapping that root dismisses the dialog.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        //类型3、4使用 wrap_content 的布局
        return when (type) {
            4 , 3 -> {
                inflater.inflate(LayoutRes2.business_dialog_material_spec_wrap_content, container, false)
            }
            else -> {
                inflater.inflate(LayoutRes2.business_dialog_material_spec, container, false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews must run before initListener, because the listeners use the adapter and
        // observer that setupViews creates.
        updateContentMargin()
        setupViews()
        initListener()
    }

    private fun updateContentMargin() {
        val llayoutContainer = requireView().findViewById<ConstraintLayout>(ResourceIds.llayout_content_container)
        val params = llayoutContainer.layoutParams as ConstraintLayout.LayoutParams
        context?.apply {
            // Treats the panel as 200dp wide. For example, at density 3 with a 1080px display and
            // location[0]=1000, right is 1600 > 1080, so leftMargin becomes 1080-600=480; if the
            // display is narrower than 600px, the margin is clamped to 0.
            val right = location[0] + DensityUtils.dpToPx(200)
            val displayWidth = resources.displayMetrics.widthPixels
            //内容超出屏幕右侧时贴右边显示
            if (right > displayWidth) {
                val leftMargin = if (displayWidth - DensityUtils.dpToPx(200) < 0) 0 else displayWidth - DensityUtils.dpToPx(200)
                params.leftMargin = leftMargin
            } else {
                params.leftMargin = location[0]
            }
        } ?: let {
            params.leftMargin = location[0]
        }
        // Lifts the panel 41dp above the given y; for example, location[1]=300 at density 3 gives
        // 300-123=177. A y below 41dp gives a negative margin.
        params.topMargin = location[1] - DensityUtils.dpToPx(41)
        llayoutContainer.layoutParams = params
    }

    private fun setupViews() {
        materialObserver = object : Observer<NetStateResponse<ArrayList<FilterMaterialBean>>> {
            override fun onChanged(it: NetStateResponse<ArrayList<FilterMaterialBean>>?) {
                // A null response falls through to the empty else branch, as do statuses other
                // than these three.
                when (it?.state?.status) {
                    NetState.Status.SUCCESS -> {
                        val result = it.data
                        adapter?.setNewData(result)
                        updateRecyclerVisibility()
                    }
                    NetState.Status.FILTER -> {
                        showError(it.state.code, it.state.msg)
                    }
                    NetState.Status.ERROR -> {
                        if (ApiErrorType.CUSTOMER_ERROR.errorCode != it.state.code) {//自定义错误不提示
                            showError(it.state.code, it.state.msg)
                        }
                    }
                    else -> {}
                }
            }
        }
        // Types outside 0–2 skip this block; their hints and lists are set in setupFilterData.
        when (type) {
            0 -> {//产品规格查询
                requireView().findViewById<RecyclerView>(ResourceIds.recycler_view).visibility = View.GONE
                requireView().findViewById<ImageView>(ResourceIds.img_specification_delete).visibility = View.GONE
                requireView().findViewById<PointEditText>(ResourceIds.edt_content).hint = "请输入产品规格"
                requireView().findViewById<PointEditText>(ResourceIds.edt_content).imeOptions = EditorInfo.IME_ACTION_SEARCH
            }
            1 -> {//产品编码查询
                requireView().findViewById<RecyclerView>(ResourceIds.recycler_view).visibility = View.VISIBLE
                requireView().findViewById<PointEditText>(ResourceIds.edt_content).hint = "请输入产品编码"

                // The adapter is still null at this point, so this hides the list until a search
                // returns data.
                updateRecyclerVisibility()
            }
            2 -> {//预留批次号
                requireView().findViewById<RecyclerView>(ResourceIds.recycler_view).visibility = View.GONE
                requireView().findViewById<ImageView>(ResourceIds.img_specification_delete).visibility = View.GONE
                requireView().findViewById<PointEditText>(ResourceIds.edt_content).imeOptions = EditorInfo.IME_ACTION_SEARCH
                requireView().findViewById<PointEditText>(ResourceIds.edt_content).hint = "请输入预留批次号"
            }
        }
        // Must come before setupFilterData, which fills this adapter with the fixed option lists.
        adapter = getAdapter()
        val recyclerView = requireView().findViewById<RecyclerView>(ResourceIds.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        setupFilterData()
        recyclerView.addItemDecoration(MaterialSpecItemDecoration())
        requireView().findViewById<PointEditText>(ResourceIds.edt_content).requestFocus()

        //item点击事件
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.getItem(position)?.let {
                // The selection is marked before the callback and dismissal, so the callback sees
                // the dialog still open.
                adapter?.setSelectedPosition(position)
                callback?.onCall(it.id)
                dismiss()
            }
        }
    }

    /**
     * Observers are removed on every call so that at most one observer is attached. An empty
     * keyword clears and hides the list instead of querying.
     */
    private fun search(keyword: String?) {
        if (TextUtils.isEmpty(keyword)) {
            viewModel.resultLiveData.removeObservers(this)
            adapter?.setNewData(null)
            requireView().findViewById<RecyclerView>(ResourceIds.recycler_view).visibility = View.GONE
        } else {
            viewModel.resultLiveData.removeObservers(this)
            viewModel.search(keyword ?: "")
            // Observing after search is started ties the observer to this fragment's lifecycle;
            // results are applied by materialObserver.
            viewModel.resultLiveData.observe(this, materialObserver)
        }
    }

    private fun initListener() {
        // The root covers the whole screen around the panel, so a tap outside the content closes
        // the dialog.
        requireView().findViewById<ConstraintLayout>(ResourceIds.rlayout_root).singleClick {
            dismissAllowingStateLoss()
        }

        requireView().findViewById<PointEditText>(ResourceIds.edt_content).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only types 0 and 2 consume the done or search action. Other types return false,
                // so the editor's default handling still runs.
                var result = false
                if ((type == 0 || type == 2)) {
                    if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH)) {
                        dismissAllowingStateLoss()
                        callback?.onCall(requireView().findViewById<PointEditText>(ResourceIds.edt_content).text.toString().trim())
                        result = true
                    }
                }
                return result
            }
        })

        // 输入停止变化后按关键字搜索
        requireView().findViewById<PointEditText>(ResourceIds.edt_content).addTextChangedListener(object : SearchBaseTextWatcher() {
            override fun afterTextNoChanged(text: String) {
                try {
                    // Free-text types never query; they only report their text through the editor
                    // action.
                    if (type == 0 || type == 2) {
                        return
                    }
                    var inputKeyword: String = text
                    if (TextUtils.isEmpty(text)) {
                        requireView().findViewById<ImageView>(ResourceIds.img_specification_delete).visibility = View.GONE
                    } else {
                        // Text made only of spaces trims to an empty keyword. The delete icon then
                        // shows, but search clears the list.
                        inputKeyword = text.trim()
                        requireView().findViewById<ImageView>(ResourceIds.img_specification_delete).visibility = View.VISIBLE
                    }
                    search(inputKeyword)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        requireView().findViewById<ImageView>(ResourceIds.img_specification_delete).singleClick {
            // Clearing the text also triggers the text watcher, which hides the delete icon and
            // clears the results for searching types.
            requireView().findViewById<PointEditText>(ResourceIds.edt_content).setText("")
            callback?.onCall("")
        }

    }

    /**
     * Types 3, 4 and 6 get a fixed list, and InputType.TYPE_NULL stops typing so the user can only
     * pick. Type 5 changes only the hint and keeps live search.
     */
    private fun setupFilterData() {
        if (type == 3) {
            requireView().findViewById<PointEditText>(ResourceIds.edt_content).hint = "请选择流转卡状态"
            // 只能从列表中选择，不可输入
            requireView().findViewById<PointEditText>(ResourceIds.edt_content).inputType = InputType.TYPE_NULL

            // The first argument of each entry is the string that the item click sends to
            // `callback` as `it.id`.
            adapter?.setNewData(listOf(
                FilterMaterialBean("2", "待领用", "", ""),
                FilterMaterialBean("3", "已领用", "", ""),
                FilterMaterialBean("4", "已完成", "", "")
            ))
            requireView().findViewById<RecyclerView>(ResourceIds.recycler_view).visibility = View.VISIBLE
        } else if (type==4){
            requireView().findViewById<PointEditText>(ResourceIds.edt_content).hint = "请选择质检状态"
            // 只能从列表中选择，不可输入
            requireView().findViewById<PointEditText>(ResourceIds.edt_content).inputType = InputType.TYPE_NULL

            adapter?.setNewData(listOf(
                FilterMaterialBean("1", "待检验", "", ""),
                FilterMaterialBean("2", "已检验", "", "")
            ))
            requireView().findViewById<RecyclerView>(ResourceIds.recycler_view).visibility = View.VISIBLE
        } else if (type == 5) {
            /**领用人为手动输入*/
            requireView().findViewById<PointEditText>(ResourceIds.edt_content).hint = "请输入领用人"
        } else if (type == 6) {
            requireView().findViewById<PointEditText>(ResourceIds.edt_content).hint = "请选择任务单状态"
            // 只能从列表中选择，不可输入
            requireView().findViewById<PointEditText>(ResourceIds.edt_content).inputType = InputType.TYPE_NULL

            adapter?.setNewData(listOf(
                FilterMaterialBean("6", "待检验", "", ""),
                FilterMaterialBean("4", "待领用", "", ""),
                FilterMaterialBean("5", "已领用", "", ""),
                FilterMaterialBean("7", "已完成", "", "")
            ))
            requireView().findViewById<RecyclerView>(ResourceIds.recycler_view).visibility = View.VISIBLE
        }

    }

    private fun showError(code: String?, message: String?) {
        (context as BaseActivity).showToast(message)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //debug 模式下使用水印
        if (BaseApplication.debugMode) {
            // Runs only in debug builds and attaches the watermark to this dialog's window.
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }

    }

    /**
     * Item text joins code and name with a comma: code "A1" and name "Bolt" give "A1,Bolt", a name
     * alone gives ",Bolt", and two empty fields give "".
     */
    fun getAdapter() = object : BaseQueryAdapter<FilterMaterialBean>() {

        override fun getItemText(item: FilterMaterialBean) = item.run {
            (if (materialCode.isNullOrEmpty()) "" else materialCode) + (if (materialName.isNullOrEmpty()) "" else ",$materialName")
        }

    }

    /**
     * 有数据时显示列表，否则隐藏
     */
    private fun updateRecyclerVisibility() {
        // A null adapter or null data counts as size 0, which hides the list.
        if ((adapter?.data?.size ?: 0) > 0) {
            requireView().findViewById<RecyclerView>(ResourceIds.recycler_view).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView>(ResourceIds.recycler_view).visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // 内容区域定位用的坐标 [x, y]
    val location = IntArray(2)

}
