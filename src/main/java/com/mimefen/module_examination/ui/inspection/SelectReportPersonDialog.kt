/*
 * Lets the user pick one person from a list in a dialog that back and outside touches cannot
 * close, with a search box above the list. The constructor keeps the full list, builds the adapter
 * on it and wires up the views. Each keystroke in the search field runs filterPersons, which swaps
 * the adapter's data for the matching subset and resizes the window. Tapping a row hands that
 * person to the caller's callback and cancels the dialog. The close icon dismisses the dialog
 * without a choice.
 */
package com.mimefen.module_examination.ui.inspection

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.lib.business.widgets.PointEditText
import com.mimefen.module_examination.DrawableIds
import com.mimefen.module_examination.ExamModuleResources
import com.mimefen.module_examination.LayoutIds
import com.mimefen.module_examination.StyleIds
import com.mimefen.module_examination.ViewIds
import com.mimefen.module_examination.adapter.SelectPersonAdapter
import com.mimefen.module_examination.bean.PersonBean
import app.ui.measure.DensityUtils
import app.watermark.WaterMark

class SelectReportPersonDialog constructor(
    ctx: Context,
    data: ArrayList<PersonBean>,
    personSelected: (it: PersonBean) -> Unit
) :
    Dialog(ctx, StyleIds.exam_custom_dialog) {

    // 全量数据
    private var personList: ArrayList<PersonBean> = arrayListOf()

    private var personSelectedListener: ((it: PersonBean) -> Unit)? = null

    private var adapter: SelectPersonAdapter

    init {
        setContentView(LayoutIds.exam_select_person_dialog)
        this.personSelectedListener = personSelected
        personList = data

        setCancelable(false)
        setCanceledOnTouchOutside(false)

        resizeWindow(data.size)

        // 初始化适配器
        adapter = SelectPersonAdapter(data) {
            // The !! throws if the adapter ever passes back a null person.
            personSelected(it!!)
            cancel()
        }

        initViews()

        // 需要时添加水印
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(this, BaseApplication.pageNames)
        }

    }

    // 设置窗口大小方法
    private fun resizeWindow(size: Int) {
        val metrics: DisplayMetrics = context.resources.displayMetrics
        val itemHeight = 48    // 每个条目的高度（dp）
        val maxItemCount = 5   // 按 5 条数据计算高度
        // The height is fixed at five 48 dp rows plus 64 dp for the rest of the layout, 304 dp in
        // all, whatever size is passed in.
        val height = DensityUtils.dpToPx(itemHeight*maxItemCount+64)
        val params = window?.attributes
        params?.width = DensityUtils.dpToPx(556)
        params?.height = height
        window?.attributes = params
    }

    private fun initViews() {

        // 配置搜索图标
        val drawable = context.resources.getDrawable(ExamModuleResources.exam_ic_search)
        // Bounds are in pixels, so the icon is drawn 16 by 16 pixels, and setCompoundDrawables
        // draws nothing unless bounds are set first.
        drawable.setBounds(0, 0, 16, 16)
        findViewById<PointEditText>(ViewIds.et_search_person)
            .setCompoundDrawables(drawable, null, null, null)

        findViewById<PointEditText>(ViewIds.et_search_person).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                filterPersons(p0.toString())
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })

        // 设置 RecyclerView
        findViewById<RecyclerView>(ViewIds.rv_person_list).apply {
            // The qualified context and adapter are needed because inside apply the bare names
            // would resolve to RecyclerView's own members.
            layoutManager = LinearLayoutManager(this@SelectReportPersonDialog.context)
            adapter = this@SelectReportPersonDialog.adapter
        }

        // 关闭按钮
        findViewById<ImageView>(ViewIds.iv_close).setOnClickListener {
            dismiss()
        }

    }


    fun filterPersons(query: String?) {
        // An empty or cleared query restores the full list.
        if(query.isNullOrEmpty()) {
            adapter.setNewData(personList)
            // 设置窗口大小
            resizeWindow(personList.size)
        }else{
            // A person matches on a case-sensitive substring of either the name or the code, and
            // null fields never match; for example, the query 12 keeps a person coded A123.
            val filteredList = personList.filter {
                it.personName?.contains(query) == true ||
                        it.personCode?.contains(query) == true
            }
            adapter.setNewData(ArrayList(filteredList)) // 更新适配器的数据
            // 设置窗口大小
            resizeWindow(filteredList.size)
        }
    }

}
