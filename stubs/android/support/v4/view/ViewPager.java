package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's ViewPager: shows the current page's fragment (made by the
 * adapter, attached to the activity, its view created in this pager) and switches pages at once,
 * telling its page transformer and listeners. It needs an id, as the real one does.
 */
public class ViewPager extends FrameLayout {

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private final SparseArray<Fragment> pages = new SparseArray<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private FragmentPagerAdapter adapter;
    private PageTransformer transformer;
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        removeAllViews();
        pages.clear();
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null && adapter.getCount() > 0) {
            show(0, 0);
        }
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || item < 0 || item >= adapter.getCount() || item == currentItem) {
            return;
        }
        int previous = currentItem;
        currentItem = item;
        show(item, previous);
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(item);
        }
    }

    /**
     * reverseDrawingOrder is ignored here, whereas the library uses it to set the order in which
     * pages are drawn.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        this.transformer = transformer;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private void show(int position, int previous) {
        if (pages.get(position) == null) {
            pages.put(position, adapter.instantiateItem(this, position));
        }
        for (int i = 0; i < pages.size(); i++) {
            View page = pages.valueAt(i).getView();
            if (page == null) {
                continue;
            }
            int offset = pages.keyAt(i) - position;
            // Only the new page and the previous page are transformed, once each, with a position
            // of -1, 0 or 1; for example, a move from 0 to 2 gives page 2 a position of 0 and page
            // 0 a position of -1. The library instead calls the transformer for every attached
            // page with fractional positions while it scrolls.
            if (transformer != null && (offset == 0 || pages.keyAt(i) == previous)) {
                transformer.transformPage(page, Math.signum(offset));
            }
            page.setVisibility(offset == 0 ? VISIBLE : GONE);
        }
    }
}
