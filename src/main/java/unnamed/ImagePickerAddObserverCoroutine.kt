/*
 * Adds a suspend extension that collects four view-model flows in parallel child coroutines while
 * the activity is at least STARTED. A bucket pick pushes a BucketFragment onto the back stack. The
 * other flows drive selection mode, flag handling and the progress indicator.
 */
package unnamed

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.app.imagepickerlibrary.ui.activity.ImagePickerActivity
import com.obvador.framework.R
import kotlinx.coroutines.launch

suspend fun ImagePickerActivity.addObserver() {
    // This suspends the caller until the lifecycle is destroyed, cancelling and relaunching the
    // four collectors below whenever the activity leaves and re-enters STARTED.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            viewModel.bucketSelection.collect { (bucketId, bucketName) ->
                setBucketName(bucketName)
                backPressedCallback.isEnabled = true
                val fragment = BucketFragment()
                fragment.arguments = bundleOf("bucketId" to bucketId)
                supportFragmentManager.commit {
                    add(R.id.fragment_container, fragment)
                    // Each bucket emission adds another fragment entry that a back pop removes.
                    addToBackStack(null)
                }
            }
        }

        launch {
            viewModel.toggleState.collect { toggleState ->
                if (toggleState) enterSelectionMode()
            }
        }

        launch {
            viewModel.flagAction.collect {
                onFlagActionTriggered()
            }
        }
        launch {
            viewModel.progressVisibility.collect { visible ->
                isProgressVisible = visible
                binding.progressIndicator.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }
    }
}
