package unnamed

/** Dismisses the progress dialog. */
class DismissProgressRunnable(private val fragment: UpConfigFragment, index: Int) : Runnable {
    override fun run() {
        fragment.progressDialog.dismiss()
    }
}
