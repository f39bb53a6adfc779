package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A list showing each item as one line of text. */
class TextListAdapter<T>(data: MutableList<T>? = null, private val text: (T) -> String?) :
    BaseQuickAdapter<T, BaseViewHolder>(android.R.layout.simple_list_item_1, data) {
    override fun convert(holder: BaseViewHolder, item: T) {
        holder.setText(android.R.id.text1, text(item))
    }
}
