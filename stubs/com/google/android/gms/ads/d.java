// Stand-in for Google Mobile Ads AdSize (class d): a width and height in dp, converted to pixels.
package com.google.android.gms.ads;

import android.content.Context;

public final class d {

    private final int widthDp;
    private final int heightDp;

    public d(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** Width in pixels. */
    public int b(Context context) {
        return toPixels(context, widthDp);
    }

    /** Height in pixels. */
    public int a(Context context) {
        return toPixels(context, heightDp);
    }

    private static int toPixels(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
