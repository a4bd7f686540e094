// Stand-in for the hotfix SDK (SophixManager): queries no server and loads nothing; a patch query reports "no patch" to the
// status listener, unless a test has set pendingStatus (e.g. 12, "patch preloaded"), which the next query reports once.
package com.taobao.sophix;

import com.taobao.sophix.listener.PatchLoadStatusListener;

import java.util.ArrayList;
import java.util.List;

public final class SophixManager {

    /** Status code reported when there is no new patch (neither loaded nor preloaded). */
    public static final int CODE_NO_PATCH = 6;

    /** Status the next query reports; set only by tests, back to "no patch" once reported. */
    public int pendingStatus = CODE_NO_PATCH;

    private static final SophixManager INSTANCE = new SophixManager();

    private PatchLoadStatusListener listener;
    private List<String> tags = new ArrayList<>();

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public synchronized SophixManager setTags(List<String> tags) {
        this.tags = tags == null ? new ArrayList<String>() : new ArrayList<>(tags);
        return this;
    }

    public synchronized SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The listener is called at once on the calling thread here, whereas the SDK queries its
     * server and reports later.
     */
    public void queryAndLoadNewPatch() {
        PatchLoadStatusListener l;
        int code;
        synchronized (this) {
            l = listener;
            code = pendingStatus;
            pendingStatus = CODE_NO_PATCH;
        }
        if (l != null) {
            l.onLoad(0, code, code == CODE_NO_PATCH ? "no patch" : "patch", 0);
        }
    }

    public void killProcessSafely() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
