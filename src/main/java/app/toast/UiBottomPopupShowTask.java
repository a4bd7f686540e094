/*
 * Runs on the UI thread and shows the owner's current popup at the bottom of the anchor's window,
 * raised by yOffset, with no horizontal shift.
 */
package app.toast;

import android.app.Activity;
import android.view.Gravity;

class UiBottomPopupShowTask implements Runnable {

    final BottomPopupShowTask task;

    UiBottomPopupShowTask(BottomPopupShowTask task) {
        this.task = task;
    }

    @Override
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
                    Gravity.BOTTOM,
                    0,
                    (task.yOffset)  // this can be 0 or custom offset
            );

        }
    }
}
