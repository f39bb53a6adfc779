/*
 * Downloads a file over HTTP into the fragment's external files directory, with a network
 * interceptor reporting progress and UI updates posted to the activity's main thread. On a 200
 * response the body is streamed to a file named after the URL's last segment, and the fragment is
 * told the download finished. Any other status, or any exception, posts runnables that report the
 * failure and hide the progress dialog.
 */
package unnamed

import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.BufferedSink
import okio.Sink
import okio.buffer
import okio.sink

class DownloadApkRunner(
    private val rawUrl: String,
    private val fragment: UpConfigFragment
) {
    fun run() {
        // A relative path such as "/a/b.apk" gets the publish base URL in front of it, while
        // anything starting with "http", https included, is kept unchanged.
        val fullUrl = if (rawUrl.startsWith("http")) rawUrl else AppSettings.INSTANCE.getPublishBaseUrl() + rawUrl
        try {
            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.addNetworkInterceptor(ProgressInterceptor(fullUrl, fragment))
            val client = clientBuilder.build()
            val requestBuilder = Request.Builder()
            requestBuilder.get()
            // Asking for identity encoding stops the server from compressing the body, so the
            // interceptor sees the same bytes that reach the file.
            requestBuilder.addHeader("Accept-Encoding", "identity")
            requestBuilder.url(fullUrl)
            val response = client.newCall(requestBuilder.build()).execute()
            val body = response.body
            if (response.code == 200) {
                fragment.activity?.runOnUiThread(StartProgressRunnable(fragment))
                var sink: BufferedSink? = null
                var fileSink: Sink? = null
                try {
                    val baseDir = fragment.requireActivity().getExternalFilesDir(null)!!.absolutePath
                    // The file is named after the last path segment of the URL
                    val fileName = fullUrl.substring(fullUrl.lastIndexOf("/") + 1)
                    fragment.downloadFile = File(baseDir, fileName)
                    fileSink = fragment.downloadFile!!.sink()
                    sink = fileSink.buffer()
                    val source = body!!.source()
                    sink.writeAll(source)
                    sink.close()
                    fileSink.close()
                    fragment.onApkDownloaded()
                } catch (exception: Exception) {
                    // A failed write is shown as the error below, and the progress dialog goes.
                    throw exception
                } finally {
                    sink?.close()
                    fileSink?.close()
                    // The response is closed in finally, so the connection is released whether the
                    // write succeeded or failed.
                    response.close()
                }
            } else {
                fragment.activity?.runOnUiThread(ShowFailureRunnable(fragment))
                fragment.activity?.runOnUiThread(HideProgressRunnable(fragment))
                response.close()
            }
        } catch (exception: Exception) {
            fragment.activity?.runOnUiThread(ShowErrorRunnable(fragment))
            fragment.activity?.runOnUiThread(DismissProgressRunnable(fragment))
        }
    }
}
