/*
 * Animates a view's layout width toward a target given in dp, keeping one reusable animator per
 * direction. expand and collapse each cancel the other's running animator, then restart their own
 * from the view's current width, so reversing midway continues from where the width is instead of
 * jumping. Every frame writes layoutParams.width and requests layout. isExpanded reports the last
 * direction requested, not whether that animation has finished.
 */
package com.ph.main.utils

import android.animation.ValueAnimator
import android.view.View
import app.ui.measure.DensityUtils

class WidthAnimator(private val target:View) {
    private var fullWidth:Int = 0
    private var ready = false
    private var expandAnimator:ValueAnimator? = null
    private var collapseAnimator:ValueAnimator? = null
    private var expanded = false
    private var duration = 300L

    init {
        captureWidth()
    }

    private fun captureWidth() {

        // post defers the read until after the view has been laid out, because width is 0 before
        // measurement.
        target.post {
            ready = true
            fullWidth = target.width
        }
    }

    /**
     * Runs on each animation frame and truncates the float value to whole pixels.
     */
    private fun applyWidth(animator: ValueAnimator){
        val value = animator.animatedValue as Float
        target.apply {
            layoutParams.width=value.toInt()
            requestLayout()

        }
    }

    fun collapse(toWidth:Float){
        expanded = false
        if(expandAnimator?.isRunning == true){
            expandAnimator?.cancel()
        }
        if (collapseAnimator == null){
            collapseAnimator = ValueAnimator.ofFloat(target.width.toFloat(), DensityUtils.dpToPx(toWidth).toFloat())
            collapseAnimator?.duration = duration
            collapseAnimator?.addUpdateListener {
                applyWidth(it)
            }
        }
        // The start value is re-read on every call, so a collapse begun mid-expand starts from the
        // width the view has at that moment.
        collapseAnimator?.setFloatValues(target.width.toFloat(),DensityUtils.dpToPx(toWidth).toFloat())
        collapseAnimator?.start()
    }

    fun expand(toWidth: Float){
        expanded = true
        if(collapseAnimator?.isRunning == true){
            collapseAnimator?.cancel()
        }

        if (expandAnimator == null){
             expandAnimator = ValueAnimator.ofFloat(target.width.toFloat(), DensityUtils.dpToPx(toWidth).toFloat())
            expandAnimator?.duration = duration
            expandAnimator?.addUpdateListener {
                applyWidth(it)
            }

        }
        expandAnimator?.setFloatValues(target.width.toFloat(),DensityUtils.dpToPx(toWidth).toFloat())
        expandAnimator?.start()

    }

    fun isExpanded():Boolean = expanded


    /**
     * end() jumps the running animator to its final value, so the width lands on the last target instead
     * of stopping midway.
     */
    fun endAnimations(){
        if (collapseAnimator?.isStarted == true) collapseAnimator?.end()
        if (expandAnimator?.isStarted == true) expandAnimator?.end()
    }

}
