package unnamed

/**
 * The analytics plugins that app events are reported to.
 */
object InitRequest {
    @JvmField
    val reporters: MutableList<EventReporter> = ArrayList()
}
