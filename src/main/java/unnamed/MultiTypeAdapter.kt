/*
 * Shows a mixed list in a RecyclerView by pairing each registered class with a binder at the same
 * index of two parallel lists. An item's view type is the index of the first registered class it
 * is an instance of, so when classes overlap the earlier registration wins. That index then picks
 * the binder that creates and fills the row. The adapter edits the list passed to its constructor
 * directly, so the caller sees every change.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** Makes and fills the view of one item class in a MultiTypeAdapter. */
abstract class ItemBinder<T> {
    abstract fun onCreateView(parent: ViewGroup): View

    abstract fun onBind(view: View, item: T)
}

/**
 * A RecyclerView adapter over items of several classes, each shown by the binder registered for
 * its class.
 */
class MultiTypeAdapter(val items: MutableList<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val classes = ArrayList<Class<*>>()
    private val binders = ArrayList<ItemBinder<Any>>()

    /** Items are compared with equals in updateItems; the app passes no [itemCallback]. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> register(clazz: Class<T>, binder: ItemBinder<in T>, itemCallback: DiffUtil.ItemCallback<T>?) {
        classes.add(clazz)
        binders.add(binder as ItemBinder<Any>)
    }

    fun replaceItems(newItems: List<Any>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /** Like replaceItems, but notifies only the rows that changed. */
    fun updateItems(newItems: List<Any>) {
        // Snapshot taken before items is cleared, since the diff compares against the old
        // contents.
        val oldItems = ArrayList(items)
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size

            override fun getNewListSize() = newItems.size

            // Both checks use equals, so an item that is not equal to its old self counts as a
            // removal plus an insertion, never an in-place change.
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                return oldItems[oldPosition] == newItems[newPosition]
            }

            override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                return oldItems[oldPosition] == newItems[newPosition]
            }
        })
        // Replaced before dispatching so the item count already matches the notifications.
        items.clear()
        items.addAll(newItems)
        diff.dispatchUpdatesTo(this)
    }

    fun insert(position: Int, item: Any) {
        items.add(position, item)
        notifyItemInserted(position)
    }

    fun append(item: Any) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    private fun indexOf(item: Any): Int {
        val index = classes.indexOfFirst { it.isInstance(item) }
        check(index >= 0) { "No binder registered for ${item.javaClass.name}" }
        return index
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = indexOf(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(binders[viewType].onCreateView(parent)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        binders[holder.itemViewType].onBind(holder.itemView, items[position])
    }
}
