// Stand-in for Google Mobile Ads UnifiedNativeAd: the assets of a native ad.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public abstract class UnifiedNativeAd extends NativeAd {

    /** Headline. */
    public abstract String a();

    /** Body text. */
    public abstract String c();

    /** Icon. */
    public abstract NativeAd.Image d();

    /** Call to action. */
    public abstract String e();

    /** Star rating. */
    public abstract Double g();

    /** Store. */
    public abstract String h();

    /** Price. */
    public abstract String i();

    public abstract VideoController j();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
