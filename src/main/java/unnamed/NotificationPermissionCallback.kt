package unnamed

import androidx.activity.result.ActivityResultCallback
import com.obvador.framework.activity.WelcomeActivity

/** Notification permission answer: the flow goes on to the main screen either way. */
class NotificationPermissionCallback(private val activity: WelcomeActivity) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        activity.goToMain()
    }
}
