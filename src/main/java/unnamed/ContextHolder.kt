package unnamed

import android.content.Context

/** The application context, as FrameworkData holds it. */
object ContextHolder {
    val context: Context get() = FrameworkData.context
}
