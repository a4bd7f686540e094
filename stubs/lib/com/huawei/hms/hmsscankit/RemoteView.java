// Stand-in for the scan kit (RemoteView): the camera scanning view. There is no camera here, so it is an empty view that keeps its callbacks and torch state and never reports a scan.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Its lifecycle calls do nothing, and onDestroy only clears the torch flag. The library's view
 * starts and stops the camera preview from those calls, and its switchLight toggles the real torch
 * rather than a field.
 */
public class RemoteView extends FrameLayout {

    private final Rect boundingBox;
    private final int[] formats;
    private boolean lightOn;
    private OnLightVisibleCallBack lightVisibleCallback;
    private OnErrorCallback errorCallback;
    private OnResultCallback resultCallback;

    private RemoteView(Context context, Rect boundingBox, int[] formats) {
        super(context);
        this.boundingBox = boundingBox;
        this.formats = formats;
    }

    public void switchLight() {
        lightOn = !lightOn;
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
        this.lightVisibleCallback = callback;
    }

    public void setOnErrorCallback(OnErrorCallback callback) {
        this.errorCallback = callback;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.resultCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        lightOn = false;
    }

    public static class Builder {
        private Activity activity;
        private Rect boundingBox;
        private int[] formats = new int[0];

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        public Builder setFormat(int... formats) {
            this.formats = formats;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity, boundingBox, formats);
        }
    }
}
