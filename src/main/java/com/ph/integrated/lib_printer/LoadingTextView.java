/*
 * Animates trailing dots on a text view as a waiting hint by posting one shared runnable on the
 * view's own message queue. Each tick adds a dot until the text holds three, then strips them and
 * starts over. The loop starts or restarts on addLoading or on becoming VISIBLE. It stops on
 * removeLoading, on GONE or INVISIBLE, or when the view is detached from its window.
 */
package com.ph.integrated.lib_printer;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 类描述：等待Text
 *
 */

public class LoadingTextView extends AppCompatTextView {

    /**
     * Delay in milliseconds between two dot ticks, also used as the delay before the first tick.
     */
    private long mDuring = 400;

    public LoadingTextView(Context context) {
        this(context, null);
    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Removes any pending tick first, so repeated calls keep a single loop and do not speed it up.
     */
    public void addLoading() {
        removeCallbacks(getRunnable());
        postDelayed(getRunnable(), mDuring);
    }

    private Runnable mRunnable;

    /**
     * Built lazily once and then reused, because removeCallbacks only cancels a runnable that is
     * the same instance as the one posted.
     */
    public Runnable getRunnable() {
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    String str = getText().toString();
                    // Trace for left-aligned "Wait": "Wait." then "Wait.." then "Wait...", and on
                    // the next tick the dots are removed and the text trimmed back to "Wait"; the
                    // text must not already hold "..." for its own reasons, or it would be
                    // stripped too.
                    if (str.contains("...")) {
                        str = str.replace("...", "").trim();
                    } else if (getGravity() == Gravity.CENTER) {
                        str = " " + str + ".";
                    } else {
                        str += ".";
                    }
                    setText(str);
                    // The runnable re-posts itself, so the loop runs until a removeCallbacks call
                    // cancels it.
                    postDelayed(this, mDuring);
                }
            };
        }
        return mRunnable;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(getRunnable());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    public void removeLoading() {
        removeCallbacks(getRunnable());
    }

    public void setDuring(long during) {
        this.mDuring = during;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE || visibility == INVISIBLE) {
            removeCallbacks(getRunnable());
        } else if (visibility == VISIBLE) {
            removeCallbacks(getRunnable());
            postDelayed(getRunnable(), mDuring);
        }
    }
}
