/*
 * Lays out visible children in rows from left to right, starting a new row whenever the next child
 * plus its horizontal margins would overflow the width inside the padding. onMeasure runs the same
 * wrapping over freshly measured children to add up row heights and find the widest row. onLayout
 * then rebuilds the rows, rowHeights and rowWidths lists from those measured sizes and places each
 * row according to gravity. Children are cast to MarginLayoutParams, which the
 * generateLayoutParams overrides supply.
 */
package com.ph.arch.lib.ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.TextUtilsCompat;

import app.lib.ui.res.attr.Styleable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 作用：将孩子按照行依次摆放
 */
public class FlowLayout extends ViewGroup {
    /**
     * rows, rowHeights and rowWidths are parallel lists, so index i in each describes the same
     * row; onLayout clears and refills all three on every pass.
     */
    protected List<List<View>> rows = new ArrayList<>();
    protected List<Integer> rowHeights = new ArrayList<>();
    protected List<Integer> rowWidths = new ArrayList<>();

    /**
     * The row being filled. Once a row is stored, a new list replaces it instead of clearing it,
     * because the stored entry is this same list object.
     */
    private List<View> currentRow = new ArrayList<>();

    /**
     * onLayout handles -1 (left), 0 (centered) and 1 (right, with the row's children in reverse
     * order).
     */
    private int gravity;

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.FlowLayout);
        // Falls back to -1 (left) when the attribute is not set.
        gravity = a.getInt(Styleable.FlowLayout_tag_gravity, -1);
        //判断语言是否是从左往右，还是从右往左
        if (TextUtilsCompat.getLayoutDirectionFromLocale(
                Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            // Under a right-to-left locale, -1 becomes 1 (right, reversed order), centered stays
            // 0, and any other value becomes -1.
            if (gravity == -1) {
                gravity = 1;
            } else if (gravity != 0) {
                gravity = -1;
            }
        }
        a.recycle();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Margin params are needed because onMeasure and onLayout cast every child's params to
        // MarginLayoutParams.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Wraps params of another type so the margin cast still succeeds.
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows.clear();
        rowHeights.clear();
        rowWidths.clear();
        currentRow.clear();
        // getWidth includes padding; the room for children is this width minus both horizontal
        // paddings.
        int parentWidth = getWidth();
        int childCount = getChildCount();
        int tempRowWidth = 0;
        int currentHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt.getVisibility() != GONE) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) childAt.getLayoutParams();
                int childWidth = childAt.getMeasuredWidth();
                int childHeight = childAt.getMeasuredHeight();
                // Wrap test: with 300px available and 250px already in the row, a 40px child with
                // 5px margins needs 300 and still fits, while a 60px child wraps.
                if (tempRowWidth + childWidth + layoutParams.leftMargin
                        + layoutParams.rightMargin > parentWidth - getPaddingLeft() - getPaddingRight()) {
                    // The finished row is stored before the overflowing child starts the next one.
                    rowHeights.add(currentHeight);
                    rows.add(currentRow);
                    rowWidths.add(tempRowWidth);

                    // The new row's height starts from this child; the Math.max below then keeps
                    // it.
                    currentHeight = layoutParams.topMargin + childHeight + layoutParams.bottomMargin;

                    currentRow = new ArrayList<>();
                    tempRowWidth = 0;
                }
                tempRowWidth += childWidth + layoutParams.leftMargin + layoutParams.rightMargin;

                // The row height is the tallest child in the row, vertical margins included.
                currentHeight = Math.max(currentHeight, childHeight + layoutParams.topMargin + layoutParams.bottomMargin);

                currentRow.add(childAt);
            }
        }

        // The last row is never stored inside the loop, so it is added here. With no visible
        // children this adds one empty row of height 0.
        rowHeights.add(currentHeight);
        rowWidths.add(tempRowWidth);
        rows.add(currentRow);

        int top = getPaddingTop();
        int left = getPaddingLeft();
        int size = rows.size();
        for (int i = 0; i < size; i++) {
            currentRow = rows.get(i);
            currentHeight = rowHeights.get(i);
            tempRowWidth = rowWidths.get(i);
            int row = gravity;
            switch (row) {
                case -1:
                    left = getPaddingLeft();
                    break;
                case 0:
                    // Centering example: parentWidth 400, row width 300, left padding 10, so left
                    // = 50 + 10 = 60.
                    left = (parentWidth - tempRowWidth) / 2 + getPaddingLeft();
                    break;
                case 1:
                    // Right example: parentWidth 400, row width 300, paddings 10 and 10, so left =
                    // 400 - 310 - 10 = 80 and the row ends at 380.
                    left = parentWidth - (tempRowWidth + getPaddingLeft()) - getPaddingRight();
                    // Reversing and then placing from left to right puts the first child at the
                    // right end. This changes the stored row list in place, which does no harm
                    // because the next pass rebuilds the rows from child order.
                    Collections.reverse(currentRow);
                    break;
            }

            for (int j = 0; j < currentRow.size(); j++) {
                View childAt = currentRow.get(j);
                if (childAt.getVisibility() != GONE) {
                    MarginLayoutParams layoutParams = (MarginLayoutParams) childAt.getLayoutParams();
                    // Each child starts after its left margin. left then moves past the child's
                    // full margin box.
                    int letfChild = left + layoutParams.leftMargin;
                    int topChild = top + layoutParams.topMargin;
                    int rightChild = letfChild + childAt.getMeasuredWidth();
                    int bottomChild = topChild + childAt.getMeasuredHeight();
                    childAt.layout(letfChild, topChild, rightChild, bottomChild);
                    left += childAt.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
                }
            }
            // The next row starts below this row's tallest child.
            top += currentHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidthMeasureSpec = MeasureSpec.getMode(widthMeasureSpec);

        int sizeHeightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeightMeasureSpec = MeasureSpec.getMode(heightMeasureSpec);
        int selfWidth = 0;
        int selfHeight = 0;
        int childWidth = 0;
        int childHeight = 0;
        int childCount = getChildCount();
        // childWidth and childHeight carry the width and height of the row built so far. An
        // overflowing child commits that row to selfWidth and selfHeight and starts a new row.
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // A GONE child is skipped, but if it is the last child the pending row is committed
            // here.
            if (childAt.getVisibility() == GONE) {
                if (i == childCount - 1) {
                    selfWidth = Math.max(childWidth, selfWidth);
                    selfHeight += childHeight;
                }
                continue;
            }
            // measureChild uses this view's specs minus padding. Child margins are added
            // afterwards.
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams layoutParams = (MarginLayoutParams) childAt.getLayoutParams();
            int realChildWidth = childAt.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            int realChildHeight = childAt.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            // This is the same wrap test as in onLayout, but against the spec size, because the
            // final width is not known yet.
            if (childWidth + realChildWidth > sizeWidthMeasureSpec - getPaddingLeft() - getPaddingRight()) {
                selfWidth = Math.max(selfWidth, childWidth);
                selfHeight += childHeight;
            } else {
                // The child fits, so realChildWidth and realChildHeight now hold the totals for
                // the grown row.
                realChildWidth += childWidth;
                realChildHeight = Math.max(childHeight, realChildHeight);
            }
            // After the last child, the current row is committed.
            if (i == childCount - 1) {
                selfWidth = Math.max(realChildWidth, selfWidth);
                selfHeight += realChildHeight;
            }
            childWidth = realChildWidth;
            childHeight = realChildHeight;
        }
        // When the size is not exact, content plus padding is used. Example: two rows 200 and 350
        // wide with 10px paddings give 370. When the size is EXACTLY, the spec size is taken as
        // is.
        if (modeWidthMeasureSpec != MeasureSpec.EXACTLY) {
            selfWidth += getPaddingLeft();
            selfWidth += getPaddingRight();
        } else {
            selfWidth = sizeWidthMeasureSpec;
        }
        if (modeHeightMeasureSpec != MeasureSpec.EXACTLY) {
            selfHeight += getPaddingTop();
            selfHeight += getPaddingBottom();
        } else {
            selfHeight = sizeHeightMeasureSpec;
        }
        setMeasuredDimension(selfWidth, selfHeight);
    }
}
