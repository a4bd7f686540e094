/*
 * Breaks text into lines that fit the view's measured width, splitting at any character rather
 * than at word boundaries, and sets the result as the text. onMeasure calls setAutoSplitText with
 * the current text when the width is EXACTLY and positive and splitting is enabled.
 */
package com.ph.arch.lib.ui.text;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自动换行TextView
 */
public class AutoSplitTextView extends AppCompatTextView {
    /**
     * When false, onMeasure leaves the text unchanged.
     */
    private boolean autoSplitEnabled = true;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //如果宽度属性确定的话，自动测量文字
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY && getMeasuredWidth() > 0) {
            if (autoSplitEnabled) {
                // Rewraps getText().toString(). Any spans are lost, and breaks inserted earlier
                // are read again as line boundaries.
                setAutoSplitText(getText().toString());
            }
        }
    }

    /**
     * @param autoSplitEnabled 是否自动分割
     */
    public void setAutoSplitEnabled(boolean autoSplitEnabled) {
        this.autoSplitEnabled = autoSplitEnabled;
    }

    public void setAutoSplitText(String text) {
        String content = text;
        if (TextUtils.isEmpty(content)) {
            setText(content);
            return;
        }
        Paint paint = getPaint();
        // Width available for glyphs. It is 0 before the view has been measured.
        float drawWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (drawWidth == 0) {
            setText(content);
            return;
        }
        //去掉\r
        content = content.replaceAll("\r", "");
        StringBuilder builder = new StringBuilder();
        // Each source line is handled separately and followed by a newline. String.split drops
        // trailing empty strings, so trailing blank lines disappear.
        for (String str : content.split("\n")) {
            // A line that fits is kept whole.
            if (paint.measureText(str) <= drawWidth) {
                builder.append(str);
            } else {
                float lineWidth = 0;
                // Widths are added up per character. When the total reaches drawWidth, a break is
                // added and index steps back, so the same character is tried again on the new
                // line, where the trailing-newline check always accepts it. Example: drawWidth 100
                // with 30px characters: 30, 60 and 90 fit, the 4th reaches 120 and triggers a
                // break, then it is appended at 30.
                for (int index = 0; index != str.length(); ++index) {
                    char c = str.charAt(index);
                    lineWidth += paint.measureText(String.valueOf(c));
                    if (lineWidth < drawWidth || builder.length() == 0
                            || builder.charAt(builder.length() - 1) == '\n') {
                        builder.append(c);
                    } else {
                        builder.append("\n");
                        lineWidth = 0;
                        --index;
                    }
                }
            }
            builder.append("\n");
        }
        // Remove last "\n"
        String result = builder.toString();
        if (result.endsWith("\n")) {
            result = result.substring(0, result.length() - 1);
        }
        setText(result);
    }
}
