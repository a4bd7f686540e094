/*
 * UI-thread step of ActivityToastShowTask: places the manager's popup at the top of the anchor's
 * window with yOffset, skipping it if popupWindow was cleared, the anchor is detached or the
 * activity is finishing or destroyed.
 */
package app.toast;

import android.app.Activity;
import android.view.Gravity;

class ActivityToastShowOnUiTask implements Runnable {
    final ActivityToastShowTask task;

    ActivityToastShowOnUiTask(ActivityToastShowTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.context != null && task.view.getWindowToken() != null
            && !((Activity)task.context).isFinishing()
            && !((Activity)task.context).isDestroyed()
            && task.manager.popupWindow != null) {
            task.manager.popupWindow.showAtLocation(task.view, Gravity.TOP, 0, task.yOffset);
        }
    }
}
