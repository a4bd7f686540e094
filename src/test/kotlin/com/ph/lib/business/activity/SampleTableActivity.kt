/*
 * A minimal TableActivity subclass that the tests open. It stacks a column header and two filter
 * fields into the base layout's content area and loads material rows from MaterialSpecViewModel
 * into a BaseQueryAdapter. It also asks DynamicSchemeViewModel which column scheme applies for
 * CODE and the id from UuidUtil. initData starts both requests, and the observers set in
 * initListeners fill the adapter and bind the header. A picked spec triggers a reload with that
 * spec, while a picked batch is only recorded in pickedBatch for tests to read.
 */
package com.ph.lib.business.activity

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.report.columns.DynamicColumnProvider
import com.ph.arch.lib.base.repository.NetState
import com.ph.arch.lib.common.business.R
import com.ph.arch.lib.common.business.ViewIds
import com.ph.arch.lib.common.business.utils.UuidUtil
import com.ph.lib.business.bean.FilterMaterialBean
import com.ph.lib.business.dynamic.DynamicSchemeViewModel
import com.ph.lib.business.material.BaseQueryAdapter
import com.ph.lib.business.material.MaterialSpecViewModel
import com.ph.lib.business.widgets.CustomerDynamicColumnTopView
import com.ph.lib.business.widgets.TextImageView

/**
 * A module list screen as the modules build theirs on TableActivity (the modules themselves are
 * not in this part): rows from the server (materials), the spec and batch filters of the base,
 * and a header of the columns of the scheme applied for [CODE] (built-in columns when none is).
 */
class SampleTableActivity : TableActivity() {
    /**
     * The views are lazy, so they are built on first use once the activity exists. The same
     * instances are added in onPreInit and read by the tests.
     */
    val specView by lazy { TextImageView(this).apply { setContent("产品规格") } }
    val batchView by lazy { TextImageView(this).apply { setContent("产品编码") } }
    val header by lazy { CustomerDynamicColumnTopView(this, null) }
    var pickedBatch: String? = null
    /**
     * Each row's text is the code and the name separated by one space, which is the form
     * TableActivityTest matches.
     */
    private val adapter = object : BaseQueryAdapter<FilterMaterialBean>() {
        override fun getItemText(item: FilterMaterialBean) = "${item.materialCode} ${item.materialName}"
    }
    private val rows by lazy { ViewModelProvider(this).get(MaterialSpecViewModel::class.java) }
    private val schemes by lazy { ViewModelProvider(this).get(DynamicSchemeViewModel::class.java) }

    override fun getLayoutId() = R.layout.business_activity_refresh_list
    override fun createAdapter() = adapter

    override fun onPreInit() {
        super.onPreInit()
        // After super.onPreInit(), the header, the spec field and the batch field are stacked
        // vertically, in that order, inside flyt_content.
        findViewById<FrameLayout>(ViewIds.flyt_content).addView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(header); addView(specView); addView(batchView)
        })
    }

    override fun initViews() {
        specView.setListener { pickProductSpec(specView) }
        batchView.setListener { pickBatchSpec(batchView, 1) }
    }

    override fun initListeners() {
        // Only a SUCCESS result replaces the adapter data; any other state leaves the current rows
        // in place.
        rows.resultLiveData.observe(this, Observer { if (it?.state?.status == NetState.Status.SUCCESS) adapter.setNewData(it.data) })
        schemes.checkCodeLiveData.observe(this, Observer {
            if (it?.state?.status != NetState.Status.SUCCESS) return@Observer
            // A null or empty scheme falls back to the built-in report columns. Either way only
            // columns whose showFlag is YES reach the header, so a column hidden in the applied
            // scheme disappears from it. The two trailing lambdas do nothing.
            val columns = if (it.data.isNullOrEmpty()) DynamicColumnProvider.loadReportColumns() else it.data!!
            header.bindTopData(ArrayList(columns.filter { c -> c.showFlag == "YES" }), { _, _ -> }, {})
        })
    }

    override fun initData() {
        schemes.checkCode(CODE, UuidUtil.getUuid(this))
        loadData()
    }

    /**
     * Searches with whatever spec filter is currently set, including an empty one.
     */
    override fun loadData() = rows.search(getProductSpec())

    override fun onProductSpecSelected(value: String) {
        setProductSpec(value)
        // An empty value means the filter was cleared, so the field is reset as well. The reload
        // below then searches with the empty spec.
        if (value.isEmpty()) clearProductSpec(specView)
        loadData()
    }

    override fun onBatchSpecSelected(value: String) {
        setBatchSpec(value)
        // Unlike the spec filter, a batch pick triggers no reload; the value, even an empty one,
        // is only recorded.
        pickedBatch = value
    }

    companion object {
        const val CODE = "report_work_history_list"
    }
}
