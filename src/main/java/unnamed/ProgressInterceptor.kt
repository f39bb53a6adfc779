/*
 * Wraps the response body's source in a counting source, so progress is reported as the caller
 * reads the body rather than when the response arrives. Every read adds its byte count to a
 * running total and passes that total and the body's length to the fragment; e.g. reads of 8192
 * and 4096 bytes report 8192, then 12288. End of stream only logs the total. A response without a
 * body is returned unchanged.
 */
package unnamed

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import timber.log.Timber

/** Network interceptor that reports the bytes read of the download at url to the update screen. */
class ProgressInterceptor(private val url: String, private val fragment: UpConfigFragment) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body ?: return response
        val counting = object : ForwardingSource(body.source()) {
            var read = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val count = super.read(sink, byteCount)
                if (count == -1L) {
                    Timber.d("%s: %d bytes", url, read)
                } else {
                    read += count
                    fragment.onDownloadProgress(read, body.contentLength())
                }
                return count
            }
        }.buffer()
        return response.newBuilder().body(object : ResponseBody() {
            override fun contentType() = body.contentType()
            override fun contentLength() = body.contentLength()
            override fun source(): BufferedSource = counting
        }).build()
    }
}
