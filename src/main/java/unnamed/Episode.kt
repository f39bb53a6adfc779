package unnamed

/** One playable entry of a video: its own play URL comes from the source (SourceEntry.fetchUrl). */
data class Episode(
    val id: Long = 0,
    val title: String = "",
    val permId: String = "",
    var episode: Int = 0,
    val url: String = ""
)
