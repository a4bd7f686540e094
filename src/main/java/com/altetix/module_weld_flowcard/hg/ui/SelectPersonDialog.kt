/*
 * Opens a dialog that shows persons in a four-column grid and passes the tapped one to
 * personSelected, then cancels itself. Text typed in the search field narrows the full list given
 * at construction by substring match on recipientName or recipientId. Each time the shown list
 * changes, the window height is recomputed from the number of entries. The close icon dismisses
 * without a selection, while back press and outside touches do nothing.
 */
package com.altetix.module_weld_flowcard.hg.ui

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ph.arch.lib.base.application.BaseApplication
import com.ph.lib.business.widgets.PointEditText
import com.altetix.module_weld_flowcard.hg.adapter.SelectPersonAdapter
import com.altetix.module_weld_flowcard.hg.models.PersonBean

import app.ui.measure.DensityUtils
import app.watermark.WaterMark
import app.mirenex.R

/**
 * @description 焊接人员选择对话框 - 可按名称或编号filter
 *
 */
class SelectPersonDialog(
    ctx: Context,
    data: ArrayList<PersonBean>,
    personSelected: (PersonBean) -> Unit
) :
    Dialog(ctx, R.style.weld_person_custom_dialog) {

    /**
     * The full, unfiltered list. Every filter starts from it, so clearing the query brings back
     * every person.
     */
    private var persons = arrayListOf<PersonBean>()
    private var personSelected: (PersonBean) -> Unit
    private var adapter: SelectPersonAdapter

    init {
        // The layout must be set before setupViews, because that method looks up the search field,
        // grid and close icon by id.
        setContentView(R.layout.weld_flowcard_hg_select_person_dialog)
        this.personSelected = personSelected
        persons = data
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        updateDialogSize(data.size)
        // The adapter has to exist before setupViews attaches it to the RecyclerView. A tap
        // reports the person first and then closes the dialog.
        adapter = SelectPersonAdapter(data) {
            personSelected(it!!)
            cancel()
        }
        setupViews()
        if (BaseApplication.debugMode) {
            WaterMark.attachToDialog(this, BaseApplication.pageNames)
        }
    }

    /**
     * Picks a height bucket by entry count, then subtracts 50dp. For example, 18 entries fall in
     * the 360dp bucket and give 310dp. If a bucket is taller than the screen, the screen height
     * minus 50dp is used instead. Width is always 556dp.
     */
    private fun updateDialogSize(count: Int) {
        val displayMetrics = context.resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels

        val dialogHeight = when {
            count <= 16 -> DensityUtils.dpToPx(304)
            count <= 20 -> DensityUtils.dpToPx(360)
            count <= 24 -> DensityUtils.dpToPx(414)
            else -> DensityUtils.dpToPx(470)
        }

        val layoutParams = window?.attributes
        val height = if (dialogHeight > screenHeight) {
            screenHeight - DensityUtils.dpToPx(50)
        } else {
            dialogHeight - DensityUtils.dpToPx(50)
        }
        layoutParams?.width = DensityUtils.dpToPx(556)
        layoutParams?.height = height
        window?.attributes = layoutParams
    }

    private fun setupViews() {
        val drawable = context.resources.getDrawable(R.drawable.weld_flowcard_ic_search)
        // setCompoundDrawables draws only with explicit bounds, and these are 16 raw pixels, not
        // dp.
        drawable.setBounds(0, 0, 16, 16)
        findViewById<PointEditText>(R.id.et_search_person).setCompoundDrawables(
            drawable, null, null, null
        )

        findViewById<PointEditText>(R.id.et_search_person).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, i1: Int, i2: Int) {}

            // Filters again on every keystroke, so the grid follows the text as it is typed.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, i1: Int, i2: Int) {
                filterPersons(charSequence.toString())
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        findViewById<RecyclerView>(R.id.rv_person_list).apply {
            layoutManager = GridLayoutManager(this@SelectPersonDialog.context, 4)
            adapter = this@SelectPersonDialog.adapter
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Matching uses case-sensitive String.contains, and a null name or id never matches. For
     * example, "12" matches id "A120" or any name containing "12". A null or empty query restores
     * the full list and its height.
     */
    fun filterPersons(query: String?) {
        if (query.isNullOrEmpty()) {
            adapter.updateList(persons)
            updateDialogSize(persons.size)
            return
        }

        val filteredList = persons.filter {
            query.let { query ->
                it.recipientName?.contains(query) == true
            } || query.let { query ->
                it.recipientId?.contains(query) == true
            }
        }
        adapter.updateList(ArrayList(filteredList))
        updateDialogSize(filteredList.size)
    }
}
