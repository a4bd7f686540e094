/*
 * Fetches the special-requirement files for a production order and part drawing from
 * DrawingService, and shows them in a RecyclerView or in an empty view. Each returned file becomes
 * a DrawingResponseBean that holds exactly one DrawingListBean. Callers set the arguments through
 * putArguments before the fragment is shown. onViewCreated builds the adapter and starts the first
 * load, and a swipe-to-refresh loads again. The shared refreshing flag decides whether progress
 * shows as the host activity's dialog or as the swipe spinner. Tapping a row turns that item into
 * JSON and routes to "/drawing/path".
 */
package com.ph.pad.drawing.ui.base

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.utils.GsonUtils
import com.ph.pad.drawing.ViewIds
import com.ph.pad.drawing.LayoutIds
import com.ph.pad.drawing.apapter.DrawingFileAdapter
import com.ph.pad.drawing.bean.DrawingBaseBean
import com.ph.pad.drawing.bean.DrawingListBean
import com.ph.pad.drawing.bean.DrawingResponseBean
import com.ph.pad.drawing.bean.HGSpecialFilesBean
import com.ph.pad.drawing.net.api.DrawingService
import app.toast.ToastHelper
import f.h.net.retrofit.RetrofitManager
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SpecialRequirementListFragment : Fragment() {
    /**
     * True only while a pull-to-refresh load is in flight; dismissLoading clears it when the
     * response or the error arrives.
     */
    private var refreshing = false
    private var refreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var emptyView: View? = null
    private var adapter: BaseListAdapter<DrawingResponseBean>? = null
    private var itemRenderer: DrawingFileAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.tech_drawing_fragment_base_info_list, null)
        refreshLayout = view?.findViewById(ViewIds.refresh_layout)
        recyclerView = view.findViewById(ViewIds.recycler_view)
        emptyView = view.findViewById(ViewIds.layout_empty)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load starts before the adapter exists below; this works because
        // observeOn(mainThread) delivers onNext in a later main-thread message, after this method
        // has returned.
        loadSpecialFiles()
        // 初始化适配器
        itemRenderer = DrawingFileAdapter()
        // The adapter starts with an empty list and a single row layout, and itemRenderer binds
        // each row.
        adapter = BaseListAdapter<DrawingResponseBean>(
            ArrayList(),
            itemRenderer!!,
            intArrayOf(LayoutIds.tech_drawing_base_info_table_content)
        )
        itemRenderer!!.setClickListener(DrawingItemClickListener())
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        refreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // This is set before loading so that showLoading skips the blocking dialog and
                // dismissLoading stops the swipe spinner instead.
                refreshing = true
                loadSpecialFiles()
            }
        })
    }

    fun loadSpecialFiles() {
        showLoading()
        val service = RetrofitManager.getDefaultRetrofit().create(DrawingService::class.java)
        // Both values are null if putArguments was never called, and they are passed to the
        // service as they are.
        service.getSpecialFiles(arguments?.getString("productOrderNo"), arguments?.getString("partDrawing"))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<HGSpecialFilesBean> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(hgSpecialFilesBean: HGSpecialFilesBean) {
                    dismissLoading()
                    // Success is the string "0". Any other code shows errmsg as a toast and leaves
                    // the current rows untouched.
                    if (hgSpecialFilesBean.errcode == "0") {
                        if (hgSpecialFilesBean.data != null && hgSpecialFilesBean.data!!.size > 0) {
                            var i = 0
                            val files = hgSpecialFilesBean.data
                            val drawingList = ArrayList<DrawingResponseBean>()
                            if (files != null) {
                                for (item in files) {
                                    // Row ids count up from "0" in response order, so three files
                                    // get "0", "1" and "2".
                                    val drawingResponseBean = DrawingResponseBean(i++.toString())
                                    val list = ArrayList<DrawingListBean>()
                                    val fileBean = DrawingListBean()
                                    // The access token is appended as the query string, so a path
                                    // "x/a.pdf" becomes "x/a.pdf?" followed by the token.
                                    fileBean.fileAddr = item.path + "?" + AppConfig.accessToken
                                    fileBean.fileName = item.name
                                    // 取扩展名作为文件类型，优先用路径，其次用文件名
                                    val ext: List<String?>
                                    // The extension is the text after the last dot, so
                                    // "dir/plan.dwg" gives "dwg". If neither path nor name
                                    // contains a dot, fileType stays unset.
                                    if (!TextUtils.isEmpty(item.path) && item.path!!.contains(".")) {
                                        ext = item.path!!.split(".")
                                        item.fileType = ext[ext.size - 1]
                                        drawingResponseBean.fileType = ext[ext.size - 1]
                                    } else if (!TextUtils.isEmpty(item.name) && item.name!!.contains(".")) {
                                        ext = item.name!!.split(".")
                                        item.fileType = ext[ext.size - 1]
                                        drawingResponseBean.fileType = ext[ext.size - 1]
                                    }
                                    list.add(fileBean)
                                    drawingResponseBean.list = list
                                    drawingList.add(drawingResponseBean)
                                }
                                // After a non-empty result the list is replaced and the
                                // empty state is recomputed.
                                adapter?.setData(drawingList)
                                updateEmptyState()
                            }
                        } else {
                            // The adapter data is left as it was, so the empty view appears only
                            // if the adapter already holds no rows.
                            updateEmptyState()
                        }
                    } else {
                        // When the fragment is detached, activity is null and requireActivity
                        // would throw, so the message is dropped.
                        if (activity != null) {
                            ToastHelper.showMessage(requireActivity(), hgSpecialFilesBean.errmsg)
                        }
                    }
                }

                // A network or parsing failure clears whichever loading indicator is active and
                // toasts the exception message; the list is not changed.
                override fun onError(e: Throwable) {
                    dismissLoading()
                    if (activity != null) {
                        ToastHelper.showMessage(requireActivity(), e.message)
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * This replaces the whole arguments bundle and must run before the fragment is added, because
     * loadSpecialFiles reads these two keys.
     */
    fun putArguments(productOrderNo: String?, partDrawing: String?) {
        val bundle = Bundle()
        bundle.putString("productOrderNo", productOrderNo)
        bundle.putString("partDrawing", partDrawing)
        arguments = bundle
    }

    /**
     * The dialog appears only when the context is a BaseActivity; otherwise a first load shows no
     * indicator.
     */
    private fun showLoading() {
        if (!refreshing) {
            if (context is BaseActivity) {
                (context as BaseActivity).showLoadingDialog()
            }
        }
    }

    /**
     * Mirrors showLoading: a refresh stops the spinner and resets the flag, and any other load
     * closes the activity dialog.
     */
    private fun dismissLoading() {
        if (refreshing) {
            refreshing = false
            refreshLayout?.isRefreshing = false
        } else {
            if (context is BaseActivity) {
                (context as BaseActivity).dismissDialog()
            }
        }
    }

    /**
     * Does nothing before the adapter exists. Otherwise it shows the list when the adapter has at
     * least one item, and the empty view when it has none.
     */
    private fun updateEmptyState() {
        if (adapter != null) {
            if (adapter!!.itemCount > 0) {
                recyclerView?.visibility = View.VISIBLE
                emptyView?.visibility = View.GONE
            } else {
                recyclerView?.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A static nested class with no reference to the fragment. It wraps the tapped item in a
     * one-element DrawingBaseBean and passes it as the JSON string "extra".
     */
    class DrawingItemClickListener : DrawingFileAdapter.OnItemClickListener {
        override fun onItemClick(i: Int, item: DrawingResponseBean) {
            val bean = DrawingBaseBean(arrayListOf(item))
            val json = GsonUtils.toJson2(bean)
            ARouter.getInstance().build("/drawing/path")
                .withString("extra", json)
                .navigation()
        }
    }
}
