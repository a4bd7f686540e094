/*
 * Static entry points that forward a message to a toast provider and keep no state of their own.
 * Most go through the replaceable ToastRegistry provider, while the two Default methods always use
 * the ToastManager2 held by DefaultToastRegistry.
 */
package app.toast;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public class ToastHelper {

    /**
     * Resolves the string resource with getString and passes the text to showMessage, so it ends
     * at the provider's showSuccess.
     */
    public static void showMessageRes(@NonNull Context mContext,@StringRes int message) {

        showMessage(mContext,mContext.getString(message));
    }

    /**
     * Show a message through the current toast provider
     * @param mContext Context of the activity
     * @param message Toast message
     */
    public static void showMessage(@NonNull Context mContext, String message) {

        // When the provider is ToastManager2, this shows a popup for an Activity context and a
        // plain toast for any other context.
        ToastRegistry.getProvider().showSuccess(mContext,message);

    }

    /**
     * Show a message anchored to the given view
     */
    public static void showAnchoredMessage(@NonNull Context mContext, String message,View view) {

        ToastRegistry.getProvider().showAnchored(mContext,message,view);

    }


    public static void showError(@NonNull Context mContext, String message) {

        ToastRegistry.getProvider().showError(mContext,message);
    }

    public static void showSuccess(@NonNull Context mContext, String message) {

        // Calls the provider's showWarning, not its showSuccess; with ToastManager2 that is a
        // centred icon toast cancelled after 700 ms.
        ToastRegistry.getProvider().showWarning(mContext,message);
    }

    /**
     * timer is passed through unchanged as milliseconds to the provider's showTimed.
     */
    public static void showSuccessFor(@NonNull Context mContext, String message, long timer) {

        ToastRegistry.getProvider().showTimed(mContext,message,timer);

    }

    public static void showNormal(@NonNull Context mContext, String message) {

        ToastRegistry.getProvider().showDefault(mContext,message);
    }


    /**
     * actionString labels the popup's button, and with ToastManager2 the listener runs only after
     * the popup has been dismissed.
     */
    public static void showClickable(Context mContext,String message,String actionString, View.OnClickListener listener){
        ToastRegistry.getProvider().showWithAction(mContext,message,actionString,listener);

    }

    /**
     * Both Default variants bypass ToastRegistry, so they ignore any provider set through
     * setProvider.
     */
    public static void showSuccessDefault(@NonNull Context mContext, String message) {

        DefaultToastRegistry.getProvider().showWarning(mContext,message);
    }

    public static void showNormalDefault(@NonNull Context mContext, String message) {

        DefaultToastRegistry.getProvider().showDefault(mContext,message);
    }


}
