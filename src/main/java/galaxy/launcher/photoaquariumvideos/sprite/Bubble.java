/*
 * Models one sprite that crosses a region horizontally while drifting vertically, with its two
 * bitmaps scaled once in the constructor. Callers alternate update, which moves it one step and
 * wraps it back to its start side once it leaves, with draw, which paints it at its new position.
 * state starts at 0 and no method here changes it, so update and draw always take their state-0
 * branches.
 */
package galaxy.launcher.photoaquariumvideos.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

public class Bubble {
    private Bitmap bitmap;
    private Bitmap altBitmap;
    private float x;
    private float y;
    private float startY;
    private int endX;
    private float speed;
    private float drift;
    private float scale;
    private int direction;
    private int state = 0;

    /**
     * areaHeight is the range of startY and travelWidth the width crossed. scaleMode selects the
     * scale, with 0 meaning random. speedRange widens the random speed, and direction is 1 or 2.
     */
    public Bubble(Bitmap bitmap, Bitmap altBitmap, int areaHeight, int travelWidth, int scaleMode,
                  int speedRange, int direction) {
        System.out.println("bubble");
        this.direction = direction;
        Random random = new Random();
        // With speedRange 2, speed falls in [1.3, 3.3).
        this.speed = (random.nextFloat() * speedRange) + 1.3f;
        if (scaleMode == 0) {
            // Random scale lies in [0, 0.5); values at or below 0.1 become 0.3.
            this.scale = random.nextFloat() * 0.5f;
            if (((double) this.scale) <= 0.1d) {
                this.scale = 0.3f;
            }
        } else if (scaleMode == 3) {
            this.scale = 0.8f;
        } else if (scaleMode == 2) {
            this.scale = 0.5f;
        } else if (scaleMode == 1) {
            this.scale = 0.25f;
        }
        // A scaleMode outside 0 to 3 leaves scale at 0, and a small bitmap can round to 0; both
        // use one third of the size below. For example, a 90x60 bitmap at scale 0.25 gives 22x15.
        int width = (int) (bitmap.getWidth() * this.scale);
        int height = (int) (bitmap.getHeight() * this.scale);
        if (width == 0 || height == 0) {
            width = bitmap.getWidth() / 3;
            height = bitmap.getHeight() / 3;
        }
        this.bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        this.altBitmap = Bitmap.createScaledBitmap(altBitmap, width, height, true);
        this.startY = random.nextFloat() * areaHeight;
        this.y = this.startY;
        // Starts fully hidden, its right edge at the left edge of the area.
        this.x = -this.bitmap.getWidth();
        // Right-hand wrap point: for travelWidth 720 and a 22-pixel bitmap, endX is 742.
        this.endX = this.bitmap.getWidth() + travelWidth;
        // Picked in [0, 2); values of 1.5 or more are shifted by -3, giving [0, 1.5) downward or
        // [-1.5, -1) upward.
        this.drift = random.nextFloat() * 2.0f;
        if (((double) this.drift) >= 1.5d) {
            this.drift -= 3.0f;
        }
    }

    public void update() {
        if (this.state > 0) {
            if (this.direction == 1) {
                this.x += this.speed;
            } else if (this.direction != 2) {
                return;
            } else {
                this.x -= this.speed;
            }
            this.y += this.drift;
        } else {
            this.y += this.drift;
            // Direction 1 moves left and wraps back to endX once the bitmap's width is past the
            // left edge.
            if (this.direction == 1) {
                this.x -= this.speed;
                // A direction-1 bubble starts at minus its width, so its first update wraps it
                // straight to endX.
                if (this.x > -this.bitmap.getWidth()) {
                    return;
                }
                this.x = this.endX;
            } else if (this.direction != 2) {
                return;
            } else {
                // Direction 2 moves right; once x reaches endX it restarts left of the edge,
                // offset by the alt bitmap's height.
                this.x += this.speed;
                if (this.x < this.endX) {
                    return;
                }
                this.x = -this.altBitmap.getHeight();
            }
            // Reached only on a wrap, because the early returns skip it; vertical drift builds up
            // over one crossing and is reset here.
            this.y = this.startY;
        }
    }

    /**
     * With state 0, any direction other than 1 draws the bitmap mirrored. Scaling by -1 and then
     * translating puts its right edge at x, so the image spans x minus its width to x.
     */
    public void draw(Canvas canvas, Paint paint) {
        Bitmap bitmap;
        if (this.state > 0) {
            bitmap = this.altBitmap;
        } else if (this.direction != 1) {
            Matrix matrix = new Matrix();
            matrix.postScale(-1.0f, 1.0f);
            matrix.postTranslate(this.x, this.y);
            canvas.drawBitmap(this.bitmap, matrix, paint);
            return;
        } else {
            bitmap = this.bitmap;
        }
        canvas.drawBitmap(bitmap, this.x, this.y, paint);
    }
}
