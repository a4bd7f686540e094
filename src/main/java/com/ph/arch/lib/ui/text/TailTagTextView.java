/*
 * Shows text followed by drawable tags, each attached as an image span on an appended space.
 * setTaggedText loads the drawables, sets the tagged text and registers a pre-draw listener. On
 * the next pre-draw, truncateToFit removes that listener and, if the text reaches maxLines,
 * ellipsizes the tail from the last allowed line so the tags still fit, then rebuilds the spans.
 * AlignedImageSpan draws each tag at the top, center or bottom of its line according to alignment.
 */
package com.ph.arch.lib.ui.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在文字末尾追加图片标签的TextView，超出最大行数时截断文字
 */
public class TailTagTextView extends AppCompatTextView {

    /**
     * The tag drawables in display order, with bounds shifted right by drawableMargin.
     */
    private List<Drawable> drawables;
    /**
     * Read when setTaggedText computes bounds and when truncateToFit sums tag widths, so it has to
     * be set before setTaggedText.
     */
    private int drawableMargin = 0;
    /**
     * Read when spans are created in setTextWithTags, so a change takes effect only on the next
     * setTaggedText.
     */
    private int alignment = 1;//0居上，1居中，2居下
    /**
     * The plain text without tags. Truncation cuts it by character offset.
     */
    private String text;

    /**
     * Returning false cancels the current draw; the text set during truncation lays out again
     * before the next one.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        //超过本TextView长度，截断文字
        truncateToFit();
        return false;
    };


    public TailTagTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TailTagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean truncateToFit() {
        // Removed first so truncation runs once per setTaggedText and the setText it triggers does
        // not call it again.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        int lineCount = getLineCount();
        int maxLines = getMaxLines();
        if (lineCount >= maxLines) {
            Layout layout = getLayout();
            // Character offset where the last allowed line starts. Lines before it are kept
            // unchanged.
            int lineStart = layout.getLineStart(maxLines - 1);
            //所有tag的宽度
            int monoBitmapWidth = 0;
            for (Drawable drawable : drawables) {
                // Example: two 24px tags with an 8px margin add up to 64.
                monoBitmapWidth += drawableMargin + drawable.getIntrinsicWidth();
            }
            // Width left for the last line. Example: 300 measured, paddings 10 and 10, tags 64, so
            // 216.
            int maxWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - monoBitmapWidth;
            //找出ellipsis开始的位置
            CharSequence ellipsizedText = TextUtils.ellipsize(text.substring(lineStart), getPaint(), maxWidth, TextUtils.TruncateAt.END);
            // The untouched leading lines are joined with the ellipsized tail, then the tags are
            // appended again.
            setTextWithTags(text.substring(0, lineStart) + ellipsizedText.toString(), drawables);
        }
        return false;
    }

    private void setTextWithTags(String text, List<Drawable> drawables) {
        int size = drawables.size();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(text);
        Drawable tmp;
        for (int i = 0; i < size; i++) {
            tmp = drawables.get(i);
            // Each tag takes one space as its placeholder, and the span covers just that
            // character.
            spannableStringBuilder.append(" ");
            int start = spannableStringBuilder.length() - 1;
            int end = spannableStringBuilder.length();
            //绘制图文混排
            spannableStringBuilder.setSpan(new AlignedImageSpan(tmp, alignment), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        setText(spannableStringBuilder);
    }

    /**
     * @param text   String
     * @param resIds List<Integer>
     */
    public void setTaggedText(String text, List<Integer> resIds) {
        // Without tags the plain text is set, and text, drawables and the truncation listener are
        // left unchanged.
        if (resIds == null || resIds.size() == 0) {
            setText(text);
            return;
        }
        this.text = text;
        drawables = new ArrayList<>();
        Drawable drawable;
        for (int j : resIds) {
            drawable = getResources().getDrawable(j);
            // Bounds keep the intrinsic size, shifted by the margin. Example: a 20x20 icon with
            // margin 6 gets (6, 0, 26, 20).
            drawable.setBounds(drawableMargin, 0,
                    drawable.getIntrinsicWidth() + drawableMargin, drawable.getIntrinsicHeight());
            drawables.add(drawable);
        }
        // Removing before adding keeps repeated calls from stacking listeners.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        setTextWithTags(this.text, drawables);
    }

    /**
     * tag图标显示位置
     *
     * @param alignment 0居上，1居中，2居下
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setDrawableMargin(int drawableMargin) {
        this.drawableMargin = drawableMargin;
    }

    /**
     * 自定义标签对齐ImageSpan
     */
    private class AlignedImageSpan extends ImageSpan {
        private int alignment;

        public AlignedImageSpan(@NonNull Drawable d, int alignment) {
            super(d, ImageSpan.ALIGN_BOTTOM);
            this.alignment = alignment;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable b = getDrawable();
            canvas.save();
            int transY;
            // The translation puts the drawable's bounds within the line, which runs from top to
            // bottom.
            switch (alignment) {
                case 0:
                    transY = top;
                    break;
                case 1:
                    // Centering example: line top 0, bottom 40, drawable height 20, so transY is
                    // 10.
                    transY = top + (bottom - top - b.getBounds().height()) / 2;
                    break;
                case 2:
                default:
                    // Aligns the bounds' bottom with the line bottom. Example: 40 - 20 = 20.
                    transY = bottom - b.getBounds().bottom;
                    break;
            }
            // The bounds' left offset of drawableMargin leaves the gap before each tag.
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
