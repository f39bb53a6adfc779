package unnamed

import androidx.lifecycle.ViewModel
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A view model whose data is refreshed by ScopeLaunchAction; it counts the refreshes done. */
class RefreshViewModel : ViewModel() {
    val refreshCount = AtomicInteger()

    fun refresh() {
        refreshCount.incrementAndGet()
    }

    companion object {
        /** Refresh flags (none are defined). */
        @JvmField
        val flags: Int = 0
    }
}

/** The coroutine body ScopeLaunchAction launches: one refresh of the view model. */
class RefreshCoroutine(
    private val viewModel: RefreshViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refresh()
    }
}
