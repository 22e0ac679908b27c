// Stand-in for Google Mobile Ads AdListener: callbacks for ad events; both are empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
