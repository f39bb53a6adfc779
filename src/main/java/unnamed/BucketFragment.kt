/*
 * Loads the image ids of the bucket from MediaStore each time the view is created and turns each
 * id into a content URI. The grid reads and changes the selection held in ImagePickerViewModel,
 * which is scoped to the activity, so the selection lives beyond this fragment.
 */
package unnamed

import android.content.ContentUris
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvador.framework.R

/** The images of one bucket (argument "bucketId"), newest first, in a grid; a tap selects or unselects an image. */
class BucketFragment : Fragment() {
    /**
     * activityViewModels gives every fragment of the same activity one shared ImagePickerViewModel
     * instance.
     */
    private val viewModel: ImagePickerViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val images = ArrayList<Uri>()
        val media = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // getLong gives 0 when "bucketId" is absent. Column 0 is _ID, the only column projected. A
        // null cursor skips the loop and leaves the grid empty.
        requireContext().contentResolver.query(
            media, arrayOf(MediaStore.Images.Media._ID), MediaStore.Images.Media.BUCKET_ID + "=?",
            arrayOf(requireArguments().getLong("bucketId").toString()), MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) images.add(ContentUris.withAppendedId(media, cursor.getLong(0)))
        }
        val list = RecyclerView(inflater.context)
        list.layoutManager = GridLayoutManager(inflater.context, 3)
        val adapter = object : BaseQuickAdapter<Uri, BaseViewHolder>(R.layout.item_bucket_image, images) {
            override fun convert(holder: BaseViewHolder, item: Uri) {
                holder.getView<ImageView>(R.id.bucket_image).setImageURI(item)
                // Runs on each bind, so a cell whose URI is in the selection shows at half
                // opacity.
                holder.itemView.alpha = if (item in viewModel.selected) 0.5f else 1f
            }
        }
        // add returns false for a URI that is already selected, and that URI is then removed, so
        // each tap toggles.
        adapter.setOnItemClickListener { _, _, position ->
            if (!viewModel.selected.add(images[position])) viewModel.selected.remove(images[position])
            // Rebinds only this cell, so convert updates its opacity.
            adapter.notifyItemChanged(position)
            // Publishes whether anything remains selected; this is false once the last image is
            // unselected.
            viewModel.toggleState.value = viewModel.selected.isNotEmpty()
        }
        list.adapter = adapter
        return list
    }
}
