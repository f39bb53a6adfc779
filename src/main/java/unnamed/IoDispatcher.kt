package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the app's coroutines run on. */
object IoDispatcher {
    val main: CoroutineDispatcher get() = Dispatchers.Main
    val io: CoroutineDispatcher = Dispatchers.IO
    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
