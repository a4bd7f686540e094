/*
 * Builds a signature string for each request from four parts: a random id, the URL path, the
 * request counter added to the current time, and a fixed suffix. It encrypts this with AES-ECB,
 * Base64-encodes it and prefixes it. The sign key comes from AppConfig, or from shared preferences
 * when that is empty. Its last digit sets the id length and the rest is the AES key. A 17-char key
 * ending in '8' gives an 8-char id and a 16-byte AES-128 key. Counter and time are added as
 * numbers, so 3 and 1000 give 1003.
 */
package com.ph.arch.lib.common.business.manager2

import android.text.TextUtils
import android.util.Base64
import com.ph.arch.lib.common.business.AppConfig
import com.ph.arch.lib.common.business.PHBaseApplication
import com.ph.arch.lib.common.business.utils.AppShareUtil
import com.ph.arch.lib.common.business.utils.SignKeyCipher
import com.ph.arch.lib.common.business.utils.VersionUtil
import com.ph.arch.lib.common.business.utils.log.Logger
import java.nio.charset.StandardCharsets
import java.util.Random
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class CountSignManager() {
    
    companion object {
        /**
         * Computed once when the companion is initialized, so it is fixed for the process. The
         * version name is part of the key, so after an app update a different preference entry is
         * read.
         */
        private val ENCODE_KEY = AppConfig.prefix + "encode_key_" + VersionUtil.getVersionName(PHBaseApplication.application?.getApplicationContext())
        fun getEncodeKey(): String = ENCODE_KEY
    }
    
    private val CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding"
    private val CHARSET_UTF8 = StandardCharsets.UTF_8
    
    /************************AES对称加密，结果Base64编码后加pp04前缀**********************/
    private fun encrypt(content: String): String {
        Logger.logMessage("CountSignManager", "encrypt:$content")
        var encodeBytes: ByteArray? = null
        try {
            //加签key为空先从本地获取
            if (TextUtils.isEmpty(AppConfig.appKey)) {
                // Restores the key saved by SignKeyUpdateTask, decrypting it with the same cipher
                // helper that encrypted it.
                val signEncode: String = AppShareUtil.getInstance().getString(ENCODE_KEY)
                AppConfig.appKey = SignKeyCipher.decrypt(signEncode, SignKeyCipher.getAesKey())
            }
            //去掉加签key的最后一位作为AES秘钥
            val signEncodeKey: String = AppConfig.appKey.substring(0, AppConfig.appKey.length - 1)
            Logger.logMessage("CountSignManager", "signEncodeKey length:" + signEncodeKey.length)
            // The AES key is the UTF-8 bytes of the sign key without its last char. AES accepts
            // only 16, 24 or 32 bytes, so other lengths make init throw.
            val cipher: Cipher = Cipher.getInstance(CIPHER_ALGORITHM)
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(signEncodeKey.toByteArray(CHARSET_UTF8), "AES"))
            encodeBytes = cipher.doFinal(content.toByteArray(CHARSET_UTF8))
        } catch (e: Exception) {
            encodeBytes = e.message?.toByteArray(CHARSET_UTF8)
            Logger.logMessage("CountSignManager", "signEncodeKeyException:" + e.message)
        }
        // NO_WRAP keeps the output on one line with no line breaks.
        var base64Str = Base64.encode(encodeBytes, Base64.NO_WRAP)
        return "pp04" + String(base64Str, Charsets.UTF_8);
    }
    
    private fun getRandomId(): String {
        var random: String = ""
        var strRandom: Int = 7 // 默认值
        if (TextUtils.isEmpty(AppConfig.appKey)) {
            // Unlike encrypt, this reads with an empty default and decrypts only when something
            // was stored.
            val signEncode = AppShareUtil.getInstance().getStringOr(ENCODE_KEY, "")
            if (!TextUtils.isEmpty(signEncode)) {
                AppConfig.appKey = SignKeyCipher.decrypt(signEncode, SignKeyCipher.getAesKey())
            }
        }
        if (!TextUtils.isEmpty(AppConfig.appKey)) {
            try {
                // The last char of the sign key is parsed as the id length. If it is not a number,
                // toInt throws and the default of 7 stays.
                val lastPos = AppConfig.appKey.substring(AppConfig.appKey.length - 1, AppConfig.appKey.length)
                strRandom = lastPos.toInt()
                Logger.logMessage("CountSignManager", "生成随机数的长度：$strRandom")
            } catch (e: Exception) {
                Logger.logMessage("CountSignManager", "加密key最后一个数字长度转换异常：" + e.message + "，随机数长度" + strRandom)
            }
        }
        // Joining the UUID parts without dashes gives 32 hex chars, more than any single digit
        // asks for.
        val uuid = UUID.randomUUID().toString()
        val uuids = uuid.split("-")
        for (i in uuids.indices) {
            random += uuids[i]
        }
        if (!TextUtils.isEmpty(random) && random!!.length < strRandom) {
            val number = Random()
            val len = strRandom - random.length
            for (i in 0 until len) {
                random += number.nextInt(10).toString()
            }
        }
        // Cuts to the chosen length, so a last digit of 5 gives five hex chars and 0 gives an
        // empty id.
        random = random!!.substring(0, strRandom)
        Logger.logMessage("CountSignManager", "uuid:$random")
        return random
    }
    
    private fun getRequestApi(url: String): String {
        if (!TextUtils.isEmpty(url)) {
            var api = url.replace("https://", "").replace("http://", "")
            var idx = api.indexOf("/")
            if (idx > -1) {
                api = api.substring(idx)
            }
            idx = api.indexOf("?")
            if (idx > -1) {
                api = api.substring(0, idx)
            }
            Logger.logMessage("CountSignManager", "api:$api")
            return api
        }
        return ""
    }
    
    /**
     * 获取加签 *
     */
    fun contractKey(url: String): String {
        //加签规则：
        // 1、uuid截取的随机串+接口地址api+(计数+当前时间戳)+‘04’；
        // 2、使用AES的ECB模式进行加密，秘钥为加签key去掉最后一位；
        // 3、随机串长度取加签key最后一位数字，默认7位；
        return encrypt(
                getRandomId() + getRequestApi(url) +
                        (AppConfig.requestCounter.get()+System.currentTimeMillis()) + '\u0030'.toString() + '\u0034'.toString());
    }
}
