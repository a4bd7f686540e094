/*
 * Keeps one device identifier for each backend host and mirrors it in three places: a file under
 * the app's external cache directory, a file under shared external storage, and a
 * SharedPreferences entry. The stored form is encrypted through DeviceKeyCipher. getUuid returns
 * the in-memory copy once it is set. Otherwise getUUIDFromFile reads both files, picks one by
 * emptiness and modification time, falls back to preferences, writes the chosen encrypted value
 * back to all three stores and decrypts it. saveUuid sets the memory copy and encrypts the value
 * before writing every store. debugLog is a trace string that each getUuid and saveUuid call
 * resets and the helpers append to.
 */
package com.ph.arch.lib.common.business.utils

import android.content.Context
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.ph.arch.lib.base.utils.DeviceUtil
import app.device.id.AppLogger
import app.device.id.DeviceKeyCipher
import f.h.net.retrofit.RetrofitConfig
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.InputStreamReader
import java.net.URL

@Suppress("unused")
object UuidUtil {
    /**
     * Plain, decrypted identifier kept for the process lifetime; empty means not loaded, and once
     * it is non-empty getUuid returns it without touching storage.
     */
    private var globalUuid = ""
    /**
     * Extra path segment placed between the fixed uuid directory and the host, only when
     * non-empty.
     */
    private var subDir = ""
    /**
     * Name of the identifier file inside each uuid directory, used the same way for reading and
     * writing.
     */
    private var uuidFileName = "3ADA3AD63801BC9FBD42C737FD2FD97C"

    /**
     * Returns the decrypted identifier or empty; any exception, including one from saveAll or
     * decryption, is logged and becomes an empty result.
     */
    private fun getUUIDFromFile(context: Context): String {
        return try {
            val uuidCache = getUuidFromCache(context)
            val uuidStorage = getUuidFromStorage()

            debugLog += "getUUIDFromFile cache=====$uuidCache===storage====$uuidStorage\n"

            var uuid = ""
            // Choice table: both files empty takes preferences; only one non-empty takes that one;
            // both equal takes either; both different takes whichever isCacheNewer picks.
            if (uuidCache.isEmpty() && uuidStorage.isEmpty()) {
                debugLog += "getUUIDFromFile all files empty---\n"
                uuid = getUuidFromPreferences(context)
            } else if (uuidCache.isEmpty() && uuidStorage.isNotEmpty()) { //存储卡不为空
                debugLog += "getUUIDFromFile uuidStorage isNotEmpty---$uuidStorage---\n"
                uuid = uuidStorage
            } else if (uuidCache.isNotEmpty() && uuidStorage.isEmpty()) { //缓存文件不为空
                debugLog += "getUUIDFromFile uuidCache isNotEmpty---$uuidCache---\n"
                uuid = uuidCache
            } else if (uuidCache == uuidStorage) { //都不为空
                debugLog += "getUUIDFromFile uuidCache=uuidStorage---$uuidCache---$uuidStorage---\n"
                uuid = uuidCache
            } else {
                debugLog += "getUUIDFromFile uuidCache !=uuidStorage ---$uuidCache-$uuidStorage--\n"
                //比较缓存文件和存储卡备份文件哪个更新
                val cachePath =
                    "${context.externalCacheDir?.absolutePath ?: ""}${getUuidPath()}${File.separator}$uuidFileName"
                // Paths are rebuilt exactly as getUuidFromCache and getUuidFromStorage build them,
                // here only to compare modification times.
                val cacheFile = File(cachePath)
                val storagePath =
                    "${Environment.getExternalStorageDirectory().absolutePath}${getUuidPath()}${File.separator}$uuidFileName"
                val storageFile = File(storagePath)
                //如果读取到的缓存文件最新 uuid用缓存的uuid
                uuid = if (isCacheNewer(cacheFile, storageFile)) {
                    debugLog += "getUUIDFromFile cacheTime >= storageTime --\n"
                    uuidCache
                } else {
                    debugLog += "getUUIDFromFile cacheTime < storageTime --\n"
                    uuidStorage
                }
            }

            val result = if (uuid.isNotEmpty()) {
                debugLog += "getUUIDFromFile encodeUUID----[$uuid]--\n"
                // Writes the still-encrypted value back to all three stores so a copy missing from
                // one place is restored from another; only the returned value is decrypted.
                saveAll(uuid, context)
                DeviceKeyCipher.decryptWithDeviceKey(uuid)
            } else {
                ""
            }
            debugLog += "getUUIDFromFile return uuid $result --\n"
            result
        } catch (e: Exception) {
            debugLog += "getUUIDFromFile error---${e.message}---\n"
            SentryManager.logTryCatch("UUIDUtil getUUIDFromFile(context: Context)--2", e)
            e.printStackTrace()
            ""
        }
    }

    /**
     * Ties favour the cache, e.g. cache 1000 ms and storage 1000 ms gives true. Storage wins only
     * when it exists and is strictly newer or the cache file is absent; if neither file exists the
     * result is true.
     */
    private fun isCacheNewer(cacheFile: File, storageFile: File): Boolean {
        if (cacheFile.exists() && storageFile.exists()) {
            val cacheTime = cacheFile.lastModified()
            val storageTime = storageFile.lastModified()
            debugLog += "${cacheFile.absolutePath}:$cacheTime---${storageFile.absolutePath}:$storageTime\n"
            return cacheTime >= storageTime
        } else if (!cacheFile.exists() && storageFile.exists()) {
            return false
        } else {
            return true
        }
    }

    /**
     * Returns the whole file with a newline after every line, or empty if the file is missing or
     * reading fails; a file holding "abc" reads back as "abc\n".
     */
    private fun readUUIDFile(file: File): String {
        var fileContentString = ""
        if (file.exists()) {
            debugLog += "getUUIDFromFile file.exists():[${file.absolutePath}]--${file.exists()}\n"
            try {
                val sb = StringBuffer()
                val input = FileInputStream(file)
                val isr = InputStreamReader(input)
                val br = BufferedReader(isr)
                var lines: String? = br.readLine()
                while (lines != null) {
                    sb.append(lines)
                    sb.append("\n")
                    lines = br.readLine()
                }
                fileContentString = sb.toString()
                debugLog += "getUUIDFromFile success:[$fileContentString]\n"
                AppLogger.log("UUIDUtil", "getUUIDFromFile success")
                //将文件关闭
                br.close()
                isr.close()
                input.close()
            } catch (e: Exception) {
                debugLog += "getUUIDFromFile error:${e.message}\n"
                SentryManager.logTryCatch("UUIDUtil getUUIDFromFile(file: File)", e)
                e.printStackTrace()
                AppLogger.log("UUIDUtil", "getUUIDFromFile error:${e.message}")
            }
        } else {
            debugLog += "getUUIDFromFile file.exists():[${file.absolutePath}]--fileNotExist\n"
            AppLogger.log("UUIDUtil", "getUUIDFromFile fileNotExist")
        }
        return fileContentString
    }

    private fun getUuidFromCache(context: Context): String {
        // A null external cache directory yields empty, which getUUIDFromFile treats as a missing
        // cache copy.
        if (context.externalCacheDir == null) {
            debugLog += "getUUIDFromCache context.externalCacheDir null\n"
            return ""
        }
        val path =
            "${context.externalCacheDir?.absolutePath}${getUuidPath()}${File.separator}$uuidFileName"
        val file = File(path)
        debugLog += "getUUIDFromCache filePath:[${file.absolutePath}]\n"
        return readUUIDFile(file)
    }

    private fun getUuidFromPreferences(context: Context): String {
        val sp = context.getSharedPreferences("uuid_info", Context.MODE_PRIVATE)
        // The key depends on the base URL host, so after a host change this looks up a different
        // entry.
        val deviceUuid = sp.getString(getUuidPreferenceKey(), "") ?: ""
        return deviceUuid
    }


    /**
     * 获取存储卡中的uuid
     */
    private fun getUuidFromStorage(): String {
        if (Environment.getExternalStorageDirectory() == null) {
            debugLog += "getUUIDFromStorage Environment.getExternalStorageDirectory():null\n"
            return ""
        }
        val path =
            "${Environment.getExternalStorageDirectory().absolutePath}${getUuidPath()}${File.separator}$uuidFileName"
        val file = File(path)
        debugLog += "getUUIDFromStorage filePath:[${file.absolutePath}]\n"
        return readUUIDFile(file)
    }

    /**
     * Builds the relative directory: with empty subDir and host api.example.com the result is
     * "/com.example.app/uuid/api.example.com"; if the base URL cannot be parsed, the host segment
     * is dropped.
     */
    private fun getUuidPath(): String {
        var path = "/com.example.app/uuid"
        if (TextUtils.isEmpty(subDir).not()) {
            path = path + File.separator + subDir
        }

        return try {
            val url = URL(RetrofitConfig.getBaseUrl())
            val host = url.host
            val hostPath = path + File.separator + host
            AppLogger.log("UUIDUtil", "path1:$hostPath")
            hostPath
        } catch (e: Exception) {
            SentryManager.logTryCatch("UUIDUtil getUUIDPath()", e)
            AppLogger.log("UUIDUtil", "path2:$path")
            path
        }
    }

    /**
     * Same host rule as getUuidPath: host h gives "uuid_h", and a parse failure gives the bare
     * "uuid_".
     */
    private fun getUuidPreferenceKey(): String {
        return try {
            val url = URL(RetrofitConfig.getBaseUrl())
            val host = url.host
            "uuid_${host}"
        } catch (e: Exception) {
            SentryManager.logTryCatch("UUIDUtil getUUIDSharePreferenceKey()", e)
            val path = "uuid_"
            AppLogger.log("UUIDUtil", "path2:/com.example.app/uuid")
            path
        }
    }

    /**
     * Falls back to preferences when there is no external cache directory, so a true result does
     * not always mean a cache file was written.
     */
    private fun saveCache2(uuid: String, context: Context): Boolean {
        debugLog += "saveCache\n"
        return try {
            if (context.externalCacheDir == null) {
                debugLog += "saveCache externalCacheDir null\n"
                return savePreferences(uuid, context)
            }
            //保存UUID 缓存地址
            saveUUIDFile(uuid, "${context.externalCacheDir?.absolutePath}${getUuidPath()}")
        } catch (e: Exception) {
            debugLog += "saveCache error ${e.message}\n"
            SentryManager.logTryCatch("UUIDUtil saveCache(uuid: String, context: Context)", e)
            e.printStackTrace()
            false
        }
    }

    /**
     * commit writes synchronously; the value is read back only for the trace, and true is returned
     * whatever commit reports.
     */
    private fun savePreferences(uuid: String, context: Context): Boolean {
        //保存UUID SharedPreferences 地址
        val sp = context.getSharedPreferences("uuid_info", Context.MODE_PRIVATE)
        val edit = sp.edit()
        edit.putString(getUuidPreferenceKey(), uuid)
        edit.commit()
        val deviceUuid = sp.getString(getUuidPreferenceKey(), "") ?: ""
        debugLog += "saveSharedPreferences --[$deviceUuid]--\n"
        return true
    }

    /**
     * Exceptions raised by saveUUIDFile, such as a failure to create the file, are caught here and
     * reported as false.
     */
    private fun saveStorage2(uuid: String): Boolean {
        debugLog += "saveStorage\n"
        try {
            if (Environment.getExternalStorageDirectory() == null) {
                debugLog += "saveStorage ExternalStorageDirectory null\n"
                return false
            }
            //保存UUID 存储卡地址
            return saveUUIDFile(uuid, "${Environment.getExternalStorageDirectory().absolutePath}${getUuidPath()}")
        } catch (e: Exception) {
            debugLog += "saveStorage error ${e.message}\n"
            SentryManager.logTryCatch("UUIDUtil saveStorage(uuid: String)", e)
            e.printStackTrace()
            return false
        }
    }

    /**
     * Creates missing directories, replaces any old file and writes the value with no trailing
     * newline. Exceptions from createNewFile or from opening the writer are not caught here and
     * reach the caller's catch; only write errors become false.
     */
    private fun saveUUIDFile(uuid: String, dirPath: String): Boolean {
        debugLog += "saveStorage saveUUIDFile $dirPath\n"
        val directory = File(dirPath)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        if (directory.exists()) {
            val file = File(directory, uuidFileName)
            if (file.exists()) file.delete()
            file.createNewFile()
            debugLog += "saveStorage saveUUIDFile file.exists:${file.exists()}\n"

            val writer = FileWriter(file)
            return try {
                writer.write(uuid)
                debugLog += "saveStorage saveUUIDFile success[${file.absolutePath}][$uuid]\n"
                AppLogger.log("UUIDUtil", "save success:$directory")
                true
            } catch (e: Exception) {
                SentryManager.logTryCatch("UUIDUtil saveUUIDFile(uuid: String, dirPath: String)", e)
                e.printStackTrace()
                AppLogger.log("UUIDUtil", "save error:${e.message}")
                false
            } finally {
                // Runs on both the success and the failure path of the write.
                writer.close()
            }
        } else {
            return false
        }
    }

    /**
     * Return values are ignored; storage and cache failures are caught inside their own methods,
     * so the later stores are still attempted.
     */
    private fun saveAll(uuid: String, context: Context) {
        saveStorage2(uuid)
        saveCache2(uuid, context)
        savePreferences(uuid, context)
    }

    /**
     * Counts getUuid and saveUuid calls and is shown in each debugLog header.
     */
    private var callCount = 0
    private var debugLog = ""

    /**
     * Reads both files back after a save only to record their contents in debugLog; nothing is
     * returned.
     */
    private fun testReadFile(context: Context) {
        debugLog += "saveStorage testReadFile\n"
        try {
            val cacheContent = getUuidFromCache(context)
            debugLog += "saveStorage testReadFile--1--$cacheContent----\n"
            val storageContent = getUuidFromStorage()
            debugLog += "saveStorage testReadFile--2--$storageContent----\n"
        } catch (e: Exception) {
            debugLog += "saveStorage testReadFile--3--${e.message}----\n"
        }
    }


    /**
     * 获取设备信息
     */
    fun getDeviceInfo(context: Context): JSONObject {
        // terminalId and terminalSequence both come from TerminalUtil.getDeviceId, and uuid goes
        // through getUuid, which may read storage on first use.
        val obj = JSONObject().put("terminalId", TerminalUtil.getDeviceId(context))
            .put("terminalSequence", TerminalUtil.getDeviceId(context))
            .put("uuid", getUuid(context))
            .put("phoneInfo", DeviceUtil.getDeviceSummary())


        if (DeviceUtil.isSimReady(context)) {
            obj.put("hasSim", 1)//有sim卡
        } else {
            obj.put("hasSim", 2)//无sim卡
        }

        if (DeviceUtil.hasPhoneType(context)) {
            obj.put("phoneType", 1)//有通话类型
        } else {
            obj.put("phoneType", 2)//无通话类型
        }
        return obj
    }

    /**
     * 获取UUID
     */
    fun getUuid(context: Context): String {
        callCount++
        debugLog = "getUUID---globalUUID:$globalUuid---${Build.BRAND};${Build.MODEL}--${System.currentTimeMillis()}--count：$callCount\n"
        // A failed load leaves globalUuid empty, so the next call tries storage again.
        if (globalUuid.isNotEmpty()) {
            return globalUuid
        }
        try {
            globalUuid = getUUIDFromFile(context)
        } catch (e: Exception) {
            debugLog += "getUUID error---\n"
            e.printStackTrace()
            SentryManager.logTryCatch("UUIDUtil getUUID(context: Context)", e)
        }
        debugLog += "getUUID 2 ---$globalUuid\n"
        return globalUuid
    }

    fun getUuidDescription(context: Context): String {
        return "UUID(${getUuid(context)})\nMAC(${TerminalUtil.getDeviceId(context)})"
    }

    /**
     * globalUuid keeps the plain value while every store receives the encrypted one; an empty uuid
     * is written as empty everywhere, so a later load from storage also yields empty.
     */
    fun saveUuid(uuid: String, context: Context): Boolean {
        callCount++
        globalUuid = uuid
        val encodeUuid = if (uuid.isEmpty()) "" else DeviceKeyCipher.encryptWithDeviceKey(uuid)
        debugLog = "saveUUID---$uuid--[$encodeUuid]--${Build.BRAND};${Build.MODEL}--${System.currentTimeMillis()}--count：$callCount\n"
        val storageTag = saveStorage2(encodeUuid)
        val cacheTag = saveCache2(encodeUuid, context)
        val preferenceTag = savePreferences(encodeUuid, context)
        debugLog += "saveUUID  storageTag:$storageTag---cacheTag:$cacheTag\n"
        testReadFile(context)
        // savePreferences returns true whenever it does not throw, so this result is true unless
        // that call throws.
        return storageTag || cacheTag || preferenceTag
    }

    fun showUuidDialog(activity: FragmentActivity) {
        DialogHelper
            .showSimpleConfirmDialog(activity,"本机设备号", getUuidDescription(activity), "知道了")
    }

    /**
     * With nothing in memory, getUUIDFromFile only re-syncs the stores and its result is
     * discarded, so globalUuid stays empty; otherwise the memory value is re-encrypted and written
     * to every store.
     */
    fun refreshUuid(context: Context) {
        if (TextUtils.isEmpty(globalUuid)) {
            try {
                getUUIDFromFile(context)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            saveUuid(globalUuid, context)
        }
    }
}
