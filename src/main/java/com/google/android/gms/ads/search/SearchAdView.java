/*
 * Holds one ad view as child 0, centering it in its own bounds and sizing itself from that child,
 * or from the configured ad size when the child is missing or gone. Listener, size and unit id are
 * passed to and read from the bur instance held in the settings field.
 */
package com.google.android.gms.ads.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.ads.aat;
import com.google.android.gms.internal.ads.bur;
import com.google.android.gms.internal.ads.qp;

@qp
public final class SearchAdView extends ViewGroup {
    private bur settings = new bur();

    public final AdListener getAdListener() {
        return this.settings.getAdListener();
    }

    public final AdSize getAdSize() {
        return this.settings.getAdSize();
    }

    public final String getAdUnitId() {
        return this.settings.getAdUnitId();
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        View ad = getChildAt(0);
        // A gone child takes no space and is not positioned.
        if (ad != null && ad.getVisibility() != View.GONE) {
            int width = ad.getMeasuredWidth();
            int height = ad.getMeasuredHeight();
            // Offsets are relative to this view, so a 400 px wide view with a 300 px child gives
            // childLeft (400 - 300) / 2 = 50; a child wider than the view gets a negative offset
            // and overflows evenly on both sides.
            int childLeft = ((r - l) - width) / 2;
            int childTop = ((b - t) - height) / 2;
            ad.layout(childLeft, childTop, childLeft + width, childTop + height);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        View ad = getChildAt(0);
        // With no visible child the view still reserves the space of the configured ad size, and
        // is zero by zero before the minimums below when no size is available.
        if (ad == null || ad.getVisibility() == View.GONE) {
            width = 0;
            height = 0;
            AdSize adSize = null;
            // A NullPointerException from getAdSize is logged and treated as no size.
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                aat.b("Unable to retrieve ad size.", e);
            }
            if (adSize != null) {
                Context context = getContext();
                width = adSize.getWidthInPixels(context);
                height = adSize.getHeightInPixels(context);
            }
        } else {
            // measureChild applies this view's padding and the child's layout params to the parent
            // specs.
            measureChild(ad, widthMeasureSpec, heightMeasureSpec);
            width = ad.getMeasuredWidth();
            height = ad.getMeasuredHeight();
        }
        // The size is raised to the suggested minimum, then fitted to the spec: a 320 px width
        // resolves to 300 under an AT_MOST 300 spec, to 400 under EXACTLY 400, and stays 320 under
        // UNSPECIFIED.
        setMeasuredDimension(View.resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec), View.resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    public final void setAdListener(AdListener adListener) {
        this.settings.setAdListener(adListener);
    }

    public final void setAdSize(AdSize adSize) {
        // A single size is stored as a one-element array.
        this.settings.setAdSizes(new AdSize[]{adSize});
    }

    public final void setAdUnitId(String adUnitId) {
        this.settings.setAdUnitId(adUnitId);
    }

    protected SearchAdView() {
        super(null);
    }
}
