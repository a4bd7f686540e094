/*
 * Bundles what showClickablePopup needs to show its popup; when run from the anchor view's queue,
 * it hands a UiBottomPopupShowTask to the Activity's UI thread.
 */
package app.toast;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class BottomPopupShowTask implements Runnable {

    final ToastManager2 owner;

    final Context context;

    final View anchorView;

    final int yOffset;

    BottomPopupShowTask(ToastManager2 owner, Context context, View anchorView, int yOffset) {
        this.owner = owner;
        this.context = context;
        this.anchorView = anchorView;
        this.yOffset = yOffset;
    }


    /**
     * The cast needs an Activity context, which showClickablePopup checks before creating this
     * task.
     */
    @Override
    public void run() {
        ((Activity) context).runOnUiThread(new UiBottomPopupShowTask(this));
    }
}
