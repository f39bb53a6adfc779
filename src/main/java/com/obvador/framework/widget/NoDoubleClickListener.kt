package com.obvador.framework.widget

import android.os.SystemClock
import android.view.View

import java.util.WeakHashMap

private const val MIN_CLICK_INTERVAL_MS = 500L

private val lastClickTimes = WeakHashMap<NoDoubleClickListener, Long>()

/** A click listener that drops clicks coming within 500 ms of the listener's last handled one. */
interface NoDoubleClickListener : View.OnClickListener {

    fun onNoDoubleClick(v: View?)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTimes[this]
        if (last == null || now - last >= MIN_CLICK_INTERVAL_MS) {
            lastClickTimes[this] = now
            onNoDoubleClick(v)
        }
    }
}
