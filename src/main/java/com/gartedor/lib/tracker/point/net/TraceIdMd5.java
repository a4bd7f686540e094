/*
 * Builds traceId strings from a master token, an id and a step, either hashed with MD5 or joined
 * as plain text.
 */
package com.gartedor.lib.tracker.point.net;

import java.math.BigInteger;
import java.security.MessageDigest;

/** 描述 traceId生成工具 */
public class TraceIdMd5 {

    public static String md5(String masterToken, String traceId, int step) {
        String s = masterToken + "_" + traceId + "_" + step;
        String result;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] orgBytes = digest.digest(s.getBytes());
            BigInteger bigInteger = new BigInteger(1, orgBytes);
            // Signum 1 keeps the value positive, and toString(16) drops leading zeros, so the hex
            // text can be shorter than 32 characters.
            result = bigInteger.toString(16);
        } catch (Exception e) {
            // If hashing fails, the current time replaces traceId and the result stays unhashed.
            result = masterToken + "_" + System.currentTimeMillis() + "_" + step;
        }
        return result;
    }

    /**
     * step is ignored here, so the result is masterToken_traceId.
     */
    public static String noMd5(String masterToken, String traceId, int step) {
        return masterToken + "_" + traceId;
    }
}
