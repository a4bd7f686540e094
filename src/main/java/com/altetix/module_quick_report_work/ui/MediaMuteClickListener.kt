/*
 * Toggles the activity's media mute state from an ImageView tap and swaps the sound button's icon
 * to match. Repeat taps within interval milliseconds of the stored click time are ignored unless
 * the view is Checkable. Each accepted tap flips mediaMuted exactly once.
 */
package com.altetix.module_quick_report_work.ui

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.res2.DrawableIds
import app.device.id.AppLogger
import com.ph.arch.lib.base.utils.getLastClickTime
import com.ph.arch.lib.base.utils.setLastClickTime

internal class MediaMuteClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val activity: QuickReportActivity,
) : View.OnClickListener {
    override fun onClick(it: View?) {
        val currentTimeMilles = System.currentTimeMillis()
        AppLogger.log(
            "singleClick 1",
            "OnClick--currentTimeMilles:${currentTimeMilles},lastClickTime:${clickedView.getLastClickTime()},${clickedView is Checkable}"
        )
        if (currentTimeMilles - clickedView.getLastClickTime() > interval || clickedView is Checkable) {
            clickedView.setLastClickTime(currentTimeMilles)
            ((clickedView as ImageView).also { view ->
                if (activity.mediaMuted) {
                    // The sound button is looked up by id rather than taken from clickedView. If
                    // it is missing, the safe call skips the icon, but mediaMuted still flips.
                    activity.findViewById<ImageView>(app.res2.ViewIds.img_btn_sound)
                        ?.setBackgroundResource(
                            DrawableIds.icon_media_play
                        )
                    activity.mediaMuted = false
                } else {
                    activity.findViewById<ImageView>(app.res2.ViewIds.img_btn_sound)
                        ?.setBackgroundResource(
                            DrawableIds.icon_media_mute
                        )
                    activity.mediaMuted = true
                }
            })
            AppLogger.log(
                "singleClick 1",
                "singleClick:${clickedView.getLastClickTime()}---${
                    clickedView.getTag(
                        app.res.ViewIds.TAG_SINGLE_CLICK_ID
                    ).toString()
                }"
            )
        }
    }
}
