/*
 * Runs on the UI thread and shows the owner's current popup at the top of the anchor's window,
 * moved down by yOffset, for showPopupIfActivity.
 */
package app.toast;

import android.app.Activity;
import android.view.Gravity;

class UiCloseToastTask implements Runnable{
    final CloseToastTask task;

    UiCloseToastTask(CloseToastTask task) {
        this.task = task;
    }

    public void run() {
        // Skips showing when the anchor has no window, the Activity is finishing or destroyed, or
        // dismissPopup cleared the popup after this task was posted.
        if (task.context != null &&
                task.anchorView.getWindowToken() != null &&
                !((Activity) task.context).isFinishing() &&
                !((Activity) task.context).isDestroyed() &&
                task.owner.popupWindow != null) {

            task.owner.popupWindow.showAtLocation(
                    task.anchorView,
                    Gravity.TOP,
                    0,
                    task.yOffset  // this can be 0 or custom offset
            );

        }
    }
}
