package com.ph.arch.lib.logan.watermark;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ph.arch.lib.logan.LoganLogger;

import java.util.List;

public class WaterMarkDrawable extends Drawable {

    private Paint textPaint = new Paint();
    private Paint secondaryPaint = new Paint();

    private Context context;
    private List<String> lines;
    private int angle;
    private int textSizeDp;

    private float firstTextWidth = 0;
    private float thirdTextWidth = 0;
    private float columnStep = 0;
    private int columnCount = 0;
    private int rowHeight = 0;
    private int rowCount = 0;
    private float secondTextOffset = 0;


    public WaterMarkDrawable(Context context, List<String> lines, int angle, int textSizeDp) {
        this.lines = lines;
        this.context = context;
        this.angle = angle;
        this.textSizeDp = textSizeDp;
        init();
    }


    /**
     * Uses the system display density. For example, 109 dp at density 2.75 gives (int)(299.75 +
     * 0.5) = 300 px.
     */
    private int dpToPx(float dp) {
        context.getResources();
        // 获取系统的屏幕密度
        float density = Resources.getSystem().getDisplayMetrics().density;
        // 计算像素偏移值
        int pixelOffset = (int) (dp * density + 0.5f);
        return pixelOffset;
    }


    private void init() {


        try {
            textPaint.setColor(Color.parseColor("#25587AAD"));
            secondaryPaint.setColor(Color.parseColor("#06587AAD"));
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(spToPx(context, textSizeDp));
            secondaryPaint.setAntiAlias(true);
            secondaryPaint.setTextSize(spToPx(context, textSizeDp));

            if (lines != null && lines.size() > 0) {
                firstTextWidth = textPaint.measureText(lines.get(0));
                if (lines.size() >= 3) {
                    thirdTextWidth = textPaint.measureText(lines.get(2));
                }

                Rect rect = new Rect();
                textPaint.getTextBounds(lines.get(0), 0, lines.get(0).length(), rect);
                int textHeight = rect.height();
                rowHeight = textHeight * 4 + dpToPx(WaterMarkHelper.verticalSpacing) + dpToPx(WaterMarkHelper.lineSpacing) * 2;

            }
            // This also runs when lines is empty, giving a step of the spacing alone.
            columnStep = firstTextWidth + dpToPx(WaterMarkHelper.horizontalSpacing);
            secondTextOffset = thirdTextWidth + dpToPx(WaterMarkHelper.horizontalSpacing);

        } catch (Exception e) {

            LoganLogger.writeLog("水印异常WaterMarkBg-->init", e.getMessage());

        }
    }


    public static int spToPx(Context context, float sp) {
        // Uses scaledDensity, so text follows the user's font scale; 14 sp at 3.0 gives 42 px.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        try {
            // Right and bottom serve as the size, which equals width and height when the bounds
            // start at 0.
            int width = getBounds().right;
            int height = getBounds().bottom;
            // Six columns and rows beyond what fits are added, so the grid extends past the edges
            // after rotation.
            columnCount = (int) (width / columnStep) + 6;
            rowCount = (int) height / (rowHeight + dpToPx(WaterMarkHelper.verticalSpacing)) + 6;


            for (int row = 0; row < rowCount; row++) {

                // Rows advance by rowHeight plus a quarter vertical gap and start half a gap above
                // the top. At density 2, row 0 sits at 32 - 64 = -32 px and row 1 at rowHeight.
                float yPos = rowHeight * row + dpToPx(WaterMarkHelper.verticalSpacing / 4) * (row + 1) - dpToPx(WaterMarkHelper.verticalSpacing / 2);
                // Each row saves, rotates the canvas about the origin by angle degrees, and
                // restores, so rotations do not accumulate from row to row.
                canvas.save();
                canvas.rotate(angle);

                for (int j = 0; j < columnCount; j++) {
                    float xPos = j * firstTextWidth + (j + 1) * dpToPx(WaterMarkHelper.horizontalSpacing);
                    xPos -= dpToPx(WaterMarkHelper.horizontalSpacing + (int) (WaterMarkHelper.horizontalSpacing * 0.5));


                    float xSubPos = j * thirdTextWidth + (j + 1) * dpToPx(WaterMarkHelper.horizontalSpacing);
                    xSubPos -= dpToPx(WaterMarkHelper.horizontalSpacing + (int) (WaterMarkHelper.horizontalSpacing * 0.5));


                    int lineOffset = 0;
                    int lineNumber = 0;
                    for (String line : lines) {

                        // The upper lines shift left by another 1.5 column steps, while the lower
                        // lines add 90 dp and subtract 1.5 times secondTextOffset.
                        if (lineNumber == 0) {
                            canvas.drawText(line, (float) (xPos - columnStep - columnStep * 0.5), yPos + lineOffset, textPaint);

                        }

                        if (lineNumber == 1) {
                            canvas.drawText(line, (float) (xPos - columnStep - columnStep * 0.5), yPos + lineOffset, secondaryPaint);

                        }


                        if (lineNumber == 2) {
                            canvas.drawText(line, (float) ((xSubPos + dpToPx(90)) - secondTextOffset - secondTextOffset * 0.5), yPos + lineOffset, textPaint);

                        }


                        if (lineNumber == 3) {
                            canvas.drawText(line, (float) ((xSubPos + dpToPx(90)) - secondTextOffset - secondTextOffset * 0.5), yPos + lineOffset, secondaryPaint);

                        }

                        lineOffset += (lineNumber == 1 ? dpToPx(WaterMarkHelper.verticalSpacing) : dpToPx(WaterMarkHelper.lineSpacing));
                        lineNumber++;

                    }
                }
                canvas.restore();

            }
        } catch (Exception e) {

            // Any exception, including one from a null lines list, is logged and the rest of the
            // drawing is skipped.
            LoganLogger.writeLog("水印异常WaterMarkBg", e.getMessage());
        }
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
