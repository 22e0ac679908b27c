/*
 * Lays its tabs out as weighted children of a plain horizontal LinearLayout, unlike the design
 * library's TabLayout, which is a HorizontalScrollView that also draws a selection indicator.
 */
package android.support.design.widget;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the design library's TabLayout: a row of equal tabs built from a ViewPager's page
 * titles, each showing its title or a custom view; a tap selects a tab, and the selection follows
 * the pager. Listeners added with addOnTabSelectedListener(listener) hear onTabSelected(tab) and
 * onTabUnselected(tab).
 */
public class TabLayout extends LinearLayout {

    /**
     * The design library's listener also has onTabReselected, but here tapping the tab already
     * selected calls no listener, because select returns early for it.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);
    }

    /**
     * Selects the pager's page of the selected tab.
     */
    public static class ViewPagerOnTabSelectedListener implements OnTabSelectedListener {
        private final ViewPager viewPager;

        public ViewPagerOnTabSelectedListener(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void onTabSelected(Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(Tab tab) {
        }
    }

    /**
     * Unlike the library's Tab, this one offers only its position and a custom view, with no text,
     * icon or select methods of its own.
     */
    public final class Tab {
        private final FrameLayout view;
        private final int position;
        private final CharSequence text;

        Tab(int position, CharSequence text) {
            this.position = position;
            this.text = text;
            view = new FrameLayout(getContext());
            view.setClickable(true);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(Tab.this);
                }
            });
            setCustomView(null);
        }

        public int getPosition() {
            return position;
        }

        public Tab setCustomView(View customView) {
            view.removeAllViews();
            View shown = customView;
            if (shown == null) {
                TextView title = new TextView(getContext());
                title.setText(text);
                shown = title;
            } else if (shown.getParent() != null) {
                ((ViewGroup) shown.getParent()).removeView(shown);
            }
            view.addView(shown, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return this;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selectedTab;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /**
     * This stand-in draws no selection indicator, so there is no height to apply.
     */
    public void setSelectedTabIndicatorHeight(int height) {
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        removeAllViews();
        tabs.clear();
        selectedTab = null;
        FragmentPagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Tab tab = new Tab(i, adapter.getPageTitle(i));
            tabs.add(tab);
            addView(tab.view, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(getTabAt(position));
            }
        });
        addOnTabSelectedListener(new ViewPagerOnTabSelectedListener(viewPager));
        select(getTabAt(viewPager.getCurrentItem()));
    }

    private void select(Tab tab) {
        if (tab == null || tab == selectedTab) {
            return;
        }
        Tab previous = selectedTab;
        selectedTab = tab;
        for (Tab each : tabs) {
            each.view.setSelected(each == tab);
        }
        List<OnTabSelectedListener> current = new ArrayList<>(listeners);
        if (previous != null) {
            for (OnTabSelectedListener listener : current) {
                listener.onTabUnselected(previous);
            }
        }
        for (OnTabSelectedListener listener : current) {
            listener.onTabSelected(tab);
        }
    }
}
