/*
 * Bundles what showPopupIfActivity needs to show its popup; when run from the anchor view's queue,
 * it hands a UiCloseToastTask to the Activity's UI thread.
 */
package app.toast;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class CloseToastTask implements Runnable{
    final ToastManager2 owner;

    final Context context;

    final View anchorView;

    final int yOffset;

    CloseToastTask(ToastManager2 owner, Context context, View anchorView, int yOffset) {
        this.owner = owner;
        this.context = context;
        this.anchorView = anchorView;
        this.yOffset = yOffset;
    }

    /**
     * The cast needs an Activity context, which showPopupIfActivity checks before creating this
     * task.
     */
    @Override
    public void run() {
        ((Activity) context).runOnUiThread(new UiCloseToastTask(this));
    }
}
