package unnamed

/** Gives the video source for a source id (AppSettings.getSourceConfig). */
interface SourceConfigListener {
    fun getSourceEntry(id: Long): SourceEntry
}
