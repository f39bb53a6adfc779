package unnamed

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's screens: sets the app up once for the process, then shows the view the
 * subclass builds in createContentView.
 */
abstract class BaseActivity : AppCompatActivity() {
    abstract fun createContentView(): View

    override fun onCreate(savedInstanceState: Bundle?) {
        AppInitializer.initialize(applicationContext)
        super.onCreate(savedInstanceState)
        setContentView(createContentView())
    }
}
