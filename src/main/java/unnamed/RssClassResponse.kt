package unnamed

/** The "class" part of a Response: one page of a source's sections. */
data class RssClassResponse(val page: Int = 1, val pagecount: Int = 1, val data: List<MovieCategory?>? = null)
