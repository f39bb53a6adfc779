package unnamed;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a setting row of item type 2 whose sub-items are shown as a horizontal list inside the
 * row.
 */
public final class NestedListItemBinder extends BaseItemProvider<Object> {
    @Override
    public final void convert(BaseViewHolder helper, Object item) {
        SettingItem settingData = (SettingItem) item;
        ((TextView) helper.getView(2131296722)).setText(settingData.title);
        // A new list is filled on every bind, so a null sub-item list gives an empty row; the
        // adapter, decoration and click listener all share this one list.
        ArrayList datas = new ArrayList();
        // Orientation 0 is horizontal, with no reversed layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), 0, false);
        List subItems = settingData.subItems;
        if (subItems != null) {
            datas.addAll(subItems);
        }
        BaseQuickAdapter adapter = new SubItemAdapter(datas);
        ((RecyclerView) helper.getView(2131296715)).setLayoutManager(layoutManager);
        ((RecyclerView) helper.getView(2131296715)).setAdapter(adapter);
        // A recycled row still holds the decoration of its last bind, which is replaced, not stacked.
        while (((RecyclerView) helper.getView(2131296715)).getItemDecorationCount() > 0) {
            ((RecyclerView) helper.getView(2131296715)).removeItemDecorationAt(0);
        }
        ((RecyclerView) helper.getView(2131296715)).addItemDecoration(new SubItemDecoration(getContext(), datas));
        adapter.addChildClickViewIds(2131296718);
        adapter.setOnItemChildClickListener(new ListClickListener(datas, this));
    }

    @Override
    public final int getItemViewType() {
        return 2;
    }

    @Override
    public final int getLayoutId() {
        return 2131493047;
    }

    public final SettingCallback callback;

    public NestedListItemBinder(SettingCallback callback) {
        super();
        this.callback = callback;
    }

}
