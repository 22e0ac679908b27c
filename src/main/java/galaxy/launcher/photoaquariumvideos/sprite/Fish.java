/*
 * Models one sprite that rises upward while drifting sideways, and wraps back below the area once
 * it is fully above the top. The bitmap is scaled once in the constructor; update moves it one
 * step and draw paints it at its current position.
 */
package galaxy.launcher.photoaquariumvideos.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class Fish {
    private Bitmap bitmap;
    private float x;
    private float y;
    private float speed;
    private float drift;
    private float scale;
    private float startX;
    private int resetY;

    /**
     * areaHeight sets the wrap point and areaWidth the range of startX. scaleMode selects the
     * scale, with 0 meaning random.
     */
    public Fish(Bitmap bitmap, int areaHeight, int areaWidth, int scaleMode) {
        Random random = new Random();
        // Vertical speed per step lies in [1, 7).
        this.speed = (random.nextFloat() * 6.0f) + 1.0f;
        if (scaleMode == 0) {
            // Random scale lies in [0, 0.3); values at or below 0.01 become 0.1.
            this.scale = random.nextFloat() * 0.3f;
            if (((double) this.scale) <= 0.01d) {
                this.scale = 0.1f;
            }
        } else if (scaleMode == 3) {
            this.scale = 0.3f;
        } else if (scaleMode == 2) {
            this.scale = 0.2f;
        } else if (scaleMode == 1) {
            this.scale = 0.1f;
        }
        int width = (int) (bitmap.getWidth() * this.scale);
        int height = (int) (bitmap.getHeight() * this.scale);
        // A zero width or height from a small bitmap, or a scaleMode outside 0 to 3, falls back to
        // a quarter of the size.
        if (width == 0 || height == 0) {
            width = bitmap.getWidth() / 4;
            height = bitmap.getHeight() / 4;
        }
        this.bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        this.startX = random.nextFloat() * areaWidth;
        this.x = this.startX;
        // Starts fully above the top, so the first update wraps it at once to resetY.
        this.y = -this.bitmap.getHeight();
        // Restart point just below the bottom: for areaHeight 720 and a 30-pixel bitmap, resetY is
        // 750.
        this.resetY = this.bitmap.getHeight() + areaHeight;
        // Picked in [0, 3); values of 1.5 or more are shifted by -3, giving [0, 1.5) rightward or
        // [-1.5, 0) leftward.
        this.drift = random.nextFloat() * 3.0f;
        if (((double) this.drift) >= 1.5d) {
            this.drift -= 3.0f;
        }
    }

    public void update() {
        this.y -= this.speed;
        this.x += this.drift;
        // Wraps once fully above the top and restores the starting x, so sideways drift builds up
        // over only one climb.
        if (this.y <= -this.bitmap.getHeight()) {
            this.y = this.resetY;
            this.x = this.startX;
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawBitmap(this.bitmap, this.x, this.y, paint);
    }
}
