package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Stand-in for the support library's LinearLayoutManager: the items one after another, across or
 * down, optionally in reverse order.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    private final int orientation;
    private final boolean reverseLayout;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Any orientation other than HORIZONTAL acts as vertical, whereas the library throws
        // IllegalArgumentException for an invalid value.
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    @Override
    boolean isHorizontal() {
        return orientation == HORIZONTAL;
    }

    @Override
    void layoutItems(LinearLayout content, List<RecyclerView.ViewHolder> holders) {
        for (RecyclerView.ViewHolder holder : holders) {
            content.addView(holder.itemView, reverseLayout ? 0 : content.getChildCount());
        }
    }
}
