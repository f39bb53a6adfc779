package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Spaces the sub-items of a nested setting row: a gap before each one after the first, none
 * after the last.
 */
public final class SubItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final ArrayList datas;

    public SubItemDecoration(Context context, ArrayList datas) {
        this.space = (int) (8 * context.getResources().getDisplayMetrics().density);
        this.datas = datas;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position > 0 && position < datas.size() ? space : 0;
    }
}
