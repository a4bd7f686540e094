/*
 * A vertical letter index that draws its letters as a compact column centred on the middle letter,
 * rather than stretching them to fill the height, and shows an anchor bitmap with an enlarged copy
 * of the selected letter while a finger is down. The attributes read at construction fix the
 * paints, the per-letter step (glyph height plus spacing) and the widths used in measuring and
 * drawing. Each onDraw pass lays out the middle letter first, then the letters above and below it,
 * and records a lower boundary for every letter in letterYPositions. onTouchEvent hit-tests
 * against those recorded boundaries, so it follows whatever the last draw laid out. A change of
 * touched letter updates selectedIndex, calls the listener and redraws; selectLetter changes the
 * selection from code without calling the listener.
 */
package com.ph.arch.lib.ui.widgets.sidebar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.ph.arch.lib.ui.R
import app.ui.measure.DensityUtils
import kotlin.math.abs

class DynamicsLetterSideBar : View {
    /**
     * Two-argument constructor used for inflation; it forwards to the three-argument constructor
     * so that initAttributes runs.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(
        context, attrs, -1
    )
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        initAttributes(context, attrs)
    }
    /**
     * 触摸字母发生改变时的回调接口
     */
    interface OnTouchLetterChangeListener {
        fun onTouchLetterChanged(letter: String)
    }

    /**
     * 显示的字母列表
     */
    private val letters = ArrayList<String>()
    /**
     * 正常文字画笔
     */
    private val letterPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * 背景画笔
     */
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Paint for the anchor bitmap; only its anti-alias flag is set.
     */
    private val anchorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * 锚点的大字体画笔
     */
    private val largeTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * 未选中字母的颜色
     */
    private var textColor = 0
    /**
     * 选中字母的颜色
     */
    private var selectTextColor = 0
    /**
     * 字母文字的大小
     */
    private var textSize = 0f
    /**
     * 每个字母所在的高度
     */
    private var letterHeight = 0
    /**
     * 背景圆角半径
     */
    private var bgRadius = 0f
    /**
     * 监听器
     */
    private var listener: OnTouchLetterChangeListener? = null
    /**
     * 字母显示区域的宽度，即不包含锚点显示区域的宽度
     */
    private var letterAreaWidth = 0
    /**
     * 锚点图片的宽度与锚点间距之和
     */
    private var anchorAreaWidth = 0
    /**
     * 字母和锚点之间的间距
     */
    private var anchorSpace = 0
    /**
     * Shift of the enlarged letter from the anchor bitmap's centre; X defaults to -6dp, Y to 0.
     */
    private var anchorOffsetX = 0
    private var anchorOffsetY = 0
    /**
     * 锚点图片
     */
    private var anchorBitmap: Bitmap? = null
    /**
     * 标记是否正在触摸
     */
    private var isTouching = false
    /**
     * 当前选中的字母索引
     */
    private var selectedIndex = 0
    /**
     * 字母画笔的字体度量
     */
    private lateinit var fontMetricsInt: Paint.FontMetricsInt
    /**
     * 动态字符间距
     */
    private var letterSpace = 0
    /**
     * 字母显示区域的高
     */
    private var availableHeight = 0
    /**
     * 每个字母是基准绘制的缓存, 用于touch的计算
     */
    private val letterYPositions: MutableMap<Int, Int> = LinkedHashMap()
    /**
     * Must finish before the first measure or draw, because anchorAreaWidth, letterHeight and
     * fontMetricsInt are derived here and are not recomputed later.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(
            attrs, R.styleable.LetterSideBar
        )
        textColor = ta.getColor(
            R.styleable.LetterSideBar_letterSidebarTextColor, Color.WHITE
        )
        selectTextColor = ta.getColor(
            R.styleable.LetterSideBar_letterSidebarSelectTextColor, Color.BLACK
        )
        textSize = ta.getDimension(
            R.styleable.LetterSideBar_letterSidebarTextSize, DensityUtils.spToPx(10f)
        )
        letterAreaWidth = ta.getDimension(
            R.styleable.LetterSideBar_letterSidebarLetterAreaWidth, DensityUtils.dpToPx(16).toFloat()
        ).toInt()
        anchorSpace = ta.getDimension(
            R.styleable.LetterSideBar_letterSidebarAnchorSpace, DensityUtils.dpToPx(5).toFloat()
        ).toInt()
        val anchorImageId = ta.getResourceId(
            R.styleable.LetterSideBar_letterSidebarAnchorImage,
            R.drawable.ui_lettersidebar_anchor
        )
        bgPaint.color = ta.getColor(
            R.styleable.LetterSideBar_letterSidebarBgColor, Color.parseColor("#33000000")
        )
        bgRadius = ta.getDimension(
            R.styleable.LetterSideBar_letterSidebarBgRadius, DensityUtils.dpToPx(8).toFloat()
        )
        largeTextPaint.color = ta.getColor(
            R.styleable.LetterSideBar_letterSidebarLargeTextColor, Color.WHITE
        )
        largeTextPaint.textSize = ta.getDimension(
            R.styleable.LetterSideBar_letterSidebarLargeTextSize, DensityUtils.spToPx(20).toFloat()
        )
        anchorOffsetX = ta.getDimension(
            R.styleable.LetterSideBar_letterSidebarAnchorOffsetX, DensityUtils.dpToPx(-6).toFloat()
        ).toInt()
        anchorOffsetY = ta.getDimension(
            R.styleable.LetterSideBar_letterSidebarAnchorOffsetY, 0f
        ).toInt()
        letterSpace = ta.getDimension(
            R.styleable.LetterSideBar_letterSidebarDynamicsLetterSpace, DensityUtils.dpToPx(5).toFloat()
        ).toInt()
        ta.recycle()

        // 未选中时字母的画笔
        letterPaint.color = textColor
        letterPaint.textSize = textSize

        // 大字体的画笔
        largeTextPaint.isFakeBoldText = true

        // 锚点的bitmap以及锚点间距之和
        anchorBitmap = BitmapFactory.decodeResource(context.resources, anchorImageId)
        // The anchor column is the bitmap width plus the gap before the letters; for example, a
        // 40px bitmap with a 10px gap gives 50.
        anchorAreaWidth = anchorBitmap!!.width + anchorSpace
        // Read after letterPaint.textSize is set, so the metrics match the configured letter size.
        fontMetricsInt = letterPaint.fontMetricsInt
        // One step between baselines; for example, top -12, bottom 3 and letterSpace 10 give 15 +
        // 10 = 25.
        letterHeight = abs(fontMetricsInt.bottom - fontMetricsInt.top) + letterSpace
    }

    /**
     * Selection resets to -1, so no letter is highlighted until selectLetter or a touch picks one;
     * the items are copied into the view's own list.
     */
    fun setLetters(data: ArrayList<String>) {
        selectedIndex = -1
        isTouching = false
        letters.clear()
        letters.addAll(data)
        invalidate()
    }

    /**
     * Selects the first letter equal to key, so with duplicates the earliest one wins; an unknown
     * key leaves the selection unchanged, and the listener is not called.
     */
    fun selectLetter(key: String) {
        for (i in letters.indices) {
            val letter = letters[i]
            if (letter == key) {
                if (selectedIndex != i) {
                    selectedIndex = i
                    invalidate()
                }
                break
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // 绘制背景框
        val rectF = RectF(
            (width - letterAreaWidth).toFloat(), 0f, width.toFloat(), height.toFloat()
        )
        canvas?.drawRoundRect(rectF, bgRadius, bgRadius, bgPaint)
        // Recomputed on every draw; the column is centred inside the padded area.
        availableHeight = height - paddingBottom - paddingTop

        // 对字母总个数进行判断, 小于等于0不进行绘制
        val totalSize = letters.size
        // With no letters only the background is drawn.
        if (totalSize == 0) return
        // Rebuilt on every draw so that touch hit-testing matches the latest layout.
        letterYPositions.clear()

        // 以中间的字母为基准线
        val baseIndex = letters.size / 2
        // 绘制中间的字母
        val baseLetter = letters[baseIndex]
        // 获取中间文字的x坐标
        val baseTextWidth = letterPaint.measureText(baseLetter)
        // Centres the letter inside the letter area, which starts right after the anchor column.
        val baseTextX =
            (anchorAreaWidth + (letterAreaWidth / 2 - baseTextWidth / 2)) // 文字离背景左边的距离
        // Used to put the glyph box's centre at the middle of the available height: with top -12,
        // bottom 3, availableHeight 400 and paddingTop 0, the result is 7 - 3 + 200 = 204, so the
        // box spans 192..207.
        val textHalfHeight = (fontMetricsInt.bottom - fontMetricsInt.top) / 2
        // 以控件可用高度的中点作为基准点的y轴坐标
        val baseTextY =
            textHalfHeight - fontMetricsInt.bottom + availableHeight / 2 + paddingTop
        // The middle letter is the upper of the two middles for an even count: 4 letters give
        // index 2.
        if (baseIndex == selectedIndex) {
            letterPaint.color = selectTextColor
            drawAnchor(canvas!!, baseTextY)
        } else {
            letterPaint.color = textColor
        }
        canvas!!.drawText(baseLetter, baseTextX, baseTextY.toFloat(), letterPaint)
        recordLetterPosition(baseIndex, baseTextY)
        // 绘制基准线之上的字母
        drawLettersAbove(baseIndex, baseTextY, canvas)
        // 绘制基准线之下的字母
        drawLettersBelow(baseIndex, baseTextY, canvas)
    }

    /**
     * Width is always the letter area plus the anchor column; the height comes from the parent's
     * spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val realWidthSize = letterAreaWidth + anchorAreaWidth
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(realWidthSize, MeasureSpec.EXACTLY),
            heightMeasureSpec
        )
    }

    /**
     * DOWN and MOVE both re-run the hit test, so dragging walks through the letters.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                isTouching = true
                // Starting at the last index means any touch below the last recorded boundary
                // falls back to the last letter.
                val size = letters.size
                var currentIndex = size - 1
                for (i in 0 until size) {
                    val letterPos = letterYPositions[i]
                    // Boundaries grow with the index, so the first boundary at or below the touch
                    // identifies the letter; a touch above the first letter maps to index 0.
                    if (letterPos != null && letterPos >= event.y) {
                        currentIndex = i
                        break
                    }
                }
                // This is only false for an empty list, where currentIndex is -1.
                if (currentIndex in 0 until letters.size) {
                    val letter = letters[currentIndex]
                    // The listener and redraw fire only when the index changes, so movement inside
                    // one letter's slot is silent.
                    if (selectedIndex != currentIndex) {
                        selectedIndex = currentIndex
                        listener?.onTouchLetterChanged(letter)
                        invalidate()
                    }
                }
            }
            // Lifting the finger hides the anchor but keeps the selection.
            MotionEvent.ACTION_UP -> {
                isTouching = false
                invalidate()
            }
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true
    }
    /**
     * 绘制锚点和锚点上的字母
     *
     * @param canvas 画布
     * @param y      选中字母的Y坐标
     */
    private fun drawAnchor(canvas: Canvas, y: Int) {
        // The anchor appears only during a touch; otherwise the selection is shown by colour
        // alone.
        if (isTouching) {
            val anchorWidth = anchorBitmap!!.width
            val anchorHeight = anchorBitmap!!.height
            val src = Rect(0, 0, anchorWidth, anchorHeight)
            // y + bottom - (bottom - top) / 2 is the glyph box centre (204 + 3 - 7 = 200 in the
            // earlier example); a 40px bitmap then spans 180..220 at the left edge, at its own
            // size.
            val dst = RectF(
                0f, y + fontMetricsInt.bottom - (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - anchorBitmap!!
                    .height / 2f, anchorBitmap!!.width.toFloat(),
                y + fontMetricsInt.bottom - (fontMetricsInt.bottom - fontMetricsInt.top) / 2 + anchorBitmap!!
                    .height / 2f
            )
            canvas.drawBitmap(anchorBitmap!!, src, dst, anchorPaint)
            val textHalfHeight = (largeTextPaint.fontMetricsInt.bottom - largeTextPaint
                .fontMetricsInt.top) / 2
            // Centres the enlarged letter on the same vertical point, then applies anchorOffsetY.
            val textY = y + fontMetricsInt.bottom - (fontMetricsInt.bottom - fontMetricsInt.top) / 2 + textHalfHeight -
                    largeTextPaint.fontMetricsInt.bottom + anchorOffsetY
            val textWidth =
                largeTextPaint.measureText(letters[selectedIndex])
            // Centres the enlarged letter on the bitmap horizontally, then applies anchorOffsetX.
            val textX = (anchorBitmap!!.width / 2 - textWidth / 2 +
                    anchorOffsetX)
            canvas.drawText(letters[selectedIndex], textX, textY.toFloat(), largeTextPaint)
        }
    }
    /**
     * 绘制基准字母下方的所有字母
     *
     * @param selectedIndex    基准字母的index
     * @param selectedLetterY  基准字母的Y坐标
     * @param canvas           画布
     */
    private fun drawLettersBelow(
        selectedIndex: Int,
        selectedLetterY: Int, canvas: Canvas
    ) {
        val totalSize = letters.size
        // Each step down adds letterHeight, for example 204, 229, 254 with letterHeight 25;
        // positions are not limited to the view's height.
        for (i in selectedIndex + 1 until totalSize) {
            val letter = letters[i]
            val textWidth = letterPaint.measureText(letter)
            val textX = anchorAreaWidth + (letterAreaWidth / 2 - textWidth / 2)
            val textY = selectedLetterY + letterHeight * (i - selectedIndex)
            // The parameter named selectedIndex is the middle index; this.selectedIndex is the
            // real selection.
            if (i == this.selectedIndex) {
                letterPaint.color = selectTextColor
                drawAnchor(canvas, textY)
            } else {
                letterPaint.color = textColor
            }
            canvas.drawText(letter, textX, textY.toFloat(), letterPaint)
            recordLetterPosition(i, textY)
        }
    }
    /**
     * 绘制基准字母上方的所有字母
     *
     * @param selectedIndex    基准字母的index
     * @param selectedLetterY  基准字母的Y坐标
     * @param canvas           画布
     */
    private fun drawLettersAbove(
        selectedIndex: Int,
        selectedLetterY: Int, canvas: Canvas
    ) {
        // Each step up subtracts letterHeight from the middle baseline, and the loop runs from the
        // top letter down to just above the middle.
        for (i in 0 until selectedIndex) {
            val letter = letters[i]
            val textWidth = letterPaint.measureText(letter)
            val textX = anchorAreaWidth + (letterAreaWidth / 2 - textWidth / 2)
            val textY = selectedLetterY - letterHeight * (selectedIndex - i)
            // As in drawLettersBelow, the parameter is the middle index and this.selectedIndex is
            // the selection.
            if (i == this.selectedIndex) {
                letterPaint.color = selectTextColor
                drawAnchor(canvas, textY)
            } else {
                letterPaint.color = textColor
            }
            canvas.drawText(letter, textX, textY.toFloat(), letterPaint)
            recordLetterPosition(i, textY)
        }
    }

    /**
     * Stores the lower edge of the letter's slot: baseline plus descent plus half the spacing, for
     * example 204 + 3 + 5 = 212 with letterSpace 10; the next letter's glyph top is at 229 - 12 =
     * 217.
     */
    private fun recordLetterPosition(index: Int, baseTextY: Int) {
        val letterPos =
            baseTextY + fontMetricsInt.bottom + letterSpace / 2
        letterYPositions[index] = letterPos
    }

    /**
     * Replaces any previous listener; it is called only from touches.
     */
    fun setOnTouchLetterChangeListener(listener: OnTouchLetterChangeListener) {
        this.listener = listener
    }
}
