// Stand-in for Fabric (a.a.a.a.c): crash-report kit setup; the service is not rebuilt, so nothing
// is set up and nothing is ever sent.
package a.a.a.a;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public final class c {

    private c() {
    }

    /** Sets up the given kits; nothing is ever reported. */
    public static c a(Context context, Crashlytics... kits) {
        return new c();
    }
}
