// Stand-in for Fabric (a.a.a.a.c): crash-report kit setup; the service is not rebuilt, so it
// keeps the kits and sends nothing.
package a.a.a.a;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public final class c {

    private final Context context;
    private final Crashlytics[] kits;

    private c(Context context, Crashlytics[] kits) {
        this.context = context;
        this.kits = kits;
    }

    /** Sets up the given kits; nothing is ever reported. */
    public static c a(Context context, Crashlytics... kits) {
        return new c(context, kits == null ? new Crashlytics[0] : kits.clone());
    }
}
