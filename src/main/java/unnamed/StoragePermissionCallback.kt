package unnamed

import androidx.activity.result.ActivityResultCallback
import com.obvador.framework.activity.WelcomeActivity

/** Storage permission answer: the flow goes on to the notification step either way. */
class StoragePermissionCallback(private val activity: WelcomeActivity) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        activity.requestNotificationPermission()
    }
}
