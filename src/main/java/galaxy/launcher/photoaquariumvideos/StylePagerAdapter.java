package galaxy.launcher.photoaquariumvideos;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.q;

/**
 * Four style tabs. The order of tabTitles must match the switch in a, because the count and the
 * titles come from the array.
 */
public class StylePagerAdapter extends q {
    private String[] tabTitles = {"Fonts", "Color", "Shadow", "Stroke"};
    private final FontFragment fontsFragment = new FontFragment();

    public StylePagerAdapter(FragmentManager fragmentManager, int behavior) {
        super(fragmentManager);

    }

    @Override public Fragment a(int position) {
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
        // Reached only for positions outside 0 to 3, which b never reports.
        return null;
    }

    @Override public int b() {
        return tabTitles.length;
    }

    @Override
    public CharSequence c(int position) {
        return tabTitles[position];
    }
}
