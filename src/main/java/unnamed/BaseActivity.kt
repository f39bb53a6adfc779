package unnamed

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's screens: sets the app up once for the process, then shows the view the
 * subclass builds in createContentView. Each screen stays in AppSettings.activityStack while it
 * lives, the newest last, so getTopActivity names it.
 */
abstract class BaseActivity : AppCompatActivity() {
    abstract fun createContentView(): View

    override fun onCreate(savedInstanceState: Bundle?) {
        AppInitializer.initialize(applicationContext)
        super.onCreate(savedInstanceState)
        setContentView(createContentView())
        AppSettings.activityStack.add(this)
    }

    override fun onDestroy() {
        AppSettings.activityStack.remove(this)
        super.onDestroy()
    }
}
