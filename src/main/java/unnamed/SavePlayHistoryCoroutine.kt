package unnamed

import com.obvador.framework.fragment.MovieDetailFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MovieDetailFragment.savePlayHistory() {
    // fails fast when the series adapter has not been initialized yet
    mSeriesAdapter
    // Duration is read on the caller's thread before the switch to IO.
    val duration = binding.detailPlayer.duration.toString()
    withContext(Dispatchers.IO) {
        updatePlayHistory(currentHistory, duration, true)
    }
}
