/*
 * Shows a fixed-size, non-cancelable dialog that lists people in a four-column grid, with a search
 * box that filters the list as the user types. Picking a person hands it to the constructor
 * callback and closes the dialog, while the close icon closes it without a pick. The full list
 * stays unchanged in personList. Each filter pushes a new subset to the adapter, so clearing the
 * search restores every person.
 */
package com.mimefen.module_examination.hg.ui.inspection

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.measure.dpToPx
import app.watermark.WaterMark
import com.ph.arch.lib.base.application.BaseApplication
import com.mimefen.module_examination.drawable.R
import com.mimefen.module_examination.hg.adapter.SelectPersonAdapter
import com.mimefen.module_examination.hg.bean.PersonBean
import kotlinx.android.synthetic.main.exam_select_person_dialog.*
import java.util.ArrayList

/**
 * 选择报检人员弹窗
 * 
 * 功能：
 * - 显示人员列表
 * - 支持搜索
 * - 多列布局
 */
class SelectReportPersonDialog(
    ctx: Context,
    data: ArrayList<PersonBean>,
    personSelected: (t: PersonBean) -> Unit
) : Dialog(ctx, R.style.examHG_custom_dialog) {
    private var personList: ArrayList<PersonBean> = arrayListOf()
    private val personSelectedCallback: (t: PersonBean) -> Unit
    private var personAdapter: SelectPersonAdapter

    /**
     * setContentView must run first so the synthetic view references resolve. The adapter must be
     * built before initViews, which attaches it to the RecyclerView.
     */
    init {
        setContentView(R.layout.exam_select_person_dialog)
        personSelectedCallback = personSelected
        personList = data
        // Back press and outside touches cannot close the dialog; only a selection or the close
        // icon does.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setDialogSize(personList.size)

        personAdapter = SelectPersonAdapter(data = personList) {
            personSelectedCallback(it!!)
            // cancel() still closes the dialog, because setCancelable(false) only blocks the back
            // key, not programmatic calls.
            cancel()
        }
        initViews()

        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(
                this,
                BaseApplication.pageNames
            )
        }
    }

    private fun setDialogSize(size: Int) {
        val resources: Resources = context.resources
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        val screenHeightPx = displayMetrics.heightPixels

        // 固定尺寸，不随人数变化
        val dialogH = dpToPx(304)

        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        layoutParams?.width = dpToPx(556)
        layoutParams?.height = dialogH
        window?.setAttributes(layoutParams)
    }

    private fun initViews() {
        var drawable : Drawable = context.resources.getDrawable(com.mimefen.module_examination.drawable.ExamHgResources.exam_ic_search)
        // setCompoundDrawables draws with the bounds already set on the drawable, so the icon
        // appears at 16×16 raw pixels, not dp.
        drawable.setBounds(0,0,16,16)
        et_search_person.setCompoundDrawables(drawable,null,null,null)
        et_search_person.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filterPersons(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {


            }
        })

        rv_person_list.layoutManager =
            GridLayoutManager(context, 4)
        rv_person_list.adapter = personAdapter

        iv_close.setOnClickListener {
            dismiss()
        }
    }

    /**
     * A null or empty keyword restores the full list. Otherwise a person matches when name or code
     * contains the keyword, case-sensitive, and null fields never match. Example: keyword "12"
     * keeps a person with code "A1203", but not one whose name lacks "12" and whose code is null.
     * Results are copied into a new list, so personList is never altered.
     */
    fun filterPersons(keyword: String?) {
        if (keyword.isNullOrEmpty()) {
            personAdapter.updateData(personList)
            setDialogSize(personList.size)
        } else {
            val filteredList =
                personList.filter { it.personName?.contains(keyword) == true || it.personCode?.contains(keyword) == true }
            personAdapter.updateData(ArrayList(filteredList))
            setDialogSize(filteredList.size)
        }
    }
}
