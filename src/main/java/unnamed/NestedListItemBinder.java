/*
 * Binds a setting row of view type 2 that shows a title above a horizontal list of the item's
 * sub-items. Each bind creates a fresh layout manager, adapter and decoration, all working on one
 * copy of the sub-item list. Taps on a sub-item's title go to a ListClickListener built with that
 * copy and with this binder.
 */
package unnamed;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvador.framework.R;

import java.util.ArrayList;
import java.util.List;

public final class NestedListItemBinder extends BaseItemProvider<Object> {
    @Override
    public final void convert(BaseViewHolder helper, Object item) {
        SettingItem settingData = (SettingItem) item;
        ((TextView) helper.getView(R.id.setting_title)).setText(settingData.title);
        // Copies the sub-items so the adapter, decoration and click listener share one list that
        // is separate from the item's own; a null subItems leaves this copy empty.
        ArrayList datas = new ArrayList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        List subItems = settingData.subItems;
        if (subItems != null) {
            datas.addAll(subItems);
        }
        BaseQuickAdapter adapter = new SubItemAdapter(datas);
        ((RecyclerView) helper.getView(R.id.setting_list)).setLayoutManager(layoutManager);
        ((RecyclerView) helper.getView(R.id.setting_list)).setAdapter(adapter);
        // A recycled row still holds the decoration of its last bind, which is replaced, not stacked.
        while (((RecyclerView) helper.getView(R.id.setting_list)).getItemDecorationCount() > 0) {
            ((RecyclerView) helper.getView(R.id.setting_list)).removeItemDecorationAt(0);
        }
        ((RecyclerView) helper.getView(R.id.setting_list)).addItemDecoration(new SubItemDecoration(getContext(), datas));
        // Child click events fire only for view ids that are registered here before the listener
        // is set.
        adapter.addChildClickViewIds(R.id.sub_item_title);
        adapter.setOnItemChildClickListener(new ListClickListener(datas, this));
    }

    @Override
    public final int getItemViewType() {
        // Must equal the type under which this provider is registered, or rows of type 2 get a
        // different layout.
        return 2;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_setting_nested;
    }

    public final SettingCallback callback;

    public NestedListItemBinder(SettingCallback callback) {
        super();
        this.callback = callback;
    }

}
