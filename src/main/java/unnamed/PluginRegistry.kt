package unnamed

/**
 * The analytics plugins that app events are reported to; AppInitializer registers them.
 */
object PluginRegistry {
    @JvmField
    val plugins: MutableList<EventReporter>? = ArrayList()
}
