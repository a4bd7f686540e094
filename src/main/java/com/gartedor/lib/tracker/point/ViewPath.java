/*
 * Builds a short two-level label "parent/ClassName[index]" for a view, naming the parent by its
 * content description, falling back to its class simple name. The second getPath overload labels a
 * RecyclerView item by its position instead of its sibling index.
 */
package com.gartedor.lib.tracker.point;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ContentFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewPath
 *
 * 路径格式
 * 父View/View名[下标]
 */
public class ViewPath {

    /**
     * 获取路径
     */
    public static String getPath(View view) {
        // A null view yields an empty string.
        if (view == null) {
            return "";
        }
        String currentView;
        String parentView;

        if (view.getParent() == null) {
            parentView = "rootView";
        } else {
            // getParent returns a ViewParent, which need not be a View, so a parent that is not a
            // View is named by its class.
            if (view.getParent() instanceof View && !TextUtils.isEmpty(((View) view.getParent()).getContentDescription())) {
                parentView = String.valueOf(((View) view.getParent()).getContentDescription());
            } else {
                parentView = view.getParent().getClass().getSimpleName();
            }
        }
        try {
            // If the parent is not a ViewGroup the cast throws and the index falls back to 0. A
            // null parent casts fine and indexOfChild returns 0.
            currentView = view.getClass().getSimpleName() + "[" + indexOfChild((ViewGroup) view.getParent(), view) + "]";
        } catch (Exception ex) {
            currentView = view.getClass().getSimpleName() + "[" + 0 + "]";
        }
        return parentView + "/" + currentView;
    }

    /**
     * 获取View在parent中的下标
     */
    private static int indexOfChild(ViewGroup viewGroup, View view) {
        // Only siblings of the same class are counted, as in "TextView[2]" for the third TextView.
        // Returns -1 when the view is not a child.
        if (viewGroup == null){
            return 0;
        }
        int childCount = viewGroup.getChildCount();
        int index = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = viewGroup.getChildAt(i);
            if (view.getClass().isInstance(child)) {
                if (child == view) {
                    return index;
                }
                index++;
            }
        }
        return -1;
    }

    public static String getPath(View view, RecyclerView recyclerView, int position) {
        if (view == null) {
            return "";
        }

        String parentView = "";
        String currentView;

        // An item attached straight to a ContentFrameLayout is labelled rootView. Otherwise
        // String.valueOf turns a missing content description into "null".
        if (view.getParent() instanceof ContentFrameLayout) {
            parentView = "rootView";
        } else {
            parentView = String.valueOf(recyclerView.getContentDescription());
        }

        // For position 3 in a RecyclerView described as "list", the result is
        // "list/TextView[position3]".
        currentView = view.getClass().getSimpleName() + "[position" + position + "]";

        return parentView + "/" + currentView;
    }
}
