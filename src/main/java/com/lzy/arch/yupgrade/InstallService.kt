/*
 * Started service that downloads an APK into cache storage, shows progress and completion
 * notifications, and hands the finished file to the system package installer. onStartCommand
 * prepares the directory and calls startDownload, which passes the url and name extras to the
 * helper held in activityCallback. The DownloadListener callbacks onStart, onProgress, onFinish
 * and onError update the notifications and post DownloadProgress or DownloadErrorEvent objects on
 * the default EventBus. installApk is the only path to installation. It is called from onFinish,
 * from the completion notification's broadcast receiver, and from the fragment listener once the
 * unknown-sources permission is granted; apkPath holds the file across that round trip.
 * Notifications use two tags, each with id 0, and each stage cancels the notification it replaces.
 */
package com.lzy.arch.yupgrade

import android.annotation.TargetApi
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.view.View
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import com.ph.arch.lib.logan.LoganLogger

import java.io.File

class InstallService : Service(), DownloadListener {

    /**
     * Last percent shown in the notification. The value -1 means none yet, so the first onProgress
     * call, even at 0, builds a notification.
     */
    private var progress = -1
    /**
     * Channel id shared by the channel created in onStartCommand and both notification builders.
     * On Android 8+ a notification whose channel does not exist is not shown.
     */
    private val channelId = "com.ph.altetix"

    /**
     * APK path kept while the install permission is requested. It stays empty until installApk
     * finds the permission missing, and the fragment listener installs only when it is non-empty.
     */
    var apkPath: String = ""
        private set

    /**
     * Helper built with this service: startDownload calls download on it and onDestroy calls
     * cancel.
     */
    private val activityCallback = PreferenceHelper(this)

    /**
     * Handles the completion notification's broadcast. It removes that notification and retries
     * installation of the path that onFinish put in the intent under the key path.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            NotificationManagerCompat.from(context).cancel("download_notification_of_install_apk2", 0)
            installApk(File(intent!!.getStringExtra("path")))
        }
    }

    /**
     * Installs the file, or first sends the user to the unknown-sources permission when the app
     * may not request installs on Android 8+. A live FragmentActivity gets a dialog, another live
     * activity gets the settings screen directly, and with no live activity only apkPath is saved.
     */
    private fun installApk(file: File) {
        DebugLogger.log("install--${file.path}")
        LoganLogger.writeLog("AppUpdataModule", "下载应用包完成")
        //如果是android 8.x 以上需要打开安装应用程序的开关,7.x+不需要打开
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !packageManager.canRequestPackageInstalls()) {
            // Saved before any UI so the fragment listener can resume installation after the user
            // returns from settings.
            apkPath = file.path
            val activity: Activity? = ActivityTracker.instance.currentActivity
            // A dialog cannot be shown, nor an activity started, from a finishing or destroyed
            // activity, so both are skipped.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                if (activity is FragmentActivity) {
                    LoganLogger.writeLog("AppUpdataModule", "下载应用包完成，安装应用需要打开未知来源权限，请去设置中开启权限")
                    NoPermissionDialog().apply {
                        setShowCancel(false)
                        setTitle("权限不足")
                        setContent("安装应用需要打开未知来源权限，请去设置中开启权限")
                        setConfirmText("确定")
                        setConfirmColor(Color.parseColor("#333333"))
                        // Confirm starts the settings screen through the fragment, so its result
                        // comes back to this service's listener, then dismisses the dialog.
                        setConfirmListener(View.OnClickListener {
                            requestInstallPermissionWithFragment(activity)
                            dismiss()
                            LoganLogger.writeLog("AppUpdataModule", "下载应用包完成，请去设置中安装开启权限")
                        })
                        show(activity.supportFragmentManager, "ACTION_MANAGE_UNKNOWN_APP_SOURCES_DIALOG")
                    }
                } else {
                    // Without a fragment manager, settings are started from the activity itself,
                    // so the result goes to that activity's onActivityResult, not here.
                    openUnknownSourceSettings(activity)
                }
            }
        } else {
            launchInstaller(file)
        }
    }

    /**
     * Opens the system installer for the file. Any exception, such as a failed URI lookup or no
     * activity for the intent, ends in a long toast instead of a crash.
     */
    private fun launchInstaller(file: File) {
        try {
            LoganLogger.writeLog("AppUpdataModule", "下载应用包完成开始安装应用包")
            val intent = Intent(Intent.ACTION_VIEW)
            // Needed because the activity is started from a service context, not from an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val apkUri: Uri
            if (Build.VERSION.SDK_INT >= 24) {
                apkUri = FileProvider.getUriForFile(
                    this@InstallService,
                    "$packageName.fileprovider",
                    file
                )
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                try {
                    // Below API 24 the installer reads the raw path, so the file is made
                    // world-readable. The process is not waited on, and any failure is ignored.
                    val command = arrayOf("chmod", "777", file.toString())
                    val builder = ProcessBuilder(*command)
                    builder.start()
                } catch (ignored: Exception) {
                }

                apkUri = Uri.fromFile(file)
            }
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(applicationContext, "安装失败，请通过下载中心安装", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }
    }

    /**
     * At download start, both notifications left from an earlier run are removed.
     */
    override fun onStart() {
        DebugLogger.log("onStartDownload")
        NotificationManagerCompat.from(this).cancel("download_notification_of_install_apk", 0)
        NotificationManagerCompat.from(this).cancel("download_notification_of_install_apk2", 0)
    }

    /**
     * Tries to install at once, then leaves a completion notification whose tap sends the
     * broadcast handled by receiver, so installation can be started again later.
     */
    override fun onFinish(tag: String, file: File) {
        installApk(file)
        val intent = Intent("com.lzy.arch.yupgrade.InstallService.INSTALL_PHZZ_APK").apply {
            putExtra("path", file.path)
        }
        // With FLAG_ONE_SHOT the pending intent is cancelled after its first send; the receiver
        // also removes the notification itself.
        val pendingIntent =
            PendingIntent.getBroadcast(
                this,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT
            )

        val notification = NotificationCompat.Builder(this, channelId)
            .setContentTitle("下载完成")
            .setContentText("点击安装新版本")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(pendingIntent)
            .setAutoCancel(false)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
        // The completion notification uses its own tag, so it replaces the progress one and the
        // receiver can cancel it alone.
        NotificationManagerCompat.from(this).cancel("download_notification_of_install_apk", 0)
        NotificationManagerCompat.from(this)
            .notify("download_notification_of_install_apk2", 0, notification)
    }

    /**
     * Rebuilds the notification only when the percent changes, but posts a DownloadProgress event
     * on every call. Example: calls with 5, 5, 6 give two notifications and three events.
     */
    override fun onProgress(tag: String, percent: Int, currentLength: Long, totalLength: Long) {
        if (progress != percent) {
            progress = percent

            // Same tag and id each time, so each update replaces the previous progress
            // notification; setOnlyAlertOnce keeps later updates silent.
            val notification = NotificationCompat.Builder(this, channelId)
                .setContentTitle("下载新版本")
                .setContentText("${progress}%")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setProgress(100, progress, false)
                .setAutoCancel(false)
                .setCategory(NotificationCompat.CATEGORY_PROGRESS)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build()
            NotificationManagerCompat.from(this).notify("download_notification_of_install_apk", 0, notification)

            DebugLogger.log("progress:$percent,currentLength:$currentLength,totalLength:$totalLength")
        }
        val progressEvent = DownloadProgress()
        progressEvent.progress = percent
        progressEvent.currentLength = currentLength
        progressEvent.totalLength = totalLength
        org.greenrobot.eventbus.EventBus.getDefault().post(progressEvent)
    }

    /**
     * Failure is reported only through EventBus; the progress notification is left as it was.
     */
    override fun onError(ex: Throwable) {
        DebugLogger.log("onFail:${ex.message}")
        notifyDownloadFailed(ex)
    }

    /**
     * Runs on every onStartCommand; creating a channel whose id already exists does not change its
     * importance.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel2(channelId: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // The user-visible name of the channel.
            val name: CharSequence = getString(R.string.app_name) // The user-visible description of the channel.
            // Importance applies to all channels. Unlike the other fields, can't be changed once this has been created. Use NotificationManager.IMPORTANCE_DEFAULT.
            val importance = NotificationManager.IMPORTANCE_DEFAULT // Create a notification channel
            val mChannel = NotificationChannel(channelId, name, importance) // Register the channel with the system. You can't change the importance or other notification behaviors after this.
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * Wraps the error, which is null when no network was found, in a DownloadErrorEvent on the
     * default EventBus.
     */
    private fun notifyDownloadFailed(ex: Throwable?) {
        DebugLogger.log("downloadFailed:${ex?.message}")
        val errorEvent = DownloadErrorEvent()
        errorEvent.setError(ex)
        org.greenrobot.eventbus.EventBus.getDefault().post(errorEvent)
    }

    /**
     * The file parameter receives the directory from onStartCommand; its path goes to download
     * with the name extra plus .apk. A missing name extra gives null.apk through the string
     * template, and a missing url becomes an empty string.
     */
    private fun startDownload(intent: Intent?, file: File) {
        val networkAvailable = isNetworkAvailable(applicationContext)
        if (networkAvailable) {
            // Subscribers see 0 of 0 before any real progress arrives.
            val progressEvent = DownloadProgress()
            progressEvent.progress = 0
            progressEvent.currentLength = 0
            progressEvent.totalLength = 0
            org.greenrobot.eventbus.EventBus.getDefault().post(progressEvent)
            activityCallback.download(intent?.getStringExtra("url") ?: "", file.path, "${intent?.getStringExtra("name")}.apk")
            LoganLogger.writeLog("AppUpdataModule", "开始下载应用包")
        } else {
            LoganLogger.writeLog("AppUpdataModule", "没有网络，下载应用包失败")
            // With no connection, no download starts and the failure event carries null; the
            // service keeps running.
            notifyDownloadFailed(null)
        }
    }

    /**
     * Used when the current activity is not a FragmentActivity; it uses the same request code 1991
     * that the fragment listener checks.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun openUnknownSourceSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
        // Guards devices without this settings screen, where starting it would throw
        // ActivityNotFoundException.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivityForResult(intent, 1991)
        } else {
            Toast.makeText(applicationContext, "无法打开设置页，请手动去设置页打开未知来源权限", Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * whether the active network is connected.
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        context?.let {
            val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivity.activeNetworkInfo?.let {
                return it.isConnected
            }
        }
        return false
    }

    override fun onCreate() {
        super.onCreate()
        val filter = IntentFilter().apply {
            addAction("com.lzy.arch.yupgrade.InstallService.INSTALL_PHZZ_APK")
        }
        // From Android 13 an export flag can be passed here; not exported still admits this app's
        // own pending intent broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, filter)
        }
    }

    override fun onDestroy() {
        DebugLogger.log("onDestroy")
        // Guarded because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        try {
            unregisterReceiver(receiver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        activityCallback.cancel()
        super.onDestroy()
    }


    /**
     * Each start deletes other entries in the directory and any old copy of the target, then
     * downloads into the directory. START_NOT_STICKY means the system does not recreate the
     * service after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        createNotificationChannel2(channelId)
        var dir = File(cacheDir, "")
        // Up to Android 5.1 the download goes to an apk folder in external cache; later versions
        // use the internal cache directory itself.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            dir = File(externalCacheDir, "apk")
        }
        DebugLogger.log("dir.path:${dir.path}")
        val exists = dir.exists()
        // mkdir creates only the last level. If the directory neither exists nor can be made, a
        // short toast is shown and the service stops.
        if (exists || dir.mkdir()) {
            // Target name, e.g. a name extra of app gives app.apk inside dir.
            val file = File(dir, "${intent?.getStringExtra("name")}.apk")

            val files = dir.listFiles()
            if (files != null && files.isNotEmpty()) {
                // Every file or empty folder other than the target is deleted; with the internal
                // cache this covers the whole cache directory.
                for (f in files) {
                    if (f.path != file.path) {
                        f.delete()
                    }
                }
            }
            // An existing target is removed before downloading; both branches then start the
            // download the same way.
            if (file.exists()) {
                file.delete()
                startDownload(intent, dir)
            } else {
                startDownload(intent, dir)
            }
        } else {
            Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show()
            stopSelf()
        }
        return START_NOT_STICKY
    }

    /**
     * Makes sure one DownloadAndInstallFragment is attached under a fixed tag, then starts the
     * settings screen from it. A new fragment gets a listener that reinstalls apkPath; a fragment
     * found by tag keeps whatever listener it already has.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun requestInstallPermissionWithFragment(activity: FragmentActivity) {
        val fragment = activity.supportFragmentManager.findFragmentByTag("download_and_install_fragment") as DownloadAndInstallFragment?
                ?: DownloadAndInstallFragment().apply {
                    this.setResultListener(object : DownloadAndInstallFragment.ResultListener {
                        override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
                            // The result code is ignored, so the permission is queried again; an
                            // empty apkPath means no file is waiting.
                            if (requestCode == 1991 && apkPath.isNotEmpty() && packageManager.canRequestPackageInstalls()) {
                                LoganLogger.writeLog("AppUpdataModule", "安装应用需要打开未知来源权限，完成设置中开启权限，开始安装应用")
                                installApk(File(apkPath))
                            }
                        }
                    })
                }.also {
                    // commitNow attaches the fragment synchronously; startActivityForResult on an
                    // unattached fragment throws IllegalStateException.
                    activity.supportFragmentManager.beginTransaction().add(it, "download_and_install_fragment").commitNow()
                }
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
        if (intent.resolveActivity(activity.packageManager) != null) {
            // Started from the fragment, so the result arrives in its onActivityResult and reaches
            // the listener.
            fragment.startActivityForResult(intent, 1991)
        } else {
            Toast.makeText(applicationContext, "无法打开设置页，请手动去设置页打开未知来源权限", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Binding returns no interface; the service is only started.
     */
    override fun onBind(intent: Intent): IBinder? = null

}
