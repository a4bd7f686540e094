/*
 * Shows a set of drawings in a ViewPager, with a row of radio-button dots as the page indicator
 * and a label for the file name. initViews parses the JSON "extra" into DrawingBaseBean and
 * flattens its nested lists into drawingList. It then builds one dot per entry and hands the same
 * list to DrawingAdapter. The page listener keeps the label, the highlighted dot and
 * currentPosition in step with the selected page, and the rotate button acts on the page at
 * currentPosition.
 */
package com.ph.pad.drawing.ui

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.barlibrary.ImmersionBar
import com.ph.arch.lib.base.activity.BaseActivity
import com.ph.arch.lib.base.utils.singleClick
import com.ph.arch.lib.common.business.utils.GsonUtils
import com.ph.pad.drawing.DrawableIds
import com.ph.pad.drawing.LayoutIds
import com.ph.pad.drawing.apapter.DrawingAdapter
import com.ph.pad.drawing.bean.DrawingBaseBean
import com.ph.pad.drawing.bean.DrawingListBean
import kotlinx.android.synthetic.main.activity_blue_print.*

/**
 * 图纸查看activity
 */
@Route(path = "/drawing/path")
class DrawingActivity : BaseActivity() {

    private var drawingBean: DrawingBaseBean? = null
    private var adapter: DrawingAdapter? = null

    // Updated only by onPageSelected; it starts at 0, so before any swipe the rotate button acts
    // on the first page.
    private var currentPosition: Int = 0
    // onPageSelected resets this dot to the normal shape before selectIndicator replaces it, so
    // only one dot shows the selected shape at a time.
    private var selectedIndicator: RadioButton? = null


    // 数据列表
    private var drawingList: ArrayList<DrawingListBean> = ArrayList()


    /**
     * 动态生成圆形指示器按钮
     */
    private fun createIndicatorButton(): RadioButton {
        val radioButton = RadioButton(this)
        val layoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(3, 0, 3, 0)
        radioButton.layoutParams = layoutParams
        radioButton.setButtonDrawable(DrawableIds.shape_blue_print_normal)
        return radioButton
    }

    /**
     * 根据数据列表初始化指示器
     */
    private fun setupIndicators(sheets: List<DrawingListBean>) {
        // 清空之前的指示器
        rg_indicator.removeAllViews()

        // 根据sheets列表的数量动态生成RadioButton
        for (i in sheets.indices) {
            // Adding one dot per entry in list order makes each dot's child index equal to its
            // page position.
            rg_indicator.addView(createIndicatorButton())
        }

        // 设置第一个为选中状态
        selectedIndicator = rg_indicator.getChildAt(0) as RadioButton
        // Highlights the first dot to match the ViewPager's initial page 0.
        selectedIndicator!!.setButtonDrawable(DrawableIds.shape_blue_print_selected)
    }

    /**
     * 被选中时调用的方法
     */
    fun selectIndicator(position: Int) {
        // position对应rg_indicator中子RadioButton的索引
        val indicator = rg_indicator.getChildAt(position) as RadioButton
        // 更新当前选中的Indicator为当前被选中的RadioButton
        selectedIndicator = indicator
        // 更新当前选中的Indicator的Drawable状态
        selectedIndicator!!.setButtonDrawable(DrawableIds.shape_blue_print_selected)
    }

    override fun getLayoutId(): Int? {
        return LayoutIds.activity_blue_print
    }

    override fun onDestroy() {
        adapter?.clearAll()
        super.onDestroy()
    }

    override fun initViews() {
        // 路由获取图纸数据集
        val extra = intent.getStringExtra("extra")
        // The nested groups are flattened in order. For example, groups holding 2 and 3 items give
        // a five-entry drawingList with pages 0 to 4.
        drawingBean = GsonUtils.fromJson2(extra, DrawingBaseBean::class.java)

        drawingBean?.list!!.forEach {
            it.list?.forEach { item ->
                drawingList.add(item)
            }
        }

        setupIndicators(drawingList)
        tv_name.text = drawingList[0].fileName
        adapter = DrawingAdapter(supportFragmentManager, drawingList)
        // Keeps up to five pages alive on each side of the current one, so nearby pages are not
        // rebuilt when swiping.
        vp_blueprint_container.offscreenPageLimit = 5
        vp_blueprint_container.adapter = adapter

    }


    override fun initListeners() {

        iv_close.setOnClickListener {
            finish()
        }
        ll_rate.singleClick(500) {
            // The cast assumes every adapter item is a DrawingFragment2.
            if (adapter != null) {
                (adapter?.getItem(currentPosition) as DrawingFragment2).startRotation()
            }
        }

        vp_blueprint_container.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // 不处理滚动事件
            }

            override fun onPageSelected(position: Int) {
                tv_name.text = drawingList[position].fileName

                // When no dot exists at this position, the indicator is left unchanged, but the
                // label and currentPosition are still updated.
                if (rg_indicator.getChildAt(position) != null) {
                    selectedIndicator!!.setButtonDrawable(DrawableIds.shape_blue_print_normal)
                    selectIndicator(position)
                }
                currentPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
                // 不处理滚动状态变化事件
            }
        })
    }


    override fun setStatusBar() {
        ImmersionBar
            .with(this)
            .statusBarDarkFont(true)
            .init()
    }

    override fun initData() {

    }
}
