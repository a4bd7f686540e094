/*
 * Places children left to right and starts a new row when the next child would not fit the width
 * minus padding. onMeasure runs this wrap walk to sum row heights with the vertical gap, and
 * clears the single-row flag once content grows past 55dp. onLayout repeats the same walk to place
 * children; in single-row mode it pushes every child after the first to the right by the unused
 * width. Gaps are stored in dp and converted through the display density each time they are used.
 */
package com.ph.lib.business.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FlexBoxLayout extends ViewGroup {
    /**
     * 每个布局之间的横向间隔
     * 单位dp
     */
    private int horizontalSpace = 0;

    /**
     * 每个布局之间的竖向向间隔
     * 单位dp
     */
    private int verticalSpace = 0;

    /**
     * 当宽度不是精确模式时使用的宽度
     */
    private int fallbackWidth;

    private float density;

    /**
     * 是否单行显示
     */
    private boolean singleRow;
    /**
     * Rounds to the nearest pixel: 4dp at density 2.75 is 11.0 + 0.5, truncated to 11.
     */
    private int dpToPx(float dp) {
        return (int) (dp * density + 0.5F);
    }

    protected FlexBoxLayout() {
        super(null);
    }

    public FlexBoxLayout(Context context) {
        this(context, null);
    }

    public FlexBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Uses the last running right edge from the single-row pass and returns the space left before
     * the right padding, or 0 when no edges were recorded.
     */
    private int remainingWidth(ArrayList<Integer> mLineLeftWidth){
        if(mLineLeftWidth.size() > 0) {
            return getWidth() - getPaddingRight() - mLineLeftWidth.get(mLineLeftWidth.size() - 1);
        }else {
            return 0;
        }
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions are recomputed on every layout pass, so adding or resizing children is picked
        // up even without a size change.
        {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            int revisedLeft = getPaddingLeft();
            int childCount = getChildCount();
            ArrayList<Integer> mLineLeftWidth = new ArrayList<>();
            // First pass records each child's running right edge, starting at the left padding and
            // adding the gap only between children, so the last entry is the full content width.
            if(singleRow){
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);

                    if(i == 0){
                        revisedLeft += child.getMeasuredWidth();
                    }else {
                        revisedLeft += child.getMeasuredWidth() + dpToPx(horizontalSpace);
                    }
                    String progressLog = revisedLeft +"--->" + getChildCount();
                    mLineLeftWidth.add(revisedLeft);
                }
            }


            String stateLog = singleRow +"--->" + getChildCount();
            int maxChildHeight = 0;
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                // Each position depends on the previous child: left moves past it and the gap, and
                // its height is folded into the row maximum before the wrap test, so a wrap drops
                // by the tallest child of the finished row.
                if (i > 0) {
                    if(getChildAt(i - 1).getMeasuredHeight() > maxChildHeight){
                        maxChildHeight = getChildAt(i - 1).getMeasuredHeight();
                    }
                    left += getChildAt(i - 1).getMeasuredWidth() + dpToPx(horizontalSpace);
                    if (left + child.getMeasuredWidth() >= getWidth() - getPaddingRight() - getPaddingLeft()) {
                        top = top + maxChildHeight + dpToPx(verticalSpace);
                        left = getPaddingLeft();
                        maxChildHeight = 0;
                    }
                }
                String childLog = getWidth() +"--->" + left+ "--->"+ top+ "--->"+ child.getMeasuredWidth() +"--->"+ remainingWidth(mLineLeftWidth);
                if(singleRow){
                    // Example: width 300, no padding or gaps, children 50, 60 and 70 wide. The
                    // edges end at 180, leaving 120, so the second and third children move to 170
                    // and 230, and the last one ends at 300 while the first stays at 0.
                    if(i > 0){
                        child.layout(left + remainingWidth(mLineLeftWidth), top, child.getMeasuredWidth() + left + remainingWidth(mLineLeftWidth), top + child.getMeasuredHeight());
                    }else {
                        child.layout(left, top, child.getMeasuredWidth() + left , top + child.getMeasuredHeight());

                    }
                }else {
                    child.layout(left, top, child.getMeasuredWidth() + left, top + child.getMeasuredHeight());

                }

            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();
        int width = getPaddingLeft();
        int height = 0;
        int mSizeHeightTemp = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Same wrap test as onLayout, but against the spec size; the first child never wraps.
            if (i > 0 && width + child.getMeasuredWidth() >= widthSize - getPaddingRight() - getPaddingLeft()) {
                width = getPaddingLeft();
                height = height + mSizeHeightTemp + dpToPx(verticalSpace);
                mSizeHeightTemp = 0;
            }
            // Row height counts the child's measured height plus its own top and bottom padding,
            // and the last row is only added after the loop.
            if (child.getMeasuredHeight() + child.getPaddingTop() + child.getPaddingBottom() > mSizeHeightTemp) {
                mSizeHeightTemp = child.getMeasuredHeight() + child.getPaddingTop() + child.getPaddingBottom();
            }
            width += child.getMeasuredWidth() + dpToPx(horizontalSpace);
        }
        height += mSizeHeightTemp;
        // fallbackWidth is used only when the width mode is UNSPECIFIED.
        int measureWidth = widthMode == MeasureSpec.UNSPECIFIED ? fallbackWidth : widthSize;
        int measureHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : getPaddingTop() + getPaddingBottom() + height;

        // Once wrapped content is taller than 55dp, single-row placement is off for the following
        // layout.
        if(height > dpToPx(55)){
            singleRow  = false;
        }

        setMeasuredDimension(measureWidth, measureHeight);
    }

    /**
     * set horizontalSpace
     *
     * @param horizontalSpace
     */
    public void setHorizontalSpace(int horizontalSpace) {
        // Value in dp; no relayout is requested here, so it applies at the next measure and layout
        // pass.
        this.horizontalSpace = horizontalSpace;
    }

    /**
     * set verticalSpace
     *
     * @param verticalSpace
     */
    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
    }
}
