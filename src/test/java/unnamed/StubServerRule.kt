package unnamed

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import java.io.File
import java.time.Duration
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Starts the stub server on a free port, sets the app up and points the Meiju API host at the server. */
class StubServerRule : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        server = StubServer(File("stubs/server/data"))
        server.start(0)
        AppInitializer.initialize(RuntimeEnvironment.getApplication())
        PreferenceStore.setStringValue("meiju_api_host", server.url())
    }

    override fun after() = server.stop()
}

/** Runs the main looper (and its clock) until [done] holds. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
}

/** A sub-resource request for [url] (a GET unless [method] says otherwise), as the WebView hands it to shouldInterceptRequest. */
fun request(url: String, method: String = "GET", headers: Map<String, String> = mapOf("Accept" to "*/*")) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = false
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = method
    override fun getRequestHeaders() = headers
}
