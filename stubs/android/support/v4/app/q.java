package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentStatePagerAdapter: here its pages are kept the same
 * way as o's (FragmentPagerAdapter), which is all its callers rely on.
 */
public abstract class q extends o {

    public q(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
