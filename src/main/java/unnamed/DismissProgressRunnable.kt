package unnamed

/** Dismisses the progress dialog. */
class DismissProgressRunnable(private val fragment: UpConfigFragment) : Runnable {
    override fun run() {
        fragment.progressDialog.dismiss()
    }
}
