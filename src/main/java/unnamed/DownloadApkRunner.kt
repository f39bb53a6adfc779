package unnamed

import java.io.File

class DownloadApkRunner(
    private val rawUrl: String,
    private val fragment: UpConfigFragment
) {
    fun run() {
        val fullUrl = if (rawUrl.startsWith("http")) rawUrl else AppSettings.publishBaseUrl + rawUrl
        try {
            val clientBuilder = k73.a()
            clientBuilder.d.add(ProgressInterceptor(fullUrl, fragment))
            val client = k73(clientBuilder)
            val requestBuilder = nt3.a()
            requestBuilder.c()
            requestBuilder.a("Accept-Encoding", "identity")
            requestBuilder.k(fullUrl)
            val response = client.a(nt3(requestBuilder)).f()
            val body = response.h
            body?.contentLength()
            if (response.e == 200) {
                fragment.activity?.runOnUiThread(StartProgressRunnable(fragment, 7))
                var sink: lr? = null
                var fileSink: ul4? = null
                try {
                    val baseDir = fragment.requireActivity().getExternalFilesDir(null)!!.absolutePath
                    // The file is named after the last path segment of the URL
                    val fileName = fullUrl.substring(fullUrl.lastIndexOf("/") + 1)
                    fragment.downloadFile = File(baseDir, fileName)
                    fileSink = xy1.E(fragment.downloadFile!!)
                    sink = xy1.c(fileSink)
                    val source = body!!.source()
                    sink.G(source)
                    sink.close()
                    fileSink.close()
                    fragment.downloadFile!!.name
                    fragment.downloadFile!!.absolutePath
                    FileSizeFormatter.format(fragment.downloadFile!!.length())
                    fragment.onApkDownloaded()
                } catch (exception: Exception) {
                    exception.toString()
                } finally {
                    sink?.close()
                    fileSink?.close()
                }
            } else {
                fragment.activity?.runOnUiThread(ShowFailureRunnable(fragment, 3))
                fragment.activity?.runOnUiThread(HideProgressRunnable(fragment, 4))
            }
        } catch (exception: Exception) {
            fragment.activity?.runOnUiThread(ShowErrorRunnable(fragment, 0))
            fragment.activity?.runOnUiThread(DismissProgressRunnable(fragment, 1))
        }
    }
}
