package unnamed

/**
 * The analytics plugins. One list with InitRequest.reporters, so every event reaches the same
 * plugins; AppInitializer registers them.
 */
object PluginRegistry {
    val plugins: MutableList<EventReporter>?
        get() = InitRequest.reporters
}
