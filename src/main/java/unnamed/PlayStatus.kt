package unnamed

/** Play state reported to a source; 2 means playing. */
data class PlayStatus(val status: Int = 0)
