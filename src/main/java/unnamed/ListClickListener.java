/*
 * Looks up the tapped row's data by adapter position in the shared list and passes it, with the
 * position, to the binder's callback. The list must stay in step with the adapter's rows, or get
 * throws IndexOutOfBoundsException.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;

/**
 * Hands a tapped sub-item of a nested setting row to the binder's callback.
 */
public final class ListClickListener implements OnItemChildClickListener {
    private final ArrayList datas;
    private final NestedListItemBinder binder;

    public ListClickListener(ArrayList datas, NestedListItemBinder binder) {
        this.datas = datas;
        this.binder = binder;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        binder.callback.onSubItemClick(datas.get(position), position);
    }
}
