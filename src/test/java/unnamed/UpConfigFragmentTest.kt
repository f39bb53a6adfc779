/*
 * Drives UpConfigFragment inside CommonFragmentActivity, with the update preferences pointing at
 * the stub server, through one successful APK download and three failing ones. The success case
 * goes through the download button. The failure cases call downloadApk directly while a progress
 * dialog is showing, then idle the main looper so the posted UI updates land. Each failure path is
 * recognised by its status text and by whether the dialog was dismissed or only hidden.
 */
package unnamed

import android.content.Intent
import android.os.Looper
import android.widget.Button
import com.obvador.framework.R
import com.obvador.framework.activity.CommonFragmentActivity
import java.io.File
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpConfigFragmentTest {
    @get:Rule val stub = StubServerRule()
    private val server get() = stub.server
    private lateinit var fragment: UpConfigFragment

    @Before
    fun open() {
        val app = RuntimeEnvironment.getApplication()
        // All three preferences point at the stub server, and both config URLs, the _back one
        // included, name the same file.
        PreferenceStore.setStringValue("exbsn1001", server.url())
        PreferenceStore.setStringValue("evup002", server.url() + "/update/config.json")
        PreferenceStore.setStringValue("evup002_back", server.url() + "/update/config.json")
        val intent = Intent(app, CommonFragmentActivity::class.java).putExtra("type", CommonFragmentActivity.TYPE_UPDATE)
        val activity = Robolectric.buildActivity(CommonFragmentActivity::class.java, intent).setup().get()
        // single() holds because the TYPE_UPDATE intent makes the activity host this one fragment.
        fragment = activity.supportFragmentManager.fragments.single() as UpConfigFragment
    }

    private fun download(url: String) {
        // The dialog is shown first so each test can check how the failure path closes it.
        fragment.progressDialog.show()
        runBlocking { downloadApk(url, fragment) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun downloadsTheConfiguredApkBesideThePublishBaseUrl() {
        val button = fragment.requireView().findViewById<Button>(R.id.upconfig_download)
        // The click is made only after the fragment has enabled the button.
        waitFor { button.isEnabled }
        button.performClick()
        waitFor { fragment.statusView.text.startsWith("Downloaded") }
        assertEquals(File(fragment.requireActivity().getExternalFilesDir(null), "app-update.apk"), fragment.downloadFile)
        // The saved file must match the stub server's APK byte for byte.
        assertArrayEquals(File("stubs/server/data/apk/app-update.apk").readBytes(), fragment.downloadFile!!.readBytes())
        assertEquals(100, fragment.progressBar.progress)
        assertFalse(fragment.progressDialog.isShowing)
    }

    @Test
    fun missingApkShowsFailureAndHidesProgress() {
        // The server is reachable but has no such file.
        download(server.url() + "/apk/missing.apk")
        assertEquals(fragment.getString(R.string.update_failed), fragment.statusView.text.toString())
        assertFalse(fragment.progressDialog.isShowing)
        // isShowing is false while hasBeenDismissed is also false: on this path the dialog is
        // hidden without dismiss, unlike the two error paths below.
        assertFalse(shadowOf(fragment.progressDialog).hasBeenDismissed())
    }

    @Test
    fun unreachableServerShowsErrorAndDismissesProgress() {
        // Binding port 0 and closing the socket at once leaves a port with no listener, so the
        // connection is refused.
        val port = ServerSocket(0).use { it.localPort }
        download("http://127.0.0.1:$port/apk/app-update.apk")
        // An unreachable server gives update_error rather than update_failed.
        assertEquals(fragment.getString(R.string.update_error), fragment.statusView.text.toString())
        assertTrue(shadowOf(fragment.progressDialog).hasBeenDismissed())
    }

    @Test
    fun unwritableFileShowsErrorAndDismissesProgress() {
        File(fragment.requireActivity().getExternalFilesDir(null), "app-update.apk").mkdirs() // the file can't be written
        download(server.url() + "/apk/app-update.apk")
        assertEquals(fragment.getString(R.string.update_error), fragment.statusView.text.toString())
        assertTrue(shadowOf(fragment.progressDialog).hasBeenDismissed())
    }
}
