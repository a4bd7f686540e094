/*
 * Encrypts and decrypts strings with AES using a key passed in by the caller. encrypt turns UTF-8
 * text into Base64 ciphertext, and decrypt reverses it. Both log the exception message and return
 * an empty string on any failure. getAesKey returns the fixed key constant.
 */
package com.ph.arch.lib.common.business.utils

import android.util.Base64
import com.ph.arch.lib.common.business.utils.log.Logger.logMessage
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Sign Key加密解密
 */
object SignKeyCipher {
    private val CHARSET_UTF8: Charset = StandardCharsets.UTF_8
    private const val AES_KEY = "REPLACE_WITH_KEY"
    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

    /**
     * aes解密sign
     */
    fun decrypt(content: String, key: String): String {
        var cipherText: ByteArray? = null
        try {
            val cipher: Cipher = Cipher.getInstance(TRANSFORMATION)
            // The key string's UTF-8 bytes are used directly as the AES key, so they must be 16,
            // 24 or 32 bytes long. Any other length makes init throw, and the method returns an
            // empty string.
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(CHARSET_UTF8), "AES"))
            // Input must be Base64 without line breaks, matching encrypt's NO_WRAP output. A wrong
            // key or bad padding also ends in the catch.
            cipherText = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP))
        } catch (e: Exception) {
            cipherText = null
            logMessage("CountSignManager", "signEncodeKeyException:" + e.message)
        }
        return if (cipherText != null) {
            String(cipherText, Charsets.UTF_8)
        } else ""
    }

    /**
     * aes加密sign key
     */
    fun encrypt(content: String, key: String): String {
        logMessage("CountSignManager", "encrypt")
        var cipherText: ByteArray? = null
        try {
            val cipher: Cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(CHARSET_UTF8), "AES"))
            cipherText = cipher.doFinal(content.toByteArray(CHARSET_UTF8))
        } catch (e: Exception) {
            cipherText = null
            logMessage("CountSignManager", "signEncodeKeyException:" + e.message)
        }
        return if (cipherText != null) {
            String(Base64.encode(cipherText, Base64.NO_WRAP), Charsets.UTF_8)
        } else ""
    }

    fun getAesKey(): String {
        return AES_KEY
    }

}
