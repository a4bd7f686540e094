/*
 * Shows a non-cancelable dialog fragment with a progress bar and a percentage label, both driven
 * by a linear ValueAnimator that counts from 0 to 99 over duration seconds. onViewCreated locks
 * the dialog and starts the animator. Each animation frame finds both widgets through
 * getCachedView, which stores findViewById results by id. dismissProgress and onDestroyView both
 * cancel the animator, and onDestroyView also empties the cache so that old views are not reused.
 */
package com.ph.lib.business.widgets

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import com.ph.lib.business.R
import java.util.HashMap

/**
 * Non-cancelable dialog that animates a simulated progress from 0 to 99 percent.
 */
class MockProgressDlg : AppCompatDialogFragment() {

    /**
     * Replaced on each startProgress call and kept here so the dismiss and teardown paths can
     * cancel it.
     */
    private var animator: ValueAnimator? = null
    // Animation length in seconds
    private var duration: Int = 10
    /**
     * Created lazily by getCachedView and maps a view id to the view found in the current
     * hierarchy.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private fun startProgress() {
        animator = ValueAnimator.ofInt(0, 99)
        animator?.run {
            // Converts seconds to milliseconds, so the default of 10 spreads the 100 integer
            // values over 10000 ms.
            duration = this@MockProgressDlg.duration * 1000L
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                // Non-null assertion: this listener only runs while the view exists, since
                // dismissProgress and onDestroyView cancel the animator before the view is torn down.
                getCachedView(R.id.pb_progress)!!.run {
                    this as ProgressBar
                    progress = value
                }

                getCachedView(R.id.tv_progress)!!.run {
                    this as TextView
                    text = "$value%"
                }
            }
            start()
        }
    }

    fun dismissProgress() {
        animator?.cancel()
        // The state-loss variant lets dismissal go through even after the host has saved its
        // state.
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.business_mock_progress_dialog, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside touches cannot close the dialog, so dismissProgress is the way
        // to close it.
        isCancelable = false
        startProgress()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun getCachedView(id: Int): View? {
        var cachedView: View?

        if (viewCache == null) {
            viewCache = HashMap()
        }

        // A stored null counts as a miss, so an id that was not found is searched for again on the
        // next call.
        cachedView = viewCache!![id]

        if (cachedView == null) {
            // Returns null without caching when there is no view yet or it has already been
            // destroyed.
            val rootView = view ?: return null
            cachedView = rootView.findViewById(id)
            viewCache?.put(id, cachedView)
        }

        return cachedView
    }

    override fun onDestroyView() {
        animator?.cancel()
        super.onDestroyView()
        // Cleared so a recreated view does not get widgets from the destroyed hierarchy.
        clearViewCache()
    }
}
