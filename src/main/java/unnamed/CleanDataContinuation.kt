package unnamed

import com.obvador.framework.activity.DoubanDetailActivity
import kotlinx.coroutines.withContext

suspend fun cleanDataContinuation(activity: DoubanDetailActivity) {
    withContext(xc2.a) {
        ClearListsRunner(activity).run()
    }
}
