package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Stand-in for the support library's GridLayoutManager: rows of spanCount equal columns, each item
 * taking the columns its span size lookup (setSpanSizeLookup, getSpanSize(position)) gives it, 1 by
 * default.
 */
public class GridLayoutManager extends LinearLayoutManager {

    /**
     * Span size lookup: getSpanSize(position) is the number of columns the item takes.
     */
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    private final int spanCount;
    private SpanSizeLookup spanSizeLookup;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
        // There is no check that spanCount is at least 1, which the library enforces with
        // IllegalArgumentException.
        this.spanCount = spanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    @Override
    void layoutItems(LinearLayout content, List<RecyclerView.ViewHolder> holders) {
        LinearLayout row = null;
        int used = spanCount;
        for (int i = 0; i < holders.size(); i++) {
            // Span sizes are clamped to the range 1..spanCount here, whereas the library throws
            // IllegalArgumentException for a size above spanCount.
            int span = spanSizeLookup == null ? 1 : Math.max(1, Math.min(spanCount, spanSizeLookup.getSpanSize(i)));
            if (used + span > spanCount) {
                row = new LinearLayout(content.getContext());
                row.setWeightSum(spanCount);
                content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                used = 0;
            }
            View item = holders.get(i).itemView;
            ViewGroup.LayoutParams params = item.getLayoutParams();
            LinearLayout.LayoutParams cell = new LinearLayout.LayoutParams(0,
                    params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height, span);
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                cell.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
            }
            row.addView(item, cell);
            used += span;
        }
    }
}
