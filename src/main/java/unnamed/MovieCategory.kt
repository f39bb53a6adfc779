package unnamed

/** A section of a source's movie listing; source is the id of the source it came from. */
data class MovieCategory(val id: String = "0", val title: String? = null, val source: Long = 0)
