/*
 * playMusic and stopMusic start and cancel one endless rotation animator on this view.
 */
package com.sysarel.appui.ui.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

/**
 * The record disc of a video: it turns while the video plays.
 */
class MusicButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /**
     * The disc makes one full turn every 4000 ms at even speed and repeats until cancelled.
     */
    private val turning = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
        duration = 4000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
    }

    fun playMusic() {
        // The isStarted check keeps repeated calls from restarting the turn at 0 degrees.
        if (!turning.isStarted) turning.start()
    }

    fun stopMusic() {
        // Cancelling leaves the disc at its current angle, and the next playMusic starts again
        // from 0, so the disc may jump.
        turning.cancel()
    }
}
