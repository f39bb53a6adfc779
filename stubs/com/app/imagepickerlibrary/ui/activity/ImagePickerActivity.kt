// Stand-in for SSImagePicker's ImagePickerActivity (com.app.imagepickerlibrary), which no registry here serves: the members addObserver uses.
package com.app.imagepickerlibrary.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.obvador.framework.R
import kotlinx.coroutines.launch
import unnamed.ImagePickerViewModel
import unnamed.addObserver

class ImagePickerActivity : AppCompatActivity() {

    /** The picker's views: the fragment container and the progress indicator over it. */
    class Binding(val root: FrameLayout, val progressIndicator: ProgressBar)

    val viewModel: ImagePickerViewModel by viewModels()
    lateinit var binding: Binding
    var isProgressVisible = false
    var isSelectionMode = false

    /** Enabled while a bucket is open: back closes it. */
    val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            supportFragmentManager.popBackStackImmediate()
            isEnabled = supportFragmentManager.backStackEntryCount > 0
            if (!isEnabled) title = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        val container = FrameLayout(this)
        container.id = R.id.fragment_container
        root.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val progress = ProgressBar(this)
        progress.visibility = View.GONE
        root.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        binding = Binding(root, progress)
        setContentView(root)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        lifecycleScope.launch { addObserver() }
    }

    fun setBucketName(name: String) {
        title = name
    }

    fun enterSelectionMode() {
        isSelectionMode = true
        invalidateOptionsMenu()
    }

    fun onFlagActionTriggered() {
        invalidateOptionsMenu()
    }
}
