// Stand-in for the flying-sticker library's StickerView: a FrameLayout that draws its stickers
// over its children (so they are in the drawing cache too) and lets the user drag them.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    public interface EditInterface {
        void onEdit(boolean isEdited, Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<Sticker> waitingForSize = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path borderPath = new Path();
    private Sticker current;
    private boolean locked;
    private boolean constrained;
    private boolean dragging;
    private float lastX;
    private float lastY;
    private EditInterface editListener;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f * context.getResources().getDisplayMetrics().density);
        borderPaint.setColor(0xFFFFFFFF);
    }

    /** When locked, touches still pick stickers but do not move them. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Deselects: no sticker is current, so no border is drawn. */
    public void deselect() {
        current = null;
        dragging = false;
        invalidate();
    }

    /** When true, a dragged sticker is kept inside the view's bounds. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /**
     * Adds the sticker centred in the view (or once the view has a size) and makes it current; the
     * tag names it for the caller only.
     */
    public void addSticker(Sticker sticker, String tag) {
        if (sticker == null) {
            return;
        }
        stickers.add(sticker);
        if (getWidth() > 0 && getHeight() > 0) {
            centre(sticker, getWidth(), getHeight());
        } else {
            waitingForSize.add(sticker);
        }
        current = sticker;
        invalidate();
    }

    public void setEditInterface(EditInterface listener) {
        editListener = listener;
    }

    /** Scales the sticker down to fit when it is larger than the view, and centres it. */
    private void centre(Sticker sticker, int viewWidth, int viewHeight) {
        float w = sticker.getWidth();
        float h = sticker.getHeight();
        float scale = 1f;
        if (w > 0 && h > 0) {
            scale = Math.min(1f, Math.min(viewWidth / w, viewHeight / h));
        }
        sticker.getMatrix().reset();
        sticker.getMatrix().postScale(scale, scale);
        sticker.getMatrix().postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && !waitingForSize.isEmpty()) {
            for (Sticker sticker : waitingForSize) {
                centre(sticker, w, h);
            }
            waitingForSize.clear();
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.drawPlaced(canvas);
        }
        // Only a border marks the current sticker. The library's StickerView also draws its
        // delete, zoom and flip icons.
        if (current != null) {
            float[] c = current.getMappedCorners();
            borderPath.reset();
            borderPath.moveTo(c[0], c[1]);
            borderPath.lineTo(c[2], c[3]);
            borderPath.lineTo(c[4], c[5]);
            borderPath.lineTo(c[6], c[7]);
            borderPath.close();
            canvas.drawPath(borderPath, borderPaint);
        }
    }

    /** Stickers lie above the children, so they get touches first. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (handleStickerTouch(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean handleStickerTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                Sticker hit = findStickerAt(event.getX(), event.getY());
                if (hit == null) {
                    dragging = false;
                    return false;
                }
                current = hit;
                // The touched sticker is brought to the top.
                stickers.remove(hit);
                stickers.add(hit);
                dragging = true;
                lastX = event.getX();
                lastY = event.getY();
                if (editListener != null) {
                    editListener.onEdit(true, hit);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!dragging) {
                    return false;
                }
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                if (!locked && current != null) {
                    current.getMatrix().postTranslate(dx, dy);
                    if (constrained) {
                        keepInside(current);
                    }
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!dragging) {
                    return false;
                }
                dragging = false;
                return true;
            }
            // Extra-finger events are only swallowed while dragging. There is no two-finger zoom
            // or rotate, which the library's StickerView has.
            default:
                return dragging;
        }
    }

    private Sticker findStickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker.contains(x, y)) {
                return sticker;
            }
        }
        return null;
    }

    /** Shifts the sticker back inside the view; one larger than the view is aligned top-left. */
    private void keepInside(Sticker sticker) {
        RectF bounds = sticker.getMappedBounds();
        float shiftX = 0f;
        float shiftY = 0f;
        if (bounds.right > getWidth()) {
            shiftX = getWidth() - bounds.right;
        }
        if (bounds.left + shiftX < 0) {
            shiftX = -bounds.left;
        }
        if (bounds.bottom > getHeight()) {
            shiftY = getHeight() - bounds.bottom;
        }
        if (bounds.top + shiftY < 0) {
            shiftY = -bounds.top;
        }
        if (shiftX != 0f || shiftY != 0f) {
            sticker.getMatrix().postTranslate(shiftX, shiftY);
        }
    }
}
