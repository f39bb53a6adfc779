/*
 * Picks the storage permission that fits the device's API level and hands it to the activity's
 * launcher.
 */
package unnamed

import android.Manifest
import android.content.DialogInterface
import android.os.Build
import com.obvador.framework.activity.WelcomeActivity

/** "Sure" on the permission rationale: asks for the storage permission again. */
class DialogPositiveListener(private val activity: WelcomeActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // On API 33 (TIRAMISU) and up the app asks for READ_MEDIA_VIDEO; below that it asks for
        // WRITE_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_VIDEO else Manifest.permission.WRITE_EXTERNAL_STORAGE
        activity.storagePermissionLauncher.launch(permission)
    }
}
