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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obvador.framework.R

/** The images of one bucket (argument "bucketId"), newest first, in a grid. */
class BucketFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val images = ArrayList<Uri>()
        val media = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        requireContext().contentResolver.query(
            media, arrayOf(MediaStore.Images.Media._ID), MediaStore.Images.Media.BUCKET_ID + "=?",
            arrayOf(requireArguments().getLong("bucketId").toString()), MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) images.add(ContentUris.withAppendedId(media, cursor.getLong(0)))
        }
        val list = RecyclerView(inflater.context)
        list.layoutManager = GridLayoutManager(inflater.context, 3)
        list.adapter = object : BaseQuickAdapter<Uri, BaseViewHolder>(R.layout.item_bucket_image, images) {
            override fun convert(holder: BaseViewHolder, item: Uri) {
                holder.getView<ImageView>(R.id.bucket_image).setImageURI(item)
            }
        }
        return list
    }
}
