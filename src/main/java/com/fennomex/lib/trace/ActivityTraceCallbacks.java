/*
 * Tracks activities through the Android lifecycle callbacks to log lifecycle events and record
 * page-to-page jumps. Created activities are pushed onto a stack as weak references. Start and
 * stop mark each reference's state in a map, and destroy removes the reference from the stack.
 * Each start records a jump from the previous page to the new one, using "start" as the source on
 * the first start. When a stop leaves no tracked activity started, a jump from the topmost live
 * activity's page to "close" is recorded.
 */
package com.fennomex.lib.trace;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.ph.arch.lib.logan.LoganLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Stack;

public class ActivityTraceCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak references do not keep activities reachable; lookups skip cleared entries, and a
     * background transition pops cleared entries off the top.
     */
    private static Stack<WeakReference<Activity>> activityStack;

    private String lastPage = "";
    /**
     * An empty currentPage means no start has been seen yet; onActivityStarted relies on that to
     * use "start" as the source page.
     */
    private String currentPage = "";
    /**
     * Keyed by the same WeakReference objects held on the stack, so lookups match by reference
     * identity rather than by activity.
     */
    private HashMap<WeakReference<Activity>, Integer> activityStates;
    private static int STATE_STARTED = 1;
    /**
     * Left at the int default of 0.
     */
    private static int STATE_STOPPED;

    public ActivityTraceCallbacks() {
        activityStack = new Stack<>();
        activityStates = new HashMap<WeakReference<Activity>, Integer>();
    }

    /**
     * Scans the stack comparing by identity and returns null when the activity is not on it.
     */
    private WeakReference<Activity> findReference(Activity activity) {
        WeakReference<Activity> ref = null;

        for (WeakReference<Activity> r : activityStack) {
            if (r.get() == null) {
                continue;
            }

            if (r.get() == activity) {
                return ref = r;
            }
        }

        return ref;
    }

    private String getPageName(Activity activity) {
        String pageName = activity.getClass().getName();
        try {
            Class activityClass = activity.getClass();
            TracePage tracePage = (TracePage) activityClass.getAnnotation(TracePage.class);
            if (tracePage != null) {
                pageName = tracePage.path();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        TraceLog.log(activity.getClass().getName() + "---" + pageName);
        return pageName;
    }

    /**
     * Returns true when no live reference is marked started; a reference with no map entry counts
     * as not started.
     */
    private boolean noActivityStarted() {

        for (WeakReference<Activity> r : activityStack) {
            if (r.get() == null) {
                continue;
            }

            if (activityStates.get(r) != null && activityStates.get(r) == STATE_STARTED) {
                TraceLog.log(r.get().getClass().getName() + "is start status");
                return false;
            }
        }

        return true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activityStack.push(new WeakReference<>(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        WeakReference<Activity> ref = findReference(activity);
        if (ref != null) {
            activityStack.remove(ref);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LoganLogger.writeLog("生命周期", getPageName(activity) + " onActivityPaused");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LoganLogger.writeLog("生命周期", getPageName(activity) + " onActivityResumed");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // An activity missing from the stack gets no state entry, but its page jump is still
        // recorded.
        WeakReference<Activity> ref = findReference(activity);
        if (ref != null) {
            activityStates.put(ref, STATE_STARTED);
        }

        // For example, the first start of "home" records start→home; after the app goes to
        // background, currentPage is "close", so the next start records close→home.
        if (TextUtils.isEmpty(currentPage)) {
            lastPage = TraceAction.ACTION_START;
            currentPage = getPageName(activity);
            LoganLogger.writeLog("生命周期", "应用启动 ");
        } else {
            lastPage = currentPage;
            currentPage = getPageName(activity);
        }
        TraceLog.log("记录界面跳转 " + lastPage + "----" + currentPage);
        TraceDataManager.getInstance().recordJump(lastPage, currentPage);
        LoganLogger.writeLog("生命周期", getPageName(activity) + " onActivityStarted:");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        WeakReference<Activity> ref = findReference(activity);
        if (ref != null) {
            activityStates.put(ref, STATE_STOPPED);
        }

        LoganLogger.writeLog("生命周期", getPageName(activity) + " onActivityStopped");
        // For example, if A and B are started and B stops, A is still started, so nothing is
        // recorded.
        if (noActivityStarted()) {
            TraceLog.log("退出到后台");
            LoganLogger.writeLog("退出到后台", "---");
            WeakReference<Activity> top = null;

            // 弹出已被回收的页面引用
            top = activityStack.peek();
            while ((top == null || top.get() == null) && activityStack.size() > 0) {
                activityStack.pop();
                top = activityStack.peek();
            }

            if (top != null) {
                // The name comes from the top of the stack, the most recently created live
                // activity, which may not be the one just stopped.
                lastPage = getPageName(activityStack.peek().get());
                currentPage = TraceAction.ACTION_CLOSE;
                TraceDataManager.getInstance().recordJump(lastPage, currentPage);
            }
        }
    }
}
