/*
 * Fetches one page of videos filtered by category and emits each one as a VodItem into the
 * collecting flow. Default category values are written first, and any filter with the same type
 * key overwrites its default. Nothing is emitted when the post returns null or the response has no
 * data.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

internal suspend fun FlowCollector<VodItem>.emitVideosByFilters(
    filters: List<Filter>?,
    meiju: Meiju,
    page: Int
) {
    val categoryJson = JSONObject().apply {
        put("ranking", "综合")
        put("classify", "全部")
        put("area", "全部")
        put("type", "全部")
        put("time", "全部")
        put("pay", "全部")
        filters?.forEach { filter ->
            put(filter.type, filter.id)
        }
    }
    val requestBody = JSONObject().apply {
        // The category object is sent as a nested JSON string, not as an object.
        put("category", categoryJson.toString())
        put("page_size", 15)
        put("page", page)
    }
    val requestUrl = Meiju.resolveBaseUrl(Meiju.apiHost) + "/video/videoList/v2"
    val result = meiju.post(requestUrl, requestBody.toString())
    val data = result?.let {
        JsonConvert.fromJson(it, VideoListResponse::class.java)
    }?.data ?: return
    data.forEach { item ->
        emit(
            VodItem(
                id = item.vod_id.toString(),
                name = item.vod_name,
                poster = listOf(item.vod_pic),
                rate = item.vod_season,
                score = item.vod_douban_score.toString(),
                vip = item.is_vip,
                type = 4L
            )
        )
    }
}
