/*
 * Holds a Picture together with the bounds it was created with and an optional clip rectangle that
 * starts null; only the picture is read back in the code shown.
 */
package galaxy.launcher.photoaquariumvideos.bitmaps;

import android.graphics.Picture;
import android.graphics.RectF;

public class PictureEntry {
    private Picture picture;
    private RectF bounds;
    private RectF clipRect = null;

    PictureEntry(Picture picture, RectF rectF) {
        this.picture = picture;
        this.bounds = rectF;
    }

    public Picture getPicture() {
        return this.picture;
    }

    void setClipRect(RectF rectF) {
        this.clipRect = rectF;
    }
}
