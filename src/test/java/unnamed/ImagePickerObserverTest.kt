package unnamed

import android.os.Looper
import android.view.View
import com.app.imagepickerlibrary.ui.activity.ImagePickerActivity
import com.obvador.framework.R
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImagePickerObserverTest {
    private fun picker() = Robolectric.buildActivity(ImagePickerActivity::class.java).setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun bucketSelectionOpensBucketFragment() {
        val activity = picker()
        activity.viewModel.bucketSelection.tryEmit(42L to "Camera")
        idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as BucketFragment
        assertEquals(42L, fragment.requireArguments().getLong("bucketId"))
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        assertEquals("Camera", activity.title)
    }

    @Test
    fun toggleOnEntersSelectionMode() {
        val activity = picker()
        activity.viewModel.toggleState.value = true
        idle()
        assertTrue(activity.isSelectionMode)
    }

    @Test
    fun progressShowsAndHidesTheIndicator() {
        val activity = picker()
        activity.viewModel.progressVisibility.value = true
        idle()
        assertEquals(View.VISIBLE, activity.binding.progressIndicator.visibility)
        activity.viewModel.progressVisibility.value = false
        idle()
        assertEquals(View.GONE, activity.binding.progressIndicator.visibility)
    }

    @Test
    fun doneSelectionEmitsDone() = runBlocking {
        val viewModel = ImagePickerViewModel()
        val done = async(start = CoroutineStart.UNDISPATCHED) { viewModel.doneSelection.first() }
        ImagePickerDoneSelectionCoroutine(viewModel)
        assertTrue(done.await())
    }
}
