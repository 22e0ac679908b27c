package galaxy.launcher.photoaquariumvideos;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;


/**
 * Drag, pinch-scale and two-finger rotate for an ImageView, all applied through one shared matrix.
 * Each gesture restarts from savedMatrix, so movement is measured from where the gesture began and
 * does not accumulate per event.
 */
public class MatrixTouchListener implements View.OnTouchListener {
    public Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    int mode = 0;// mode values : 0 none, 1 drag 2 pinch
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    float oldDistance = 1f;
    float[] savedPointers = null;
    float rotation = 0f;
    float oldRotation = 0f;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // The view must be an ImageView with its scale type set to matrix, or setImageMatrix has
        // no visible effect.
        ImageView imageView = ((ImageView) v);
        logEvent(event);
        // Handle touch events here...
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Dims the moving image while a touch is active. It is restored to opaque on any
                // finger lift or cancel.
                imageView.setAlpha(150);
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                mode = 1;
                savedPointers = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDistance = getDistance(event);
                savedMatrix.set(matrix);
                calculateMidPoint(midPoint, event);
                mode = 2;
                // Stores the first two pointers as x0, x1, y0, y1. It is used only as a flag that
                // rotation is active.
                savedPointers = new float[4];
                savedPointers[0] = event.getX(0);
                savedPointers[1] = event.getX(1);
                savedPointers[2] = event.getY(0);
                savedPointers[3] = event.getY(1);
                oldRotation = getRotationDegrees(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                imageView.setAlpha(255);
                // Lifting any one finger, or a cancel, ends the gesture. A remaining finger does not
                // resume dragging until a new down event.
                mode = 0;
                savedPointers = null;

                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {// dragging
                    // Drag offset is the total movement since the down event, for example from
                    // (100,100) to (130,90) translates by 30,-10.
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (mode == 2 && event.getPointerCount() == 2) {// pinch zooming
                    float newDistance = getDistance(event);
                    matrix.set(savedMatrix);
                    // Scaling is skipped while the fingers are 50 px or less apart, which avoids
                    // jumpy ratios. The matrix keeps only the rotation in that case.
                    if (newDistance > 50f) {
                        // A ratio to the start distance, for example 200 px to 300 px gives 1.5x
                        // about the starting midpoint.
                        float scale = newDistance / oldDistance;
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    if (savedPointers != null) {
                        rotation = getRotationDegrees(event);
                        // Rotation is applied about the view centre, not the finger midpoint, so
                        // the image can drift under the fingers.
                        float r = rotation - oldRotation;
                        matrix.postRotate(r, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                    }
                }
                break;
        }
        imageView.setImageMatrix(matrix);
        return true; // indicate event was handled
    }
    /**
     * Compute the rotation (in degrees) between two fingers, relative to the horizontal axis.
     */
    private float getRotationDegrees(MotionEvent event) {
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }
    /**
     * Calculate the mid point between two fingers of the given event, and write the result to the given PointF.
     */
    private void calculateMidPoint(PointF result, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        result.set(x / 2, y / 2);
    }
    /**
     * Build a readable description of the touch event; the text is not used.
     */
    private void logEvent(MotionEvent event) {
        // Indexed by the masked action code. A code above 9 would throw
        // ArrayIndexOutOfBoundsException.
        String[] names = { "DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?" };
        StringBuilder sb = new StringBuilder();
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        sb.append("event ACTION_").append(names[actionCode]);
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN | actionCode == MotionEvent.ACTION_POINTER_UP) {
            // Shifting the raw action leaves only the pointer index here.
            sb.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
            sb.append(")");
        }
        sb.append("[");
        for (int i = 0; i < event.getPointerCount(); i++) {
            sb.append("#").append(i);
            sb.append("(pid").append(event.getPointerId(i));
            sb.append(")=").append((int) event.getX(i));
            sb.append(",").append((int) event.getY(i));
            if (i + 1 < event.getPointerCount()) {
                sb.append(";");
            }
        }
        sb.append("]");
    }
    /**
     * Determine the space between the first two fingers
     */
    @SuppressLint("FloatMath")
    private float getDistance(MotionEvent event) {
        // Uses pointers 0 and 1 only. The caller must make sure at least two pointers are present.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
