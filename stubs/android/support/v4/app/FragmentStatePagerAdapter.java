package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentStatePagerAdapter: here its pages are kept the same
 * way as FragmentPagerAdapter's, which is all its callers rely on.
 */
public abstract class FragmentStatePagerAdapter extends FragmentPagerAdapter {

    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
