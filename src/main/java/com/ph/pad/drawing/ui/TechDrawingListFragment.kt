/*
 * Shows drawings in a paged grid, fed by the view model's drawingPages LiveData, with
 * pull-to-refresh and an empty-state view. onCreateView inflates the layout and builds one
 * observer that maps each network state to dialog, spinner, toast and list updates. onViewCreated
 * starts a load, subscribes to the "drawing_filter" bus channel and wires the adapter, grid and
 * refresh listener. Every reload detaches the observer, asks the view model for new data, then
 * attaches the observer again. The loading flag decides whether a finished request stops the swipe
 * spinner or closes the activity's loading dialog.
 */
package com.ph.pad.drawing.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.toast.ToastHelper
import app.ui.measure.DensityUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.adapter.BasePagingAdapter
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.utils.GsonUtils
import com.ph.pad.drawing.LayoutIds
import com.ph.pad.drawing.ViewIds
import com.ph.pad.drawing.apapter.TechDrawingListDelegate
import com.ph.pad.drawing.bean.DrawingBaseBean
import com.ph.pad.drawing.bean.DrawingEditBean
import com.ph.pad.drawing.bean.DrawingResponseBean
import com.ph.pad.drawing.jetpack.TechDrawingListViewModel
import f.h.net.error.ApiErrorType

class TechDrawingListFragment : Fragment() {

    private var refreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var emptyView: View? = null

    // true while a pull-to-refresh is in progress
    private var loading = false

    private var adapter: BasePagingAdapter<DrawingResponseBean>? = null
    /**
     * Assigned in onCreateView, so onViewCreated, loadDrawing and the filter handler can use it;
     * reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var mDrawingListObserver: Observer<NetStateResponse<PagedList<DrawingResponseBean>>?>
    private var drawingBean: DrawingResponseBean? = null
    private var delegate: TechDrawingListDelegate? = null
    /**
     * Created on first use without synchronization, which relies on main-thread access;
     * ViewModelProvider(this) scopes the view model to this fragment.
     */
    private val viewModelHolder : TechDrawingListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TechDrawingListViewModel::class.java)
    }
    private fun viewModel() = viewModelHolder

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.tech_drawing_fragment_refresh_list, null)
        refreshLayout = view.findViewById(ViewIds.refresh_layout)
        recyclerView = view.findViewById(ViewIds.recycler_view)
        emptyView = view.findViewById(ViewIds.layout_empty)
        mDrawingListObserver= Observer { netStateResponse: NetStateResponse<PagedList<DrawingResponseBean>>? ->
            when (netStateResponse?.state?.status) {
                // During a pull-to-refresh the swipe spinner already shows progress, so the dialog
                // is only opened for other loads.
                NetState.Status.LOADING -> {
                    //开启加载dialog
                    if(!isLoading()){
                        (context as? BaseActivity)?.showLoadingDialog()
                    }
                }
                NetState.Status.SUCCESS -> {
                    //关闭加载dialog
                    dismissLoading()
                    //设置数据
                    adapter?.submitList(netStateResponse.data)
                    // Runs after every successful page submit so the grid or the empty layout
                    // matches the adapter's current item count.
                    updateEmptyView()
                }
                NetState.Status.ERROR -> {
                    //关闭加载dialog
                    dismissLoading()
                    //显示提示
                    if(netStateResponse.state.code!=ApiErrorType.CUSTOMER_ERROR.errorCode){
                        ToastHelper.showMessage(context!!,netStateResponse.state.msg)
                    }
                }
                NetState.Status.FILTER -> {
                    //关闭加载dialog
                    dismissLoading()
                    //显示提示
                    ToastHelper.showMessage(context!!,netStateResponse.state.msg)
                }
                else -> {}
            }
        }
        viewModel().drawingPages.observe(viewLifecycleOwner, mDrawingListObserver)
        // The "data" argument is optional; when absent the cast yields null and loads start with a
        // null bean.
        drawingBean = arguments?.getSerializable("data") as DrawingResponseBean?
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posting null makes a still-attached observer see a null response, which falls into the
        // empty else branch and changes nothing.
        viewModel().drawingPages.postValue(null)
        viewModel().drawingPages.removeObserver(mDrawingListObserver)
    }

    /**
     * Only one indicator is active at a time: a swipe refresh clears the flag and stops the
     * spinner, otherwise the activity dialog is closed.
     */
    private fun dismissLoading(){
        if(isLoading()){
            setLoading(false)
            refreshLayout?.isRefreshing = false
        }else{
            (context as? BaseActivity)?.dismissDialog()
        }
    }

    private fun isLoading() = loading

    private fun setLoading(value:Boolean){
        loading = value
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here rather than in onCreateView because the observer is registered against
        // viewLifecycleOwner.
        loadDrawing(drawingBean)
        observeFilter()
        delegate = TechDrawingListDelegate()
        delegate!!.setClickListener(DrawingItemClickListener())
        adapter = BasePagingAdapter(delegate!!, *intArrayOf(LayoutIds.item_tech_drawing_list))
        // For example, a 1920 px wide screen with dpToPx(226) returning 452 gives 1920 / 452 = 4
        // columns; GridLayoutManager requires at least one span.
        val spanCount = resources.displayMetrics.widthPixels / DensityUtils.dpToPx(226)
        recyclerView?.layoutManager = GridLayoutManager(context, spanCount)
        recyclerView?.adapter = adapter
        refreshLayout?.setOnRefreshListener {
            setLoading(true)
            loadDrawing(drawingBean)
        }
    }

    /**
     * Stores the bean for later refreshes, then requests data with a null filter.
     */
    fun loadDrawing(drawingBean:DrawingResponseBean?){
        this.drawingBean = drawingBean
        viewModel().drawingPages.removeObserver(mDrawingListObserver)
        viewModel().updateDrawing(null)
        viewModel().drawingPages.observe(viewLifecycleOwner, mDrawingListObserver)
    }

    private fun observeFilter(){
        // Issues a null request before subscribing, so onViewCreated sends two null requests in a
        // row together with loadDrawing.
        viewModel().updateDrawing(null)
        LiveDataBus.getInstance().getChannel("drawing_filter", DrawingEditBean::class.java).observe(viewLifecycleOwner, Observer<DrawingEditBean> {
            viewModel().drawingPages.removeObservers(this@TechDrawingListFragment)
            // Clearing the adapter first keeps items from the previous filter off screen until the
            // filtered pages arrive.
            adapter?.submitList(null)
            viewModel().updateDrawing(it)
            viewModel().drawingPages.observe(viewLifecycleOwner, mDrawingListObserver)
        })
    }

    private fun updateEmptyView(){
        adapter?.let {
            if(it.itemCount>0){
                recyclerView?.visibility = View.VISIBLE
                emptyView?.visibility = View.GONE
            }else{
                recyclerView?.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Declared as a nested class, so it holds no reference to the fragment.
     */
    class DrawingItemClickListener : TechDrawingListDelegate.OnItemClickListener {
        override fun onItemClick(position: Int, drawingBean: DrawingResponseBean) {
            // Wraps the clicked drawing in a one-item DrawingBaseBean, serializes it to JSON as
            // the "extra" string and routes to "/drawing/path" through ARouter.
            val drawingBase = DrawingBaseBean(arrayListOf(drawingBean))
            ARouter.getInstance().build("/drawing/path").withString("extra", GsonUtils.toJson2(drawingBase)).navigation()
        }

    }
}
