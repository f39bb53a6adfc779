/*
 * A video's detail record: id, name, nullable picture, score and nullable episode list.
 */
package unnamed

data class DetailData(
    val vod_id: Long,
    val vod_name: String,
    val vod_pic: String?,
    val vod_douban_score: Double,
    val episodes: List<Episode>?
)
