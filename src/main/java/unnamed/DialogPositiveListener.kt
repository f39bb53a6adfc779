package unnamed

import android.content.DialogInterface
import android.os.Build
import com.obvador.framework.activity.WelcomeActivity

/** "Sure" on the permission rationale: asks for the storage permission again. */
class DialogPositiveListener(private val activity: WelcomeActivity, index: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val permission = if (Build.VERSION.SDK_INT >= 33) "android.permission.READ_MEDIA_VIDEO" else "android.permission.WRITE_EXTERNAL_STORAGE"
        activity.storagePermissionLauncher.launch(permission)
    }
}
