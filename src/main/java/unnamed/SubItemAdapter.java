package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvador.framework.R;

import java.util.ArrayList;

/**
 * Shows the sub-items of a nested setting row, each as its text.
 */
public final class SubItemAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public SubItemAdapter(ArrayList datas) {
        super(R.layout.item_setting_sub, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        holder.setText(R.id.sub_item_title, String.valueOf(item));
    }
}
