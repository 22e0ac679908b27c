package android.support.v4.app;

import android.view.ViewGroup;

/**
 * Stand-in for the support library's FragmentPagerAdapter: gives a ViewPager its pages as
 * fragments. getItem(position) makes a page's fragment, getCount() counts the pages,
 * getPageTitle(position) titles one.
 */
public abstract class FragmentPagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Adds the page's fragment to the pager's activity with the pager as its container.
     */
    public Fragment instantiateItem(ViewGroup container, int position) {
        // Always calls getItem; the library reuses a fragment with this tag.
        Fragment fragment = getItem(position);
        fragmentManager.beginTransaction()
                .add(container.getId(), fragment, "android:switcher:" + container.getId() + ":" + position)
                .commitAllowingStateLoss();
        return fragment;
    }
}
