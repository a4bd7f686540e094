/*
 * Shows a drop-down popup for choosing a date range in four ways: a recent-half-year preset, a
 * recent-year preset, a year grid paged ten years at a time, or a custom start and end date picked
 * through date dialogs. Each path writes into the shared mRangeDate bean. Once a choice is
 * complete, it hands the bean to mCallBack and dismisses. The constructor inflates the layout,
 * binds the views, wires the listeners and builds the year grid, so setData can only highlight an
 * existing range after construction. The year pager locates the page on screen by searching
 * allYearListGroup for the adapter's first year.
 */
package com.ph.lib.business.widgets.date

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.toast.ToastHelper
import app.watermark.WaterMark
import app.report.columns.LayoutRes2
import app.report.columns.ResourceIds
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.base.utils.AppInitializer
import com.ph.arch.lib.base.utils.Callback
import app.ui.measure.DensityUtils
import com.ph.arch.lib.base.utils.singleClick
import com.ph.lib.business.bean.DateRangeBean
import com.ph.lib.business.utils.DateFormatUtils
import java.util.Calendar

/**
 * Width comes from the companion's computePopupWidth, which runs before any instance exists;
 * height is fixed at 400dp.
 */
class DateRangePopWindow constructor(context: Context) : PopupWindow(
    computePopupWidth(),
    DensityUtils.dpToPx(400)
) {

    /**
     * Year parsed from a whole-year range in setData and passed to the grid adapter as the
     * selected year; stays 0 until such a range is set.
     */
    var mHoleYear = 0

    /**
     * Years from the first listed year through the current year, chunked ten per page; the pager
     * searches here to find which page is on screen.
     */
    var allYearListGroup: List<List<Int>> = ArrayList()
    /**
     * Range being edited and delivered through mCallBack; the presets write dateType 1, while
     * custom picks and year taps write 2.
     */
    var mRangeDate = DateRangeBean()
    private var context: Context? = context
    var mCallBack: Callback<DateRangeBean>? = null
    /**
     * Whether the custom-date section and the bottom buttons are shown; starts false and is
     * flipped by each llExpand tap.
     */
    var mSelfDateVisible: Boolean = false
    /**
     * These view references are nullable and always used with ?., so an id missing from the layout
     * leaves that control inert.
     */
    var rvYear: RecyclerView?
    var tvStartDate: TextView?
    var tvEndDate: TextView?
    var llExpand: View?
    var llSelfDateView: View?
    var nsvRoot: NestedScrollView?
    var expandImg: ImageView?
    var btnClear: View?
    var btnConfirm: View?
    var tvYearPre: TextView?
    var tvYearNext: TextView?
    var tvYeaInclude: TextView?
    var llYearPage: View?
    var llBottom: View?
    var tvRecentHalfYear: TextView?
    var tvRecentYear: TextView?
    var llClose: View?

    init {
        // Inflated with a null parent, so the root's layout params are ignored and the size given
        // to the PopupWindow constructor applies.
        val view = LayoutInflater.from(context).inflate(LayoutRes2.business_date_range_popup, null)
        contentView = view
        rvYear = view.findViewById(ResourceIds.rv_year)
        tvStartDate = view.findViewById(ResourceIds.tv_select_start_date)
        tvEndDate = view.findViewById(ResourceIds.tv_select_end_date)
        llExpand = view.findViewById(ResourceIds.ll_expand)
        llSelfDateView = view.findViewById(ResourceIds.ll_select_self_date)
        nsvRoot = view.findViewById(ResourceIds.nsv_root)
        expandImg = view.findViewById(ResourceIds.iv_expand_img)
        btnClear = view.findViewById(ResourceIds.tv_cancel)
        btnConfirm = view.findViewById(ResourceIds.tv_confirm)
        tvYearPre = view.findViewById(ResourceIds.tv_year_pre)
        tvYearNext = view.findViewById(ResourceIds.tv_year_next)
        tvYeaInclude = view.findViewById(ResourceIds.tv_year_include)
        llYearPage = view.findViewById(ResourceIds.ll_year_page)
        llBottom = view.findViewById(ResourceIds.ll_bottom)
        tvRecentHalfYear = view.findViewById(ResourceIds.tv_recent_half_year)
        tvRecentYear = view.findViewById(ResourceIds.tv_recent_year)
        llClose = view.findViewById(ResourceIds.ll_close)

        // Not focusable and outside-touchable, with the transparent background set just below.
        isFocusable = isFocus()
        isOutsideTouchable = requestOutsideTouchable()
        setBackgroundDrawable(requestBackground())
        // Listeners are wired before initYearList, but the pager handlers read the adapter only
        // when clicked, by which time initYearList has set it.
        initListener()
        initYearList()
    }

    private fun requestBackground(): ColorDrawable {
        return ColorDrawable(Color.TRANSPARENT)
    }

    private fun isFocus(): Boolean {
        return false
    }

    private fun requestOutsideTouchable(): Boolean {
        return true
    }

    private fun initListener() {
        llClose?.setOnClickListener {
            dismiss()
        }
        tvRecentHalfYear?.setOnClickListener {
            // Preset ranges are computed at tap time, so they follow the current day rather than
            // the text built in initYearList.
            val (startDate, endDate) = DateFormatUtils.getSixMonthRange()
            mRangeDate.startDate = startDate
            mRangeDate.endDate = endDate
            mRangeDate.dateType = 1
            mCallBack?.onCall(mRangeDate)
            dismiss()
        }
        tvRecentYear?.setOnClickListener {
            val (startDate, endDate) = DateFormatUtils.getLastYearRange()
            mRangeDate.startDate = startDate
            mRangeDate.endDate = endDate
            mRangeDate.dateType = 1
            mCallBack?.onCall(mRangeDate)
            dismiss()
        }
        tvStartDate?.singleClick(1000) {
            // The dialog opens on the stored start date; an unset start reaches parseCalendar as
            // an empty string.
            context?.let { ctx ->
                val calendar = DateFormatUtils.parseCalendar(mRangeDate.startDate ?: "")
                val dialog = DatePickerDialog(
                    ctx,
                    DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                        val selectDate = DateFormatUtils.formatDotDate(year, month, dayOfMonth)
                        // A result of 1 is taken to mean the picked start lies after the end; the
                        // pick is refused with a toast and the bean stays unchanged.
                        if (DateFormatUtils.compareDates(selectDate, mRangeDate.endDate) == 1) {
                            context?.let { ToastHelper.showMessage(it, "结束日期需要大于等于开始日期") }
                            return@OnDateSetListener
                        }
                        // Spans over the limit named in the toast are refused too; both checks run
                        // before anything is written.
                        if (DateFormatUtils.exceedsDays(selectDate, mRangeDate.endDate)) {
                            context?.let { ToastHelper.showMessage(it, "不能超过366天") }
                            return@OnDateSetListener
                        }
                        tvStartDate?.text = selectDate
                        mRangeDate.startDate = selectDate
                        mRangeDate.dateType = 2
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
                // The neutral button clears only the start date; confirm then refuses to deliver
                // until both ends are set again.
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "清空",
                    DialogInterface.OnClickListener { _, _ ->
                        tvStartDate?.text = ""
                        mRangeDate.startDate = ""
                        mRangeDate.dateType = 2
                    })
                dialog.show()
                // A watermark of the page names is attached only when debugMode is set.
                if (BaseApplication.debugMode) {
                    WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
                }
            }
        }
        tvEndDate?.singleClick(1000) {
            context?.let { ctx ->
                val calendar = DateFormatUtils.parseCalendar(mRangeDate.endDate ?: "")
                val dialog = DatePickerDialog(
                    ctx,
                    DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                        val selectDate = DateFormatUtils.formatDotDate(year, month, dayOfMonth)
                        // The same order check as the start picker, with the stored start and the
                        // newly picked end.
                        if (DateFormatUtils.compareDates(mRangeDate.startDate, selectDate) == 1) {
                            context?.let { ToastHelper.showMessage(it, "结束日期需要大于等于开始日期") }
                            return@OnDateSetListener
                        }
                        if (DateFormatUtils.exceedsDays(mRangeDate.startDate, selectDate)) {
                            context?.let { ToastHelper.showMessage(it, "不能超过366天") }
                            return@OnDateSetListener
                        }
                        tvEndDate?.text = selectDate
                        // dateType is set to custom here, as in the start-date path.
                        mRangeDate.endDate = selectDate
                        mRangeDate.dateType = 2
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "清空",
                    DialogInterface.OnClickListener { _, _ ->
                        tvEndDate?.text = ""
                        // Clears the end date in both the view and the bean.
                        mRangeDate.endDate = ""
                    })
                // The end picker is capped at the current time; the start picker sets no cap of
                // its own.
                dialog.datePicker.maxDate = System.currentTimeMillis()
                dialog.show()
                if (BaseApplication.debugMode) {
                    WaterMark.attachToDialog(dialog, BaseApplication.pageNames)
                }
            }
        }

        // Toggles the custom-date section together with the bottom buttons that confirm it.
        llExpand?.setOnClickListener {
            if (mSelfDateVisible) {
                llSelfDateView?.visibility = View.GONE
                llBottom?.visibility = View.GONE
            } else {
                llSelfDateView?.visibility = View.VISIBLE
                llBottom?.visibility = View.VISIBLE
            }
            mSelfDateVisible = !mSelfDateVisible
            // The scroll is posted 100 ms later so that it runs after the visibility change has
            // been laid out.
            nsvRoot?.let { it.postDelayed(ScrollToTopRunnable(it), 100) }
        }

        btnConfirm?.setOnClickListener {
            // An empty or null start or end keeps the popup open with a toast instead of
            // delivering.
            if (TextUtils.isEmpty(mRangeDate.startDate) || TextUtils.isEmpty(mRangeDate.endDate)) {
                context?.let { ToastHelper.showMessage(it, "请选择开始日期和结束日期") }
                return@setOnClickListener
            }
            mCallBack?.onCall(mRangeDate)
            dismiss()
        }
        tvYearPre?.setOnClickListener {
            // Direction 1 pages back and 2 pages forward; the arrow colors and the range label are
            // refreshed after each move.
            onYearPageClick(1)
            updatePreNextTvStatus()
        }
        tvYearNext?.setOnClickListener {
            onYearPageClick(2)
            updatePreNextTvStatus()
        }

    }

    private fun initYearList() {
        val (recentHalfYearStart, recentHalfYearEnd) = DateFormatUtils.getSixMonthRange(true)
        val (recentOneYearStart, recentOneYearEnd) = DateFormatUtils.getLastYearRange(true)
        tvRecentHalfYear?.text = "近半年 ($recentHalfYearStart ~ $recentHalfYearEnd)"
        tvRecentYear?.text = "近一年使用过的流转卡 ($recentOneYearStart ~ $recentOneYearEnd)"

        // initYearList and getGroupedYearsByDecade both start from this year, so initGroup equals
        // the first chunk and the pager finds it at index 0.
        val firstYear = 2019
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val allYears = (firstYear..currentYear).toList()
        // Example: with a current year of 2025, seven years fit on one page; in 2029 the list
        // holds eleven, and the grid opens on 2019 to 2028.
        val initGroup = if (allYears.size > 10) {
            allYears.subList(0, 10)
        } else {
            allYears.subList(0, allYears.size)
        }

        rvYear?.layoutManager = GridLayoutManager(context, 5)
        // Tapping a year delivers January 1 to December 31 of that year in dot-separated form and
        // closes the popup.
        rvYear?.adapter = YearGridAdapter(initGroup) { selectedYear ->
            mRangeDate.startDate = "$selectedYear.01.01"
            mRangeDate.endDate = "$selectedYear.12.31"
            mRangeDate.dateType = 2
            mCallBack?.onCall(mRangeDate)
            dismiss()
        }

        allYearListGroup = getGroupedYearsByDecade(firstYear)
        updatePreNextTvStatus()
    }

    private fun onYearPageClick(direction: Int) {
        // The page on screen is found from the adapter's first year; if that year is not found,
        // index 0 is used.
        val adapter = rvYear?.adapter as YearGridAdapter
        val firstYear = adapter.items[0]
        val index = findGroupIndexOfYear(firstYear) ?: 0
        val toGroup = if (direction == 1) {
            if (index > 0) allYearListGroup[index - 1] as ArrayList<Int> else ArrayList()
        } else {
            if (index < allYearListGroup.size - 1) allYearListGroup[index + 1] as ArrayList<Int> else ArrayList()
        }
        // At either end the target group is empty, so the grid keeps its current page.
        if (toGroup.isNotEmpty()) {
            (rvYear?.adapter as YearGridAdapter).apply {
                setItems(toGroup)
            }
        }
    }

    /**
     * Example: from 2019 through 2031 this yields 2019 to 2028 and 2029 to 2031, so the last page
     * can hold fewer than ten years.
     */
    private fun getGroupedYearsByDecade(firstYear: Int = 2019): List<List<Int>> {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val allYears = (firstYear..currentYear).toList()
        return allYears.chunked(10) // 每 10 年一组
    }

    private fun updatePreNextTvStatus() {
        // With a single page the pager row is hidden, and no arrow color or label is updated.
        if (allYearListGroup.size == 1) {
            llYearPage?.visibility = View.GONE
            return
        }
        llYearPage?.visibility = View.VISIBLE
        val adapter = rvYear?.adapter as YearGridAdapter
        val items = adapter.items
        val firstYear = items[0]
        val lastYear = items[items.size - 1]
        val index = findGroupIndexOfYear(firstYear) ?: 0
        // The lighter gray marks an arrow that has no page in its direction; the darker gray marks
        // one that can still move.
        if (index <= 0) {
            tvYearPre?.setTextColor(Color.parseColor("#cccccc"))
        } else {
            tvYearPre?.setTextColor(Color.parseColor("#666666"))
        }
        if (index >= allYearListGroup.size - 1) {
            tvYearNext?.setTextColor(Color.parseColor("#cccccc"))
        } else {
            tvYearNext?.setTextColor(Color.parseColor("#666666"))
        }
        // The label shows the first and last year of the page on screen, for example "2029 - 2031"
        // on a short last page.
        tvYeaInclude?.text = "$firstYear - $lastYear"
    }

    /**
     * Returns the index of the first group containing the year, or null when none does; both
     * callers turn null into 0.
     */
    private fun findGroupIndexOfYear(year: Int): Int? {
        val rt = allYearListGroup.indexOfFirst {
            it.contains(year)
        }
        return if (rt >= 0) {
            rt
        } else {
            null
        }
    }

    fun safeDismiss() {
        // Detaches the content view without calling dismiss.
        contentView = null
    }


    fun setData(data: DateRangeBean) {
        // Adopts the caller's bean itself, so later picks and presets write into that same object
        // before it is passed back.
        mRangeDate = data

        tvStartDate?.text = data.startDate
        tvEndDate?.text = mRangeDate.endDate
        // The presets are recomputed in the same unflagged form the preset taps store, so plain
        // string equality tells which preset, if any, matches.
        val (recentOneYearStartDate, recentOneYearEndDate) = DateFormatUtils.getLastYearRange()
        val (recentHalfYearStartDate, recentHalfYearEndDate) = DateFormatUtils.getSixMonthRange()


        if (data.startDate == recentOneYearStartDate && data.endDate == recentOneYearEndDate) {
            tvRecentYear?.setTextColor(Color.parseColor("#40C8E7"))
        } else {
            tvRecentYear?.setTextColor(Color.parseColor("#333333"))
        }

        if (data.startDate == recentHalfYearStartDate && data.endDate == recentHalfYearEndDate) {
            tvRecentHalfYear?.setTextColor(Color.parseColor("#40C8E7"))
        } else {
            tvRecentHalfYear?.setTextColor(Color.parseColor("#333333"))
        }

        try {
            // For a whole-year range, the text before the first dot is parsed as the year and
            // marked in the grid; a non-numeric part throws, is caught below, and leaves no year
            // marked.
            if (DateFormatUtils.isFullYearRange(data.startDate, data.endDate)) {
                val startYear = data.startDate?.split(".")?.get(0) ?: ""
                mHoleYear = startYear.toInt()
                (rvYear?.adapter as YearGridAdapter).apply {
                    setSelectedYear(mHoleYear)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun showPopWindow(view: View) {
        // Anchored directly below the given view, with no offset.
        showAsDropDown(view, 0, 0)
    }

    companion object {

        const val DESIGN_WIDTH = 280

        const val GAP = 20


        /**
         * 计算流转卡筛选弹窗展示宽度
         * 如果屏幕宽度小于 280dp，那么 dialog 尺寸为 屏幕宽度 - 20dp
         * 否则 dialog 尺寸为 260dp
         */
        fun computePopupWidth(): Int {
            // Example at density 1: a 270px screen gives a diff of 10 and a width of 250px, while
            // a 360px screen gives a diff of -80 and a width of 260px.
            val diff = DensityUtils.dpToPx(DESIGN_WIDTH) - AppInitializer.screenWidth
            return if (diff > 0) {
                AppInitializer.screenWidth - DensityUtils.dpToPx(GAP)
            } else {
                DensityUtils.dpToPx(260)
            }
        }
    }
}
