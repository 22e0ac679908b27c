// Stand-in for Google Mobile Ads AdListener: callbacks for ad events; both are empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad was closed. */
    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
