// Stand-in for a Google Mobile Ads internal holder (bur) of an ad view's settings: listener,
// sizes and ad unit id.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public final class bur {

    private AdListener adListener;
    private AdSize[] adSizes;
    private String adUnitId;

    public AdListener getAdListener() {
        return adListener;
    }

    /** The first ad size, or null when none is set. */
    public AdSize getAdSize() {
        if (adSizes == null || adSizes.length == 0) {
            return null;
        }
        return adSizes[0];
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setAdSizes(AdSize[] sizes) {
        adSizes = sizes == null ? null : sizes.clone();
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
