package unnamed

import android.content.DialogInterface
import com.obvador.framework.activity.WelcomeActivity

/** "Cancel" on the permission rationale: goes on without the storage permission. */
class DialogNegativeListener(private val activity: WelcomeActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.requestNotificationPermission()
    }
}
