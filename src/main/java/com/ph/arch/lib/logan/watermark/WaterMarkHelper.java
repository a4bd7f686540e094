/*
 * Holds the watermark layout values and attaches a WaterMarkDrawable to a dialog.
 */
package com.ph.arch.lib.logan.watermark;

import android.app.Dialog;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ph.arch.lib.logan.LoganLogger;

import java.util.List;

public class WaterMarkHelper {

    /**
     * Spacings are in dp, textSize is in sp and angle is in canvas degrees. Drawables read them
     * when built and when drawn, so changes affect later draws.
     */
    public static int horizontalSpacing = 109;
    public static int verticalSpacing = 64;
    public static int lineSpacing = 32;
    public static int textSize = 14;
    public static int angle = -26;


    public static void addWatermark(Dialog dialog, List<String> textList) {
        try {
            WaterMarkDrawable drawable = new WaterMarkDrawable(dialog.getContext(), textList,
                    angle, textSize);
            // The layer is appended last to the dialog's content frame, so it draws above existing
            // content. Below API 16 it is added without a background, and any failure is logged.
            ViewGroup contentView = (ViewGroup) dialog.findViewById(android.R.id.content);
            FrameLayout watermarkLayout = new FrameLayout(dialog.getContext());
            watermarkLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                watermarkLayout.setBackground(drawable);

            }
            contentView.addView(watermarkLayout);
        } catch (Exception e) {

            LoganLogger.writeLog("水印异常Dialog", e.getMessage());
        }


    }

}
