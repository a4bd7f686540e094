/*
 * Builds a slash-separated path for a view by walking up from it through its parents, one segment
 * per level, stopping at a ContentFrameLayout ancestor or at the top of the window. Each segment
 * is the view's resource entry name, or its class simple name when the id lookup throws, followed
 * by its index among same-class siblings.
 */
package com.gartedor.lib.tracker.point;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ContentFrameLayout;

/**
 * CreaterPath
 */
public class CreaterPath {

    /**
     * 获取路径
     * 格式：rootView/View名[下标]/View名[下标]
     */
    public static String getPath(View view) {
        // Segments are prepended, so the result reads from the top ancestor down to the starting
        // view, e.g. "rootView/content[0]/ok[1]".
        String path = "";
        do {
            String id;
            try {
                id = getPathById(view);
            } catch (Exception e) {
                // A view whose id has no resource entry makes the lookup throw, so the class
                // simple name is used instead.
                id = getPathByViewTree(view);
            }
            // A view whose parent is not a ViewGroup adds no segment of its own.
            if (!(view.getParent() instanceof ViewGroup)) {
                break;
            }
            String currentView = id + "[" + indexOfChild((ViewGroup) view.getParent(), view) + "]";
            path = "/" + currentView + path;
            // The loop stops at the first ContentFrameLayout ancestor; a view with no such
            // ancestor stops at the topmost view of its window, whose parent is not a ViewGroup.
            view = (View) view.getParent();
        } while (!(view instanceof ContentFrameLayout));
        return "rootView" + path;
    }

    /**
     * 方法1、通过View的id获取
     */
    public static String getPathById(View view) {
        String name;
        name = view.getResources().getResourceEntryName(view.getId());
        return name;
    }

    /**
     * 方法2、通过View的类名获取
     */
    public static String getPathByViewTree(View view) {
        String name;
        Class clazz = view.getClass();
        name = clazz.getSimpleName();
        return name;
    }

    /**
     * 获取View在parent中的下标
     */
    private static int indexOfChild(ViewGroup viewGroup, View view) {
        // Only children for which the view's class isInstance are counted. For children
        // [ImageView, TextView, ImageView], the second ImageView gets index 1. Returns -1 if the
        // view is not among the children.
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
}
