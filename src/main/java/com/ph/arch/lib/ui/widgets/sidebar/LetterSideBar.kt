/*
 * A vertical letter index that spreads its letters evenly over the padded height, highlights the
 * touched or selected letter, and draws an anchor bitmap with an enlarged letter beside the
 * touched one. onSizeChanged turns the height and the letter count into one slot height, which
 * onDraw uses to place letters and onTouchEvent uses to map a touch to an index. The listener's
 * Boolean result decides whether a touched letter becomes the lasting selection, and lifting the
 * finger clears a selection that the listener rejected.
 */
package com.ph.arch.lib.ui.widgets.sidebar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class LetterSideBar : View {

    /**
     * Only this constructor exists; it reads no attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 触摸字母发生改变时的回调接口
     */
    interface OnTouchLetterChangeListener {
        // Return true to make the touched letter the selected one.
        fun onTouchLetterChanged(letter: String): Boolean
    }

    /**
     * 显示的字母列表
     */
    private lateinit var letters: ArrayList<String>

    /**
     * 字母显示区域画笔
     */
    private lateinit var letterPaint: Paint

    /**
     * 背景画笔
     */
    private lateinit var bgPaint: Paint

    /**
     * 锚点图片画笔
     */
    private lateinit var anchorPaint: Paint

    /**
     * 锚点的大字体画笔
     */
    private lateinit var largeTextPaint: Paint

    /**
     * 未选中字母的颜色
     */
    private var textColor = 0

    /**
     * 选中字母的颜色
     */
    private var selectTextColor = 0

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
     * 字母显示区域的宽度，即不包含锚点显示区域
     */
    private var letterAreaWidth = 0

    /**
     * 锚点图片显示区域的宽度
     */
    private var anchorAreaWidth = 0
    /**
     * Shift of the enlarged letter from the anchor bitmap's centre.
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
     * 记录当前的触摸字母的index
     */
    private var touchedIndex = 0

    /**
     * 记录当前选中的字母index
     */
    private var selectedIndex = 0

    /**
     * While touching, the highlight follows touchedIndex even if the listener rejected it;
     * otherwise it follows selectedIndex.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // 绘制字母显示区域的背景
        val rectF = RectF(
            (width - letterAreaWidth).toFloat(), 0f, width.toFloat(),
            height.toFloat()
        )
        canvas?.drawRoundRect(rectF, bgRadius, bgRadius, bgPaint)

        // 绘制字母文字
        for (i in letters.indices) {
            val letter = letters[i]
            val textWidth = letterPaint.measureText(letter)
            val textX = (anchorAreaWidth + (letterAreaWidth / 2 - textWidth / 2))
            val fontMetricsInt = letterPaint.fontMetricsInt
            val textHalfHeight = (fontMetricsInt.bottom - fontMetricsInt.top) / 2
            // Centres the glyph box in slot i: with top -12, bottom 3, letterHeight 19, i 2 and
            // paddingTop 10, this gives 7 - 3 + 38 + 9 + 10 = 61, a box of 49..64 in the slot
            // 48..67.
            val textY = (textHalfHeight - fontMetricsInt.bottom + letterHeight * i + letterHeight / 2
                    + paddingTop)
            letterPaint.color = textColor
            if (isTouching) {
                // The anchor and highlight for the touched letter are skipped when no bitmap is
                // set.
                if (i == touchedIndex && anchorBitmap != null) {
                    drawAnchor(canvas!!, i)
                    letterPaint.color = selectTextColor
                }
            } else {
                if (i == selectedIndex) {
                    letterPaint.color = selectTextColor
                }
            }
            canvas!!.drawText(letter, textX, textY.toFloat(), letterPaint)
        }
    }

    /**
     * Centres the bitmap on the slot's midpoint at the left edge and puts the enlarged letter on
     * that same midpoint.
     */
    private fun drawAnchor(canvas: Canvas, index: Int) {

        // 计算源Bitmap区域
        val anchorWidth = anchorBitmap!!.width
        val anchorHeight = anchorBitmap!!.height
        val src = Rect(0, 0, anchorWidth, anchorHeight)

        // 计算目标Bitmap区域
        val dst = RectF(
            0f, (letterHeight * index + letterHeight / 2
                    + paddingTop - anchorBitmap!!.height / 2f),
            anchorBitmap!!.width.toFloat(),
            (letterHeight * index + letterHeight / 2
                    + paddingTop + anchorBitmap!!.height / 2f)
        )

        // 绘制锚点
        canvas.drawBitmap(anchorBitmap!!, src, dst, anchorPaint)

        // 绘制锚点上的字母
        val textHalfHeight = ((largeTextPaint.fontMetricsInt.bottom - largeTextPaint
            .fontMetricsInt.top) / 2)
        val textY = (letterHeight * index + letterHeight / 2 + textHalfHeight -
                largeTextPaint.fontMetricsInt.bottom + paddingTop + anchorOffsetY)
        val textWidth = largeTextPaint.measureText(letters[index])
        val textX = (anchorBitmap!!.width / 2 - textWidth / 2 + anchorOffsetX)
        canvas.drawText(letters[index], textX, textY.toFloat(), largeTextPaint)
    }

    /**
     * Width is the letter area plus the anchor area; the height comes from the parent.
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
     * Integer division: for example, h 520 with padding 10 and 10 and 26 letters gives 500 / 26 =
     * 19.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        //获取每个字母的高度
        letterHeight = (h - paddingBottom - paddingTop) / letters.size
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                isTouching = true
                // For example, y 45 with letterHeight 19 gives index 2; indices outside the list
                // are ignored.
                val currentIndex = (event.y / letterHeight).toInt()
                if (currentIndex in 0 until letters.size) {
                    val letter = letters[currentIndex]
                    // DOWN always notifies, even for the same letter; MOVE notifies only on a
                    // change of letter.
                    if (event.action == MotionEvent.ACTION_DOWN || touchedIndex != currentIndex) {
                        touchedIndex = currentIndex
                        // Without a listener, or when it returns false, the selection does not
                        // move.
                        if (listener != null && listener!!.onTouchLetterChanged(letter)) {
                            selectedIndex = currentIndex
                        }
                        invalidate()
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                isTouching = false
                // If the last touched letter was rejected, the selection is cleared: with
                // selection 0 and a rejected touch on 2, lifting sets -1.
                if (selectedIndex != touchedIndex) {
                    selectedIndex = -1
                }
                invalidate()
            }
        }
        return true
    }

    /**
     * Replaces any previous listener.
     */
    fun setOnTouchLetterChangeListener(listener: OnTouchLetterChangeListener) {
        this.listener = listener
    }
}
