package galaxy.launcher.photoaquariumvideos.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades and shrinks a page as it moves away from the centre (position 0) of the pager.
 */
public class PageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        page.setAlpha(1f - distance);
        page.setScaleX(1f - 0.15f * distance);
        page.setScaleY(1f - 0.15f * distance);
    }
}
