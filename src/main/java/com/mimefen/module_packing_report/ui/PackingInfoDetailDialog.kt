/*
 * Full-screen dialog that shows the detail lines of one packing box. onCreateView registers an
 * observer on the view model's detail result. That observer shows or hides the host activity's
 * loading dialog, fills the list adapter on success, and shows messages anchored to the root
 * container for the filter and error states. onViewCreated attaches the adapter, starts the load
 * by the box's id and fills the header fields from the box.
 */
package com.mimefen.module_packing_report.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.base.repository.NetStateResponse
import com.ph.arch.lib.base.utils.singleClick
import com.mimefen.module_packing_report.LayoutIds
import com.mimefen.module_packing_report.ViewIds
import com.mimefen.module_packing_report.adapter.PackingBoxDetailDelegate
import com.mimefen.module_packing_report.bean.PackingBoxBean
import com.mimefen.module_packing_report.bean.PackingBoxDetailBean
import com.mimefen.module_packing_report.vm.PackingInfoDetailViewModel
import f.h.net.error.ApiErrorType
import app.toast.ToastHelper
import app.watermark.WaterMark

class PackingInfoDetailDialog : AppCompatDialogFragment() {
    /**
     * Must be set through setPackingBox before the view is created; if it is missing there,
     * the dialog dismisses itself.
     */
    private var packingBox: PackingBoxBean? = null
    /**
     * Lazy with no locking, which relies on the ViewModel being accessed only from the lifecycle
     * callbacks on the main thread. The ViewModel is scoped to this fragment.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this).get(PackingInfoDetailViewModel::class.java)
    }

    /**
     * Starts with an empty list; each SUCCESS result replaces its data.
     */
    private val adapter by lazy {
        BaseListAdapter<PackingBoxDetailBean>(
            ArrayList(),
            PackingBoxDetailDelegate(),
            LayoutIds.packing_dialog_packing_info_detail_item
        )
    }

    /**
     * The loading dialog belongs to the host activity, so nothing is shown when the context is not
     * a BaseActivity or is null.
     */
    private fun showLoading() {
        context.takeIf { it is BaseActivity }?.let {
            (it as BaseActivity).showLoadingDialog()
        }
    }

    /**
     * Same check as showLoading, so showing and hiding always target the same host activity.
     */
    private fun dismissLoading() {
        context.takeIf { it is BaseActivity }?.let {
            (it as BaseActivity).dismissDialog()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The page-name watermark is added only in debug mode, and only once the dialog exists.
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(
                dialog,
                BaseApplication.pageNames
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The window background is made transparent, so only what the inflated layout draws is
            // visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog builds the dialog; setting it later
        // would have no effect on it.
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            android.R.style.Theme_Material_Light_NoActionBar_Fullscreen
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.packing_dialog_packing_info_detail, container, false)
            .apply {
                // The observer's lifecycle owner is the fragment itself, and it is registered each
                // time the view is inflated.
                viewModel.detailResult.observe(this@PackingInfoDetailDialog, Observer {
                    // A null response or null state falls through to the else branch and is
                    // ignored.
                    when (it?.state?.status) {
                        NetState.Status.LOADING -> showLoading()
                        NetState.Status.SUCCESS -> {
                            dismissLoading()
                            // Null data becomes an empty list, which clears rows from any earlier
                            // result.
                            adapter.setData(it.data ?: arrayListOf())
                            adapter.notifyDataSetChanged()
                        }
                        NetState.Status.FILTER -> {
                            dismissLoading()
                            // The context!! call throws if the fragment is detached when this
                            // state arrives.
                            ToastHelper.showAnchoredMessage(
                                this@PackingInfoDetailDialog.context!!,
                                it.state.msg,
                                this@PackingInfoDetailDialog.view?.findViewById<ConstraintLayout>(ViewIds.clayout_root_container)
                            )
                        }
                        // The loading dialog is always hidden, but an error whose code matches
                        // ApiErrorType.CUSTOMER_ERROR shows no message; any other code shows
                        // state.msg.
                        NetState.Status.ERROR -> {
                            dismissLoading()
                            (it as NetStateResponse<*>).takeIf { response ->
                                !(response.state.code == ApiErrorType.CUSTOMER_ERROR.errorCode)
                            }?.also {
                                ToastHelper.showAnchoredMessage(
                                    this@PackingInfoDetailDialog.context!!,
                                    it.state.msg,
                                    this@PackingInfoDetailDialog.view?.findViewById<ConstraintLayout>(ViewIds.clayout_root_container)
                                )
                            }
                        }
                        else -> {}
                    }
                })
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the load starts, so the first SUCCESS result has a list
        // to fill.
        view.findViewById<RecyclerView>(ViewIds.recycler_detail).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@PackingInfoDetailDialog.adapter
        }
        // With no box, the method returns right after dismissAllowingStateLoss, so the header
        // fields and the close button are never set up.
        viewModel.loadPackingInfoDetail((packingBox ?: return dismissAllowingStateLoss()).id)
        // Each header field shows an empty string when the box's value is null.
        view.findViewById<TextView>(ViewIds.txt_box_no).text = packingBox?.boxNo ?: ""
        view.findViewById<TextView>(ViewIds.txt_sales_order_no).text =
            packingBox?.saleOrderBillNo ?: ""
        view.findViewById<TextView>(ViewIds.txt_box_total_qty).text =
            packingBox?.boxQty ?: ""
        view.findViewById<TextView>(ViewIds.txt_unit_name).text =
            packingBox?.unitName ?: ""
        view.findViewById<TextView>(ViewIds.txt_product_no).text =
            packingBox?.materialCode ?: ""
        view.findViewById<TextView>(ViewIds.txt_product_name).text =
            packingBox?.materialName ?: ""
        view.findViewById<TextView>(ViewIds.txt_product_specification).text =
            packingBox?.materialSpec ?: ""
        // The close button uses singleClick with 1000L. dismissAllowingStateLoss also works after
        // the host's state has been saved.
        view.findViewById<ImageView>(ViewIds.img_close).singleClick(1000L) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * The box is kept only in this field and not in the fragment arguments, so a fragment
     * recreated by the system has none and dismisses itself in onViewCreated.
     */
    fun setPackingBox(packingBox: PackingBoxBean?) {
        this.packingBox = packingBox
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
