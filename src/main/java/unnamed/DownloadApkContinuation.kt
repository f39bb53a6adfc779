/*
 * Runs the APK download on the IO dispatcher, suspending the caller until it finishes.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun downloadApk(url: String, fragment: UpConfigFragment) {
    withContext(Dispatchers.IO) {
        DownloadApkRunner(url, fragment).run()
    }
}
