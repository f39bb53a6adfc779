/*
 * Checks that collectChannelFlow, run inside a coroutineScope, hands the collector each value a
 * channelFlow sends, in order.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChannelFlowCollectJobTest {
    @OptIn(InternalCoroutinesApi::class)
    @Test
    fun emitsEveryElement() = runBlocking {
        // The cast gives the internal ChannelFlow type that collectChannelFlow takes, which is why
        // the opt-in is needed.
        val flow = channelFlow<Any> { for (i in 1..3) send(i) } as ChannelFlow<Any>
        val got = mutableListOf<Any>()
        // coroutineScope returns only after the collection it starts has finished, so the list is
        // complete before the assertion.
        coroutineScope { flow.collectChannelFlow(this) { got.add(it) } }
        assertEquals(listOf<Any>(1, 2, 3), got)
    }
}
