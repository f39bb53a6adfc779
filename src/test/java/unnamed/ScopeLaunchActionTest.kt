/*
 * Checks that ScopeLaunchAction starts a refresh in the view model's coroutine scope and returns
 * Unit. It also checks that HostBindingListener turns an incoming event into action 22 on the
 * host's settings.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScopeLaunchActionTest {
    @Test
    fun launchesARefreshOnTheViewModel() = runBlocking {
        val viewModel = RefreshViewModel()
        assertSame(Unit, ScopeLaunchAction(viewModel).invoke())
        // Joining every child of the scope's job waits for the launched refresh, so refreshCount
        // is read only after that refresh has run once.
        viewModel.viewModelScope.coroutineContext.job.children.forEach { it.join() }
        assertEquals(1, viewModel.refreshCount.get())
    }

    @Test
    fun hostListenerDispatches22() {
        val actions = mutableListOf<Int>()
        HostBindingListener(Host(Settings { actions.add(it) })).onEvent(Event(1))
        assertEquals(listOf(22), actions)
    }
}
