/*
 * Checks that the storage-permission screen, when all-files access is already allowed and the user
 * confirms its dialog, writes the saved device uuid to external storage, sets a one-time flag and
 * finishes. Setup must come first: the context and preferences, then the uuid, an empty target
 * folder, and the shadowed storage and app-op grant, all before the activity is built. After the
 * dialog's confirm button is clicked, the looper is idled so posted work runs. Only then are the
 * file, the flag and the finishing state checked.
 */
package com.ph.arch.lib.common.business.activity

import android.app.AppOpsManager
import android.content.Intent
import android.os.Process
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.device.id.DeviceKeyCipher
import com.ph.arch.lib.base.application.BaseApplication
import com.ph.arch.lib.common.business.ViewIds
import com.ph.arch.lib.common.business.utils.AppShareUtil
import com.ph.arch.lib.common.business.utils.PermissionUtil
import com.ph.arch.lib.common.business.utils.UuidUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StoragePermissionHandleActivityTest {

    @Test
    fun grantingStorageWritesTheDeviceUuidFile() {
        val app = RuntimeEnvironment.getApplication()
        // The base context and the preferences store are set up before saveUuid, which is given
        // the app as its context.
        BaseApplication.context = app
        AppShareUtil.getInstance().init(app)
        // the uuid the terminal was bound with, before storage could be written
        UuidUtil.saveUuid("6f1c2b7e90aa4d1e", app)
        // the file sits under a folder named after the base URL's host, which other tests may have set
        val uuidDir = File(Environment.getExternalStorageDirectory(), "com.example.app/uuid")
        // The folder is emptied so that the single-file lookup below finds only what this run
        // wrote.
        uuidDir.deleteRecursively()
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().absolutePath)
        // The app-op mode below is keyed by uid and package, so the shadow package manager must
        // map this uid to the app's package.
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
        val appOps = app.getSystemService(AppOpsManager::class.java)
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)

        val intent = Intent(app, StoragePermissionHandleActivity::class.java).putExtra("permissionType", "mainEntry")
        val activity = Robolectric.buildActivity(StoragePermissionHandleActivity::class.java, intent).setup().get()
        // The dialog PermissionUtil is holding at this point is the one the activity showed; the
        // !! fails the test if none was shown.
        PermissionUtil.currentDialog!!.findViewById<TextView>(ViewIds.txt_save_sure).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // single throws on zero or several files, so any missing or extra write fails here.
        val uuidFile = uuidDir.walk().single { it.isFile }
        // The file holds the uuid encrypted, so it is compared after decryption with the device
        // key.
        assertEquals("6f1c2b7e90aa4d1e", DeviceKeyCipher.decryptWithDeviceKey(uuidFile.readText()))
        assertTrue(AppShareUtil.getInstance().getBooleanOr("checkStoragePermissionOnce", false))
        assertTrue(activity.isFinishing)
    }
}
