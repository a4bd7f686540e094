/*
 * Shows a non-cancelable dialog that lists persons in a four-column grid with a search box. Typing
 * filters the list by name or id and resizes the window to fit the number of matches. Tapping a
 * person hands it to the caller's function and cancels the dialog. The close icon dismisses the
 * dialog without a callback.
 */
package com.altetix.module_heat_treatment.hg.widget

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.GridLayoutManager
import app.drawable.DrawableIds2
import app.ixrevik.module.core.LayoutIds
import app.ixrevik.module.core.StyleIds
import app.ui.measure.DensityUtils
import app.watermark.WaterMark
import com.ph.arch.lib.base.application.BaseApplication
import com.altetix.module_heat_treatment.hg.adapter.SelectPersonAdapter
import com.altetix.module_heat_treatment.hg.models.PersonBean
import kotlinx.android.synthetic.main.heat_treatment_hg_select_person_dialog.*

class SelectPersonDialog constructor(
    ctx: Context,
    data: ArrayList<PersonBean>,
    personSelected: (person: PersonBean?) -> Unit
) : Dialog(ctx, StyleIds.heat_treatment_person_custom_dialog) {

    private var personSelectedCallback: ((person: PersonBean?) -> Unit)? = null

    // This is the full, unfiltered list, and filtering reads from it without changing it.
    private var persons = arrayListOf<PersonBean>()

    private lateinit var personAdapter: SelectPersonAdapter

    init {
        // The content view must be set before initViews, because the synthetic view lookups there
        // need the inflated layout.
        this.setContentView(LayoutIds.heat_treatment_hg_select_person_dialog)
        this.persons = data
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
        updateWindowSize(data.size)
        this.personSelectedCallback = personSelected
        // The click handler calls the selection function first and cancels afterwards, so the
        // caller receives the person before the dialog closes.
        this.personAdapter = SelectPersonAdapter(data) {
            personSelected?.invoke(it)
            this.cancel()
        }
        initViews()

        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(this, BaseApplication.pageNames)
        }
    }

    private fun updateWindowSize(size: Int) {
        val windowHeight = context.resources.displayMetrics.heightPixels
        // The height steps up with the item count. For example, 18 persons falls in the
        // 20-or-fewer band, which gives 360dp.
        val desiredHeight = when {
            size <= 16 -> DensityUtils.dpToPx(304)
            size <= 20 -> DensityUtils.dpToPx(360)
            size <= 24 -> DensityUtils.dpToPx(414)
            else -> DensityUtils.dpToPx(470)
        }
        val layoutParams = window?.attributes
        // 50dp is subtracted in both branches. A desired 304dp on a tall screen gives 254dp, and a
        // screen shorter than the desired height gives the screen height minus 50dp.
        val finalHeight = if (desiredHeight > windowHeight) {
            windowHeight - DensityUtils.dpToPx(50)
        } else {
            desiredHeight - DensityUtils.dpToPx(50)
        }
        // The width stays at 556dp whatever the item count is.
        layoutParams?.width = DensityUtils.dpToPx(556)
        layoutParams?.height = finalHeight
        window?.attributes = layoutParams

    }

    private fun initViews() {
        val drawable =
            context.resources.getDrawable(DrawableIds2.heat_treatment_hg_ic_search)
        // setBounds takes pixels, and no density conversion is applied here, so the icon is 16 by
        // 16 pixels.
        drawable.setBounds(0, 0, 16, 16)
        et_search_person.setCompoundDrawables(drawable, null, null, null)

        et_search_person.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Filtering runs on every text change, so each keystroke rebuilds the adapter data
                // and the window size.
                filterPersons(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        rv_person_list.layoutManager = GridLayoutManager(this.context, 4)
        rv_person_list.adapter = personAdapter
        iv_close.setOnClickListener { this.dismiss() }
    }

    fun filterPersons(searchText: String?) {
        // Empty or null text restores the whole list and its matching height.
        if (searchText.isNullOrEmpty()) {
            personAdapter.replaceData(persons)
            updateWindowSize(persons.size)
        } else {
            val filteredPersons = persons.filter {
                // A person matches by a case-sensitive substring test on the name or the id. A
                // null field counts as no match, because the Elvis results are evaluated before
                // the logical or.
                it.recipientName?.contains(searchText) ?: false || it.recipientId?.contains(searchText) ?: false
            }
            personAdapter.replaceData(ArrayList(filteredPersons))
            updateWindowSize(filteredPersons.size)
        }
    }

}
