/*
 * Shows the saved column-layout schemes for one page type and lets the user apply, rename, delete,
 * reorder by drag and add them. Intent extras set pageType, schemeId and myUserType, and onPreInit
 * builds the adapter over the shared schemes list. Every response observer edits that list in
 * place and then refreshes the adapter. Each user action follows the same steps: clear the target
 * LiveData's old observers, build a fresh observer into a field, send the view-model request, then
 * attach that observer.
 */
package com.ph.lib.business.activity

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.activity.BaseLoadingActivity
import com.ph.arch.lib.common.business.activity.BaseToolBarActivity
import com.ph.arch.lib.common.business.utils.UuidUtil
import com.ph.lib.business.adapter.SchemeManagerColumnAdapter
import com.ph.lib.business.bean.DynamicColumnBean
import com.ph.lib.business.bean.DynamicColumnSchemeBean
import com.ph.lib.business.dialog.DeleteDynamicSchemeDialog
import com.ph.lib.business.dialog.DynamicSchemeDialog
import com.ph.lib.business.dynamic.DynamicSchemeViewModel
import com.ph.lib.business.widgets.SchemeColumnListener
import app.report.columns.DynamicColumnProvider
import app.report.columns.LayoutRes2 as LayoutRes
import app.res.ViewIds
import app.report.columns.ResourceIds
import app.toast.ToastHelper

class SchemeManagerActivity : BaseLoadingActivity() {

    companion object {

        /**
         * code : 列布局的类型
         */
        fun start(context: Context, code: String, schemeId: String,userType: Int) {
            // The three extra keys must match the ones onPreInit reads back; a missing user type
            // falls back to -1 there.
            context.startActivity(
                Intent(context, SchemeManagerActivity::class.java).putExtra("page_type", code)
                    .putExtra("scheme_id", schemeId).putExtra("my_user_type",userType)
            )
        }
    }

    private val tag = "SchemeManagerActivity"
    /**
     * Created on first access without locking, so it must only be touched from the main thread, as
     * every use here is in lifecycle or UI callbacks.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(DynamicSchemeViewModel::class.java) }
    /**
     * Mutated in place by every observer below, each of which then calls notifyDataSetChanged on
     * the adapter built over this list.
     */
    private val schemes = ArrayList<DynamicColumnSchemeBean>()
    /**
     * This and the other observer fields are rebuilt by each action, so that the confirm callback
     * can attach the newest observer after sending its request.
     */
    private var createSchemeObserver: Observer<NetStateResponse<String>>? = null
    private var applyListObserver: Observer<NetStateResponse<ArrayList<DynamicColumnBean>>>? = null
    private var applySystemSchemeObserver: Observer<NetStateResponse<Any>>? = null
    private var pageType: String = ""
    private var renameSchemeObserver: Observer<NetStateResponse<Any>>? = null
    private var deleteDialog: DeleteDynamicSchemeDialog? = null
    private var schemeId: String? = null
    /**
     * Set on delete confirm before the request goes out; the shareSchemeLiveData observer reads it
     * to find the row to remove, and only the latest pending delete is kept.
     */
    private var pendingDeleteScheme: DynamicColumnSchemeBean? = null
    /**
     * Only assigned when an apply succeeds on this screen; until then it is null, so the add
     * dialog opens with an empty name and id.
     */
    private var appliedScheme: DynamicColumnSchemeBean? = null
    private var columnAdapter: SchemeManagerColumnAdapter? = null
    /**
     * -1 means no drag has started; onItemDragStart overwrites it, and nothing here resets it.
     */
    private var dragStartPosition: Int = -1
    override fun getLayoutId(): Int {
        return LayoutRes.business_scheme_manager_activity

    }

    /**
     * Results arrive through the schemeListLiveData observer registered in initListeners.
     */
    override fun initData() {
        viewModel.loadSchemeList(pageType, UuidUtil.getUuid(this))
    }

    override fun initListeners() {

        //方案变更
        viewModel.schemeListLiveData.observe(this, observeSuccess {
            // Rebuilds the list from scratch, e.g. two server schemes A and B give [default, A at
            // position 2, B at position 3]; the default row's position is not set here.
            schemes.clear()
            val defaultBean = DynamicColumnProvider.createDefaultScheme()
            // The default row's applied state copies the response's applySystemFlag, and a null
            // response gives "NO".
            defaultBean.applyFlag = it?.applySystemFlag ?: "NO"
            schemes.add(defaultBean)
            var position = 2
            it?.data?.let { list ->
                if (list.size > 0) {
                    list.forEach { bean ->
                        bean.position = position
                        schemes.add(bean)
                        position++
                    }
                }
            }
            // With no custom schemes the default row is marked applied and system, so tapping it
            // takes the system branch of applySchemeByType.
            if (schemes.size == 1) {
                schemes[0].also { bean ->
                    bean.applySystemFlag = "YES"
                    bean.applyFlag = "YES"
                }
            }
            columnAdapter?.notifyDataSetChanged()

        })

        // Reply to the copyScheme request sent at drag end: renumbers rows 1..n in current list
        // order, e.g. three rows become 1, 2, 3.
        viewModel.copySchemeLiveData.observe(this, observeSuccess {
            var i = 0
            schemes.forEach { scheme ->
                ++i
                scheme.position = i
            }
            columnAdapter?.notifyDataSetChanged()
        })

        // Reply to the shareScheme request sent from delete confirm; true is passed as the
        // showLoading argument.
        viewModel.shareSchemeLiveData.observe(this, observeLoading({

            // Removes only the first row whose id matches; the break right after remove ends the
            // for-each, which would otherwise throw ConcurrentModificationException on the
            // ArrayList.
            for (scheme in schemes) {
                if (scheme.id == pendingDeleteScheme?.id) {
                    schemes.remove(scheme)
                    break
                }
            }
            // Renumbers from 1 so positions stay contiguous, e.g. removing the second of [1, 2, 3]
            // leaves [1, 2].
            var i = 1
            schemes.forEach { bean ->
                bean.position = i
                i++
            }
            columnAdapter?.notifyDataSetChanged()
            ToastHelper.showSuccess(this, "删除方案成功")
            // Only when the deleted scheme is the one passed in as scheme_id is an empty string
            // posted on the scheme_delete channel.
            if (schemeId == pendingDeleteScheme?.id) {
                LiveDataBus.getInstance().getChannel("scheme_delete", String::class.java).postValue("")
            }
        }, true))
    }

    /**
     * Reads the extras and builds columnAdapter, which initViews reads and attaches; no other
     * method assigns it.
     */
    override fun onPreInit() {
        super.onPreInit()
        findViewById<RecyclerView>(ResourceIds.recycler_view).layoutManager = LinearLayoutManager(this)
        // The adapter is built here, before initViews attaches it (initData runs after initViews).
        BaseToolBarActivity.ToolBar(this).setTitle("方案管理")
        BaseToolBarActivity.ToolBar(this).setLeftButton("返回", null) {
            finish()
        }
        // A missing extra leaves pageType empty, and that value is passed unchanged to every
        // request.
        pageType = intent.getStringExtra("page_type") ?: ""
        schemeId = intent.getStringExtra("scheme_id")
        myUserType = intent.getIntExtra("my_user_type", -1)
        columnAdapter = SchemeManagerColumnAdapter(LayoutRes.business_scheme_manager_list_item,
            schemes,
            object : SchemeColumnListener {
                override fun onEdit(scheme: DynamicColumnSchemeBean) {
                    showRenameSchemeDialog(scheme)
                }

                // Each delete tap builds a new dialog into the field, and confirm dismisses it
                // through that field.
                override fun onDelete(scheme: DynamicColumnSchemeBean) {
                    deleteDialog =
                        DeleteDynamicSchemeDialog(this@SchemeManagerActivity,
                            object : DeleteDynamicSchemeDialog.OnConfirmListener {
                                override fun onConfirm(scheme: DynamicColumnSchemeBean) {
                                    deleteDialog?.dismiss()
                                    // Must be set before the request so the reply observer can
                                    // locate the row.
                                    pendingDeleteScheme = scheme
                                    viewModel.shareScheme(scheme.id ?: "", UuidUtil.getUuid(this@SchemeManagerActivity))
                                }
                            })
                    deleteDialog?.bindScheme(scheme)
                    deleteDialog?.show()
                }

                // The adapter's add callback applies the tapped scheme.
                override fun onAdd(scheme: DynamicColumnSchemeBean) {
                    applySchemeByType(scheme)
                }
            })
    }

    override fun onPostInit() {
    }

    override fun initViews() {
        val onItemDragListener = object : OnItemDragListener {
            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder?,
                from: Int,
                target: RecyclerView.ViewHolder?,
                to: Int
            ) {
                Log.e(tag, "onItemDragMoving:$from" + ":-->to:$to")

            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                Log.e(tag, "onItemDragEnd:$pos")
                // The ids at the recorded start position and at the end position are sent with
                // pageType, with null ids sent as "", e.g. a drag from 1 to 3 sends schemes[1].id
                // and schemes[3].id.
                if (dragStartPosition > -1) {
                    viewModel.copyScheme(
                        schemes[dragStartPosition].id ?: "", schemes[pos].id ?: "",
                        UuidUtil.getUuid(this@SchemeManagerActivity), pageType
                    )
                }
            }

            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                Log.e(tag, "onItemDragStart:$pos")
                dragStartPosition = pos
            }

        }
        var callback = ItemDragAndSwipeCallback(columnAdapter)

        var itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(ResourceIds.recycler_view))
        callback.setSwipeMoveFlags(ItemTouchHelper.START)
        columnAdapter?.setOnItemDragListener(onItemDragListener)
        // The adapter gets the helper only after it has been attached to the RecyclerView above.
        columnAdapter?.enableDragItem(itemTouchHelper)
        findViewById<RecyclerView>(ResourceIds.recycler_view).adapter = columnAdapter
        val tvAdd = this.findViewById<TextView>(ResourceIds.tv_add)

        tvAdd.singleClick(1000) {
            showAddSchemeDialog(appliedScheme)
        }
    }

    /**
     * bean only pre-fills the dialog's name and id; the confirm callback ignores the returned id
     * and builds a new scheme.
     */
    private fun showAddSchemeDialog(bean: DynamicColumnSchemeBean?) {
        val addFormDialog = DynamicSchemeDialog(this, object : DynamicSchemeDialog.ConfirmListener {
            override fun onConfirm(id: String, name: String) {
                val newScheme = DynamicColumnSchemeBean()
                newScheme.name = name
                newScheme.applySystemFlag = "NO"
                newScheme.code = pageType
                // addScheme must run first because it creates the observer attached below;
                // removeObservers drops any earlier observer tied to a different scheme object.
                addScheme(newScheme, true)
                viewModel.saveSchemeLiveData.removeObservers(this@SchemeManagerActivity)
                // These three page types save with the detail columns; every other page type saves
                // with the report columns.
                if (pageType == "process_batch_report_work_flow_card_list" || pageType == "hg_report_work_flow_card_list" || pageType == "report_work_flow_card_list") {
                    viewModel.saveScheme(
                        pageType,
                        name,
                        "NO",
                        DynamicColumnProvider.loadDetailColumns(),
                        UuidUtil.getUuid(this@SchemeManagerActivity)
                    )
                } else {
                    viewModel.saveScheme(
                        pageType,
                        name,
                        "NO",
                        DynamicColumnProvider.loadReportColumns(),
                        UuidUtil.getUuid(this@SchemeManagerActivity)
                    )
                }

                createSchemeObserver?.let {
                    viewModel.saveSchemeLiveData.observe(
                        this@SchemeManagerActivity,
                        it
                    )
                }
            }

        })
        addFormDialog.bindData("新增自定义列布局", "*列布局名称（最多20个字）",  bean?.name?:"",  bean?.id?:"");
        addFormDialog.setHintByType(1)
        addFormDialog.show();
    }

    /**
     * On success the returned string becomes the new scheme's id, SchemeEditActivity opens with
     * it, false and myUserType, and this screen finishes without updating its list.
     */
    private fun addScheme(item: DynamicColumnSchemeBean?, showLoading: Boolean) {

        createSchemeObserver = observeLoading({
            ToastHelper.showSuccess(this, "新增方案成功")
            item?.id = it
            item?.let {
                SchemeEditActivity.launch(this, item, false,myUserType)
                finish()
            }


        }, showLoading)

    }

    /**
     * The success observer marks item applied and every row with a different id not applied; the
     * row with a matching id becomes appliedScheme, so a null item matches rows with a null id.
     */
    private fun applyScheme(item: DynamicColumnSchemeBean?, showLoading: Boolean) {

        applyListObserver = observeLoading({
            ToastHelper.showSuccess(this, "方案应用成功")
            item?.applyFlag = "YES"
            if(schemes.size > 0) {
                schemes.forEach {
                    if (item?.id != it.id) {
                        it.applyFlag = "NO"
                    } else {
                        appliedScheme = it
                    }

                }
                columnAdapter?.notifyDataSetChanged()
            }
            // The channel is named by the applied scheme's code, and the posted value is an empty
            // string.
            LiveDataBus.getInstance().getChannel(item?.code, String::class.java).postValue("")
        }, showLoading)

    }
    /**
     * Read from the intent in onPreInit and only forwarded to SchemeEditActivity; -1 when the
     * extra is absent.
     */
    private var myUserType :Int = -1

    /**
     * Same flow as applyScheme, except it also sets applySystemFlag on item; other rows keep their
     * applySystemFlag.
     */
    private fun applySystemScheme(item: DynamicColumnSchemeBean?, showLoading: Boolean) {

        applySystemSchemeObserver = observeLoading({
            ToastHelper.showSuccess(this, "方案应用成功")
            item?.applyFlag = "YES"
            item?.applySystemFlag = "YES"
            if(schemes.size > 0) {
                schemes.forEach {
                    if (item?.id != it.id) {
                        it.applyFlag = "NO"
                    } else {

                        appliedScheme = it
                    }

                }
                columnAdapter?.notifyDataSetChanged()
            }
            LiveDataBus.getInstance().getChannel(item?.code, String::class.java).postValue("")
        }, showLoading)

    }

    /**
     * The observer ignores the response payload; the new name was already written to bean before
     * the request, so the refresh shows it.
     */
    private fun renameScheme(bean: DynamicColumnSchemeBean, showLoading: Boolean) {

        renameSchemeObserver = observeLoading({ _ ->
            ToastHelper.showSuccess(this, "方案重命名成功")
            columnAdapter?.notifyDataSetChanged()

        }, showLoading)

    }

    private fun showRenameSchemeDialog(bean: DynamicColumnSchemeBean) {
        val reNameDialog = DynamicSchemeDialog(this, object : DynamicSchemeDialog.ConfirmListener {
            override fun onConfirm(id: String, name: String) {
                // The name changes locally before the server replies.
                bean.name = name
                viewModel.addSchemeLiveData.removeObservers(this@SchemeManagerActivity)
                renameScheme(bean, true)
                // id is the value bound from bean.id below, or "" when that is null.
                viewModel.addScheme(id, name, UuidUtil.getUuid(this@SchemeManagerActivity))

                renameSchemeObserver?.let {
                    viewModel.addSchemeLiveData.observe(
                        this@SchemeManagerActivity,
                        it
                    )
                }
            }

        })
        reNameDialog.bindData("修改自定义列布局", "*列布局名称（最多20个字）", bean.name ?: "", bean.id ?: "");
        reNameDialog.setHintByType(1)
        reNameDialog.show()
    }

    /**
     * Chooses the request by applySystemFlag: "YES" sends deleteScheme for pageType with the
     * system observer, anything else loads that scheme's details by id with applyListObserver.
     */
    private fun applySchemeByType(bean: DynamicColumnSchemeBean) {
        if (bean.applySystemFlag == "YES") {
            // Previous observers are cleared first so that earlier apply callbacks cannot also run
            // for this response.
            viewModel.deleteSchemeLiveData.removeObservers(this)
            applySystemScheme(bean, true)
            viewModel.deleteScheme(pageType, UuidUtil.getUuid(this));
            applySystemSchemeObserver?.let {
                viewModel.deleteSchemeLiveData.observe(
                    this,
                    it
                )
            }
        } else {
            viewModel.loadDetailsLiveData.removeObservers(this)
            applyScheme(bean, true)
            viewModel.loadSchemeDetails(bean.id ?: "", UuidUtil.getUuid(this))

            applyListObserver?.let {
                viewModel.loadDetailsLiveData.observe(
                    this,
                    it
                )
            }
        }
    }

}
