/*
 * Shows a grid dialog with a search field for picking one person. Typed text goes to the
 * SearchTextListener when one is set; otherwise it filters the constructor list locally by name or
 * code. In both cases the adapter receives a new list through updateData, and the window height is
 * resized to the new count. Tapping a person runs the selection callback and then cancels the
 * dialog, and the close icon dismisses it.
 */
package com.ph.batchreport.ui.main

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.measure.DensityUtils
import app.watermark.WaterMark
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.batchreport.BatchReportStyle
import com.ph.batchreport.DrawableResources
import com.ph.batchreport.LayoutRes2
import com.ph.batchreport.adapter.SelectPersonAdapter
import com.ph.batchreport.models.PersonBean
import kotlinx.android.synthetic.main.batch_report_select_person_dialog.*

class SelectPersonDialog(ctx: Context, data: ArrayList<PersonBean>, personSelected: (PersonBean) -> Unit
    , onSearchTextChange: SearchTextListener) :
    Dialog(ctx, BatchReportStyle.batch_report_custom_dialog) {

    // Holds the constructor list, and local filtering always searches it. updatePersons does not
    // replace it, so clearing a local filter shows the constructor list again.
    private var personList: ArrayList<PersonBean> = ArrayList()

    private val textChangeWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        // Runs on every keystroke. The listener gets the text trimmed, while local filtering uses
        // it untrimmed.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (searchTextListener == null) {
                // 목록 내 필터링
                filterPersons(s.toString())
            } else {
                // 리스너에 검색어 전달
                searchTextListener?.onSearchTextChanged(s.toString().trim())
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    }

    private var searchTextListener: SearchTextListener? = null

    private lateinit var adapter: SelectPersonAdapter

    private var personSelectedCallback: ((PersonBean) -> Unit)? = null

    init {
        setContentView(LayoutRes2.batch_report_select_person_dialog)
        searchTextListener = onSearchTextChange
        this.personSelectedCallback = personSelected
        this.personList = data
        // Back presses and outside touches are ignored, so only a selection or the close icon ends
        // the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        adjustWindowSize(data.size)
        // The adapter must pass a non-null person, since it!! throws otherwise. The callback runs
        // before the dialog is cancelled.
        adapter = SelectPersonAdapter(data) {
            personSelected(it!!)
            cancel()
        }
        initViews()
        if (BaseApplication.debugMode) WaterMark.attachToDialog(this, BaseApplication.pageNames)
    }

    // Picks a height step from the count, subtracts 50dp and caps the result at the screen height.
    // For example, 18 persons fall in the 360dp step, which gives 310dp if 360dp fits on screen
    // and screen height minus 50dp if it does not. The width is fixed at 556dp.
    private fun adjustWindowSize(personCount: Int) {
        val dm = context.resources.displayMetrics
        val screenHeight = dm.heightPixels
        val baseHeight: Int

        if (personCount <= 16) {
            baseHeight = DensityUtils.dpToPx(304)
        } else if (personCount <= 20) {
            baseHeight = DensityUtils.dpToPx(360)
        } else if (personCount <= 24) {
            baseHeight = DensityUtils.dpToPx(414)
        } else {
            baseHeight = DensityUtils.dpToPx(470)
        }
        val layoutParams = window?.attributes
        val finalHeight = if (baseHeight > screenHeight) {
            screenHeight - DensityUtils.dpToPx(50)
        } else {
            baseHeight - DensityUtils.dpToPx(50)
        }
        layoutParams?.width = DensityUtils.dpToPx(556)
        layoutParams?.height = finalHeight
        window?.attributes = layoutParams
    }

    private fun initViews() {
        val drawable = context.resources.getDrawable(DrawableResources.batch_report_ic_search)
        // setCompoundDrawables draws with the bounds already set, so the icon is sized here to 16
        // by 16 pixels.
        drawable.setBounds(0, 0, 16, 16)
        et_search_person.setCompoundDrawables(drawable, null, null, null)
        et_search_person.addTextChangedListener(textChangeWatcher)
        rv_person_list.layoutManager = GridLayoutManager(context, 4)
        rv_person_list.adapter = adapter
        iv_close.setOnClickListener {
            dismiss()
        }
    }

    fun clearSearchText() {
        // Detaching the watcher first keeps the reset from refiltering or sending an empty search
        // to the listener, so the shown list stays as it was.
        et_search_person.removeTextChangedListener(textChangeWatcher)
        et_search_person.setText("")
        et_search_person.addTextChangedListener(textChangeWatcher)
    }

    fun filterPersons(text: String?) {
        if (text == null || text.isEmpty()) {
            adapter.updateData(personList)
            adjustWindowSize(personList.size)
            return
        }

        val filteredList = ArrayList<PersonBean>()
        for (person in personList) {
            // Matching is a case-sensitive substring test, so a person whose name and code are
            // both null never matches.
            if (person.personName?.contains(text) == true ||
                person.personCode?.contains(text) == true
            ) {
                filteredList.add(person)
            }
        }

        adapter.updateData(filteredList)
        adjustWindowSize(filteredList.size)
    }

    fun updatePersons(newData: ArrayList<PersonBean>) {
        adapter.updateData(newData)
        adjustWindowSize(newData.size)
    }

    interface SearchTextListener {
        fun onSearchTextChanged(text: String)
    }
}
