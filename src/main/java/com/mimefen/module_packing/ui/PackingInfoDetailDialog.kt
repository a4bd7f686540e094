/*
 * Shows one packing box as a full-screen dialog: the box's own fields fill the header, and its
 * detail rows are loaded through a ViewModel into a list. The caller must hand over the box with
 * setPackingBox before the dialog is shown. Once the view exists, onViewCreated asks the ViewModel
 * to load rows for the box id. The observer registered in onCreateView then turns each status into
 * a loading indicator, list data or a message. The close icon dismisses the dialog but ignores
 * repeat taps within one second.
 */
package com.mimefen.module_packing.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.adapter.BaseListAdapter
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.repository.NetState
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime
import com.mimefen.module_packing.Layout
import com.mimefen.module_packing.ResourceIds
import com.mimefen.module_packing.adapter.PackingBoxDetailDelegate
import com.mimefen.module_packing.bean.PackingBoxBean
import com.mimefen.module_packing.bean.PackingBoxDetailBean
import com.mimefen.module_packing.vm.PackingInfoDetailViewModel
import f.h.net.error.ApiErrorType
import app.res.ViewIds
import app.toast.ToastHelper
import app.watermark.WaterMark

class PackingInfoDetailDialog : AppCompatDialogFragment()   {

    /**
     * Read only once, in onViewCreated, for both the detail request id and the header texts.
     */
    private var packingBox: PackingBoxBean? = null

    /**
     * Scoped to this fragment, so the loaded result is kept by the fragment's own ViewModel store;
     * the lazy is unsynchronized because only lifecycle callbacks on the main thread touch it.
     */
    private val viewModel: PackingInfoDetailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProviders.of(this)[PackingInfoDetailViewModel::class.java]
    }

    /**
     * Starts with an empty list; the rows are replaced wholesale on each successful load.
     */
    private val adapter: BaseListAdapter<PackingBoxDetailBean> by lazy {
        BaseListAdapter(
            ArrayList(),
            PackingBoxDetailDelegate(),
            Layout.packing_dialog_packing_info_detail_item
        )
    }

    fun setPackingBox(packingBox: PackingBoxBean?) {
        this.packingBox = packingBox
    }

    /**
     * Only a BaseActivity host can show the loading indicator; any other host gets none, and
     * dismissLoading likewise does nothing there.
     */
    private fun showLoading() {
        val context = this.context
        if (context is BaseActivity) {
            (context as BaseActivity).showLoadingDialog()
        }
    }

    private fun dismissLoading() {
        val context = this.context
        if (context is BaseActivity) {
            (context as BaseActivity).dismissDialog()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The watermark is attached here because the dialog object already exists by the time
        // onActivityCreated runs.
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle has to run before onCreateDialog builds the dialog, which is why it sits in
        // onCreate.
        super.onCreate(savedInstanceState)
        // 去除标题
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let {
            // 透明背景
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(Layout.packing_dialog_packing_info_detail, container, false)
        // The observer is bound to the fragment's lifecycle; LOADING shows the indicator, and
        // every other handled status hides it before acting.
        viewModel.detailResult.observe(this, Observer {
            when (it?.state?.status) {
                NetState.Status.LOADING -> {
                    showLoading()
                }

                NetState.Status.SUCCESS -> {
                    dismissLoading()
                    // A null payload becomes an empty list, so the rows are cleared rather than
                    // left stale.
                    val data = it.data ?: ArrayList()
                    adapter.setData(data)
                    adapter.notifyDataSetChanged()
                }

                NetState.Status.ERROR -> {
                    dismissLoading()
                    // An error whose code matches CUSTOMER_ERROR's code is not shown; any other
                    // error message is anchored to the root container of the dialog's view.
                    if (it.state.code!= ApiErrorType.CUSTOMER_ERROR.errorCode) {
                        ToastHelper.showAnchoredMessage(
                            context!!,
                            it.state.msg,
                            this@PackingInfoDetailDialog.view?.findViewById<ConstraintLayout>(ResourceIds.clayout_root_container)
                        )
                    }
                }

                // Unlike ERROR, FILTER shows its message whatever the code.
                NetState.Status.FILTER -> {
                    dismissLoading()
                    ToastHelper.showAnchoredMessage(
                        context!!,
                        it.state.msg,
                        this@PackingInfoDetailDialog.view?.findViewById<ConstraintLayout>(ResourceIds.clayout_root_container)
                    )
                }
                else -> {}
            }

        })
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView: RecyclerView = view.findViewById(ResourceIds.recycler_detail)
        recyclerView.run {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@PackingInfoDetailDialog.adapter
        }
        // The box is held in a plain field and is not restored after the fragment is recreated;
        // without a box the dialog closes instead of loading.
        val box = packingBox
        if (box == null) {
            dismissAllowingStateLoss()
            return
        }
        // The request is started before the header is filled; its rows arrive later through the
        // detailResult observer.
        viewModel.loadDetail(box.id)

        // Each null box field is shown as an empty text.
        view.findViewById<TextView>(ResourceIds.txt_box_no).text = packingBox?.boxNo ?: ""
        view.findViewById<TextView>(ResourceIds.txt_sales_order_no).text = packingBox?.saleOrderBillNo ?: ""
        view.findViewById<TextView>(ResourceIds.txt_box_total_qty).text = packingBox?.boxQty ?: ""
        view.findViewById<TextView>(ResourceIds.txt_unit_name).text = packingBox?.unitName ?: ""
        view.findViewById<TextView>(ResourceIds.txt_product_no).text = packingBox?.materialCode ?: ""
        view.findViewById<TextView>(ResourceIds.txt_product_name).text = packingBox?.materialName ?: ""
        view.findViewById<TextView>(ResourceIds.txt_product_specification).text = packingBox?.materialSpec ?: ""

        val closeView = view.findViewById<ImageView>(ResourceIds.img_close)
        // 实现单击事件，1000 毫秒内的重复点击不处理
        closeView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val millis = System.currentTimeMillis()
                AppLogger.log("singleClick 1", "OnClick--currentTimeMilles:$millis,lastClickTime:${closeView.getLastClickTime()},${closeView is Checkable}")
                // Example: with the last accepted tap at 5000 ms, a tap at 5800 gives 800, which
                // is not above 1000, so it is ignored; a tap at 6200 gives 1200 and closes the
                // dialog. A Checkable view always passes.
                if (millis - closeView.getLastClickTime() > 1000L || closeView is Checkable) {
                    // The time is stored before dismissing, so a second tap that arrives while the
                    // dialog is still closing is dropped.
                    closeView.setLastClickTime(millis)
                    /**===处理具体单击事件内容======**/
                    dismissAllowingStateLoss()
                    AppLogger.log("singleClick 1", "singleClick:${closeView.getLastClickTime()}---${closeView.getTag(ViewIds.TAG_SINGLE_CLICK_ID).toString()}")
                }
            }
        })
    }
}
