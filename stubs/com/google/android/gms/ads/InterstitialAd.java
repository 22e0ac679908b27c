// Stand-in for Google Mobile Ads InterstitialAd: the ad service is not rebuilt, so no ad ever
// loads; every load reports "no fill" (error code 3) to the listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {

    private static final int ERROR_CODE_NO_FILL = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // There is no ad unit id check here. The SDK throws IllegalStateException when loadAd runs
        // before setAdUnitId.
        final AdListener current = listener;
        if (current != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    current.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            });
        }
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** The listener set last. */
    public AdListener getAdListener() {
        return listener;
    }

    /** Never true, as nothing ever loads. */
    public boolean isLoaded() {
        return false;
    }

    /** With no loaded ad there is nothing to show. */
    public void show() {
        if (!isLoaded()) {
            Log.w("InterstitialAd", "No ad loaded for unit " + adUnitId + "; nothing to show.");
        }
    }
}
