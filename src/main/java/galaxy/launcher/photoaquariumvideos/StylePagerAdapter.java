package galaxy.launcher.photoaquariumvideos;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Four style tabs. The order of tabTitles must match the switch in getItem, because the count and the
 * titles come from the array.
 */
public class StylePagerAdapter extends FragmentStatePagerAdapter {
    private String[] tabTitles = {"Fonts", "Color", "Shadow", "Stroke"};
    private final FontFragment fontsFragment = new FontFragment();

    public StylePagerAdapter(FragmentManager fragmentManager, int behavior) {
        super(fragmentManager);

    }

    @Override public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // A new FontFragment is made here and fontsFragment is not returned.
                return new FontFragment();
            case 1:
                return new ColorFragment();
            case 2 :
                return new ShadowFragment();
            case 3:
                return new StrokeFragment();
        }
        // Reached only for positions outside 0 to 3, which getCount never reports.
        return null;
    }

    @Override public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
