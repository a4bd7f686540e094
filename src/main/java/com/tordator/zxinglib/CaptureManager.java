package com.tordator.zxinglib;

/**
 * The camera capture view of a scan: whether it is showing, and its removal.
 */
public class CaptureManager {
    private boolean showing;

    public boolean isShowing() {
        return showing;
    }

    /**
     * This only clears the flag; isShowing reports false afterwards.
     */
    public void remove() {
        showing = false;
    }
}
