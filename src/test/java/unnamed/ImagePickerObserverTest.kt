/*
 * Drives ImagePickerActivity under Robolectric against an in-memory image store, covering the
 * bucket list, the per-bucket grid, multi-selection, the result intent and the progress indicator
 * bound to the view model. The nested Images provider answers MediaStore queries from one SQLite
 * table. It is registered under the MediaStore authority before the activity starts, so the
 * activity's first query already finds the rows. The idle helper advances the main looper after
 * each step, because clicks and layout only take effect once posted work has run.
 */
package unnamed

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.MediaStore.Images.Media
import android.view.View
import android.widget.TextView
import androidx.core.content.contentValuesOf
import androidx.recyclerview.widget.RecyclerView
import com.app.imagepickerlibrary.ui.activity.ImagePickerActivity
import com.obvador.framework.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImagePickerObserverTest {
    /** The device's image store: one table, queried as MediaStore is. */
    class Images : ContentProvider() {
        /**
         * SQLiteDatabase.create(null) gives an in-memory database that lives as long as this
         * provider instance; _id is the integer primary key, so each insert returns the new row
         * id.
         */
        private val db = SQLiteDatabase.create(null).apply { execSQL("create table i(_id integer primary key, bucket_id integer, bucket_display_name, date_added integer)") }
        override fun onCreate() = true
        /**
         * Projection, selection, arguments and sort order go straight to SQLite, so any ordering
         * the picker asks for is applied by the database itself.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = db.query("i", p, s, a, null, null, o)
        /**
         * The new row id is appended to the Uri the resolver was given; the test keeps these Uris
         * and later expects them back in the result intent.
         */
        override fun insert(uri: Uri, v: ContentValues?) = ContentUris.withAppendedId(uri, db.insert("i", null, v))
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /**
     * setup() takes the activity through create, start and resume; the extra idle lets the first
     * frame lay out the bucket list so view holders exist.
     */
    private fun picker() = Robolectric.buildActivity(ImagePickerActivity::class.java).setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // runs a frame: new views get laid out

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the !!
     * fails at once if the list has not drawn; the idle afterwards runs whatever the click posted.
     */
    private fun RecyclerView.tap(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick().also { idle() }

    @Test
    fun picksTwoImagesOfABucket() {
        Robolectric.buildContentProvider(Images::class.java).create(MediaStore.AUTHORITY)
        // Inserts four rows: one in bucket 1 named Camera and three in bucket 2 named Screenshots,
        // with date_added 0 to 3 taken from the index. images keeps the returned Uris in insertion
        // order, so images[3] is the newest.
        val images = listOf(1L to "Camera", 2L to "Screenshots", 2L to "Screenshots", 2L to "Screenshots").mapIndexed { i, (id, name) ->
            RuntimeEnvironment.getApplication().contentResolver.insert(Media.EXTERNAL_CONTENT_URI, contentValuesOf(Media.BUCKET_ID to id, Media.BUCKET_DISPLAY_NAME to name, Media.DATE_ADDED to i))!!
        }
        val activity = picker()
        val buckets = activity.binding.buckets
        // Four rows collapse into two buckets, listed as Camera then Screenshots.
        assertEquals(listOf("Camera", "Screenshots"), (0..1).map { (buckets.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString() })
        buckets.tap(0)
        // Tapping a bucket hides the bucket list and sets the activity title to the bucket name.
        assertEquals(View.GONE, buckets.visibility)
        assertEquals("Camera", activity.title)
        // Back returns to the bucket list and leaves no back-stack entry, so the second bucket is
        // opened from a clean state.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(View.VISIBLE, buckets.visibility)
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        // Screenshots holds images[1], images[2] and images[3], with date_added 1, 2 and 3. Newest
        // first puts them at grid positions 0, 1 and 2 in reverse, so taps at 0 and 2 pick
        // images[3] and images[1].
        buckets.tap(1)
        // The grid is the root view of the fragment placed in fragment_container.
        val grid = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView() as RecyclerView
        grid.tap(0) // newest first: images[3]
        grid.tap(2) // images[1]
        assertTrue(activity.isSelectionMode)
        val done = ArrayList<View>()
        activity.window.decorView.findViewsWithText(done, "Done", View.FIND_VIEWS_WITH_TEXT)
        // single() requires exactly one view showing the text Done once selection mode is on.
        done.single().performClick()
        idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The chosen Uris come back as an EXTRA_STREAM Parcelable list, in the order they were
        // tapped.
        assertEquals(listOf(images[3], images[1]), shadowOf(activity).resultIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }

    @Test
    fun progressShowsAndHidesTheIndicator() {
        val activity = picker()
        // Each write is followed by an idle so the update posted to the main looper reaches the
        // view: true gives VISIBLE and false gives GONE.
        activity.viewModel.progressVisibility.value = true
        idle()
        assertEquals(View.VISIBLE, activity.binding.progressIndicator.visibility)
        activity.viewModel.progressVisibility.value = false
        idle()
        assertEquals(View.GONE, activity.binding.progressIndicator.visibility)
    }
}
