// Stand-in for the flying-sticker library's Sticker: something drawn by StickerView,
// placed in the view by a Matrix; subclasses draw in their own 0..width x 0..height space.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public abstract class Sticker {

    private final Matrix matrix = new Matrix();

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    /** The matrix placing the sticker in its view (live; changes move the sticker). */
    public Matrix getMatrix() {
        return matrix;
    }

    /** The sticker's bounding box in view coordinates. */
    public RectF getMappedBounds() {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    /** The four corners (x0, y0, ... x3, y3) in view coordinates, clockwise from top-left. */
    public float[] getMappedCorners() {
        float w = getWidth();
        float h = getHeight();
        float[] corners = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(corners);
        return corners;
    }

    /** Whether the view point (x, y) lies on the sticker. */
    public boolean contains(float x, float y) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    /** Draws the sticker at its place in the view. */
    public void drawPlaced(Canvas canvas) {
        int save = canvas.save();
        canvas.concat(matrix);
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
