/*
 * Reports soft keyboard show and hide events for an activity. It measures the height of the
 * window's visible display frame on each global layout pass. observe registers the layout listener
 * on the decor view first and attaches the callback after, and the null checks cover layouts that
 * fire before that.
 */
package com.ph.arch.lib.common.business.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardObserver {

    private View rootView;
    private int lastHeight = 0;
    private KeyboardHeightListener listener;

    public interface KeyboardHeightListener {
        void onKeyboardShown(int height);
        void onKeyboardHidden(int height);
    }

    private SoftKeyboardObserver(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);
                        int h = r.height();

                        // The first layout records a baseline. A shrink of at least 200 px counts
                        // as shown and a growth of at least 200 px counts as hidden; for example,
                        // 2000 to 1200 reports shown(800), and back to 2000 reports hidden(800).
                        // Smaller changes leave lastHeight as is, so they are measured against the
                        // last accepted height.
                        if (lastHeight == 0) {
                            lastHeight = h;
                        } else if (lastHeight != h) {
                            int diff = lastHeight - h;
                            if (diff >= 200) { // 键盘弹出
                                if (listener != null) {
                                    listener.onKeyboardShown(diff);
                                }
                                lastHeight = h;
                            } else if (h - lastHeight >= 200) { // 键盘收起
                                if (listener != null) {
                                    listener.onKeyboardHidden(h - lastHeight);
                                }
                                lastHeight = h;
                            }
                        }
                    }
                });
    }

    public static void observe(Activity activity, KeyboardHeightListener listener) {
        new SoftKeyboardObserver(activity).setListener(listener);
    }

    private void setListener(KeyboardHeightListener listener) {
        this.listener = listener;
    }
}
