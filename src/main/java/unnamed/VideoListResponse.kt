/*
 * A video list reply with code, msg, total and nullable data. In each item, only vod_season may be
 * null.
 */
package unnamed

data class VideoListResponse(
    val code: Int = 0,
    val msg: String? = null,
    val total: Int = 0,
    val data: List<VideoListItem>? = null
)

data class VideoListItem(
    val vod_id: Long,
    val vod_name: String,
    val vod_pic: String,
    val vod_season: String?,
    val vod_douban_score: Double,
    val is_vip: Int
)
