package unnamed

/**
 * An analytics plugin that receives app events with their parameters.
 */
interface EventReporter {
    fun report(event: String, params: HashMap<String, String>)
}
