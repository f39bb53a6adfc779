/*
 * Screen that fetches an update config as JSON, shows its version name and enables a button that
 * passes the config's apkUrl to downloadApk. The fetch runs on the IO dispatcher inside
 * lifecycleScope, and any failure along the way shows the error status instead. Download progress
 * and completion arrive from the download thread through onDownloadProgress and onApkDownloaded.
 * Both post to the UI thread and update the lazily built progress dialog. downloadFile must hold
 * the saved file before onApkDownloaded runs.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonParser
import com.obvador.framework.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The update screen: reads the update config (AppSettings.getConfigUrl) and downloads its APK
 * ("apkUrl") into the app's external files folder, showing the progress in a dialog.
 */
class UpConfigFragment : Fragment() {
    var downloadFile: File? = null
    private var apkUrl: String? = null
    lateinit var statusView: TextView
    lateinit var progressBar: ProgressBar
    /**
     * Building the dialog is also what creates progressBar, so progressBar can be used only after
     * progressDialog has been read once. The click handler reads it first through show().
     */
    val progressDialog: AlertDialog by lazy {
        progressBar = ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal)
        AlertDialog.Builder(requireContext()).setTitle(R.string.update_downloading).setView(progressBar)
            .setCancelable(false).create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_up_config, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        statusView = view.findViewById(R.id.upconfig_status)
        val download = view.findViewById<Button>(R.id.upconfig_download)
        download.setOnClickListener {
            progressDialog.show()
            // The bar stays indeterminate until StartProgressRunnable switches it to a 0 to 100
            // scale once the server answers.
            progressBar.isIndeterminate = true
            // apkUrl is assigned by the config fetch below, and that same step is what enables
            // this button.
            lifecycleScope.launch { downloadApk(apkUrl!!, this@UpConfigFragment) }
        }
        lifecycleScope.launch {
            try {
                // Only the network call runs on the IO dispatcher. Parsing and view updates resume
                // on lifecycleScope's main thread.
                val text = withContext(Dispatchers.IO) {
                    val request = Request.Builder().url(AppSettings.INSTANCE.getConfigUrl()).build()
                    // use closes the response. A missing body ends in the catch below, as does a
                    // reply that is not a JSON object.
                    OkHttpClient().newCall(request).execute().use { it.body!!.string() }
                }
                val config = JsonParser.parseString(text).asJsonObject
                // A config without apkUrl throws here, so the button is not enabled by this code
                // and the error status shows instead.
                apkUrl = config.get("apkUrl").asString
                // versionName is optional. A missing key sets null, which leaves the info text
                // empty.
                view.findViewById<TextView>(R.id.upconfig_info).text = config.get("versionName")?.asString
                download.isEnabled = true
            } catch (e: Exception) {
                statusView.setText(R.string.update_error)
            }
        }
    }

    /** Called by ProgressInterceptor on the download thread. */
    fun onDownloadProgress(read: Long, total: Long) {
        // activity is null once the fragment is detached, so callbacks that arrive late are
        // dropped.
        activity?.runOnUiThread {
            // A zero or negative total is skipped, which avoids dividing by zero. Multiplying
            // before dividing keeps the Long precise: for example, read 5,000,000 of 20,000,000
            // gives 500,000,000 / 20,000,000 = 25.
            if (total > 0) {
                progressBar.progress = (read * 100 / total).toInt()
                progressDialog.setMessage(FileSizeFormatter.format(read) + " / " + FileSizeFormatter.format(total))
            }
        }
    }

    fun onApkDownloaded() {
        activity?.runOnUiThread {
            progressDialog.dismiss()
            // Requires downloadFile to be set already. The status shows the file's absolute path.
            statusView.text = getString(R.string.update_downloaded, downloadFile!!.absolutePath)
        }
    }
}
