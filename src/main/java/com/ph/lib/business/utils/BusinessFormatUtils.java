/*
 * Formats quantities and slash-joined label pairs as display strings. formatQuantity parses text
 * with toBigDecimal, so empty or bad input shows as zero. It then rounds to the configured
 * quantity precision and trims trailing fractional zeros with stripTrailingZeros.
 */
package com.ph.lib.business.utils;

import android.text.TextUtils;

import com.ph.arch.lib.common.business.AppConfig;

import java.math.BigDecimal;

public class BusinessFormatUtils {

    /**
     * Scans back from the end to the first non-zero digit or the dot, so "1.500" keeps "1.5",
     * while "2.000" reaches the dot, drops it too and gives "2"; text without a dot comes back
     * unchanged.
     */
    private static String stripTrailingZeros(String str) {
        if ("0".equals(str)) {
            return str;
        }

        if (!str.contains(".")) {
            return str;
        }

        final int maxIndex = str.length() - 1;

        int i;

        for (i = maxIndex; i >= 0 && str.charAt(i) != '.'; i--) {
            if (str.charAt(i) != '0') {
                i += 1;
                break;
            }
        }
        return str.substring(0, i);
    }

    public static String joinWithSlash(String v1, String v2) {
        if (TextUtils.isEmpty(v1)) {
            v1 = "-";
        }
        if (TextUtils.isEmpty(v2)) {
            v2 = "-";
        }
        return v1 + "/" + v2;
    }

    public static String joinWithSlashBreak(String v1, String v2) {
        if (TextUtils.isEmpty(v1)) {
            v1 = "-";
        }
        if (TextUtils.isEmpty(v2)) {
            v2 = "-";
        }
        return v1 + "/\n" + v2;
    }

    public static String joinWithSlashSmart(String v1, String v2) {
        String text = v1 + "/" + v2;
        // "1234/5678" is 9 characters, so it breaks after the slash; unlike the other joins, empty
        // values get no "-" placeholder.
        if (text.length() > 8) {
            return v1 + "/\n" + v2;
        } else {
            return text;
        }
    }


    public static String formatQuantity(String quantity) {
        final BigDecimal quantityBigDecimal = toBigDecimal(quantity);
        // Precision 2 gives "%.2f", so "3" formats as "3.00" and is trimmed back to "3".
        String format = "%.nf".replace("n", "" + AppConfig.INSTANCE.getFactoryConfig().getQtyPrecision());
        String formatBigDecimal = String.format(format, quantityBigDecimal);
        formatBigDecimal = stripTrailingZeros(formatBigDecimal);
        return formatBigDecimal;
    }


    public static BigDecimal toBigDecimal(String priceString) {
        // Null, empty or unparseable text all yield BigDecimal.ZERO instead of an exception.
        if (!TextUtils.isEmpty(priceString)) {
            BigDecimal bigDecimal;
            try {
                bigDecimal = new BigDecimal(priceString);
            } catch (Exception e) {
                return BigDecimal.ZERO;
            }

            return bigDecimal;
        }
        return BigDecimal.ZERO;

    }
}
