// Stand-in for a Google Mobile Ads internal logger (aat): writes errors to the Android log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class aat {

    private static final String TAG = "Ads";

    private aat() {
    }

    /** Logs an error message with its cause. */
    public static void b(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
