/*
 * Hosts two tabs that share one fragment container: a flat drawing list and a folder browser,
 * swapped by showListTab and showFolderTab. Each switch sets currentTab, toggles the tab
 * selection, search view and centre title, then calls updateToolBar so the toolbar's right button
 * matches the tab. The folder fragment is given the title and search views once, when it is
 * created. The search-view callback, the toolbar back button and the "show_folder_name" bus
 * observer coordinate through the shared folderName, filterPending and searchActive fields, which
 * decide whether a search runs and what the centre title shows.
 */
package com.ph.pad.drawing.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.ph.arch.lib.base.utils.Callback
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.pad.drawing.DrawingDrawableIds
import com.ph.pad.drawing.LayoutIds
import com.ph.pad.drawing.ViewIds
import com.ph.pad.drawing.bean.DrawingResponseBean
import com.ph.pad.drawing.jetpack.TechDrawMainViewModel
import com.ph.pad.drawing.widget.TechDrawingSearchView

/**
 * 工艺文件列表主界面
 */
@Route(path = "/drawing/techdrawinglist/activity")
class TechDrawingMainActivity : BaseLoadingActivity() {
    private val viewModel: TechDrawMainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(TechDrawMainViewModel::class.java)
    }
    /**
     * 0 is the list tab and 1 is the folder tab; updateToolBar changes nothing for any other
     * value.
     */
    private var currentTab = 0
    /**
     * Both fragments are created on first show and reused afterwards, so later tab switches put
     * the same instances back into the container.
     */
    private var listFragment: TechDrawingListFragment? = null
    private var folderFragment: TechDrawingFolderListFragment? = null
    private var folderName: String? = null
    /**
     * Set by the back button just before it navigates; the next search-view callback only clears
     * it and skips startSearch.
     */
    private var filterPending = false
    /**
     * Set when back at the root level, with a search term, reloads the root; the next bus event at
     * level 0 with filter data then clears the title and search text instead of showing the
     * root-search label.
     */
    private var searchActive = false

    override fun getLayoutId(): Int? {
        return LayoutIds.tech_drawing_activity_main
    }

    override fun initViews() {
    }

    override fun initData() {
        findViewById<TextView>(ViewIds.tab_by_tech_drawing).singleClick(1000) {
            showListTab()
        }
        findViewById<TextView>(ViewIds.tab_by_tech_drawing_folder).singleClick(1000) {
            showFolderTab()
        }
        // The observer is tied to this activity's lifecycle. Branches are tested in order: filter
        // text at root, filter text at root after a back reset, filter text deeper down, and
        // otherwise the posted folder name becomes the title.
        LiveDataBus.getInstance().getChannel("show_folder_name", String::class.java)
            .observe(this, Observer {
                val centerText = findViewById<TextView>(ViewIds.tv_center)
                val searchView = findViewById<TechDrawingSearchView>(ViewIds.prod_line_search_view)
                // If folderFragment is null, level == 0 is false, so any filter text falls through
                // to the third branch.
                if (!searchView.mFiterData.isNullOrEmpty() && folderFragment?.level == 0 && !searchActive) {
                    centerText.text = "\u201c\u5168\u90e8\u6587\u4ef6\u201c\u7684\u641c\u7d22\u7ed3\u679c  >"
                } else if (!searchView.mFiterData.isNullOrEmpty() && folderFragment?.level == 0 && searchActive) {
                    searchActive = false
                    centerText.text = ""
                    searchView.clearText()
                } else if (!searchView.mFiterData.isNullOrEmpty()) {
                    centerText.text = "\u201c${folderFragment?.currentFolderName}\u201c\u7684\u641c\u7d22\u7ed3\u679c  >"
                } else {
                    centerText.text = it
                }

            })
    }

    override fun initListeners() {
    }

    override fun onPreInit() {
        super.onPreInit()
        val bar = BaseToolBarActivity.ToolBar(this)
        bar.setTitle("\u5de5\u827a\u56fe\u7eb8")
        bar.setRightButton1(
            "\u7b5b\u9009\u67e5\u8be2",
            DrawingDrawableIds.business_icon_filter,
            View.OnClickListener {
                // The filter screen opens only from the list tab; showListTab soon replaces this
                // button anyway through updateToolBar.
                if (currentTab == 0) {
                    TechDrawingListFilterActivity.start(this)
                }
            }, false
        )
        findViewById<TechDrawingSearchView>(ViewIds.prod_line_search_view).setCallBack(object :
            Callback<String?> {
            // The latest text is kept in folderName even before the folder fragment exists, but a
            // search is started only once it exists.
            override fun onCall(it: String?) {
                folderName = it
                if (folderFragment != null) {
                    if (!filterPending) {
                        folderFragment?.startSearch(folderName ?: "")
                    }
                    filterPending = false
                }

            }
        })
        // The list tab is the default, so currentTab starts at 0 and the list fragment fills the
        // container first.
        showListTab()
    }

    /**
     * Rebuilds the title and right button from currentTab, so callers must set currentTab before
     * calling it.
     */
    fun updateToolBar() {
        if (currentTab == 0) {
            getToolBar().setTitle("\u5de5\u827a\u56fe\u7eb8")
            getToolBar().setRightButton1(
                "\u7b5b\u9009\u67e5\u8be2",
                DrawingDrawableIds.business_icon_filter,
                View.OnClickListener {
                    TechDrawingListFilterActivity.start(this)
                }, false
            )
        } else if (currentTab == 1) {
            getToolBar().setTitle("\u5de5\u827a\u56fe\u7eb8")
            getToolBar().setRightButton1(
                "\u4e0a\u4e00\u7ea7",
                null,
                View.OnClickListener {
                    if (folderFragment != null) {
                        // With no search term, or below the root, this steps back one folder; at
                        // the root with a term it reloads the root and marks searchActive so the
                        // next bus event resets the search.
                        if (folderName.isNullOrEmpty() || folderFragment?.level != 0) {
                            filterPending = true
                            folderFragment?.goBack()
                        } else {
                            filterPending = true
                            searchActive = true
                            folderFragment?.loadFolder(null)
                        }
                    }
                }, false
            )
        }

    }

    private fun showListTab() {
        currentTab = 0
        findViewById<TextView>(ViewIds.tab_by_tech_drawing).isSelected = true
        findViewById<TextView>(ViewIds.tab_by_tech_drawing_folder).isSelected = false
        findViewById<TechDrawingSearchView>(ViewIds.prod_line_search_view).visibility = View.GONE
        findViewById<TextView>(ViewIds.tv_center).visibility = View.INVISIBLE
        // replace removes whichever fragment is currently in the container, so only one tab's
        // fragment is attached at a time.
        val trans = supportFragmentManager.beginTransaction()
        if (listFragment == null) {
            listFragment = TechDrawingListFragment()
        }
        listFragment?.let {
            trans.replace(ViewIds.flayout_fragment_container, it)
        }
        trans.commit()
        updateToolBar()
    }

    private fun showFolderTab() {
        currentTab = 1
        findViewById<TechDrawingSearchView>(ViewIds.prod_line_search_view).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.tv_center).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.tab_by_tech_drawing).isSelected = false
        findViewById<TextView>(ViewIds.tab_by_tech_drawing_folder).isSelected = true
        val trans = supportFragmentManager.beginTransaction()
        if (folderFragment == null) {
            folderFragment = TechDrawingFolderListFragment()
            folderFragment?.titleView = findViewById<TextView>(ViewIds.tv_center)
            folderFragment?.searchView = findViewById<TechDrawingSearchView>(ViewIds.prod_line_search_view)
        }
        folderFragment?.let {
            trans.replace(ViewIds.flayout_fragment_container, it)
        }
        trans.commit()
        updateToolBar()
        // The title is cleared after the tab switch, so each return to the folder tab starts with
        // an empty title until the bus posts a name.
        findViewById<TextView>(ViewIds.tv_center).text = ""
    }

    private val requestCode = 0x269

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The loading dialog is shown only when the result is RESULT_OK and the request code
        // matches this activity's own requestCode.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == this.requestCode) {
                val responseBean = data?.getSerializableExtra("data") as DrawingResponseBean
                showLoadingDialog()
            }
        }
    }
}
