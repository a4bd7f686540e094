// Stand-in for Android-PickerView (BasePickerView): shows the caller's picker layout either over a decor view or in a bottom dialog, and hides it again;
// its pickers show their values as plain rows (no wheels) in the layout's picker view, else at the top of the layout.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

public class BasePickerView {

    protected final Context context;
    protected final boolean dialogMode;
    protected ViewGroup decorView;
    protected ViewGroup rootView;
    protected View contentView;
    private Dialog mDialog;
    private LinearLayout rows;
    private boolean showing;

    protected BasePickerView(Context context, int layoutRes, CustomListener customListener,
                             ViewGroup decorView, boolean dialogMode) {
        this.context = context;
        this.dialogMode = dialogMode;
        this.decorView = decorView;
        FrameLayout root = new FrameLayout(context);
        if (!dialogMode) {
            root.setBackgroundColor(Color.parseColor("#60000000"));
            root.setClickable(true);
        }
        this.rootView = root;
        if (layoutRes != 0) {
            contentView = LayoutInflater.from(context).inflate(layoutRes, root, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            root.addView(contentView, lp);
            if (customListener != null) {
                customListener.customLayout(contentView);
            }
        }
        if (dialogMode) {
            mDialog = new Dialog(context);
            mDialog.setCancelable(true);
            mDialog.setContentView(rootView);
            mDialog.setOnDismissListener(d -> showing = false);
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public boolean isDialog() {
        return dialogMode;
    }

    public boolean isShowing() {
        return dialogMode ? mDialog.isShowing() : showing;
    }

    /**
     * Shows with no enter animation here, while the library animates the content in over the decor
     * view.
     */
    public void show() {
        if (dialogMode) {
            mDialog.show();
            showing = true;
            return;
        }
        if (showing) {
            return;
        }
        ViewGroup parent = decorView != null ? decorView : findActivityContent();
        if (parent == null) {
            return;
        }
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        parent.addView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
    }

    /**
     * Goes straight to dismissImmediately in this stub; the library's dismiss first plays an exit
     * animation and removes the view when it ends.
     */
    public void dismiss() {
        dismissImmediately();
    }

    public void dismissImmediately() {
        if (dialogMode) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        showing = false;
    }

    /** The emptied row list, placed on first use in the layout's view named [idName] (the real picker's wheels), else at its top. */
    protected LinearLayout rows(String idName) {
        if (rows == null) {
            rows = new LinearLayout(context);
            rows.setOrientation(LinearLayout.VERTICAL);
            ScrollView scroll = new ScrollView(context);
            scroll.addView(rows);
            int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
            View host = contentView == null || id == 0 ? null : contentView.findViewById(id);
            if (host instanceof ViewGroup) {
                ((ViewGroup) host).addView(scroll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                ViewGroup parent = contentView instanceof ViewGroup ? (ViewGroup) contentView : rootView;
                parent.addView(scroll, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        rows.removeAllViews();
        return rows;
    }

    /** A plain text cell of a row, tappable when [click] is given; [color] 0 keeps the default. */
    protected TextView cell(ViewGroup row, String text, int color, View.OnClickListener click) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(24, 16, 24, 16);
        if (color != 0) {
            cell.setTextColor(color);
        }
        if (click != null) {
            cell.setOnClickListener(click);
        }
        row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return cell;
    }

    private ViewGroup findActivityContent() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            return ((Activity) c).findViewById(android.R.id.content);
        }
        return null;
    }
}
