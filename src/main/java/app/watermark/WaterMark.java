/*
 * Overlays a repeating text watermark on an activity's or dialog's content area. Each attach
 * method builds a WaterMarkBg from the given lines, makes it the background of a full-size
 * FrameLayout and appends that frame to the android.R.id.content container, so it draws above the
 * views already there. Any exception is caught and logged, and the screen is then left without a
 * watermark.
 */
package app.watermark;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ph.arch.lib.logan.LoganLogger;

/**
 * 绘制水印的工具类
 */

public class WaterMark {

    /**
     * The gap values are in dp and are read again by WaterMarkBg on every draw, so changing them
     * also changes drawables that are already attached at their next redraw; rotationAngle and
     * textSizeDp are copied only when a drawable is built.
     */
    public static int horizontalGap = 109;//两个水印之间的水平间隔
    public static int verticalGap = 64;//两个水印之间的垂直间隔
    public static int lineGap = 32;//水印内部每行文字之间的间隔
    public static int textSizeDp = 14;// 水印内文字大小
    public static int rotationAngle = -26;//背景图旋转的角度度数

    /**
     * 添加水印到activity
     */
    public static void attachToActivity(Activity activity, java.util.List<String> watermarkTexts) {
        try {
            WaterMarkBg bg = new WaterMarkBg(activity, watermarkTexts, rotationAngle, textSizeDp);

            ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
            FrameLayout mDrawCanvas = new FrameLayout(activity);
            mDrawCanvas.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Below JELLY_BEAN the frame is still added but gets no background, so no watermark is
            // shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mDrawCanvas.setBackground(bg);
            }
            // Each call appends another overlay, so calling twice stacks two watermarks on the
            // same screen.
            decorView.addView(mDrawCanvas);
        } catch (Exception e) {
            LoganLogger.writeLog("水印异常", e.getMessage());
        }
    }

    /**
     * 添加水印到dialog中
     */
    public static void attachToDialog(Dialog dialog, java.util.List<String> watermarkTexts) {
        try {
            WaterMarkBg bg = new WaterMarkBg(dialog.getContext(), watermarkTexts, rotationAngle, textSizeDp);
            //添加水印View
            ViewGroup decorView = (ViewGroup) dialog.findViewById(android.R.id.content);
            FrameLayout mDrawCanvas = new FrameLayout(dialog.getContext());
            mDrawCanvas.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mDrawCanvas.setBackground(bg);
            }
            decorView.addView(mDrawCanvas);
        } catch (Exception e) {
            LoganLogger.writeLog("水印异常Dialog", e.getMessage());
        }
    }
}
