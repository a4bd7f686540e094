/*
 * Dialog fragment whose look and placement come from its arguments bundle. onCreate copies the
 * bundle into a DialogConfig, and onCreateDialog, onCreateView and onStart then read that config
 * for the theme, the root layout, and the window size, gravity and animation. onViewCreated
 * installs show and key listeners on the dialog that forward to the optional listener fields, and
 * it runs a pending action once, after the root view's first layout. Dismissal forwards to the
 * dismiss listener, drops the pending action and empties the root view.
 */
package com.ph.arch.lib.base.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.ph.arch.lib.base.application.BaseApplication;

import app.arch.base.lib.common.Styles;
import app.res.ToastLayouts;
import app.watermark.WaterMark;

/**
 * 通用的DialogFragment包装类
 */
public class CommonDialogFragment extends DialogFragment {

	private String tag = CommonDialogFragment.class.getSimpleName();

	/**
	 * Root of the content view, set in onCreateView; layout and dismissal work through it, and it
	 * is null until then.
	 */
	private ViewGroup rootView;

	/**
	 * Holds one deferred action that runs after the first global layout; onDismiss clears it and
	 * sets it to null.
	 */
	private PendingAction pendingAction;

	/**
	 * Built in onCreate from the arguments; every later lifecycle step reads it, so nothing may
	 * touch it before onCreate.
	 */
	private DialogConfig config;

	/**
	 * Optional callbacks that the dialog's own listeners and the lifecycle overrides forward to
	 * only when they are non-null.
	 */
	private DialogInterface.OnDismissListener dismissListener;
	private DialogInterface.OnShowListener showListener;
	private DialogInterface.OnCancelListener cancelListener;
	private DialogInterface.OnKeyListener keyListener;

	{
		pendingAction = new PendingAction();
		// The fragment instance survives configuration changes, so the config, listeners and
		// pending action are kept rather than rebuilt.
		setRetainInstance(true);
	}

	@Override
	public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
		// config.style is already set here, because onCreate runs before onCreateDialog.
		Dialog dialog = new Dialog(getActivity(), config.style);
		return dialog;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The arguments must be set before creation; a null bundle makes the getInt call below
		// throw.
		Bundle args = getArguments();

		// Start from the defaults and overwrite each one only if its key is present; for example,
		// with no "gravity" key the gravity stays Gravity.CENTER.
		config = new DialogConfig();
		config.setStyle(args.getInt("style", config.style));
		config.setGravity(args.getInt("gravity", config.gravity));
		config.setFullScreen(args.getBoolean("isFullScreen", config.fullScreen));
		config.setRootLayout(args.getInt("rootLayout", config.rootLayout));
		config.setCancelOnTouchOutside(args.getBoolean("cancelOnTouchOutside", config.cancelOnTouchOutside));
	}

	@Override
	public final @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View layout = inflater.inflate(config.rootLayout, container, false);

		// A layout whose root is not a ViewGroup is rejected at once, so rootView is always a
		// ViewGroup when non-null.
		if (!(layout instanceof ViewGroup))
			throw new RuntimeException("the rootLayout must be viewGroup");

		rootView = (ViewGroup) layout;

		return layout;
	}

	@StyleRes
	protected int getAnimationStyle() {
		// The switch matches exact values, so Gravity.LEFT or RIGHT (which differ from START and
		// END) and CENTER all fall to the bottom animation.
		switch (config.gravity) {
			case Gravity.START:
				return Styles.CommonDialogFragmentLeftAnim;
			case Gravity.END:
				return Styles.CommonDialogFragmentRightAnim;
			case Gravity.TOP:
				return Styles.CommonDialogFragmentTopAnim;
			case Gravity.BOTTOM:
				return Styles.CommonDialogFragmentBottomAnim;
			default:
				return Styles.CommonDialogFragmentBottomAnim;
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Done here rather than in onCreateDialog because config was read in onCreate and the
		// dialog now exists.
		getDialog().setCanceledOnTouchOutside(config.cancelOnTouchOutside);

		// One forwarding listener is installed, so showListener is read only at show time and may
		// still be assigned up to then.
		getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				if (showListener != null) {
					showListener.onShow(dialog);
				}
			}
		});

		// Returning false leaves the key to the dialog's normal handling, for example back still
		// cancels.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				if (keyListener != null) {
					return keyListener.onKey(dialog, keyCode, event);
				}

				return false;
			}
		});

		if (rootView != null) {

			rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// The listener removes itself first, so the pending action runs on the first
					// layout pass only and not on every relayout.
					rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

					// The check is needed because onDismiss sets pendingAction to null.
					if (pendingAction != null) {
						pendingAction.run();
					}
				}
			});
		}
	}

	@Override
	public int show(FragmentTransaction transaction, String tag) {
		int id = super.show(transaction, tag);
		return id;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// The base handling runs before the caller's cancel listener is told.
		super.onCancel(dialog);
		if (cancelListener != null) {
			cancelListener.onCancel(dialog);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		if (dismissListener != null) {
			dismissListener.onDismiss(dialog);
		}

		// Clearing the action stops a layout that comes after dismissal from running a stale
		// action.
		if (pendingAction != null) {
			pendingAction.clear();
			pendingAction = null;
		}

		if (rootView != null) {
			rootView.removeAllViews();
		}
	}

	@Override
	public void dismiss() {
		// Any hierarchy listener is removed before the dismissal removes child views, so it is not
		// notified of that teardown.
		if (rootView != null) {
			rootView.setOnHierarchyChangeListener(null);
		}

		super.dismiss();
	}

	@Override
	public void dismissAllowingStateLoss() {
		if (rootView != null) {
			rootView.setOnHierarchyChangeListener(null);
		}

		super.dismissAllowingStateLoss();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onStart() {
		super.onStart();

		Window window = getDialog().getWindow();

		if (window != null) {
			// fullScreen wins over gravity; CENTER wraps both sides; START or END makes a
			// full-height side panel; any other gravity, such as BOTTOM, gets full width and
			// wrapped height.
			if (config.fullScreen) {
				window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			} else if (config.gravity == Gravity.CENTER) {
				window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
			} else if (config.gravity == Gravity.START || config.gravity == Gravity.END) {
				window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
			} else
				window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

			WindowManager.LayoutParams params = window.getAttributes();
			// The same gravity that chose the size also places the window, so BOTTOM pins a
			// full-width sheet to the bottom edge.
			params.gravity = config.gravity;
			window.setAttributes(params);

			window.setWindowAnimations(getAnimationStyle());
		}

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The watermark is attached only in debug mode, with the page names supplied by the
		// application.
		if (BaseApplication.debugMode) {
			WaterMark.attachToDialog(getDialog(), BaseApplication.Companion.getPageNames());
		}
	}

	private interface Action {
		void invoke();
	}

	/**
	 * Slot for one Action: run() does nothing while the slot is empty, and clear() empties it.
	 */
	private static class PendingAction {
		private Action action;

		void run() {
			if (action != null) {
				action.invoke();
			}
		}

		void clear() {
			action = null;
		}
	}

	/**
	 * Default values are set in the initializer, and the setters return this so calls can be
	 * chained; the arguments keys read in onCreate are "style", "gravity", "isFullScreen",
	 * "rootLayout" and "cancelOnTouchOutside".
	 */
	public static class DialogConfig {
		int style;
		int gravity;
		boolean fullScreen;
		int rootLayout;
		boolean cancelOnTouchOutside;

		{
			style = Styles.CommonDialogFragmentTranslucentDialog;
			gravity = Gravity.CENTER;
			fullScreen = false;
			rootLayout = ToastLayouts.base_common_dialogfragment_root_layout;
			cancelOnTouchOutside = true;
		}

		public DialogConfig setStyle(@StyleRes int style) {
			this.style = style;
			return this;
		}

		public DialogConfig setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
			this.cancelOnTouchOutside = cancelOnTouchOutside;
			return this;
		}

		public DialogConfig setFullScreen(boolean fullScreen) {
			this.fullScreen = fullScreen;
			return this;
		}

		public DialogConfig setGravity(int gravity) {
			this.gravity = gravity;
			return this;
		}

		public DialogConfig setRootLayout(int rootLayout) {
			this.rootLayout = rootLayout;
			return this;
		}
	}
}
