/*
 * Shows a scanned flow card's details and lets the operator report rework against one of the
 * source processes loaded for it. The card arrives as a ReworkBean intent extra, fills the header
 * fields in onPostInit, and is bound to ReworkOperationView along with a callback that stamps the
 * current team id onto each request before submitting it through the view model. The
 * source-process list comes in through the list LiveData: its first entry is preselected, and the
 * popup lets the user pick another, both writing the choice into the view model and the same two
 * text views. Team groups load alongside and are cached in teamGroups, which is read at submit
 * time. An emission on the detail LiveData tracks an event, posts on the bus, returns RESULT_OK
 * and closes the screen.
 */
package com.ph.rework.ui.main

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.utils.LiveDataBus
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.activity.KeyboardActivity
import com.ph.arch.lib.ui.text.AutoSplitTextView
import com.ph.lib.business.bean.TeamGroupsBean
import com.ph.lib.business.teamgroups.TeamGroupsViewModel
import com.ph.lib.business.teamgroups.popup.TeamGroupsDetailPopupDialog
import com.ph.lib.business.utils.BusinessFormatUtils
import com.ph.lib.business.utils.FeatureFlags
import com.ph.lib.business.widgets.EditButton
import com.ph.pad.drawing.bean.DrawingEditBean
import com.ph.pad.drawing.provider.DrawingQueryProvider
import com.ph.rework.R
import com.ph.rework.adapter.SourceProcessAdapter
import com.ph.rework.models.ReworkBean
import com.ph.rework.models.ReworkRequestBean
import com.ph.rework.widgets.ReworkOperationView
import com.fennomex.lib.trace.TraceDataManager
import f.h.net.error.ApiErrorType
import permission.PermissionRequester
import app.toast.ToastHelper
import app.ui.measure.DensityUtils
import org.json.JSONObject

/**
 * Extends KeyboardActivity by its fully qualified name, the same class as the import.
 */
class ReworkOperationActivity : com.ph.arch.lib.common.business.activity.KeyboardActivity() {
    /**
     * NONE skips locking, so the first access must come from a single thread; every access here is
     * in a lifecycle or UI callback.
     */
    private val reworkViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(
            ReworkOperationViewModel::class.java
        )
    }



    private val teamGroupsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(
            TeamGroupsViewModel::class.java
        )
    }


    /**
     * Created on the first showProcessPopup and reused on later opens, with its settings, adapter
     * and listeners reapplied each time.
     */
    private var processPopup: ListPopupWindow? = null
    private var reworkBean: ReworkBean? = null
    /**
     * Set by bindTeamGroups on a successful load, reset to null when the load returns no data, and
     * read by the submit and refresh callbacks.
     */
    private var teamGroups: TeamGroupsBean? = null

    companion object {
        /**
         * Request code 617 goes back to the caller, which receives RESULT_OK from
         * reportSuccessAndFinish; the two extra keys are read back in initViews and
         * reportSuccessAndFinish.
         */
        fun start(activity: BaseActivity, data: ReworkBean,scantype:String) {
            activity.startActivityForResult(
                Intent(activity, ReworkOperationActivity::class.java)
                    .putExtra("flow_card", data)
                    .putExtra("scantype", scantype), 617
            )
        }
    }
    override fun getLayoutId() = R.layout.rework_activity_rework_operation
    override fun getDefaultTitle() = "返工报工"
    override fun getTopBackText() = "上一步"

    override fun initViews() {
        findViewById<EditButton>(R.id.switch_process_view).setText(
            AppConfig.processInfo?.processName)
        // Must run before loadDetail below, because a missing "flow_card" extra makes the !!
        // throw.
        reworkBean = intent.getParcelableExtra("flow_card")
        // Without a logged-in user, an empty person id is sent.
        teamGroupsViewModel.loadTeamGroups(AppConfig.user?.personId ?: "")
        reworkViewModel.loadDetail(reworkBean!!)


    }

    override fun initListeners() {
        findViewById<EditButton>(R.id.switch_process_view).clickListener = View.OnClickListener {
            ARouter.getInstance().build("/home/choose/process").navigation()
        }
        findViewById<TextView>(R.id.tv_choose_source_process).singleClick {
            showProcessPopup()
        }

        findViewById<EditButton>(R.id.btn_drawing).clickListener = View.OnClickListener {
            // Every field is nullable, so a missing card still opens the drawing with null ids.
            val drawingBean = DrawingEditBean(
                materialId = reworkBean?.materialId,
                processId = reworkBean?.processId,
                techrouteId = reworkBean?.techrouteId,
                flowCardId = reworkBean?.id
            )


            // The cast assumes this route resolves to DrawingQueryProvider, and any other type
            // throws ClassCastException.
            val provider = ARouter.getInstance().build("/drawing/query/provider").navigation() as DrawingQueryProvider
            provider.openDrawing(drawingBean)
        }
        // 点击物料规格在两行与全部展开之间切换
        findViewById<AutoSplitTextView>(R.id.txt_material_spec).singleClick {
            // Toggles only between exactly 2 lines and unlimited, so any other starting maxLines
            // collapses to 2 on the first tap.
            findViewById<AutoSplitTextView>(R.id.txt_material_spec).let { txtView ->
                if (txtView.maxLines == 2) {
                    txtView.maxLines = Integer.MAX_VALUE
                } else {
                    txtView.maxLines = 2
                }
            }

        }
    }

    override fun onPreInit() {
        super.onPreInit()

        // The requester is built for its constructor's effect, and the instance isn't kept.
        PermissionRequester(this)
        scrollToTop()
    }


    override fun onPostInit() {
        // Each field falls back to an empty string, so a null card leaves the header blank rather
        // than showing "null".
        findViewById<TextView>(R.id.txt_flow_card_no).text = reworkBean?.cardNo ?: ""
        findViewById<TextView>(R.id.txt_material_code).text = reworkBean?.materialCode ?: ""
        findViewById<AutoSplitTextView>(R.id.txt_material_spec).text =
            reworkBean?.materialSpec ?: ""
        findViewById<TextView>(R.id.txt_sale_order_no).text = reworkBean?.saleOrderBillNo ?: ""
        findViewById<TextView>(R.id.txt_process_no).text = reworkBean?.processNo ?: ""
        findViewById<TextView>(R.id.txt_plan_start_date).text =
            reworkBean?.showPlanStartDate ?: ""
        findViewById<TextView>(R.id.txt_material_name).text = reworkBean?.materialName ?: ""
        // Renders the planned quantity before the slash and the finished quantity after it, each
        // through formatQuantity.
        findViewById<TextView>(R.id.txt_flow_card_qty).text =
            "${BusinessFormatUtils.formatQuantity(reworkBean?.qty)}/${BusinessFormatUtils.formatQuantity(reworkBean?.finishQty)}"
        findViewById<TextView>(R.id.txt_source_work_no).text =
            reworkBean?.workOrderBillNo ?: ""

        // A null card compares as not true, so it takes the else branch and hides both serial
        // views.
        if (reworkBean?.canShowSerialNumber() == true) {
            findViewById<TextView>(R.id.txt_serial_number_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_serial_number).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_serial_number).text =
                reworkBean?.showSerialNumber
        } else {
            findViewById<TextView>(R.id.txt_serial_number_title).visibility = View.GONE
            findViewById<TextView>(R.id.txt_serial_number).visibility = View.GONE
        }

        val actionCallback = object : ReworkActionCallback {
            override fun onSubmit(bean: com.ph.rework.models.ReworkRequestBean) {
                // The team id is copied at submit time, so it is null if team groups haven't
                // loaded yet or the load returned no data.
                bean.teamId = teamGroups?.id
                val activity: BaseActivity = this@ReworkOperationActivity
                // Closes the soft keyboard before the request starts.
                activity.hideSoftInput(window.decorView, activity)
                reworkViewModel.submitRework(bean, activity)
            }

            override fun onRefresh() {
                // Passes the cached team groups, which may be null.
                TeamGroupsDetailPopupDialog(teamGroups).show(supportFragmentManager, "TeamGroupsDetailPopupDialog")
            }
        }

        findViewById<com.ph.rework.widgets.ReworkOperationView>(R.id.layout_rework_container)
            .bind(reworkBean, actionCallback)


        // Runs after bind, so the bound view receives canConfirmQty, or "0" when the card or its
        // value is null.
        if (FeatureFlags.shouldFillFinishQty()) {
            findViewById<ReworkOperationView>(R.id.layout_rework_container)
                .setFinishQty(reworkBean?.canConfirmQty ?: "0")
        }


        refreshProductionQty()
        findViewById<com.ph.rework.widgets.ReworkOperationView>(R.id.layout_rework_container)
            .postDelayed({
                findViewById<com.ph.rework.widgets.ReworkOperationView>(R.id.layout_rework_container)
                    .attachTextWatchers()
            }, 200)
    }

    override fun initData() {
        reworkViewModel.getListLiveData().observe(this, createObserver {
            reworkViewModel.setReworkList(it?.list)
            // A null or empty list clears the selection and blanks both the process text and the
            // rework count.
            if ((it?.list?.size ?: 0) > 0) {
                reworkViewModel.setReworkBean(it?.list?.get(0))
                findViewById<TextView>(R.id.tv_choose_source_process).text =
                    reworkViewModel.getReworkBean()?.processCode + ',' + reworkViewModel.getReworkBean()?.processName
                findViewById<TextView>(R.id.re_account).text =
                    reworkViewModel.getReworkBean()?.reworkQty
            } else {
                reworkViewModel.setReworkBean(null)
                findViewById<TextView>(R.id.tv_choose_source_process).text =
                  ""
                findViewById<TextView>(R.id.re_account).text =
                    ""
            }
        })

        reworkViewModel.getDetailLiveData().observe(this, createObserver {
            //返工报工成功
            reportSuccessAndFinish()
        })

        // LOADING shows the dialog, and each terminal status dismisses it before handling; any
        // other status is ignored.
        teamGroupsViewModel.teamGroupsLiveData.observe(this) {
            when (it?.state?.status) {
                NetState.Status.LOADING -> {
                    showLoadingDialog()
                }
                NetState.Status.SUCCESS -> {
                    dismissDialog()
                    // A success with null data clears the cached team groups instead of binding.
                    updateTeamGroups(it.data)
                }
                NetState.Status.FILTER -> {
                    dismissDialog()
                    onFailure(it.state.code, it.state.msg)
                }
                NetState.Status.ERROR -> {
                    dismissDialog()
                    ToastHelper.showNormal(this, it.state.msg)
                }
                else -> {
                }
            }
        }
    }

    private fun reportSuccessAndFinish() {
        TraceDataManager.getInstance().track(
            "click", "PpReworkSuccess",
            JSONObject().apply {
                // With org.json, putting a null value removes the key, so a missing id or scan
                // type is left out of the payload.
                put("progressIds", reworkBean?.flowCardProgressId)
                put("scanType", intent.getStringExtra("scantype"))
            }.toString()
        )
        // The payload is an empty string, so listeners react to the emission itself rather than to
        // its content.
        LiveDataBus.getInstance().getChannel("rework_success", String::class.java).postValue("")
        // The result is set before finish so that it reaches the caller started through start.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun updateTeamGroups(bean: TeamGroupsBean?) {
        if (bean == null) {
            teamGroups = null
            return
        }
        bindTeamGroups(bean)
    }

    private fun refreshProductionQty() {
        findViewById<TextView>(R.id.txt_production_qty_title).text = getString(
            R.string.business_detail_to_be_produced_qty
        )
        findViewById<TextView>(R.id.txt_production_qty).text =
            BusinessFormatUtils.formatQuantity(reworkBean?.productionQty)
    }

    /**
     * Updates the view's team type and label, then caches the bean; a null bean changes nothing.
     */
    private fun bindTeamGroups(bean: TeamGroupsBean?) {
        bean?.apply {
            findViewById<com.ph.rework.widgets.ReworkOperationView>(R.id.layout_rework_container)
                .updateTeamGroupType(teamType ?: 0)
            // The label is the team name followed by the member names in parentheses, for example
            // "A" and "x,y" give "A (x,y)".
            val text = this.teamName + " (" + this.teamMembersName + ")"
            findViewById<com.ph.rework.widgets.ReworkOperationView>(R.id.layout_rework_container)
                .setTeamGroups(text)
            teamGroups = this
        }
    }

    private fun showProcessPopup() {
        // Highlights the selector while the popup is open; the dismiss listener restores the white
        // background and darker text.
        findViewById<TextView>(R.id.tv_choose_source_process).setBackgroundResource(
            R.drawable.business_bg_shape_solid_orange
        )
        findViewById<TextView>(R.id.tv_choose_source_process).setTextColor(
            Color.parseColor("#999999")
        )
        processPopup = processPopup ?: ListPopupWindow(this)
        processPopup?.apply {
            width = DensityUtils.dpToPx(160f)
            height = DensityUtils.dpToPx(180f)
            setAnchorView(findViewById<TextView>(R.id.tv_choose_source_process))
            isModal = true
            // A new adapter is built on every open from the view model's current list, so it
            // reflects the latest list emission.
            val adapter = SourceProcessAdapter(this@ReworkOperationActivity, reworkViewModel.getReworkList())
            setAdapter(adapter)
            setOnItemClickListener { _: AdapterView<*>?, _: View?, i: Int, _: Long ->
                reworkViewModel.setReworkBean(reworkViewModel.getReworkList()?.get(i))
                findViewById<TextView>(R.id.tv_choose_source_process).text =
                    reworkViewModel.getReworkBean()?.processCode + ',' + reworkViewModel.getReworkBean()?.processName
                findViewById<TextView>(R.id.re_account).text =
                    reworkViewModel.getReworkBean()?.reworkQty
                processPopup!!.dismiss()
            }
            setOnDismissListener {
                findViewById<TextView>(R.id.tv_choose_source_process).setBackgroundResource(
                    R.drawable.business_bg_shape_solid_white
                )
                findViewById<TextView>(R.id.tv_choose_source_process).setTextColor(
                    Color.parseColor("#333333")
                )
            }
            show()
        }
    }


    override fun onError2(code: String?, msg: String?) {
        super.onError2(code, msg)
        // After the base handling, only errors whose code differs from CUSTOMER_ERROR hide the
        // keyboard and show the generic failure toast.
        if (ApiErrorType.CUSTOMER_ERROR.errorCode != code) {
            hideSoftInput(window.decorView, this)
            ToastHelper.showError(this, "操作失败")
        }
    }
}
