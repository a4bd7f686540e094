package com.ph.arch.lib.permission.perm

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Asks for runtime permissions through a headless fragment and answers each request with one
 * Boolean: granted or not.
 */
class PermissionHelper(private val activity: FragmentActivity) {

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    fun request(permission: String): Observable<Boolean> {
        // When the permission is already granted, the answer comes at once and no fragment is
        // added.
        if (isGranted(permission)) return Observable.just(true)
        // defer waits until subscription before adding the fragment and asking the system.
        return Observable.defer { requestFragment().ask(permission) }
    }

    private fun requestFragment(): RequestFragment {
        val manager = activity.supportFragmentManager
        (manager.findFragmentByTag(TAG) as? RequestFragment)?.let { return it }
        val fragment = RequestFragment()
        // commitNow attaches the fragment before ask calls requestPermissions, which needs it
        // attached.
        manager.beginTransaction().add(fragment, TAG).commitNow()
        return fragment
    }

    class RequestFragment : Fragment() {
        private val results = HashMap<String, PublishSubject<Boolean>>()

        fun ask(permission: String): Observable<Boolean> {
            // Asks for the same permission before an answer share one subject and all receive the
            // same result.
            val subject = results.getOrPut(permission) { PublishSubject.create() }
            requestPermissions(arrayOf(permission), REQUEST_CODE)
            // take(1) completes each subscriber after its single answer.
            return subject.take(1)
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            permissions.forEachIndexed { i, permission ->
                results.remove(permission)?.onNext(grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED)
            }
        }
    }

    private companion object {
        const val TAG = "PermissionHelper"
        const val REQUEST_CODE = 42
    }
}
