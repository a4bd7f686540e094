/*
 * Shows app messages either as system Toasts built from inflated layouts or as a single
 * PopupWindow anchored to a view. Each popup path first dismisses the previous popup, builds a new
 * one sized to the screen, highlights brace segments in the message, then posts a show task
 * through the anchor's queue. Those tasks reread popupWindow when they run, so a dismissal in
 * between cancels the show. The handler runs both the popup auto-dismiss and the early cancel of
 * system toasts. Context-taking entry points unwrap one ContextWrapper layer looking for an
 * Activity and otherwise fall back to showDefault.
 */
package app.toast;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.res.DrawableIds;
import app.res.ToastIcons;
import app.res.ToastLayouts;
import app.res.ViewIds;

import com.ph.arch.lib.base.utils.AppInitializer;
import app.ui.measure.DensityUtils;

public class ToastManager implements ToastShower {
    /**
     * The one popup shown or pending; package-visible so the show tasks read it at run time, and
     * dismissToast nulls it so any still-queued show task skips.
     */
    PopupWindow popupWindow;
    /**
     * The no-argument constructor binds to the Looper of the thread creating the manager, so
     * construction needs a thread with a Looper and all delayed work runs there.
     */
    private Handler handler = new Handler();
    /**
     * Kept as one instance because removeCallbacks matches by identity; a fresh method reference
     * on each post could never be removed.
     */
    private Runnable dismissRunnable = this::onDismissTimeout;

    /**
     * Cancels a system Toast when posted with a delay, and drops its reference after cancelling so
     * a second run does nothing.
     */
    public class CancelToastTask implements Runnable {
        private Toast toast;
        
        public CancelToastTask(Toast toast) {
            this.toast = toast;
        }

        @Override
        public void run() {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        }
    }

    private void dismissToast() {
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            // Runs even when no popup existed, so an old timer cannot close the next popup early;
            // if dismiss throws, this is skipped but the reference is still cleared.
            handler.removeCallbacks(dismissRunnable);
        } catch (Exception e) {
            e.printStackTrace();
            popupWindow = null;
        }
    }

    // Shows every "{...}" segment, braces included, in bold yellow.
    private SpannableString buildHighlightedText(String text) {
        SpannableString sp = new SpannableString(text);
        if (text.contains("{") && text.contains("}")) {
            // p is where the remaining text starts in the original string, turning indexes in the
            // shortened text back into span positions.
            int p = 0;
            int sIndex = 0;
            int f = 0;
            boolean check = true;
            while (text.contains("{") && text.contains("}") && check) {
                sIndex = text.indexOf("{");
                f = text.indexOf("}");
                // A closing brace before the next opening one, as in "}{x}", ends the loop, so
                // later pairs stay plain.
                if (sIndex >= f) {
                    check = false;
                } else {
                    ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.parseColor("#FFDE78"));
                    sp.setSpan(fcsRed, sIndex + p, f + p + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    sp.setSpan(new StyleSpan(Typeface.BOLD), sIndex + p, f + p + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // For "a{b}c{d}", the first pass spans 1 to 4, p becomes 4 and text becomes
                    // "c{d}"; the second finds 1 and 3 and spans 5 to 8.
                    p = p + f + 1;
                    text = text.substring(f + 1);
                }
            }
        }
        return sp;
    }

    // Display time in seconds: one per five characters, plus one.
    private int estimateDuration(String msg) {
        // A null or empty message still gets 3 seconds.
        if (msg == null || msg.length() == 0)
            return 3;
        int chars = msg.length();
        // A 12-character message gives ceil(2.4) + 1 = 4 seconds; 5 characters give 2.
        return (int) (Math.ceil(((double) chars / 5)) + 1);
    }

    private void onDismissTimeout() {
        dismissToast();
    }

    private void onActionClick(View.OnClickListener listener, View view) {
        // The popup closes before the listener runs, so a listener that shows another message
        // keeps its new popup rather than having it dismissed.
        dismissToast();
        if (listener != null) {
            listener.onClick(view);
        }
    }

    private void onCancelClick(View view) {
        dismissToast();
    }

    private void onActionClickBottom(View.OnClickListener listener, View view) {
        dismissToast();
        if (listener != null) {
            listener.onClick(view);
        }
    }

    private void onCloseClick(View view) {
        dismissToast();
    }

    private void onCancelActionClick(View.OnClickListener listener, View view) {
        dismissToast();
        if (listener != null) {
            listener.onClick(view);
        }
    }

    @Override
    public void showSuccess(@NonNull Context ctx, String msg) {
        // Only a direct Activity or a ContextWrapper whose immediate base is an Activity gets the
        // popup; deeper wrapping falls through to the system toast.
        if (ctx instanceof Activity) {
            Activity act = (Activity) ctx;
            // Anchored to the decor view with no offset and no action text, so only the message
            // and close control show.
            showActivityPopupToast(act, msg, act.getWindow().getDecorView(), 0, "", null);
            return;
        }
        if (ctx instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) ctx;
            Context baseContext = wrapper.getBaseContext();
            if (baseContext instanceof Activity) {
                Activity act = (Activity) baseContext;
                showActivityPopupToast(act, msg, act.getWindow().getDecorView(), 0, "", null);
                return;
            }
        }
        showDefault(ctx, msg);
    }

    @Override
    public void showError(@NonNull Context ctx, String msg) {
        // The toast uses the application context, while the layout inflates from ctx and so takes
        // ctx's theme.
        Toast toast = new Toast(ctx.getApplicationContext());
        LayoutInflater inflate = LayoutInflater.from(ctx);
        View view = inflate.inflate(ToastLayouts.base_toast_icon, null);
        ImageView img = (ImageView) view.findViewById(ViewIds.img_icon);
        img.setBackgroundResource(ToastIcons.base_ic_toast_error);
        TextView text = (TextView) view.findViewById(ViewIds.txt_msg);
        text.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // Cancels the toast 800 ms after it shows, well before LENGTH_SHORT would end it.
        handler.postDelayed(new CancelToastTask(toast), 800);
    }

    @Override
    public void showAnchored(@NonNull Context ctx, String msg, View view) {
        // Uses the generic path, which accepts any context; the popup sits 20 dp below the top of
        // the anchor's window.
        showPopupToast(ctx, msg, view, DensityUtils.dpToPx(20), "", null);
    }

    @Override
    public void showDefault(@NonNull Context ctx, String msg) {
        try {
            // Any exception from building or showing is swallowed and the message is then not
            // shown.
            Toast toast = new Toast(ctx.getApplicationContext());
            LayoutInflater inflate = LayoutInflater.from(ctx);
            View view = inflate.inflate(ToastLayouts.base_toast_normal, null);
            TextView text = view.findViewById(ViewIds.txt_msg);
            // When the layout lacks the message view, it falls back to a platform text toast
            // restyled with padding and the toast background.
            if (text != null) {
                text.setText(msg);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(view);
                toast.setGravity(Gravity.TOP, 0, DensityUtils.dpToPx(5));
                toast.show();
            } else {
                Toast t = Toast.makeText(ctx.getApplicationContext(), msg, Toast.LENGTH_LONG);
                t.setGravity(Gravity.TOP, 0, DensityUtils.dpToPx(5));
                t.getView().setPadding(DensityUtils.dpToPx(30), DensityUtils.dpToPx(20), DensityUtils.dpToPx(30), DensityUtils.dpToPx(20));
                t.getView().setBackgroundResource(DrawableIds.base_bg_toast);
                t.show();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void showWarning(@NonNull Context ctx, String msg) {
        Toast toast = new Toast(ctx.getApplicationContext());
        View view = LayoutInflater.from(ctx).inflate(ToastLayouts.base_toast_icon, null);
        ImageView img = (ImageView) view.findViewById(ViewIds.img_icon);
        img.setBackgroundResource(ToastIcons.base_ic_toast_success);
        TextView text = (TextView) view.findViewById(ViewIds.txt_msg);
        text.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // Same layout and centring as showError, cancelled after 700 ms.
        handler.postDelayed(new CancelToastTask(toast), 700);
    }

    @Override
    public void showTimed(@NonNull Context ctx, String msg, long durationMs) {
        Toast toast = new Toast(ctx.getApplicationContext());
        View view = LayoutInflater.from(ctx).inflate(ToastLayouts.base_toast_icon, null);
        ImageView img = (ImageView) view.findViewById(ViewIds.img_icon);
        img.setBackgroundResource(ToastIcons.base_ic_toast_success);
        TextView text = (TextView) view.findViewById(ViewIds.txt_msg);
        text.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // The toast is LENGTH_SHORT, so durationMs decides when it ends only while it is below
        // that length.
        handler.postDelayed(new CancelToastTask(toast), durationMs);
    }

    @Override
    public void showWithAction(@NonNull Context ctx, String msg, String actionText, View.OnClickListener clickHandler) {
        if (ctx instanceof Activity) {
            Activity act = (Activity) ctx;
            // The popup sits 20 dp above the bottom of the decor view's window; without an
            // Activity the action is dropped and only msg shows as a default toast.
            showClickableBottomToast(act, msg, act.getWindow().getDecorView(), DensityUtils.dpToPx(20), actionText, clickHandler);
            return;
        }
        if (ctx instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) ctx;
            Context baseContext = wrapper.getBaseContext();
            if (baseContext instanceof Activity) {
                Activity act = (Activity) baseContext;
                showClickableBottomToast(act, msg, act.getWindow().getDecorView(), DensityUtils.dpToPx(20), actionText, clickHandler);
                return;
            }
        }
        showDefault(ctx, msg);
    }

    private void showPopupToast(@NonNull Context ctx, String msg, View anchor, int offsetY, String actionText, View.OnClickListener clickHandler) {
        // Clears the old popup and its timer before replacing popupWindow, so the old one can't
        // linger or close the new one.
        dismissToast();
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View content = inflater.inflate(ToastLayouts.base_toast_close, null);
        int width;
        // screenWidth is in pixels; at density 2, a 1000 px screen gives 1000 - 40 = 960, while a
        // 1601 px screen gives (1601 - 1200) / 2 = 200 and 1601 - 400 = 1201, about 600 dp
        // centred.
        if (AppInitializer.screenWidth <= DensityUtils.dpToPx(600)) {
            width = AppInitializer.screenWidth - DensityUtils.dpToPx(20);
            DensityUtils.dpToPx(10);
        } else {
            width = (AppInitializer.screenWidth - DensityUtils.dpToPx(600)) / 2;
            width = AppInitializer.screenWidth - width * 2;
        }
        popupWindow = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView txtMsg = popupWindow.getContentView().findViewById(ViewIds.txt_msg);
        txtMsg.setText(buildHighlightedText(msg));
        TextView txtAction = (TextView) popupWindow.getContentView().findViewById(ViewIds.txt_btn);
        // Without action text the divider and action button are hidden, leaving only the message
        // and close control.
        if (actionText == null || actionText.length() <= 0) {
            popupWindow.getContentView().findViewById(ViewIds.img_divider).setVisibility(View.GONE);
            txtAction.setVisibility(View.GONE);
        } else {
            popupWindow.getContentView().findViewById(ViewIds.img_divider).setVisibility(View.VISIBLE);
            txtAction.setVisibility(View.VISIBLE);
            txtAction.setOnClickListener(view -> this.onActionClick(clickHandler, view));
        }
        popupWindow.getContentView().findViewById(ViewIds.txt_cancel).setOnClickListener(this::onCancelClick);
        // An Activity goes through ActivityToastShowTask, which hops to the UI thread and checks
        // the activity is live; other contexts check only the window token and the popup.
        if (ctx instanceof Activity) {
            anchor.post(new ActivityToastShowTask(this, ctx, anchor, offsetY));
        } else {
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    if (ctx != null && anchor.getWindowToken() != null && popupWindow != null) {
                        popupWindow.showAtLocation(anchor, Gravity.TOP, 0, offsetY);
                    }
                }
            });
        }
        // The timer starts now, not when the popup appears: a 12-character message closes 4 s
        // after this call.
        handler.postDelayed(dismissRunnable, 1000 * estimateDuration(msg));
    }

    private void showActivityPopupToast(@NonNull Context ctx, String msg, View anchor, int offsetY, String actionText, View.OnClickListener clickHandler) {
        // Returns before touching the current popup, so a call from a finishing activity leaves
        // any shown popup in place.
        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) return;
        dismissToast();
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View content = inflater.inflate(ToastLayouts.base_toast_close, null);
        int width;
        // Same width rule as showPopupToast: screen minus 20 dp, or about 600 dp centred on wide
        // screens.
        if (AppInitializer.screenWidth <= DensityUtils.dpToPx(600)) {
            width = AppInitializer.screenWidth - DensityUtils.dpToPx(20);
            DensityUtils.dpToPx(10);
        } else {
            width = (AppInitializer.screenWidth - DensityUtils.dpToPx(600)) / 2;
            width = AppInitializer.screenWidth - width * 2;
        }
        popupWindow = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView txtMsg = popupWindow.getContentView().findViewById(ViewIds.txt_msg);
        txtMsg.setText(buildHighlightedText(msg));
        TextView txtAction = (TextView) popupWindow.getContentView().findViewById(ViewIds.txt_btn);
        if (actionText == null || actionText.length() <= 0) {
            popupWindow.getContentView().findViewById(ViewIds.img_divider).setVisibility(View.GONE);
            txtAction.setVisibility(View.GONE);
        } else {
            popupWindow.getContentView().findViewById(ViewIds.img_divider).setVisibility(View.VISIBLE);
            txtAction.setVisibility(View.VISIBLE);
            txtAction.setOnClickListener(view -> this.onActionClickBottom(clickHandler, view));
        }
        popupWindow.getContentView().findViewById(ViewIds.txt_cancel).setOnClickListener(this::onCloseClick);
        // Shows through ActivityToastPostTask, which repeats the activity-alive checks on the UI
        // thread.
        anchor.post(new ActivityToastPostTask(this, ctx, anchor, offsetY));
        handler.postDelayed(dismissRunnable, 1000 * estimateDuration(msg));
    }

    private void showClickableBottomToast(@NonNull Context ctx, String msg, View anchor, int offsetY, String actionText, View.OnClickListener clickHandler) {
        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) return;
        dismissToast();
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Uses a separate layout whose txt_cancel view serves as the action button.
        View content = inflater.inflate(ToastLayouts.base_toast_click_close, null);
        int width;
        if (AppInitializer.screenWidth <= DensityUtils.dpToPx(600)) {
            width = AppInitializer.screenWidth - DensityUtils.dpToPx(20);
            DensityUtils.dpToPx(10);
        } else {
            width = (AppInitializer.screenWidth - DensityUtils.dpToPx(600)) / 2;
            width = AppInitializer.screenWidth - width * 2;
        }
        popupWindow = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView txtMsg = popupWindow.getContentView().findViewById(ViewIds.txt_msg);
        txtMsg.setText(buildHighlightedText(msg));
        TextView txtAction = (TextView) popupWindow.getContentView().findViewById(ViewIds.txt_cancel);
        // Empty or null action text keeps the layout's own label.
        if (actionText != null && actionText.length() > 0) {
            txtAction.setText(actionText);
        }
        // A click closes the popup, then runs clickHandler if one was given.
        txtAction.setOnClickListener(view -> this.onCancelActionClick(clickHandler, view));
        // No auto-dismiss is scheduled, so this popup stays until its button or the next popup
        // dismisses it.
        anchor.post(new BottomToastShowTask(this, ctx, anchor, offsetY));
    }
}
