/*
 * Draws the watermark as a Drawable. The constructor stores the lines, angle and text size, then
 * runs init, which sets up two paints and measures the first and third lines to get column and row
 * spacing. draw rotates the canvas once per row and tiles a cell of up to four lines across it:
 * lines one and three use the primary paint, lines two and four the secondary one. Lines after the
 * fourth advance the offset but are never drawn.
 */
package app.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.measure.DensityUtils;
import com.ph.arch.lib.logan.LoganLogger;

/**
 * 绘制水印的背景类
 */

public class WaterMarkBg extends Drawable {

    private Context context;
    private java.util.List<String> watermarkTexts;
    private Paint primaryPaint = new Paint();
    private Paint secondaryPaint = new Paint();
    //文字宽度及列间距
    private float firstTextWidth = 0F, thirdTextWidth = 0F, columnSpacing = 0F;
    private int columnCount = 0, rowHeight = 0, rowCount = 0, angle;
    private int textSizeDp;
    private float thirdColumnSpacing = 0f;

    public WaterMarkBg(Context context, java.util.List<String> watermarkTexts, int angle, int textSizeDp) {
        this.watermarkTexts = watermarkTexts;
        this.context = context;
        this.angle = angle;
        this.textSizeDp = textSizeDp;
        init();
    }

    /**
     * 初始化绘制的Paint
     */
    private void init() {
        try {
            // The two paints differ only in color; both get the same anti-aliasing and text size.
            primaryPaint.setColor(Color.parseColor("#25587AAD"));
            secondaryPaint.setColor(Color.parseColor("#06587AAD"));
            primaryPaint.setAntiAlias(true);
            // The dp size passed in is treated as sp and converted by spToPx.
            primaryPaint.setTextSize(spToPx(context, this.textSizeDp));
            secondaryPaint.setAntiAlias(true);
            secondaryPaint.setTextSize(spToPx(context, this.textSizeDp));

            if (watermarkTexts != null && watermarkTexts.size() > 0) {
                firstTextWidth = primaryPaint.measureText(watermarkTexts.get(0));
                if (watermarkTexts.size() >= 3) {
                    thirdTextWidth = primaryPaint.measureText(watermarkTexts.get(2));
                }
                // rowHeight counts four heights of the first line's bounds plus the gaps draw puts
                // between lines: one verticalGap after line two and a lineGap after lines one and
                // three.
                Rect bounds = new Rect();
                primaryPaint.getTextBounds(watermarkTexts.get(0), 0, watermarkTexts.get(0).length(), bounds);
                //每行之间的间距
                rowHeight = bounds.height() * 4
                        + DensityUtils.dpToPx(WaterMark.verticalGap)//第二行与第三行之间的间距
                        + DensityUtils.dpToPx(WaterMark.lineGap) * 2;
            }
            // This still runs for a null or empty list, giving a spacing of just the converted
            // horizontal gap.
            columnSpacing = firstTextWidth + DensityUtils.dpToPx(WaterMark.horizontalGap);
            thirdColumnSpacing = thirdTextWidth + DensityUtils.dpToPx(WaterMark.horizontalGap);
        } catch (Exception e) {
            LoganLogger.writeLog("水印异常WaterMarkBg-->init", e.getMessage());
        }
    }

    public static int spToPx(Context context, float sp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 14 sp at scaledDensity
        // 2.75 gives 38.5 + 0.5 = 39 px.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        try {
            // Right and bottom serve as the size, which matches width and height when the bounds
            // start at 0,0.
            int width = getBounds().right;
            int height = getBounds().bottom;
            //列数
            columnCount = (int) (width / columnSpacing) + 6;
            // Six extra columns and rows are added beyond what fits the unrotated bounds; e.g.
            // width 1080 px with columnSpacing 527 px gives 1080 / 527 = 2, plus 6, so 8 columns.
            rowCount = (height / (rowHeight + DensityUtils.dpToPx(WaterMark.verticalGap)) + 6);
            for (int i = 0; i < rowCount; i++) {
                // k is the row's baseline in rotated space; integer division makes the gaps 16 and
                // 32 dp, so row i sits at i*rowHeight + dp(16)*(i+1) - dp(32), and row 0 starts
                // above the top at dp(16) - dp(32).
                float k = i * rowHeight + DensityUtils.dpToPx(WaterMark.verticalGap / 4) * (i + 1) - DensityUtils.dpToPx(WaterMark.verticalGap / 2);

                // Save and restore around each row make every row start from the unrotated canvas,
                // so the rotation does not build up from row to row.
                canvas.save();
                canvas.rotate(angle);
                for (int j = 0; j < columnCount; j++) {
                    //计算X坐标
                    float x = (j * firstTextWidth + (DensityUtils.dpToPx(WaterMark.horizontalGap) * (j + 1))) - DensityUtils.dpToPx(WaterMark.horizontalGap + (int) (0.5 * (int) WaterMark.horizontalGap));
                    // The subtracted offset is dp(109 + 54) = dp(163), because 0.5 * 109 = 54.5
                    // truncates to 54; x1 steps by the third line's width where x steps by the
                    // first's.
                    float x1 = ((j * thirdTextWidth) + (DensityUtils.dpToPx(WaterMark.horizontalGap) * (j + 1))) - DensityUtils.dpToPx(WaterMark.horizontalGap + (int) (0.5 * (int) WaterMark.horizontalGap));
                    //index为文字行号，two为该行相对的Y偏移
                    int index = 0;
                    int two = 0;
                    // A null list throws here and lands in the catch, so nothing is drawn.
                    for (java.util.Iterator<String> it = watermarkTexts.iterator(); it.hasNext(); ) {
                        String str = it.next();
                        // Lines one and two share an x shifted left by 1.5 columnSpacing; lines
                        // three and four use x1 plus 90 dp, shifted left by 1.5
                        // thirdColumnSpacing.
                        if (index == 0) {
                            //绘制第一行文字
                            canvas.drawText(str, (float) (x - columnSpacing - columnSpacing * 0.5), two + k, primaryPaint);
                        }
                        if (index == 1) {
                            //绘制第二行文字
                            canvas.drawText(str, (float) (x - columnSpacing - columnSpacing * 0.5), two + k, secondaryPaint);
                        }
                        if (index == 2) {
                            //绘制第三行文字
                            canvas.drawText(str, (float) ((x1 + DensityUtils.dpToPx(90)) - thirdColumnSpacing - thirdColumnSpacing * 0.5), two + k, primaryPaint);
                        }
                        if (index == 3) {
                            //绘制第四行文字
                            canvas.drawText(str, (float) ((x1 + DensityUtils.dpToPx(90)) - thirdColumnSpacing - thirdColumnSpacing * 0.5), two + k, secondaryPaint);
                        }
                        // With the default 32 and 64 dp gaps, the lines sit at k, k+dp(32),
                        // k+dp(32)+dp(64) and one more dp(32) below that; these offsets add no
                        // text height, since drawText places the baseline.
                        two += index == 1 ? DensityUtils.dpToPx(WaterMark.verticalGap) : DensityUtils.dpToPx(WaterMark.lineGap);
                        index++;
                    }
                }
                canvas.restore();
            }
        } catch (Exception e) {
            LoganLogger.writeLog("水印异常WaterMarkBg", e.getMessage());
        }
    }

    /**
     * Alpha and color filter requests are ignored; the paints keep the colors set in init.
     */
    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
