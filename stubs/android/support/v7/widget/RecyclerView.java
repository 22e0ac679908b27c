package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView: makes and binds a holder for every item of its
 * adapter and lays them out, through its layout manager, in a scrolling list or grid (no
 * recycling). A data change rebinds the holders in place. Taps reach the item views' own click
 * listeners and the item touch listeners added with addOnItemTouchListener(listener).
 */
public class RecyclerView extends FrameLayout {
    public static final int NO_POSITION = -1;

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.dataChanged();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * Holders are never recycled here, so every holder keeps its view anyway.
         */
        public final void setIsRecyclable(boolean recyclable) {
        }

        /**
         * The holder's adapter position, or NO_POSITION before it is bound.
         */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        abstract boolean isHorizontal();

        abstract void layoutItems(LinearLayout content, List<ViewHolder> holders);

        /**
         * Starts a smooth scroll to the scroller's target position.
         */
        public void startSmoothScroll(SmoothScroller smoothScroller) {
            if (recyclerView != null) {
                smoothScroller.scroll(recyclerView, smoothScroller.targetPosition);
            }
        }
    }

    /**
     * A smooth scroller: setTargetPosition(position) sets the target.
     */
    public abstract static class SmoothScroller {
        int targetPosition = NO_POSITION;

        public void setTargetPosition(int targetPosition) {
            this.targetPosition = targetPosition;
        }

        abstract void scroll(RecyclerView recyclerView, int targetPosition);
    }

    /**
     * The library's interface also has onTouchEvent and onRequestDisallowInterceptTouchEvent, and
     * it feeds the rest of a gesture to whichever listener intercepted it; here each listener is
     * only ever asked whether to intercept.
     */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event);
    }

    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private Adapter adapter;
    private LayoutManager layoutManager;
    private FrameLayout scroller;
    private LinearLayout content;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // A null layoutManager throws NullPointerException on this line, whereas the library
        // accepts null to remove the current layout manager.
        layoutManager.recyclerView = this;
        rebuild();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        rebuild();
    }

    /**
     * Adds an item touch listener.
     */
    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    public View findChildViewUnder(float x, float y) {
        Rect bounds = new Rect();
        for (ViewHolder holder : holders) {
            holder.itemView.getDrawingRect(bounds);
            offsetDescendantRectToMyCoords(holder.itemView, bounds);
            if (bounds.contains((int) x, (int) y)) {
                return holder.itemView;
            }
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder.position;
            }
        }
        return NO_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        for (OnItemTouchListener listener : touchListeners) {
            if (listener.onInterceptTouchEvent(this, event)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Scrolls the item at position into view: snap -1 aligns its start, 1 its end, 0 the nearer
     * edge.
     */
    void scrollToItem(int position, int snap) {
        if (scroller == null || position < 0 || position >= holders.size()) {
            return;
        }
        View item = holders.get(position).itemView;
        Rect bounds = new Rect();
        item.getDrawingRect(bounds);
        content.offsetDescendantRectToMyCoords(item, bounds);
        boolean horizontal = scroller instanceof HorizontalScrollView;
        int start = horizontal ? bounds.left : bounds.top;
        int end = horizontal ? bounds.right : bounds.bottom;
        int size = horizontal ? getWidth() : getHeight();
        int current = horizontal ? scroller.getScrollX() : scroller.getScrollY();
        int target = current;
        // The same snap value is used for vertical lists, whereas the library's
        // LinearSmoothScroller uses getVerticalSnapPreference for those.
        if (snap < 0 || (snap == 0 && start < current)) {
            target = start;
        } else if (snap > 0 || end > current + size) {
            target = end - size;
        }
        if (horizontal) {
            ((HorizontalScrollView) scroller).smoothScrollTo(target, 0);
        } else {
            ((ScrollView) scroller).smoothScrollTo(0, target);
        }
    }

    private void dataChanged() {
        if (adapter == null || layoutManager == null) {
            return;
        }
        int count = adapter.getItemCount();
        boolean sameItems = holders.size() == count;
        for (int i = 0; sameItems && i < count; i++) {
            sameItems = holders.get(i).viewType == adapter.getItemViewType(i);
        }
        if (!sameItems) {
            rebuild();
            return;
        }
        for (int i = 0; i < count; i++) {
            bind(holders.get(i), i);
        }
    }

    private void rebuild() {
        removeAllViews();
        holders.clear();
        scroller = null;
        content = null;
        if (adapter == null || layoutManager == null) {
            return;
        }
        boolean horizontal = layoutManager.isHorizontal();
        scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        content = new LinearLayout(getContext());
        content.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        scroller.addView(content, new LayoutParams(horizontal ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                horizontal ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT));
        // Item views sit inside a scroll view and a LinearLayout instead of directly in this view,
        // as they do in the library, so getChildCount() and getChildAt() here see only the scroll
        // view.
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int viewType = adapter.getItemViewType(i);
            ViewHolder holder = adapter.onCreateViewHolder(this, viewType);
            holder.viewType = viewType;
            bind(holder, i);
            holders.add(holder);
        }
        layoutManager.layoutItems(content, holders);
    }

    @SuppressWarnings("unchecked")
    private void bind(ViewHolder holder, int position) {
        holder.position = position;
        adapter.onBindViewHolder(holder, position);
    }
}
