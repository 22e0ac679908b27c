// Stand-in for Google Mobile Ads MobileAds: SDK initialisation, which has nothing to set up here.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    /** Initialises the SDK; there is no ad service to connect to, so nothing is done. */
    public static void initialize(Context context, String appId) {
    }
}
