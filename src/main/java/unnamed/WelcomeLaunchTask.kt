package unnamed

import android.content.Intent
import com.obvador.framework.activity.MainActivity
import com.obvador.framework.activity.WelcomeActivity
import kotlinx.coroutines.CoroutineScope

/** The hand-off from the splash: opens the main screen and closes the splash. */
class WelcomeLaunchTask(private val activity: WelcomeActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }
}
