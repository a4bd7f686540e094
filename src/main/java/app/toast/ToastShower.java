/*
 * Declares the toast requests a caller can make with a context and a message; ToastPresenter
 * implements each one.
 */
package app.toast;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

public interface ToastShower {


    void showError(@NonNull Context context, String message);


    void showAnchored(@NonNull Context context, String message, View anchor);



    void showDefault(@NonNull Context context, String message);


    void showSuccess(@NonNull Context context, String message);


    void showWarning(@NonNull Context context, String message);

    void showTimed(@NonNull Context context, String message, long durationMillis);

    /**
     * In ToastPresenter, actionListener runs only after the popup is closed, and only when an
     * Activity can be found from the context.
     */
    void showWithAction(@NonNull Context context, String message, String actionText, View.OnClickListener actionListener);
}
