package unnamed

import kotlinx.coroutines.withContext

suspend fun downloadApkContinuation(url: String, fragment: UpConfigFragment) {
    withContext(tn0.c) {
        DownloadApkRunner(url, fragment).run()
    }
}
