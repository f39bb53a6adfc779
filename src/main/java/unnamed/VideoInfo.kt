package unnamed

/** A video as the detail screen shows it, with its playable entries. */
data class VideoInfo(
    val id: String = "",
    val name: String = "",
    val sourceId: Long = 0,
    val episodes: List<Episode> = emptyList(),
    val isSeries: Boolean = false
)
