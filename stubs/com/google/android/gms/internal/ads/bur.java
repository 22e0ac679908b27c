// Stand-in for a Google Mobile Ads internal holder (bur) of an ad view's settings: listener,
// sizes and ad unit id.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public final class bur {

    private AdListener adListener;
    private AdSize[] adSizes;
    private String adUnitId;

    /** The ad listener. */
    public AdListener b() {
        return adListener;
    }

    /** The first ad size, or null when none is set. */
    public AdSize c() {
        if (adSizes == null || adSizes.length == 0) {
            return null;
        }
        return adSizes[0];
    }

    /** The ad unit id. */
    public String e() {
        return adUnitId;
    }

    public void a(AdListener listener) {
        adListener = listener;
    }

    public void a(AdSize[] sizes) {
        adSizes = sizes == null ? null : sizes.clone();
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
