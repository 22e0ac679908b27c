package galaxy.launcher.photoaquariumvideos.bitmaps;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes image files kept as raw resources.
 */
public class BitmapDecoder {

    public static Bitmap decodeResource(Resources resources, int rawId) {
        try (InputStream in = resources.openRawResource(rawId)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new PictureException(e);
        }
    }
}
