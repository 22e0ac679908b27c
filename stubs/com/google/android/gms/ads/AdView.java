// Stand-in for Google Mobile Ads AdView: a banner container that never receives an ad and stays
// empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Requests a banner; no ad is ever filled, so the view stays empty. */
    public void loadAd(AdRequest request) {
        removeAllViews();
    }
}
