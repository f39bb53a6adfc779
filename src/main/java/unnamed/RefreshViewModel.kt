package unnamed

import androidx.lifecycle.ViewModel
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope

/** A view model whose data is refreshed by ScopeLaunchAction; it counts the refreshes done. */
class RefreshViewModel : ViewModel() {
    val refreshCount = AtomicInteger()

    fun refresh() {
        refreshCount.incrementAndGet()
    }
}

/** The coroutine body ScopeLaunchAction launches: one refresh of the view model. */
class RefreshCoroutine(
    private val viewModel: RefreshViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refresh()
    }
}
