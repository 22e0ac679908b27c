// Stand-in for Google Mobile Ads VideoController: ads here never carry video.
package com.google.android.gms.ads;

public final class VideoController {

    private VideoLifecycleCallbacks callbacks;

    /** Whether the ad has video content: never. */
    public boolean b() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {

        /** The video finished playing. */
        public void d() {
        }
    }
}
