package unnamed

/** Hides the progress dialog; it is shown again by the next download. */
class HideProgressRunnable(private val fragment: UpConfigFragment) : Runnable {
    override fun run() {
        fragment.progressDialog.hide()
    }
}
