package galaxy.launcher.photoaquariumvideos.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

/**
 * Sprite that moves horizontally with a vertical drift. With state left at 0 it always uses the
 * reset branches of update and the non-alt path of draw.
 */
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
     * i is the height range for startY and i2 is the travel width. i3 selects the scale, with 0
     * meaning random. i4 widens the random speed, and i5 sets the direction (1 or 2).
     */
    public Bubble(Bitmap bitmap, Bitmap bitmap2, int i, int i2, int i3, int i4, int i5) {
        System.out.println("bubble");
        this.direction = i5;
        Random random = new Random();
        float f = (float) i4;
        // With i4 = 2, speed falls in [1.3, 3.3).
        this.speed = (random.nextFloat() * f) + 1.3f;
        if (i3 == 0) {
            this.scale = random.nextFloat() * 0.5f;
            // Random scales at or below 0.1 are raised to 0.3, so a random scale is 0.3 or lies in
            // (0.1, 0.5).
            if (((double) this.scale) <= 0.1d) {
                this.scale = 0.3f;
            }
        } else if (i3 == 3) {
            this.scale = 0.8f;
        } else if (i3 == 2) {
            this.scale = 0.5f;
        } else if (i3 == 1) {
            this.scale = 0.25f;
        }
        int width = (int) (((float) bitmap.getWidth()) * this.scale);
        int height = (int) (((float) bitmap.getHeight()) * this.scale);
        // Avoids a zero-sized createScaledBitmap by using a third of the source size. For example,
        // a 2px width at scale 0.3 rounds down to 0.
        if (width == 0 || height == 0) {
            width = bitmap.getWidth() / 3;
            height = bitmap.getHeight() / 3;
        }
        this.bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        this.altBitmap = Bitmap.createScaledBitmap(bitmap2, width, height, true);
        this.startY = random.nextFloat() * ((float) i);
        this.y = this.startY;
        this.x = (float) (-this.bitmap.getWidth());
        this.endX = this.bitmap.getWidth() + i2;
        // drift starts in [0, 2); values of 1.5 or more become [-1.5, -1), so the drift can point
        // up or down.
        this.drift = random.nextFloat() * 2.0f;
        if (((double) this.drift) >= 1.5d) {
            this.drift -= 3.0f;
        }
    }

    public void update() {
        float f;
        if (this.state > 0) {
            float f2;
            if (this.direction == 1) {
                f2 = this.x + this.speed;
            } else if (this.direction != 2) {
                return;
            } else {
                f2 = this.x - this.speed;
            }
            this.x = f2;
            f = this.y + this.drift;
        } else {
            this.y += this.drift;
            float resetX;
            // Direction 1 moves left and wraps back to endX once the bitmap's width is past the
            // left edge.
            if (this.direction == 1) {
                this.x -= this.speed;
                if (this.x > ((float) (-this.bitmap.getWidth()))) {
                    return;
                }
                resetX = (float) this.endX;
            } else if (this.direction != 2) {
                return;
            } else {
                // Direction 2 moves right and wraps back to minus the alt bitmap height.
                this.x += this.speed;
                if (this.x < ((float) this.endX)) {
                    return;
                }
                resetX = (float) (-this.altBitmap.getHeight());
            }
            this.x = resetX;
            // Each wrap resets y to startY, which undoes the drift gathered during that pass.
            f = this.startY;
        }
        this.y = f;
    }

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
