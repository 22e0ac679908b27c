// Stand-in for Crashlytics: a crash-report kit that records and sends nothing.
package com.crashlytics.android;

public class Crashlytics {

    public Crashlytics() {
    }
}
