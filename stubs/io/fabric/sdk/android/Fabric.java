// Stand-in for Fabric: crash-report kit setup; the service is not rebuilt, so nothing is set up
// and nothing is ever sent.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Ignores the kits, which real Fabric would start.
 */
public final class Fabric {

    private Fabric() {
    }

    /** Sets up the given kits; nothing is ever reported. */
    public static Fabric with(Context context, Crashlytics... kits) {
        return new Fabric();
    }
}
