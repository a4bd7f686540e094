/*
 * Keeps a singleton registry of live activities as weak references in a static stack, so the
 * registry itself does not keep finished screens in memory. init registers lifecycle callbacks
 * that push an activity on creation and remove it on destruction, and it records the screen size
 * in static fields. The finish methods work on that stack to end one activity, the first of a
 * class, all of them, all but the top one's class, or all but a given class. exitApp finishes
 * everything, clears the singleton and ends the process.
 */
package com.ph.arch.lib.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class AppInitializer {
	
	//弱引用
	private static Stack<WeakReference<Activity>> activityStack;

	private static AppInitializer instance;

	private AppInitializer() {
		// The private constructor creates the static stack, so getInstance must run before any
		// stack-using method; after exitApp nulls both, the next getInstance builds a fresh stack.
		activityStack = new Stack<WeakReference<Activity>>();
	}

	/**
	 * Compares by identity and skips cleared references; returns the first match, or null,
	 * including when currActivity is null.
	 */
	private static WeakReference<Activity> findReference(Activity currActivity) {

		for (WeakReference<Activity> iterator : activityStack) {
			if (iterator.get() != null && iterator.get() == currActivity) {
				return iterator;
			}
		}

		return null;
	}

	/**
	 * 单一实例
	 */
	public static AppInitializer getInstance() {
		// The class lock makes concurrent first calls create one instance only.
		synchronized (AppInitializer.class) {
			if (instance == null) {
				instance = new AppInitializer();
			}
			return instance;
		}
	}

	/**
	 * 添加Activity到堆栈
	 */
	private void pushActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<WeakReference<Activity>>();
		}

		// The same activity is never pushed twice.
		if (findReference(activity) == null) {
			activityStack.add(new WeakReference<Activity>(activity));
		}
	}

	/**
	 * 从堆栈清除Activity
	 */
	private void removeActivity(Activity act) {
		// The loop breaks right after remove, because going on with a for-each loop over a Stack
		// that was just changed would throw ConcurrentModificationException; cleared references
		// are left in place.
		for (WeakReference<Activity> iterator : activityStack) {
			if(iterator == null) continue;
			if(iterator.get() == null) continue;
			if (iterator.get() == act) {
				activityStack.remove(iterator);
				break;
			}
		}
	}

	/**
	 * 获取当前Activity（堆栈中最后一个压入的）
	 */
	public Activity getTopActivity() {
		// Only the last-pushed entry is checked; if its activity has been collected this returns
		// null and does not look further down the stack.
		if (!activityStack.isEmpty()) {
			WeakReference<Activity> act = activityStack.lastElement();
			if (act.get() != null) {
				return act.get();
			}
		}
		return null;
	}
	

	/**
	 * 结束指定的Activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			WeakReference<Activity> reference = findReference(activity);
			if(reference != null) {
				if (reference.get() != null) {
					reference.get().finish();
				}
				// The entry is removed even if its activity was already collected, which also
				// prunes cleared references.
				activityStack.remove(reference);
			}
		}
	}

	/**
	 * 结束指定类名的Activity
	 */
	public void finishActivityOfClass(Class<? extends Activity> cls) {
		
		for (int i = 0; i < activityStack.size(); i++) {

			WeakReference<Activity> reference = activityStack.elementAt(i);

			if (reference == null) continue;

			if (reference.get() == null) continue;

			// The class must match exactly, not a subclass, and only the first match is finished;
			// the break avoids walking indices that finishActivity's removal has shifted.
			if (reference.get().getClass().equals(cls)) {
				finishActivity(reference.get());
				break;
			}
		}
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivities() {
		if (activityStack != null && !activityStack.isEmpty()) {
			for (WeakReference<Activity> iterator : activityStack) {
				if (iterator != null && iterator.get() != null) {
					iterator.get().finish();
				}
			}
			// The stack is cleared once, after the loop, so the for-each is never disturbed by
			// removal.
			activityStack.clear();
		}
	}

	/**
	 * 结束其他Activity（堆栈中最后一个压入的）
	 */
	public void finishOtherActivities() {
		Activity temp = getTopActivity();
		if (temp == null) {
			finishAllActivities();
		} else if (activityStack != null && !activityStack.isEmpty()) {
			for (WeakReference<Activity> iterator : activityStack) {
				// Every activity whose class differs from the top one's is finished, so other
				// instances of the top's class survive; entries leave the stack later, through
				// onActivityDestroyed.
				if(iterator != null && iterator.get() != null && !iterator.get().getClass().equals(temp.getClass()))
				iterator.get().finish();
			}
		}
	}

	//==========================屏幕高宽
	public static int screenWidth;
	/**
	 * Pixel size of the display, written only in init here; both are 0 until init runs.
	 */
	public static int screenHeight;

	public void init(Application application) {
		// Activities created before this call are never pushed, so init should run early in
		// Application startup.
		application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());

		DisplayMetrics dm = application.getResources().getDisplayMetrics();

		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	
	private class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			pushActivity(activity);
		}

		@Override
		public void onActivityStarted(Activity activity) {

		}

		@Override
		public void onActivityResumed(Activity activity) {

		}

		@Override
		public void onActivityPaused(Activity activity) {

		}

		@Override
		public void onActivityStopped(Activity activity) {

		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			removeActivity(activity);
		}
	}

	/**
	 * 退出除CLS意外
	 * 
	 * @param cls
	 */
	public void finishAllExceptClass(Class<? extends Activity> cls) {
		if (activityStack.isEmpty()) {
			return;
		}

		// Each removal shifts later entries down, so index-- revisits the same slot; for example,
		// with [A,B,C] and cls B, A is finished and removed, B is kept, then C is finished,
		// leaving [B].
		for (int index = 0; index < activityStack.size(); index++) {

			WeakReference<Activity> reference = activityStack.get(index);
			
			if(reference == null || reference.get() == null) {
				activityStack.remove(reference);
				index--;
				continue;
			}
			
			if(reference.get().getClass().equals(cls)) {
				continue;
			}
			
			reference.get().finish();
			activityStack.remove(reference);
			index--;
		}
	}

	/**
	 * 打开本应用的系统设置页（应用详情），供用户手动授权
	 */
	public void openSettings() {
		// The top tracked activity starts the settings screen; nothing happens if there is none.
		Activity activity = getTopActivity();
		if (activity == null) {
			return;
		}
		android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(android.net.Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivity(intent);
	}

	public void exitApp(Context mActContext) {
		// Each step has its own try, and System.exit sits in finally, so the process ends even if
		// finishing or killing throws.
		try {
			finishAllActivities();
		} catch (Exception e) {
		}

		try {
			ActivityManager activityMgr = (ActivityManager) mActContext.getSystemService(Context.ACTIVITY_SERVICE);
			activityMgr.killBackgroundProcesses(mActContext.getPackageName());
			activityStack = null;
			instance = null;
		} catch (Exception e) {
		} finally {
			// 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前
			System.exit(0);
		}
	}
	

}
