/*
 * Shows a technical-drawing folder tree as a list, lets the user open folders, go back up, search,
 * and open files in a drawing viewer. Every query goes through viewModel.queryFolders, and its
 * response reaches queryFolderFileObserver. On success, the observer fills the adapter, applies
 * any pending pop or push to the parallel pathIds/pathNames stacks, and posts the shortened path
 * title on the "show_folder_name" channel. Navigation changes the path only after a successful
 * response, so level and the stacks stay in step with the list that is shown.
 */
package com.ph.pad.drawing.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.common.business.utils.GsonUtils
import com.ph.pad.drawing.LayoutIds
import com.ph.pad.drawing.ViewIds
import com.ph.pad.drawing.apapter.TechDrawingFolderAdapter
import com.ph.pad.drawing.bean.DrawingBaseBean
import com.ph.pad.drawing.bean.DrawingListBean
import com.ph.pad.drawing.bean.DrawingResponseBean
import com.ph.pad.drawing.bean.TechDrawingFolderBean
import com.ph.pad.drawing.jetpack.TechDrawingListViewModel
import com.ph.pad.drawing.widget.TechDrawingSearchView
import app.toast.ToastHelper
import f.h.net.error.ApiErrorType

class TechDrawingFolderListFragment : Fragment() {
    private var refreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var emptyView: View? = null
    /**
     * True when the load was started by swipe refresh or startSearch; the swipe spinner then
     * stands in for the activity's loading dialog.
     */
    private var loading: Boolean = false
    var titleView: TextView? = null
    var searchView: TechDrawingSearchView? = null

    /**
     * Scoped to this fragment, so the folder LiveData lives and dies with it.
     */
    private val viewModel: TechDrawingListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TechDrawingListViewModel::class.java)
    }

    private var adapter: BaseListAdapter<TechDrawingFolderBean>? = null

    /**
     * Assigned in onCreateView; the query methods below remove and re-add it, so calling them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var queryFolderFileObserver: Observer<NetStateResponse<ArrayList<TechDrawingFolderBean>>>

    private lateinit var itemAdapter: TechDrawingFolderAdapter

    var keyword: String? = null
        private set

    /**
     * Index of the current folder in pathIds and pathNames; 0 is the root.
     */
    var level: Int = 0
        private set
    /**
     * Set by goBack to the entry that popFolder later removes by value.
     */
    private var currentId: String? = null
    private var currentName: String? = null
    var currentFolderName: String? = "全部文件"
        private set
    /**
     * These flags defer the path-stack change until the matching query succeeds; a non-customer
     * error clears both.
     */
    private var popPending = false
    private var pushPending = false

    /**
     * Folder clicked last, appended to the path by pushFolder on success.
     */
    private var selectedFolder: TechDrawingFolderBean? = null

    /**
     * Parallel stacks indexed by level; index 0 is the root with id "0".
     */
    private val pathIds = mutableListOf<String?>("0")
    private val pathNames = mutableListOf<String?>("全部文件")
    private val paths = mutableListOf<String>()
    /**
     * Index of the last path segment hidden behind "..." in the title; -1 means none are hidden.
     */
    private var ellipsisIndex = -1

    /**
     * Removing first matters because LiveData.observe throws when the same observer is re-added
     * with a different owner, and loadFolder uses viewLifecycleOwner while this uses the fragment.
     */
    private fun reloadFolder(k: String?, type: String, parentId: String?) {
        keyword = k
        viewModel.folders.removeObserver(queryFolderFileObserver)
        viewModel.queryFolders(keyword, parentId, queryScene = type)
        viewModel.folders.observe(this, queryFolderFileObserver)
    }

    private fun updateEmptyState() {
        // Does nothing until onViewCreated has created the adapter.
        adapter?.let {
            if (it.itemCount > 0) {
                recyclerView?.visibility = View.VISIBLE
                emptyView?.visibility = View.GONE
            } else {
                recyclerView?.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A refresh or search load only stops the swipe spinner; any other load closes the dialog
     * opened by showLoading.
     */
    private fun dismissLoading() {
        if (loading) {
            loading = false
            refreshLayout?.isRefreshing = false
        } else {
            if (context is BaseActivity) {
                (context as BaseActivity).dismissDialog()
            }
        }
    }

    private fun showLoading() {
        // Skipped during refresh or search because the swipe spinner already shows progress.
        if (!loading) {
            if (context is BaseActivity) {
                (context as BaseActivity).showLoadingDialog()
            }
        }
    }

    private fun searchFolder(k: String) {
        keyword = k
        // Returns without querying when level has no matching id; for example, level 2 needs at
        // least three entries in pathIds.
        if (pathIds.size - 1 < level) {
            return
        }
        viewModel.folders.removeObserver(queryFolderFileObserver)
        // An empty keyword lists the current folder ("DETAIL"); otherwise it searches under it
        // ("QUERY"). For example, with pathIds ["0","a","b"] at level 2, the parent is "b".
        if (keyword.isNullOrEmpty()) {
            viewModel.queryFolders(keyword, pathIds[level], "DETAIL")
        } else {
            viewModel.queryFolders(keyword, pathIds[level], "QUERY")
        }
        viewModel.folders.observe(this, queryFolderFileObserver)
    }

    private fun buildPathText(): String {
        var result = ""

        // The path title is blank while a search is active.
        if (!keyword.isNullOrEmpty()) {
            return result
        }

        // Skips the root at index 0 and joins the rest with "  >  ", so ["root","A","B"] gives "A
        // >  B" and the root alone gives "".
        pathNames.forEachIndexed { index, name ->
            if (index != 0) {
                result += if (index == pathNames.size - 1) {
                    name
                } else {
                    "$name" + "  >  "
                }
            }
        }

        return result
    }

    /**
     * Level 1 goes back to the top level through loadFolder's null parent; deeper levels query the
     * parent id at level-1. In both cases, currentId/currentName mark the entry that popFolder
     * drops once the query succeeds.
     */
    fun goBack() {
        if (level == 0) {
            activity?.let {
                ToastHelper.showMessage(it, "已经是根目录了，没有上一级目录了")
            }
        }
        else if (level >= 1) {
            popPending = true

            if (level == 1) {
                currentId = pathIds[level]
                currentName = pathNames[level]
                loadFolder(keyword)
            } else {
                currentId = pathIds[level]
                currentName = pathNames[level]
                reloadFolder(keyword, "DETAIL", pathIds[level - 1])
            }
        }
    }

    fun loadFolder(k: String?) {
        keyword = k
        viewModel.folders.removeObserver(queryFolderFileObserver)
        viewModel.queryFolders(keyword, null, queryScene = "DETAIL")
        // getViewLifecycleOwner throws IllegalStateException when there is no view, so this works
        // only between onCreateView and onDestroyView.
        viewModel.folders.observe(viewLifecycleOwner, queryFolderFileObserver)
    }

    /**
     * Returns the path and search to the root; it leaves the adapter contents and the pending
     * flags untouched.
     */
    fun resetState() {
        pathIds.clear()
        pathIds.add("0")
        pathNames.clear()
        pathNames.add("全部文件")
        currentId = ""
        keyword = ""
        searchView?.clearText()
        titleView?.text = ""
        currentName = ""
        level = 0
    }

    fun startSearch(k: String) {
        // Marks the load as user-initiated so the response stops the spinner instead of a dialog.
        loading = true
        keyword = k
        searchFolder(k)
    }

    fun setRefreshing(isRefreshing: Boolean) {

    }

    fun setSearchActive(isActive: Boolean) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the root's layout params from XML are not applied by the
        // inflater.
        val view = inflater.inflate(LayoutIds.tech_drawing_folder_view, null)
        refreshLayout = view?.findViewById(ViewIds.refresh_layout)
        recyclerView = view.findViewById(ViewIds.recycler_view)
        emptyView = view.findViewById(ViewIds.layout_empty)
        queryFolderFileObserver = Observer<NetStateResponse<ArrayList<TechDrawingFolderBean>>> { data ->
            if (data == null) return@Observer
            when (data.state?.status) {
                NetState.Status.LOADING -> {
                    showLoading()
                }
                NetState.Status.SUCCESS -> {
                    dismissLoading()
                    data.data?.let { adapter?.setData(it) }
                    updateEmptyState()
                    // Pop runs before push; popFolder reads pathNames[level - 1] before it
                    // decrements level.
                    popFolder()
                    pushFolder()
                    // The title is measured against titleView's current width and posted for other
                    // listeners to show.
                    LiveDataBus.getInstance().getChannel("show_folder_name", String::class.java).postValue(
                        ellipsizeTitle(titleView!!)
                    )
                }
                NetState.Status.FILTER -> {
                    dismissLoading()
                    ToastHelper.showMessage(context!!, data.state.msg)
                }
                NetState.Status.ERROR -> {
                    dismissLoading()
                    // Errors with the customer error code are silent and keep the pending flags;
                    // other errors clear them so a failed navigation cannot change the path on a
                    // later success.
                    if (data.state.code != ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        pushPending = false
                        popPending = false
                        setSearchActive(false)
                        ToastHelper.showMessage(context!!, data.state.msg)
                    }
                }
                else -> {
                }
            }
        }
        viewModel.folders.observe(this, queryFolderFileObserver)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null value is ignored by the observer, so no stale response is applied after this
        // point.
        viewModel.folders.postValue(null)
        viewModel.folders.removeObserver(queryFolderFileObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the adapter exists; the observer's adapter?. calls tolerate that.
        loadFolder(keyword)

        initViews()

        // The adapter calls back here when its contents change, so the list/empty toggle stays
        // current.
        itemAdapter = TechDrawingFolderAdapter(object :Callback<String> {
            override fun onCall(t: String) {
                updateEmptyState()
            }
        })

        adapter = BaseListAdapter(
            arrayListOf(), itemAdapter, intArrayOf(LayoutIds.tech_drawing_folder_view_table_content))

        itemAdapter.setOnItemClickListener(object :TechDrawingFolderAdapter.ItemClickListener{
            override fun onClick(position: Int, bean: TechDrawingFolderBean) {

                if (bean.manageItemType == "FOLDER") {
                    pushPending = true
                    selectedFolder = bean

                    // Uses the observer that is already attached; the path is extended in
                    // pushFolder once this succeeds.
                    viewModel.queryFolders(keyword, bean.id, queryScene = "DETAIL")
                }
                else if (bean.manageItemType == "FILE") {
                    var drawingResponseBean = DrawingResponseBean(bean.id)
                    drawingResponseBean.list = arrayListOf()
                    // Make sure the name ends with the file's extension
                    if (bean.name.contains(".")) {
                        var type = bean.name.split(".")

                        // Only the last dot segment counts. With fileType "pdf": "plan.PDF" stays
                        // as is, "plan.png" becomes "plan.png.pdf", and "plan.v2" becomes
                        // "plan.v2.pdf". A name without a dot, such as "plan", becomes "plan.pdf".
                        // bean.name is changed in place, so a second click finds the extension
                        // already present.
                        when(type.get(type.size - 1)) {
                            "JPG", "PDF", "PNG", "jpg", "pdf", "png", "JPEG", "jpeg"-> {
                                if (!bean.fileType.equals(type.get(type.size - 1), true)) {
                                    bean.name = bean.name + "." + bean.fileType
                                }
                            }
                            else -> {
                                bean.name = bean.name + "." + bean.fileType
                            }
                        }
                    } else {
                        bean.name = bean.name + "." + bean.fileType
                    }

                    // The viewer receives one response holding one file entry, serialized to JSON
                    // and passed as the "extra" string to the "/drawing/path" route.
                    drawingResponseBean.list?.add(DrawingListBean(null, bean.name, bean.id, bean.ossFileName, bean.id))

                    var list = drawingResponseBean.let { arrayListOf(it) }

                    var data = DrawingBaseBean(list)
                    var s = GsonUtils.toJson2(data)

                    ARouter.getInstance()
                        .build("/drawing/path")
                        .withString("extra", s)
                        .navigation()
                }
            }

        })

        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        // A refresh always returns to the root, with an empty keyword set by resetState.
        refreshLayout?.setOnRefreshListener {
            loading = true
            setRefreshing(true)
            resetState()
            loadFolder(keyword)
        }
    }

    private fun initViews() {
    }

    /**
     * Returns the folder path for the title, shortened when it does not fit the view's width.
     */
    fun ellipsizeTitle(txt: TextView): String {
        var textExceededWidth = String()
        var nametExceeds = String()
        // 5 px are left as a margin inside the padded width.
        val maxLineWidth = (txt.width - txt.getPaddingLeft() - txt.getPaddingRight() - 5).toFloat()

        if (txt.paint.measureText(buildPathText()) > maxLineWidth) {
            var result = buildPathText()

            // Segments keep the spaces around each ">", and those spaces count toward the
            // 8-character limit.
            var strings = result.split(">")

            var i = strings.size - 1

            // Walk from the deepest folder upwards until the shortened text no longer fits
            while (i >= 0) {
                if (strings.get(i).length < 8) {
                    nametExceeds = ""
                } else {
                    nametExceeds = strings.get(i).substring(0, 8) + "..."
                }

                textExceededWidth += if (i == strings.size - 1) {
                    nametExceeds
                } else {
                    "$nametExceeds" + ">"
                }

                if (txt.paint.measureText(textExceededWidth) > maxLineWidth) {
                    ellipsisIndex = i
                    break
                }
                i--
            }

            return buildEllipsizedPath()
        } else {
            return buildPathText()
        }
    }

    /**
     * Clears the search and the title, then makes the parent the current folder. List.remove
     * deletes the first element equal to the stored name and id.
     */
    fun popFolder() {
        if (popPending) {
            popPending = false
            keyword = ""
            searchView!!.clearText()
            titleView!!.text = ""
            currentFolderName = pathNames[level - 1]
            pathNames.remove(currentName)
            pathIds.remove(currentId)
            level--
        }
    }

    fun pushFolder() {
        if (pushPending) {
            pushPending = false

            var isKeyWordEmpty = TextUtils.isEmpty(keyword)

            // Entering a folder from search results ends the search.
            if (!isKeyWordEmpty) {
                keyword = ""
                searchView!!.clearText()
            }
            // The clicked folder becomes the new deepest entry at the new level.
            level++
            currentFolderName = selectedFolder?.name
            pathIds.add(selectedFolder?.id)
            pathNames.add(selectedFolder?.name)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun buildEllipsizedPath(): String {
        var result = buildPathText()

        var strings = result.split(">")

        var fileNameExceeds = String()
        var newResult = ""

        // Segments of 8 characters or more are cut to 8 plus "...", and indices up to
        // ellipsisIndex are dropped. With three segments and ellipsisIndex 0, the result is "...
        // >" + seg1 + ">" + seg2.
        strings.forEachIndexed { index, name ->
            if (strings.get(index).length >= 8) {
                fileNameExceeds = name.substring(0, 8) + "..."
            } else {
                fileNameExceeds = name
            }

            if (index > ellipsisIndex) {
                newResult += if (index == strings.size - 1) {
                    fileNameExceeds
                } else {
                    "$fileNameExceeds" + ">"
                }
            }
        }

        // Resets ellipsisIndex so a later call without a fresh measurement shows the full path.
        return when {
            (ellipsisIndex >= 0) -> "..." + "  >" + newResult
            else -> newResult
        }.also { ellipsisIndex = -1 }
    }
}
