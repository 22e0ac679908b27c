package galaxy.launcher.photoaquariumvideos;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The styled-text preview: a TextView that draws an outline of its own colour and width under the
 * text.
 */
public class CoustomTextView extends TextView {
    private int color;
    private int strokeColor;
    private float strokeWidth;

    public CoustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        color = getCurrentTextColor();
        strokeColor = color;
    }

    public void setCusomText(String text) {
        setText(text);
    }

    public void setColor(int color) {
        this.color = color;
        setTextColor(color);
    }

    public int getColor() {
        return color;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeRadius(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * The outline is the text's layout drawn with a stroking paint, then the text is drawn over it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (strokeWidth > 0 && layout != null) {
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.save();
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
