/*
 * Encrypts and decrypts device-ID strings with DES and uses Base64 text as the stored form. The
 * WithDeviceKey pair builds its key from Build.BRAND and Build.MODEL, so a value saved on one
 * brand and model typically fails to decrypt on another. Both directions catch every exception and
 * return "", which DeviceIdStore treats as having no ID.
 */
package app.device.id

import android.os.Build
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

/**
 * 设备密钥加密解密工具
 */
object DeviceKeyCipher {

    /**
     * 使用设备密钥解密
     */
    fun decryptWithDeviceKey(encodeStr: String): String {
        return decrypt(deviceKey(), encodeStr)
    }

    /**
     * 使用设备密钥加密
     */
    fun encryptWithDeviceKey(data: String): String {
        return encrypt(deviceKey(), data)
    }

    /**
     * 解密函数
     * @param key 密钥
     * @param encodeStr 加密字符串
     */
    fun decrypt(key: String, encodeStr: String): String {
        // Empty input is returned as is without building a cipher, so an empty stored value
        // decrypts to "".
        if (encodeStr.isEmpty()) {
            return encodeStr
        }

        try {
            // DESKeySpec takes the first 8 bytes of the key and throws when fewer are given, which
            // is why deviceKey lengthens short keys.
            val desKeySpec = DESKeySpec(key.toByteArray(Charsets.UTF_8))
            val secretKey: SecretKey = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec)
            // Decodes with the same Base64.DEFAULT flag that encrypt uses for its output.
            val encryptedBytes: ByteArray = Base64.decode(encodeStr, Base64.DEFAULT)

            val cipher: Cipher = Cipher.getInstance("DES")
            cipher.init(Cipher.DECRYPT_MODE, secretKey)

            val decryptedBytes: ByteArray = cipher.doFinal(encryptedBytes)

            return String(decryptedBytes, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * 加密函数
     * @param key 密钥
     * @param data 数据
     */
    fun encrypt(key: String, data: String): String {
        try {
            val desKeySpec = DESKeySpec(key.toByteArray(Charsets.UTF_8))
            val secretKey: SecretKey = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec)

            val cipher: Cipher = Cipher.getInstance("DES")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)

            val dataBytes: ByteArray = data.toByteArray(Charsets.UTF_8)
            val encryptedBytes: ByteArray = cipher.doFinal(dataBytes)

            // DEFAULT output is line-wrapped and ends with a newline, so the stored string is text
            // that can span lines.
            return Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * 设备密钥
     */
    private fun deviceKey(): String {
        // For example, BRAND "ab" and MODEL "c" give "ab;c" (4 characters), which becomes
        // "ab;c_phzz_key". A key of 8 or more characters is used unchanged.
        val key = Build.BRAND + ";" + Build.MODEL
        return if (key.length < 8) {
            "${key}_phzz_key"
        } else {
            key
        }
    }
}
