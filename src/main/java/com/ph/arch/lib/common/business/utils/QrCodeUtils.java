/*
 * Renders text as a square QR code bitmap, optionally with a logo in its centre. The public entry
 * points form a chain. createQrCode passes no logo, createQrCodeWithLogo picks black, and
 * createQrCodeWithColor fixes the logo at 20% of the code width. createStyledQrCode then adds
 * UTF-8, error correction level H and a one-module margin, and encodeQrCode draws the pixels and
 * hands off to overlayBitmap. Failures are logged and returned as a null bitmap instead of being
 * thrown.
 */
package com.ph.arch.lib.common.business.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.annotation.FloatRange;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.ph.arch.lib.logan.LoganLogger;

import java.util.HashMap;
import java.util.Map;

public final class QrCodeUtils {


    /**
     * Returns the code unchanged when the logo is null or has zero size. Returns null when the
     * code has zero size or drawing throws.
     */
    private static Bitmap overlayBitmap(Bitmap bitmap, Bitmap logo, @FloatRange(from = 0f, to = 1f) float logoPercent) {
        if (bitmap == null) {
            return null;
        }
        if (logo == null) {
            return bitmap;
        }
        Bitmap newBmp = null;
        int codeWidth = bitmap.getWidth();
        int codeHeight = bitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (codeWidth == 0 || codeHeight == 0) {
            return null;
        } else if (logoWidth == 0 || logoHeight == 0) {
            return bitmap;
        }
        //logo按二维码宽度的比例缩放

        float scaleFactor = codeWidth * logoPercent / logoWidth;
        try {
            Bitmap result = Bitmap.createBitmap(codeWidth, codeHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // The scale factor makes the logo width equal logoPercent of the code width. For
            // example, a 500 px code, percent 0.2 and a 200 px logo give 500*0.2/200 = 0.5, so the
            // logo shows 100 px wide; height uses the same factor, which keeps its aspect ratio.
            // The next line draws the logo centred in unscaled coordinates, and scaling about the
            // code centre keeps it centred.
            canvas.scale(scaleFactor, scaleFactor, codeWidth / 2, codeHeight / 2);
            canvas.drawBitmap(logo, (codeWidth - logoWidth) / 2, (codeHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
            newBmp = result;
        } catch (Exception e) {
            LoganLogger.writeLog("CodeUtils", e.getMessage());
        }


        return newBmp;


    }


    public static Bitmap createQrCode(String contents, int size) {
        return createQrCodeWithLogo(contents, size, null);
    }

    public static Bitmap createQrCodeWithLogo(String contents, int size, Bitmap bitmap) {
        return createQrCodeWithColor(contents, size, bitmap, Color.BLACK);
    }

    public static Bitmap createStyledQrCode(
            String contents,
            int size,
            Bitmap logo,
            @FloatRange(from = 0, to = 1) float percent,
            int codeColor
    ) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H is the highest ZXing error correction level, so the code keeps the most
        // redundancy while the logo covers its centre.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        return encodeQrCode(contents, size, logo, percent, hints, codeColor);
    }

    public static Bitmap encodeQrCode(
            String contents,
            int size,
            Bitmap logo,
            @FloatRange(from = 0.0, to = 1.0) float logoPercent,
            Map<EncodeHintType, ?> hint,
            int codeColor
    ) {
        Bitmap bitmap = null;
        try {
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(contents, BarcodeFormat.QR_CODE, size, size, hint);
            // Holds one int per pixel in row-major order at index y*size+x; size 300 needs 90,000
            // entries. Set modules get codeColor and all others get white.
            int[] pixelArr = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        pixelArr[y * size + x] = codeColor;
                    } else {
                        pixelArr[y * size + x] = Color.WHITE;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixelArr, 0, size, 0, 0, size, size);
            if (logo != null) {
                bitmap = overlayBitmap(bitmap, logo, logoPercent);
            }

        } catch (Exception e) {
            // Any exception from encoding, array sizing or bitmap creation ends here and yields
            // null.
            LoganLogger.writeLog("", e.getMessage());
            return null;
        }


        return bitmap;


    }

    /***
     * @param contents  文本
     * @param size      大小
     * @param bitmap    二维码中间显示的logo图
     * @param codeColor 二维码颜色
     */
    public static Bitmap createQrCodeWithColor(String contents, int size, Bitmap bitmap, int codeColor) {
        return createStyledQrCode(contents, size, bitmap, 0.2f, codeColor);
    }


}
