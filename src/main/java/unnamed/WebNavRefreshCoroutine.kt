package unnamed

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.await

import com.obvador.framework.worker.MetaNavUpdateWorker

/**
 * Queues the navigation update check again on a visible resume. KEEP leaves a check that is still
 * queued or running alone; a finished one is run anew.
 */
suspend fun refreshWebNav(fragment: WebNavFragment) {
    val context = fragment.context ?: return
    val workRequest = OneTimeWorkRequest.Builder(MetaNavUpdateWorker::class.java)
        .addTag("addCheckWebNavWork")
        .build()
    WorkManager.getInstance(context)
        .enqueueUniqueWork("addCheckWebNavWork", ExistingWorkPolicy.KEEP, workRequest)
        .result.await()
}
