/*
 * Checks VideoWebClient.shouldInterceptRequest against a local HttpServer. Media responses are
 * reported to the match callback. Other responses record their directory in the static
 * checkedPrefixes, and later requests under that directory are left to the WebView. Keyword URLs
 * are proxied before any probing. The contexts set up in setUp fix each path's Content-Type and
 * status, and setUp clears checkedPrefixes so the tests don't affect each other.
 */
package unnamed

import android.webkit.WebView
import androidx.activity.ComponentActivity
import com.sun.net.httpserver.HttpServer
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class VideoWebClientTest {
    /**
     * Port 0 lets the system pick a free loopback port; base is built from it once the server has
     * started.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private lateinit var base: String
    private val matched = mutableListOf<String>()
    /**
     * The callback records only the URL of each request found to be media.
     */
    private val client = VideoWebClient({ url, _, _, _ -> matched += url }, null)
    private lateinit var web: WebView

    @Before
    fun setUp() {
        // Each context answers 200 with the two-byte body ok and a fixed type; the /kw/ type ends
        // in a stray semicolon after the charset.
        for ((path, type) in listOf("/v/" to "video/mp4", "/page/" to "text/plain", "/kw/" to "text/html; charset=utf-8;")) {
            server.createContext(path) { ex ->
                ex.responseHeaders.add("Content-Type", type)
                // The length given must equal the two bytes written below.
                ex.sendResponseHeaders(200, 2)
                ex.responseBody.use { it.write("ok".toByteArray()) }
            }
        }
        server.createContext("/kwgone/") { ex -> // answers a conditional request with 304, else 404
            if (ex.requestHeaders.containsKey("If-None-Match")) ex.sendResponseHeaders(304, -1)
            else ex.sendResponseHeaders(404, 2).also { ex.responseBody.use { it.write("no".toByteArray()) } }
        }
        server.start()
        base = "http://localhost:${server.address.port}"
        PreferenceStore.init(RuntimeEnvironment.getApplication())
        AppSettings.INSTANCE.markPermissionChecked()
        VideoWebClient.checkedPrefixes.clear()
        web = WebView(Robolectric.buildActivity(ComponentActivity::class.java).setup().get())
        (web.context as ComponentActivity).setContentView(web)
    }

    @After
    fun tearDown() = server.stop(0)

    private fun get(url: String) = client.shouldInterceptRequest(web, request(url))

    @Test
    fun reportsMediaAndRecordsOtherDirectories() {
        assertNull(client.shouldInterceptRequest(web, request("$base/page/p", "POST"))) // no body to replay: left to the WebView
        assertEquals("video/mp4", get("$base/v/a")!!.mimeType)
        // Only the media response is reported, by its full URL.
        assertEquals(listOf("$base/v/a"), matched)
        assertEquals(200, get("$base/page/p")!!.statusCode)
        // The recorded directory is the URL up to and including its last slash: $base/page/p gives
        // $base/page/.
        assertTrue(VideoWebClient.checkedPrefixes.containsKey("$base/page/"))
        assertNull(get("$base/page/q")) // a checked directory is left to the WebView
    }

    @Test
    fun proxiesKeywordsBeforeProbing() {
        // The keyword holds host:port/kw, so $base/kw/x matches it.
        client.keywords = listOf("localhost:${server.address.port}/kw")
        val proxied = get("$base/kw/x")!!
        // The charset part of text/html; charset=utf-8; comes through as the encoding.
        assertEquals("utf-8", proxied.encoding)
        // The server answers 304 only when If-None-Match is present, yet the client returns 404,
        // so the proxied request goes out without that header.
        assertEquals(404, client.shouldInterceptRequest(web, request("$base/kwgone/x", headers = mapOf("If-None-Match" to "\"1\"")))!!.statusCode)
        // Proxied keyword responses record no directory.
        assertTrue(VideoWebClient.checkedPrefixes.isEmpty())
        val closed = ServerSocket(0).use { it.localPort }
        client.keywords = listOf("localhost:$closed/kw")
        // With nothing listening on the port, the proxy answers 500 with an error page.
        val failed = get("http://localhost:$closed/kw/x")!!
        assertEquals(500, failed.statusCode)
        val page = failed.data.reader().readText()
        // The page names the failing port, and its __ERROR_MESSAGE__ token has been replaced.
        assertTrue(page.contains(":$closed") && !page.contains("__ERROR_MESSAGE__"))
    }

    @Test
    fun splitsContentType() {
        // The MIME type is the part before the first semicolon, and a charset= part becomes the
        // encoding. With no semicolon the whole value is the type, and with no header the type is
        // application/octet-stream and the encoding null.
        fun split(type: String?) = client.toWebResponse(Response.Builder().request(Request.Builder().url(base).build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK").body("x".toResponseBody())
            .apply { if (type != null) header("Content-Type", type) }.build()).let { it.mimeType to it.encoding }
        assertEquals("text/html" to "utf-8", split("text/html; charset=utf-8;"))
        assertEquals("charset=utf-8" to null, split("charset=utf-8"))
        assertEquals("application/octet-stream" to null, split(null))
    }
}
