package unnamed

import kotlinx.coroutines.flow.Flow

/** A video source: its sections, the detail of a video, play URLs and play reports. */
interface SourceEntry {
    val id: Long
    fun pageOf(page: Int, filters: Map<String, String>?): Flow<MovieCategory?>
    fun fetchUrl(episode: Episode, extra: Any?): Flow<String>
    fun report(video: VideoInfo, episode: Episode, status: PlayStatus)
    fun detail(vodId: String): Flow<VideoInfo>
}
