/*
 * Resolves one device ID per process and keeps its encrypted form in three places: a file under
 * external storage, a file with the same name under the app's external cache directory, and a
 * SharedPreferences entry. getDeviceId memoizes the result in cachedId. On a miss, getIdToDisk
 * reads both files, picks one stored value or falls back to the preference, and writes that value
 * back to all three places through saveIDToDisk. It then decrypts the value with DeviceKeyCipher.
 * When nothing usable is found, it generates a fresh dashless UUID, encrypts it and saves it
 * everywhere.
 */
package app.device.id

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.util.UUID

/**
 * 设备ID存储工具类
 * 负责设备ID的读取、保存和生成，支持多种存储方式
 */
object DeviceIdStore {
    
    // 存储文件名
    private const val deviceKey = "718E73997EBDCED673437652A24404F7"
    
    // 存储目录路径
    private const val idDirectory = "/com.gartedor.altetix/id"
    
    // 缓存的ID值
    private var cachedId = ""
    
    /**
     * 获取设备ID（主要入口）
     * @param context 应用上下文
     * @return 解密后的设备ID
     */
    fun getDeviceId(context: Context): String {
        // Empty means no ID has been resolved yet. getIdToDisk returns "" on any exception, so a
        // failed lookup is not cached and the next call repeats the disk and preference work.
        if (cachedId.isNotEmpty()) {
            return cachedId
        }
        val id = getIdToDisk(context)
        cachedId = id
        return id
    }
    
    /**
     * 从磁盘获取设备ID（核心逻辑）
     * 优先级：外部存储 > 缓存文件 > SharedPreferences > 生成新ID
     */
    private fun getIdToDisk(context: Context): String {
        // Holds the stored, encrypted value chosen below until step 4 replaces it with the
        // decrypted ID.
        var idString = ""
        try {
            // 1. 尝试从外部存储读取
            val saveIdString = getIDFromSD()
            
            // 2. 尝试从缓存文件读取
            val saveIdReminderString = getIDFromReminder(context)
            
            // 3. 根据读取结果决定使用哪个ID
            if (saveIdString.length == 0 && saveIdReminderString.length == 0) {
                // 两个都没有，尝试从SharedPreferences读取
                idString = getIDFromPrefs(context)
            } else if (saveIdString.length == 0 && saveIdReminderString.length > 0) {
                // 外部存储没有，缓存有，使用缓存
                idString = saveIdReminderString
            } else if ((saveIdString.length == 0 || saveIdReminderString.length > 0) && saveIdString != saveIdReminderString) {
                // 两个都有但不同：外部存储文件较新时使用缓存ID，否则使用外部存储ID
                val saveReminderFile = getFile4Reminder(context)
                // This branch runs only with a non-empty external value, because the first two
                // branches cover every case where it is empty. So it runs when both values exist
                // and differ, and the final else runs when the cache value is empty or equal.
                val saveSDFile = getFile4SD()
                // isFileNewer(cache, external) is true when the cache file's modification time is
                // at least the external file's, and that case takes the external value. For
                // example, cache at 2000 ms and external at 1000 ms selects saveIdString.
                if (isFileNewer(saveReminderFile, saveSDFile)) {
                    idString = saveIdString               // 使用外部存储ID
                } else {
                    idString = saveIdReminderString       // 使用缓存ID
                }
            } else {
                // 其余情况使用外部存储ID
                idString = saveIdString
            }
            
            // 4. 如果找到了ID，解密并同步到所有存储位置
            if (idString.length > 0) {
                // Writing the chosen value back before decrypting makes all three locations hold
                // the same string, so a missing or differing copy is overwritten. This happens
                // even if the decryption below then fails.
                saveIDToDisk(idString, context)  // 同步到所有存储位置
                // The key comes from the device's brand and model. A value that cannot be
                // decrypted comes back as "" and falls through to step 5, which replaces it
                // everywhere with a new ID.
                idString = DeviceKeyCipher.decryptWithDeviceKey(idString)  // 解密
            }
            
            // 5. 如果还是没有ID，生成新的
            if (idString.length == 0) {
                idString = generateDeviceId()
                // The encrypted form is stored while the plain ID is returned. If encryption
                // fails, "" is what gets written to the three locations.
                saveIDToDisk(DeviceKeyCipher.encryptWithDeviceKey(idString), context)
            }
            
        } catch (e: Exception) {
            // Any exception here makes getDeviceId return "" and leaves its cache empty.
            e.printStackTrace()
            return ""
        }
        return idString
    }
    
    /**
     * 生成新的设备ID（UUID格式，去除横线）
     */
    private fun generateDeviceId(): String {
        // randomUUID gives 36 characters in 8-4-4-4-12 form. Removing the four dashes leaves 32
        // hex characters.
        val uuid = UUID.randomUUID().toString()
        AppLogger.log("PHDeviceUtil", "id:$uuid")
        return uuid.replace("-", "")
    }
    
    /**
     * 比较两个文件的修改时间
     * @return true 表示 file1 不比 file2 旧（或 file2 不存在）
     */
    private fun isFileNewer(file1: File, file2: File): Boolean {
        // Existence is checked first because File.lastModified returns 0 for a missing file. When
        // neither file exists, both times are 0 and the final comparison returns true.
        if (!file1.exists() && file2.exists()) {
            return false
        } else if (file1.exists() && !file2.exists()) {
            return true
        } else if (file1.lastModified() >= file2.lastModified()) {
            return true
        }
        return false
    }
    
    // ==================== 外部存储读写 ====================
    
    /**
     * 从外部存储读取设备ID
     */
    private fun getIDFromSD(): String {
        // A non-null directory is enough to attempt the read. A missing file yields "", and a read
        // error is printed and also yields "".
        if (Environment.getExternalStorageDirectory() != null) {
            return readIDFromFile(getFile4SD())
        }
        return ""
    }
    
    /**
     * 保存设备ID到外部存储
     */
    private fun saveIDToSD(save_id: String): Boolean {
        try {
            if (Environment.getExternalStorageDirectory() != null) {
                // writeIDToFile creates this directory if needed and writes a file named deviceKey
                // inside it, which is the same path getFile4SD builds for reading.
                return writeIDToFile(
                    save_id,
                    "${Environment.getExternalStorageDirectory().absolutePath}$idDirectory"
                )
            }
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }
    
    /**
     * 获取外部存储文件对象
     */
    private fun getFile4SD(): File {
        return File("${Environment.getExternalStorageDirectory().absolutePath}$idDirectory${File.separator}$deviceKey")
    }
    
    // ==================== 缓存存储读写 ====================
    
    /**
     * 从缓存文件读取设备ID
     */
    private fun getIDFromReminder(context: Context): String {
        // With no external cache directory there is no file to read, so this copy counts as absent
        // in getIdToDisk's selection.
        if (context.externalCacheDir == null) {
            return ""
        }
        return readIDFromFile(getFile4Reminder(context))
    }
    
    /**
     * 保存设备ID到缓存文件
     */
    private fun saveIDToReminder(save_id: String, context: Context): Boolean {
        try {
            if (context.externalCacheDir == null) {
                // Without an external cache directory the value goes to SharedPreferences instead.
                // saveIDToDisk then writes the same preference again right after.
                return savePrefID(save_id, context)
            }
            return writeIDToFile(
                save_id,
                "${context.externalCacheDir?.absolutePath}$idDirectory"
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }
    
    /**
     * 获取缓存文件对象
     */
    private fun getFile4Reminder(context: Context): File {
        // When externalCacheDir is null the path text begins with "null". getIdToDisk only calls
        // this after getIDFromReminder returned a non-empty value, which needs the directory to be
        // present.
        return File("${context.externalCacheDir?.absolutePath}$idDirectory${File.separator}$deviceKey")
    }
    
    // ==================== SharedPreferences 读写 ====================
    
    /**
     * 从 SharedPreferences 读取设备ID
     */
    private fun getIDFromPrefs(context: Context): String {
        // Uses the same preference file and key as savePrefID. A missing key reads as "".
        val settings: SharedPreferences = context.getSharedPreferences("fennomex_device", Context.MODE_PRIVATE)
        return settings.getString("fennomex_device_id", "") ?: ""
    }
    
    /**
     * 保存设备ID到 SharedPreferences
     */
    private fun savePrefID(save_id: String, context: Context): Boolean {
        val settings: SharedPreferences = context.getSharedPreferences("fennomex_device", Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = settings.edit()
        editor.putString("fennomex_device_id", save_id)
        // commit writes synchronously. The method returns true regardless of commit's result.
        editor.commit()
        return true
    }
    
    // ==================== 文件读写工具 ====================
    
    /**
     * 从文件读取设备ID
     */
    private fun readIDFromFile(file: File): String {
        var id = ""
        if (file.exists()) {
            val buffer = StringBuffer()
            try {
                val `is` = FileInputStream(file)
                val isr = InputStreamReader(`is`)
                val reader = BufferedReader(isr)
                
                // Every line is re-joined with "\n", so a file holding "abc" returns "abc\n". Both
                // file copies are read, compared and re-saved in this same form.
                var line = reader.readLine()
                while (line != null) {
                    buffer.append(line).append("\n")
                    line = reader.readLine()
                }
                id = buffer.toString()
                
                reader.close()
                isr.close()
                `is`.close()
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.log("PHDeviceUtil", "getIDFromFile error:${e.message}")
            }
        } else {
            AppLogger.log("PHDeviceUtil", "getIDFromFile fileNotExist")
        }
        return id
    }
    
    /**
     * 将设备ID写入文件
     */
    private fun writeIDToFile(id: String, dirPath: String): Boolean {
        val dirFile = File(dirPath)
        // The result of mkdirs is not used directly; the following exists check decides whether a
        // write is attempted.
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        if (dirFile.exists()) {
            val f_path = File(dirFile, deviceKey)
            if (f_path.exists()) {
                // Deleting and recreating means the new content fully replaces the old, and the
                // write sets the modification time that isFileNewer later compares.
                f_path.delete()
            }
            try {
                f_path.createNewFile()
                val writer = FileWriter(f_path)
                try {
                    writer.write(id)
                    AppLogger.log("PHDeviceUtil", "save success:$dirPath")
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppLogger.log("PHDeviceUtil", "save error:${e.message}")
                    return false
                } finally {
                    // finally closes the writer on both paths. If close throws, the IOException is
                    // caught below and the method ends by returning false.
                    writer.close()
                }
                return true
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return false
    }
    
    // ==================== 统一同步方法 ====================
    
    /**
     * 同步设备ID到所有存储位置（外部存储、缓存、SharedPreferences）
     * 确保数据一致性
     */
    private fun saveIDToDisk(save_id: String, context: Context) {
        // The order is external file, cache file, then preference. Both file writes catch their
        // own exceptions, so a failure there does not stop the later writes, and no result is
        // checked.
        saveIDToSD(save_id)
        saveIDToReminder(save_id, context)
        savePrefID(save_id, context)
    }
}
