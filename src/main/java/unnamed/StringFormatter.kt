package unnamed

/**
 * String joining for Java callers.
 */
object StringFormatter {
    @JvmStatic
    fun concat(a: String?, b: String?): String = a + b
}
