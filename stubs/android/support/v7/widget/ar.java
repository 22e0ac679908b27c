package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's LinearSmoothScroller: scrolls its RecyclerView to the target
 * item, placed as d() (the snap preference) says: -1 at the start, 1 at the end, 0 just into view.
 */
public class ar extends RecyclerView.t {

    public ar(Context context) {
    }

    protected int d() {
        return 0;
    }

    @Override
    void scroll(RecyclerView recyclerView, int targetPosition) {
        recyclerView.scrollToItem(targetPosition, d());
    }
}
