package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's LinearSmoothScroller: scrolls its RecyclerView to the target
 * item, placed as getHorizontalSnapPreference() says: SNAP_TO_START (-1) at the start, 1 at the
 * end, 0 just into view.
 */
public class LinearSmoothScroller extends RecyclerView.SmoothScroller {
    public static final int SNAP_TO_START = -1;

    public LinearSmoothScroller(Context context) {
    }

    protected int getHorizontalSnapPreference() {
        // Fixed 0; the library's depends on direction.
        return 0;
    }

    @Override
    void scroll(RecyclerView recyclerView, int targetPosition) {
        recyclerView.scrollToItem(targetPosition, getHorizontalSnapPreference());
    }
}
