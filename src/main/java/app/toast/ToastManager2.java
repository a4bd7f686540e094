/*
 * Implements ToastShower with two kinds of display: PopupWindow messages anchored to an Activity's
 * decor view, and custom Toasts with an icon or plain text. Every popup path shares one
 * popupWindow field and one Handler, and each new popup first calls dismissPopup, which closes the
 * old one and removes its pending auto-dismiss. The popup is then shown by a task posted through
 * the anchor view, which reads popupWindow when it runs, so a dismissal in between leaves nothing
 * to show. Toasts are cut short by ToastCanceler runnables posted on the same Handler.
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
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.ui.measure.DensityUtils;

import app.res.DrawableIds;
import app.res.ToastIcons;
import app.res.ToastLayouts;
import app.res.ViewIds;

public class ToastManager2 implements ToastShower {

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates this ToastManager2; auto-dismiss and toast cancelling both run there.
     */
    private Handler handler = new Handler();
    /**
     * One shared instance, so removeCallbacks in dismissPopup matches the auto-dismiss scheduled
     * for an earlier popup; a new lambda per call would not match and the old timer would still
     * fire.
     */
    private Runnable hideRunnable = this::onAutoDismiss;
    /**
     * The popup currently owned by this manager, or null; package-private so the Ui task classes
     * can check and show it when their posted task runs.
     */
    PopupWindow popupWindow;

    /**
     * Builds a popup whose cancel view runs the caller's listener and posts BottomPopupShowTask to
     * show it at the bottom. No auto-dismiss is scheduled, so the popup stays until its cancel
     * view is clicked or another popup replaces it. Non-Activity contexts and finishing Activities
     * return without doing anything.
     */
    private void showClickablePopup(@NonNull Context context, String message, View anchorView, int yOffset, String actionText, View.OnClickListener listener) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) return;

            // Clears any previous popup and its pending auto-dismiss before popupWindow is
            // reassigned.
            dismissPopup();

            View view = LayoutInflater.from(context).inflate(ToastLayouts.base_toast_click_close, null);
            int width;

            // Screens up to 600 dp wide get their width minus 20 dp; wider screens lose twice half
            // the excess. With dpToPx(600) = 1200 and a 1501 px screen, the excess 301 halves to
            // 150 by integer division, so width = 1501 - 300 = 1201.
            if (screenWidth(context) <= DensityUtils.dpToPx(600)){
                width = screenWidth(context) - DensityUtils.dpToPx(20);
            }else{
                width = screenWidth(context) - (2*((screenWidth(context)-DensityUtils.dpToPx(600))/2));
            }
            popupWindow = new PopupWindow(view,width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView msgTV = (TextView) popupWindow.getContentView().findViewById(ViewIds.txt_msg);
            // Each {…} part of the message is coloured and bolded; the braces themselves stay in
            // the text.
            SpannableString spannableString = buildHighlightedText(message);
            msgTV.setText(spannableString);

            TextView cancelTV = (TextView) popupWindow.getContentView().findViewById(ViewIds.txt_cancel);

            // A null or empty actionText keeps the label the layout already has.
            if(actionText!=null && actionText.length()>0) {
                cancelTV.setText(actionText);
            }

            // The popup is closed before the listener runs, so a popup shown by the listener is
            // not closed by this click.
            cancelTV.setOnClickListener((v) -> handleClickAndDismiss(listener, v));

            // Open from bottom
            anchorView.post(new BottomPopupShowTask(this, context, anchorView, yOffset));



        }
    }
    /**
     * With no popup shown it only removes pending hideRunnable callbacks. It runs before every new
     * popup and on every click and auto-dismiss path.
     */
    private void dismissPopup() {
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            handler.removeCallbacks(hideRunnable);
        } catch (Exception e) {
            e.printStackTrace();
            // If dismiss throws, the field is still cleared so the next show starts fresh, but the
            // removeCallbacks in the try is skipped; a later hideRunnable then just runs
            // dismissPopup again.
            popupWindow = null; // force reset
        }
    }

    /**
     * After each brace pair, message is cut after the closing brace and multipliedIndex adds up
     * the cut length, so indexes found in the shorter text map back to the full string. Example:
     * "Pay {5} now {ok}" spans 4 to 7; the rest " now {ok}" has braces at 5 and 8, which shifted
     * by 7 give 12 to 16.
     */
    private SpannableString buildHighlightedText(String message) {
        SpannableString spannableString = new SpannableString(message);

        if (message.contains("{") && message.contains("}")) {
            boolean hasOpeningBrace = true;

            int multipliedIndex = 0;

            while (message.contains("{") && message.contains("}") && hasOpeningBrace) {

                int startIndex = message.indexOf("{");

                int endIndex = message.indexOf("}");

                // Stops at the first "}" that comes before the next "{", so in "a}b{c}" nothing is
                // highlighted.
                if (startIndex < endIndex) {

                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFDE78"));

                    spannableString.setSpan(colorSpan, startIndex + multipliedIndex, endIndex + multipliedIndex + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

                    spannableString.setSpan(boldSpan, startIndex + multipliedIndex, endIndex + multipliedIndex + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    multipliedIndex += (endIndex + 1);

                    message = message.substring(endIndex + 1);

                } else {
                    hasOpeningBrace = false;
                }
            }
        }
        return spannableString;
    }

    /**
     * Popup lifetime in seconds: 3 for a null or empty message, otherwise one second per started
     * block of 5 characters plus one. A 12-character message gives ceil(2.4) + 1 = 4, so callers
     * post hideRunnable after 4000 ms.
     */
    private int durationFor(String message) {
        if (message == null || message.length() == 0) return 3;
        return (int) (Math.ceil((double) message.length() / 5) + 1);
    }

    private void onAutoDismiss() {
        dismissPopup();
    }

    /**
     * handleButtonClick, handleConfirmClick and handleClickAndDismiss have the same body: close
     * the popup first, then run the listener if one was given.
     */
    private void handleButtonClick(View.OnClickListener listener, View v) {
        dismissPopup();
        if (listener != null) listener.onClick(v);
    }

    /**
     * Close and cancel views only dismiss the popup and never call a listener.
     */
    private void onCloseClick(View v) {
        dismissPopup();
    }

    private void handleConfirmClick(View.OnClickListener listener, View v) {
        dismissPopup();
        if (listener != null) listener.onClick(v);
    }

    private void onCancelClick(View v) {
        dismissPopup();
    }

    private void handleClickAndDismiss(View.OnClickListener listener, View v) {
        dismissPopup();
        if (listener != null) listener.onClick(v);
    }

    /**
     * Unlike showPopupIfActivity it has no Activity or isFinishing guard: it always builds the
     * popup and schedules the auto-dismiss, then picks how to show it by context type.
     * showAnchored calls it with a 20 dp offset from the top.
     */
    private void showAnchoredPopup(@NonNull Context context, String message, View anchorView, int yOffset, String actionText, View.OnClickListener listener) {

        // Remove existing popup
        dismissPopup();

        View view = LayoutInflater.from(context).inflate(ToastLayouts.base_toast_close, null);
        int width;

        if (screenWidth(context) <= DensityUtils.dpToPx(600)){
            width = screenWidth(context) - DensityUtils.dpToPx(20);
        }else{
            width = screenWidth(context) - (2*((screenWidth(context)-DensityUtils.dpToPx(600))/2));
        }

        // Create popup window
        popupWindow = new PopupWindow(view, width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView msgTV = (TextView) popupWindow.getContentView().findViewById(ViewIds.txt_msg);
        SpannableString spannableString = buildHighlightedText(message);
        msgTV.setText(spannableString);

        TextView actionTV = (TextView) popupWindow.getContentView().findViewById(ViewIds.txt_btn);

        // The action button and its divider appear only for a non-empty actionText; otherwise both
        // are GONE and no click listener is set.
        if(actionText!=null && actionText.length()>0) {
            popupWindow.getContentView().findViewById(ViewIds.img_divider).setVisibility(View.VISIBLE);
            actionTV.setVisibility(View.VISIBLE);
            actionTV.setOnClickListener((v) -> handleButtonClick(listener, v));
        }else{
            popupWindow.getContentView().findViewById(ViewIds.img_divider).setVisibility(View.GONE);
            actionTV.setVisibility(View.GONE);
        }

        // Close button
        popupWindow.getContentView()
                .findViewById(ViewIds.txt_cancel)
                .setOnClickListener((v) -> onCloseClick(v));

        // Activity contexts go through PopupShowTask, whose Ui task also checks that the Activity
        // is not finishing or destroyed.
        if (context instanceof Activity) {
            // Show once the anchor has been laid out
            anchorView.post(new PopupShowTask(this, context, anchorView, yOffset));
        } else {
            // Other contexts cannot be cast to Activity, so this inline task checks only the
            // anchor's window token and the current popup before showing it at the top.
            anchorView.post(new Runnable() {
                @Override
                public void run() {
                    // popupWindow is read when the task runs, so a popup dismissed in the meantime
                    // is not shown.
                    if (context != null && anchorView.getWindowToken() != null && popupWindow!=null) {
                        popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, yOffset);
                    }
                }
            });
        }

        // Auto dismiss
        handler.postDelayed(hideRunnable, durationFor(message) * 1000);
    }

    /**
     * Shows a top popup with a close view and an optional action button, and hideRunnable removes
     * it after durationFor(message) seconds. Non-Activity contexts and finishing Activities return
     * without showing anything or scheduling a dismiss.
     */
    private void showPopupIfActivity(@NonNull Context context, String message, View anchorView, int yOffset, String actionText, View.OnClickListener listener) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) return;

            dismissPopup();

            View view = LayoutInflater.from(context).inflate(ToastLayouts.base_toast_close, null);
            int width;

            if (screenWidth(context) <= DensityUtils.dpToPx(600)){
                width = screenWidth(context) - DensityUtils.dpToPx(20);
            }else{
                width = screenWidth(context) - (2*((screenWidth(context)-DensityUtils.dpToPx(600))/2));
            }
            popupWindow = new PopupWindow(view,width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView msgTV = (TextView) popupWindow.getContentView().findViewById(ViewIds.txt_msg);
            SpannableString spannableString = buildHighlightedText(message);
            msgTV.setText(spannableString);

            TextView actionTV = (TextView) popupWindow.getContentView().findViewById(ViewIds.txt_btn);

            if(actionText!=null && actionText.length()>0) {
                popupWindow.getContentView().findViewById(ViewIds.img_divider).setVisibility(View.VISIBLE);
                actionTV.setVisibility(View.VISIBLE);
                actionTV.setOnClickListener((v) -> handleConfirmClick(listener, v));
            }else{
                popupWindow.getContentView().findViewById(ViewIds.img_divider).setVisibility(View.GONE);
                actionTV.setVisibility(View.GONE);
            }


            popupWindow.getContentView().findViewById(ViewIds.txt_cancel).setOnClickListener((v) ->  onCancelClick(v));

            // Show once the anchor has been laid out
            anchorView.post(new CloseToastTask(this, context, anchorView, yOffset));

            handler.postDelayed(hideRunnable, durationFor(message) * 1000);
        }
    }

    /**
     * Activity is tested before ContextWrapper because every Activity is also a ContextWrapper. A
     * wrapper is unwrapped one level only, and anything else falls back to a plain toast through
     * showDefault. The popup is anchored to the decor view at offset 0 with no action button.
     */
    @Override
    public void showSuccess(@NonNull Context mContext, String message) {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            // Use decorView to ensure proper anchor
            View anchorView = activity.getWindow().getDecorView();
            showPopupIfActivity(activity, message, anchorView, 0,"",null);
        } else if (mContext instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) mContext;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) contextWrapper.getBaseContext();
                showPopupIfActivity(activity, message, activity.getWindow().getDecorView(), 0,"",null);
            } else {
                showDefault(mContext, message);
            }
        } else {

            showDefault(mContext, message);
        }
    }

    /**
     * Centred icon toast built on the application context but inflated with the caller's context;
     * its LENGTH_SHORT display is cut to 800 ms by a ToastCanceler on the shared handler.
     */
    @Override
    public void showError(@NonNull Context mContext, String message) {
        // Create a new Toast
        Toast toast = new Toast(mContext.getApplicationContext());
        View view = LayoutInflater.from(mContext).inflate(ToastLayouts.base_toast_icon, null);

        ImageView img = view.findViewById(ViewIds.img_icon);
        img.setBackgroundResource(ToastIcons.base_ic_toast_error);

        TextView txt = view.findViewById(ViewIds.txt_msg);
        txt.setText(message);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        // Auto-cancel after 800 milliseconds
        handler.postDelayed(new ToastCanceler(toast), 800);

    }

    @Override
    public void showAnchored(@NonNull Context mContext, String message, View view) {
        // Places the popup 20 dp from the top with no action button; the context may be of any
        // kind.
        showAnchoredPopup(mContext,message,view,DensityUtils.dpToPx(20),"",null);
    }

    /**
     * Plain toast 5 dp below the top edge for LENGTH_LONG. Any exception is caught and dropped, so
     * a failure shows nothing and never reaches the caller.
     */
    @Override
    public void showDefault(@NonNull Context mContext, String message) {
        try {
            Toast toast = new Toast(mContext.getApplicationContext());
            View view = LayoutInflater.from(mContext).inflate(ToastLayouts.base_toast_normal, null);
            TextView txt = view.findViewById(ViewIds.txt_msg);
            // A layout without txt_msg falls back to a makeText toast restyled with padding and
            // the toast background.
            if (txt != null) {
                txt.setText(message);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(view);
                toast.setGravity(Gravity.TOP, 0, DensityUtils.dpToPx(5)); // Top with offset
                toast.show();
            } else {
                // Fallback if the layout has no message view
                Toast fallback = Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_LONG);
                fallback.setGravity(Gravity.TOP, 0, DensityUtils.dpToPx(5));
                fallback.getView().setPadding(DensityUtils.dpToPx(30), DensityUtils.dpToPx(20), DensityUtils.dpToPx(30), DensityUtils.dpToPx(20));
                fallback.getView().setBackgroundResource(DrawableIds.base_bg_toast);
                fallback.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same as showError except for the success icon and a 700 ms cancel.
     */
    @Override
    public void showWarning(@NonNull Context mContext, String message) {
        // Create a new Toast
        Toast toast = new Toast(mContext.getApplicationContext());
        View view = LayoutInflater.from(mContext).inflate(ToastLayouts.base_toast_icon, null);

        ImageView img = view.findViewById(ViewIds.img_icon);
        img.setBackgroundResource(ToastIcons.base_ic_toast_success);

        TextView txt = view.findViewById(ViewIds.txt_msg);
        txt.setText(message);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        // Auto-cancel after 700 milliseconds
        handler.postDelayed(new ToastCanceler(toast), 700);
    }

    /**
     * Success icon toast cancelled after durationMillis; the cancel can only end it early, since
     * the system still hides a LENGTH_SHORT toast on its own schedule.
     */
    @Override
    public void showTimed(@NonNull Context mContext, String message, long durationMillis) {

        // Create a new Toast
        Toast toast = new Toast(mContext.getApplicationContext());
        View view = LayoutInflater.from(mContext).inflate(ToastLayouts.base_toast_icon, null);

        ImageView img = view.findViewById(ViewIds.img_icon);
        img.setBackgroundResource(ToastIcons.base_ic_toast_success);

        TextView txt = view.findViewById(ViewIds.txt_msg);
        txt.setText(message);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        // Auto-cancel after some timer milliseconds
        handler.postDelayed(new ToastCanceler(toast), durationMillis);

    }

    /**
     * Finds the Activity the same way as showSuccess and shows the clickable popup 20 dp up from
     * the bottom. Without an Activity the action and listener are dropped and only a plain toast
     * appears.
     */
    @Override
    public void showWithAction(@NonNull Context mContext, String message, String actionString, View.OnClickListener listener) {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            // Use decorView to ensure proper anchor
            View anchorView = activity.getWindow().getDecorView();
            showClickablePopup(activity, message, anchorView, DensityUtils.dpToPx(20),actionString,listener);
        } else if (mContext instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) mContext;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                Activity activity = (Activity) contextWrapper.getBaseContext();
                showClickablePopup(activity, message, activity.getWindow().getDecorView(), DensityUtils.dpToPx(20),actionString,listener);
            } else {
                showDefault(mContext, message);
            }
        } else {

            showDefault(mContext, message);
        }
    }


   /**
    * Cancels one toast once and then drops its reference, so running it again does nothing.
    */
   public  class ToastCanceler implements Runnable {

        private Toast toast;

        public ToastCanceler(Toast toast) {
            this.toast = toast;
        }

        @Override
        public void run() {
            // Cancel Toast
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        }
    }
    /**
     * Full display width in pixels from the application's resources, used by the popup width rule.
     */
    public int screenWidth(Context context){
        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        return width;
    }

}
