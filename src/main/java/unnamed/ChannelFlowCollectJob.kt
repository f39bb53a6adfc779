package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow

@OptIn(InternalCoroutinesApi::class)
suspend fun ChannelFlow<Any>.collectChannelFlow(coroutine: CoroutineScope, collector: FlowCollector<Any>)  {
    // produceImpl starts the producer in coroutine; emitAll forwards each element until the
    // channel closes.
    collector.emitAll(produceImpl(coroutine))
}
