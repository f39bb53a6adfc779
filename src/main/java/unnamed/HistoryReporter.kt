package unnamed

import android.widget.Toast

/**
 * Reports results to the analytics plugins (each failure is caught so the others still get the
 * event) and shows short messages.
 */
object HistoryReporter {
    /** The splash check result: "true" with the answer, or "false" with the failure. */
    @JvmStatic
    fun report(result: String, message: String) {
        send("splash_check", hashMapOf("result" to result, "message" to message))
    }

    /** A played episode of a source. */
    @JvmStatic
    fun report(sourceId: Long, title: String, permId: String) {
        send("play_source", hashMapOf("source_id" to sourceId.toString(), "title" to title, "perm_id" to permId))
    }

    @JvmStatic
    fun show(text: String) {
        Toast.makeText(FrameworkData.context, text, Toast.LENGTH_SHORT).show()
    }

    private fun send(event: String, params: HashMap<String, String>) {
        PluginRegistry.plugins?.forEach { plugin ->
            try {
                plugin.report(event, params)
            } catch (e: Exception) {
            }
        }
    }
}
