/*
 * Two callbacks: one hands over a finished bitmap and the other signals that the work is complete.
 */
package galaxy.launcher.photoaquariumvideos;

import android.graphics.Bitmap;

public interface BitmapCallback{
    void onBitmapReady(Bitmap bitmap);
    void onComplete();
}
