/*
 * Bundles what showAnchoredPopup needs for its Activity branch; when run from the anchor view's
 * queue, it hands a UiPopupShowTask to the Activity's UI thread.
 */
package app.toast;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class PopupShowTask implements Runnable {
    final ToastManager2 owner;

    final Context context;

    final View anchorView;

    final int yOffset;



    PopupShowTask(ToastManager2 owner, Context context, View anchorView, int yOffset) {
        this.owner = owner;
        this.context = context;
        this.anchorView = anchorView;
        this.yOffset = yOffset;
    }

    /**
     * The cast needs an Activity context; showAnchoredPopup creates this task only inside its
     * Activity check.
     */
    public void run() {
        ((Activity) context).runOnUiThread(new UiPopupShowTask(this));
    }
}
