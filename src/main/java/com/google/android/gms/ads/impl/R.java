package com.google.android.gms.ads.impl;

/**
 * Holds consecutive integer constants assigned once in a static initializer, so each value is
 * fixed after class loading.
 */
public final class R {
    public static final class string {
        public static final int s1;
        public static final int s2;
        public static final int s3;
        public static final int s4;
        public static final int s5;
        public static final int s6;
        public static final int s7;

        static {
            s1 = 2131689557;
            s2 = 2131689558;
            s3 = 2131689559;
            s4 = 2131689560;
            s5 = 2131689561;
            s6 = 2131689562;
            s7 = 2131689563;
        }
    }
}
