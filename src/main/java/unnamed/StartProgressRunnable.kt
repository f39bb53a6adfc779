package unnamed

import com.obvador.framework.R

/** The server answered: the progress starts at 0. */
class StartProgressRunnable(private val fragment: UpConfigFragment) : Runnable {
    override fun run() {
        fragment.progressBar.isIndeterminate = false
        fragment.progressBar.progress = 0
        fragment.statusView.setText(R.string.update_downloading)
    }
}
