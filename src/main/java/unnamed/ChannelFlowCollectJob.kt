package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow

@OptIn(InternalCoroutinesApi::class)
suspend fun ChannelFlow<Any>.collectChannelFlow(scope: CoroutineScope, collector: FlowCollector<Any>)  {
    // produceImpl starts the producer in scope; emitAll forwards each element until the
    // channel closes.
    collector.emitAll(produceImpl(scope))
}
