// Stand-in for SSImagePicker's ImagePickerActivity (com.app.imagepickerlibrary), which no registry here serves: the members addObserver uses.
package com.app.imagepickerlibrary.ui.activity

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore.Images.Media
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvador.framework.R
import kotlinx.coroutines.launch
import unnamed.finishSelection
import unnamed.ImagePickerViewModel
import unnamed.TextListAdapter
import unnamed.addObserver

class ImagePickerActivity : AppCompatActivity() {

    /** The picker's views: the bucket list, the fragment container over it and the progress indicator. */
    class Binding(val root: FrameLayout, val buckets: RecyclerView, val progressIndicator: ProgressBar)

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
        // The first screen: the device's image buckets (id, name); a tap opens one through bucketSelection.
        val found = LinkedHashMap<Long, String>()
        contentResolver.query(Media.EXTERNAL_CONTENT_URI, arrayOf(Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME), null, null, Media.BUCKET_DISPLAY_NAME)
            ?.use { while (it.moveToNext()) found[it.getLong(0)] = it.getString(1) }
        val adapter = TextListAdapter(found.toList().toMutableList()) { it.second }
        adapter.setOnItemClickListener { _, _, position -> viewModel.bucketSelection.tryEmit(adapter.getItem(position)) }
        val buckets = RecyclerView(this)
        buckets.layoutManager = LinearLayoutManager(this)
        buckets.adapter = adapter
        root.addView(buckets, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        supportFragmentManager.addOnBackStackChangedListener { buckets.isVisible = supportFragmentManager.backStackEntryCount == 0 }
        val container = FrameLayout(this)
        container.id = R.id.fragment_container
        root.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val progress = ProgressBar(this)
        progress.visibility = View.GONE
        root.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        binding = Binding(root, buckets, progress)
        setContentView(root)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        lifecycleScope.launch { addObserver() }
        lifecycleScope.launch {
            viewModel.doneSelection.collect {
                setResult(RESULT_OK, Intent().putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(viewModel.selected)))
                finish()
            }
        }
    }

    /** In selection mode the action bar shows "Done", which hands the selected images back. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (isSelectionMode) menu.add("Done").setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS).setOnMenuItemClickListener {
            lifecycleScope.launch { finishSelection(viewModel) }
            true
        }
        return true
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
