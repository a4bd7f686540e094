/*
 * Shows toast messages in two ways: a platform Toast built from a custom layout, and a PopupWindow
 * whose cancel text can be tapped, for messages that carry an action. Every show method except
 * showWithAction goes through showDefault with only the message. showWithAction finds an Activity
 * from the context and opens the popup over its decor view, or else falls back to showDefault. At
 * most one popup is held, in popupWindow; showPopup and the cancel tap both call hideToast, which
 * dismisses it, clears the field and removes any pending dismissTask from the handler.
 */
package app.toast;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ph.arch.lib.base.utils.AppInitializer;
import app.ui.measure.DensityUtils;

import app.res.DrawableIds;
import app.res.ToastLayouts;
import app.res.ViewIds;

public class ToastPresenter implements ToastShower {

    private PopupWindow popupWindow;
    /**
     * Built without a looper argument, so it binds to the looper of the thread that constructs the
     * presenter and throws if that thread has none.
     */
    private Handler handler = new Handler();
    private Runnable dismissTask = () -> onAutoDismiss();


    /**
     * Works when no popup exists, since each step checks for null; if dismiss throws, the catch
     * still clears popupWindow so the next showPopup starts from an empty field.
     */
    private void hideToast() {
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            if (popupWindow != null) {
                popupWindow = null;
            }
            handler.removeCallbacks(dismissTask);
        } catch (Exception e) {
            e.printStackTrace();
            popupWindow = null;
        }
    }

    // Each "{...}" segment (braces included) is shown in yellow bold.
    private SpannableString buildHighlightedText(String text) {
        SpannableString ss = new SpannableString(text);

        String targetTextString = text;
        int offset = 0;
        boolean isLoop = true;

        // Example: "a{b}c{d}" finds { at 1 and } at 3, spans 1 to 4, sets offset to 4 and keeps
        // "c{d}"; that pair, at 1 and 3, becomes 5 to 8 in the full text. A } before the next {
        // ends the loop, so "a}{b}" gets no highlight.
        while (targetTextString.contains("{") && targetTextString.contains("}") && isLoop) {
            int key_a_index = targetTextString.indexOf("{");
            int key_b_index = targetTextString.indexOf("}");

            if (key_a_index >= key_b_index) {
                isLoop = false;
                continue;
            }

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFDE78"));

            ss.setSpan(
                    foregroundColorSpan,
                    key_a_index + offset,
                    key_b_index + 1 + offset,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD),
                    key_a_index + offset,
                    key_b_index + 1 + offset,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            offset = offset + key_b_index + 1;
            targetTextString = targetTextString.substring(key_b_index + 1);
        }
        return ss;
    }

    private void onAutoDismiss() {
        hideToast();
    }

    private void handleCloseClick(View.OnClickListener listener, View view) {
        hideToast();
        if (listener != null) {
            listener.onClick(view);
        }
    }

    private void showPopup(@NonNull Context ctx, String text, View anchor, int bottomMar, String txtCancel, View.OnClickListener listener) {
        hideToast();
        View view = LayoutInflater.from(ctx).inflate(ToastLayouts.base_toast_click_close, null);
        int width = 0;
        // Screens up to 600dp wide get a 10dp margin on each side. Wider ones are cut to a centred
        // 600dp: on a 1600px screen where 600dp is 1200px, hismar is 200 and width is 1200.
        // Integer division can leave one extra pixel.
        if (AppInitializer.screenWidth <= DensityUtils.dpToPx(600)) {
            width = AppInitializer.screenWidth - DensityUtils.dpToPx(20);
            DensityUtils.dpToPx(10);
        } else {
            int hismar = (AppInitializer.screenWidth - DensityUtils.dpToPx(600)) / 2;
            width = AppInitializer.screenWidth - hismar * 2;
        }

        this.popupWindow = new PopupWindow(view, width, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView txtContent = this.popupWindow.getContentView().findViewById(ViewIds.txt_msg);
        txtContent.setText(this.buildHighlightedText(text));

        TextView txtCancelView = this.popupWindow.getContentView().findViewById(ViewIds.txt_cancel);

        // A null or empty label leaves whatever text the layout gives the cancel view.
        if (txtCancel != null && txtCancel.length() > 0) {
            txtCancelView.setText(txtCancel);
        }
        txtCancelView.setOnClickListener(view1 -> handleCloseClick(listener, view1));

        this.popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, bottomMar);
    }

    @Override
    public void showSuccess(@NonNull Context context, String message) {
        this.showDefault(context, message);
    }

    @Override
    public void showError(@NonNull Context context, String message) {
        this.showDefault(context, message);
    }

    @Override
    public void showAnchored(@NonNull Context context, String message, View anchor) {
        this.showDefault(context, message);
    }

    @Override
    public void showDefault(@NonNull Context context, String message) {
        try {
            // The toast is built on the application context, while the layout is inflated with the
            // caller's context, so the inflated views take the caller's theme.
            Toast result = new Toast(context.getApplicationContext());
            View toast_Layout = LayoutInflater.from(context).inflate(ToastLayouts.base_toast_default, null);
            TextView titleView = (TextView) toast_Layout.findViewById(ViewIds.txt_msg);
            if (titleView != null) {
                titleView.setText(message);

                result.setDuration(Toast.LENGTH_SHORT);
                result.setView(toast_Layout);
                result.setGravity(Gravity.BOTTOM, 0, DensityUtils.dpToPx(18));

                result.show();
            } else {
                Toast result1 = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
                result1.setGravity(Gravity.BOTTOM, 0, DensityUtils.dpToPx(5));
                result1.getView().setPadding(DensityUtils.dpToPx(30), DensityUtils.dpToPx(20),
                        DensityUtils.dpToPx(30), DensityUtils.dpToPx(20));
                result1.getView().setBackgroundResource(DrawableIds.base_bg_toast);
                result1.show();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void showWarning(@NonNull Context context, String message) {
        this.showDefault(context, message);
    }

    @Override
    public void showTimed(@NonNull Context context, String message, long durationMillis) {
        this.showDefault(context, message);
    }

    @Override
    public void showWithAction(@NonNull Context context, String message, String actionText, View.OnClickListener actionListener) {
        // Activity is checked before ContextWrapper because an Activity is itself a
        // ContextWrapper. Only one wrapper level is unwrapped, so an Activity nested deeper falls
        // back to showDefault.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            this.showPopup(activity, message, activity.getWindow().getDecorView(), DensityUtils.dpToPx(35), actionText, actionListener);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) contextWrapper.getBaseContext();
                this.showPopup(activity, message, activity.getWindow().getDecorView(), DensityUtils.dpToPx(35), actionText, actionListener);
            } else {
                this.showDefault(context, message);
            }
        } else {
            this.showDefault(context, message);
        }
    }

}
