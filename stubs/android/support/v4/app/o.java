package android.support.v4.app;

import android.view.ViewGroup;

/**
 * Stand-in for the support library's FragmentPagerAdapter: gives a ViewPager its pages as
 * fragments. a(position) makes a page's fragment, b() counts the pages, c(position) titles one.
 */
public abstract class o {
    private final FragmentManager fragmentManager;

    public o(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment a(int position);

    public abstract int b();

    public CharSequence c(int position) {
        return null;
    }

    /**
     * Adds the page's fragment to the pager's activity with the pager as its container.
     */
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment fragment = a(position);
        fragmentManager.beginTransaction()
                .add(container.getId(), fragment, "android:switcher:" + container.getId() + ":" + position)
                .commitAllowingStateLoss();
        return fragment;
    }
}
