package unnamed

import com.obvador.framework.R

/** The server could not be reached. */
class ShowErrorRunnable(private val fragment: UpConfigFragment) : Runnable {
    override fun run() {
        fragment.statusView.setText(R.string.update_error)
    }
}
