/*
 * Holds the manager, activity, anchor and offset captured when the popup was built; run from the
 * anchor's queue, it hands itself to ActivityToastShowOnUiTask via runOnUiThread, so context must
 * be an Activity.
 */
package app.toast;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class ActivityToastShowTask implements Runnable {
    final ToastManager manager;
    final Context context;
    final View view;
    final int yOffset;

    ActivityToastShowTask(ToastManager manager, Context context, View view, int yOffset) {
        this.manager = manager;
        this.context = context;
        this.view = view;
        this.yOffset = yOffset;
    }

    @Override
    public void run() {
        ((Activity)context).runOnUiThread(new ActivityToastShowOnUiTask(this));
    }
}
