package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun downloadApkContinuation(url: String, fragment: UpConfigFragment) {
    withContext(Dispatchers.IO) {
        DownloadApkRunner(url, fragment).run()
    }
}
