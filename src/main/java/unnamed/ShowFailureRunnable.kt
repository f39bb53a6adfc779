package unnamed

import com.obvador.framework.R

/** The server refused the download (not 200). */
class ShowFailureRunnable(private val fragment: UpConfigFragment) : Runnable {
    override fun run() {
        fragment.statusView.setText(R.string.update_failed)
    }
}
