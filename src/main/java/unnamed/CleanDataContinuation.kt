/*
 * Runs the list-clearing step on the main dispatcher, suspending the caller until it finishes.
 */
package unnamed

import com.obvador.framework.activity.DoubanDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun cleanData(activity: DoubanDetailActivity) {
    withContext(Dispatchers.Main) {
        ClearListsRunner(activity).run()
    }
}
