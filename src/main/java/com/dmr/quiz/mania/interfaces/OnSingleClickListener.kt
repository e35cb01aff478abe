/*
 * Drops repeat taps: subclasses do their work in onSingleClick, and onClick forwards a tap only if
 * it comes 600 ms or more after the last forwarded one, timed by elapsedRealtime, so wall-clock
 * changes don't matter.
 */
package com.dmr.quiz.mania.interfaces

import android.os.SystemClock
import android.view.View

private const val MIN_CLICK_INTERVAL = 600L

/**
 * Lets a click through only when MIN_CLICK_INTERVAL has passed since the last click it let through.
 */
abstract class OnSingleClickListener : View.OnClickListener {

    // Starts one interval back, so the first click always goes through.
    private var lastClickTime = -MIN_CLICK_INTERVAL

    abstract fun onSingleClick(view: View)

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        // Example: taps at 1000 and 1500 ms; the second is dropped (500 < 600) and leaves
        // lastClickTime at 1000, so a tap at 1600 passes.
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return
        }
        lastClickTime = now
        onSingleClick(view)
    }
}
