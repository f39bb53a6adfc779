/*
 * Implements a video source over an HTTP JSON API whose base URL is rebuilt from the stored host
 * on every request, so a changed setting applies to the next call. pageOf and detail run a
 * blocking GET on the IO dispatcher, parse the JSON through JsonConvert and turn a missing result
 * into an IOException. fetchUrl resolves an episode's play URL against the same base, and report
 * posts the play status without waiting. All instances share one lazily built OkHttpClient.
 */
package unnamed

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import timber.log.Timber

/** The "Meiju" video source: its API lives at the stored setting [apiHost]. */
class Meiju(override val id: Long) : SourceEntry {

    companion object {
        private val client by lazy { OkHttpClient() }
        private val JSON = "application/json; charset=utf-8".toMediaType()

        val apiHost: String
            get() = PreferenceStore.getStringValue("meiju_api_host", "") ?: ""

        /** "127.0.0.1:8080/" -> "http://127.0.0.1:8080"; blank stays blank. */
        fun resolveBaseUrl(host: String): String {
            val h = UrlUtils.normalizeUrl(host)
            return if (h.isEmpty() || h.startsWith("http://") || h.startsWith("https://")) h else "http://$h"
        }

        /**
         * Blocking call that closes the response after reading; any non-2xx status becomes an
         * IOException instead of a body.
         */
        private fun get(url: String): String = client.newCall(Request.Builder().url(url).build()).execute().use {
            if (!it.isSuccessful) throw IOException("HTTP ${it.code} for $url")
            it.body!!.string()
        }
    }

    private val base get() = resolveBaseUrl(apiHost)

    /** The response text, or null when the server answers with an error status. */
    suspend fun post(url: String, body: String): String? = withContext(Dispatchers.IO) {
        client.newCall(Request.Builder().url(url).post(body.toRequestBody(JSON)).build()).execute().use {
            if (it.isSuccessful) it.body?.string() else null
        }
    }

    fun videosByFilters(filters: List<Filter>?, page: Int): Flow<VodItem> = flow {
        emitVideosByFilters(filters, this@Meiju, page)
    }

    override fun pageOf(page: Int, filters: Map<String, String>?): Flow<MovieCategory?> = flow {
        // Filters become extra query parameters, e.g. page 2 with {type=movie} gives
        // base/video/sections?page=2&type=movie.
        val url = "$base/video/sections".toHttpUrl().newBuilder().addQueryParameter("page", page.toString())
        filters?.forEach { (k, v) -> url.addQueryParameter(k, v) }
        val sections = JsonConvert.fromJson(get(url.build().toString()), Response::class.java)?.rssClass?.data
            ?: throw IOException("no sections")
        // Each section is tagged with this source's id; null entries are emitted as null.
        sections.forEach { emit(it?.copy(source = id)) }
    }.flowOn(Dispatchers.IO)

    override fun detail(vodId: String): Flow<VideoInfo> = flow {
        val url = "$base/video/detail".toHttpUrl().newBuilder().addQueryParameter("id", vodId).build()
        val d = JsonConvert.fromJson(get(url.toString()), DetailV2::class.java)?.data ?: throw IOException("no detail $vodId")
        val episodes = d.episodes ?: emptyList()
        // A null episode list counts as empty, and only more than one episode marks the video as a
        // series.
        emit(VideoInfo(id = d.vod_id.toString(), name = d.vod_name, sourceId = id, episodes = episodes, isSeries = episodes.size > 1))
    }.flowOn(Dispatchers.IO)

    /** The episode's play URL; a path is taken from the API host. */
    override fun fetchUrl(episode: Episode, extra: Any?): Flow<String> = flow {
        if (episode.url.isBlank()) throw IOException("no play url for episode ${episode.id}")
        emit(if (episode.url.startsWith("/")) base + episode.url else episode.url)
    }

    override fun report(video: VideoInfo, episode: Episode, status: PlayStatus) {
        val body = JSONObject().put("vod_id", video.id).put("source_id", id).put("episode_id", episode.id)
            .put("episode", episode.episode).put("status", status.status).toString()
        // Sent with enqueue, so report returns at once; failures are only logged, and the response
        // is closed so its connection is released.
        client.newCall(Request.Builder().url("$base/video/report").post(body.toRequestBody(JSON)).build())
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = Timber.d(e)
                override fun onResponse(call: Call, response: okhttp3.Response) = response.close()
            })
    }
}
