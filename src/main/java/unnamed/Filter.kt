package unnamed

/** One listing filter: type is the category key (classify, area, ...), id its value. */
data class Filter(val type: String, val id: String)
