/*
 * A seek bar used as a color picker. Its progress, 0 to 1791, is split into bands of 256 steps,
 * each mapped to an opaque color. The track shows a fixed eight-color gradient that is rebuilt
 * whenever the view is resized. The color is recomputed and sent to the ColorChangeListener when a
 * drag starts, on each user-driven change and when the drag ends, and getCurrentColor returns the
 * last color computed.
 */
package galaxy.launcher.photoaquariumvideos;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.SeekBar;

public class SeekBarColorPicker extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    int progress;
    private int currentColor;
    private ColorChangeListener listener;

    public SeekBarColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Red starts at 0 and blue at the progress, and each band overrides them. 300 gives green 44
     * and blue 211; 600 gives green 255 and blue 88; 900 gives red 132 with green and blue 123;
     * 1100 gives red 255 and blue 76; 1400 gives red 255, green 120 and blue 135; 1600 gives red
     * and green 255 with blue 64.
     */
    private int colorForProgress(int progress) {
        Log.d("progress", "progress: " + progress);
        int red = 0;
        int green;
        int blue = progress;

        if (progress < 256) {
            green = 0;
        } else if (progress < 512) {
            green = progress % 256;
            blue = 255 - green;

        } else if (progress < 768) {
            blue = progress % 256;
            green = 255;

        } else if (progress < 1024) {
            red = progress % 256;
            green = 255 - red;
            blue = green;

        } else if (progress < 1280) {
            blue = progress % 256;
            green = 0;
            red = 255;

        } else if (progress < 1536) {
            green = progress % 256;
            blue = 255 - green;
            red = 255;

        } else if (progress >= 1792) {
            green = 0;
            blue = 0;

        } else {
            blue = progress % 256;
            green = 255;
            red = 255;
        }

        int color = Color.argb(255, red, green, blue);

        return color;
    }

    private void init() {
        // 1530 + 256 + 5 = 1791, so the range covers seven full 256-step bands, 0 to 1791.
        setMax(1530 + 256 + 5);
        setOnSeekBarChangeListener(this);
    }

    /**
     * Every corner radius is half the height, which gives a pill-shaped track. With null positions
     * the eight colors are spaced evenly from x 0 to the width, and CLAMP holds the end colors
     * beyond it.
     */
    private void applyGradient(final int width, final int height) {
        final ShapeDrawable indicator = new ShapeDrawable(new RoundRectShape(new float[]{
                height / 2, height / 2, height / 2, height / 2, height / 2, height / 2, height / 2, height / 2,
        }, null, null));
        final LinearGradient gradient = new LinearGradient(0, 0, width, 0, new int[]{
                0xFF000000, 0xFF0000FF, 0xFF00FF00, 0xFF00FFFF, 0xFFFF0000, 0xFFFF00FF, 0xFFFFFF00, 0xFFFFFFFF
        }, null, Shader.TileMode.CLAMP);
        indicator.getPaint().setShader(gradient);
        setProgressDrawable(indicator);
    }

    /**
     * Stays 0 until the first touch, since nothing computes a color earlier.
     */
    public int getCurrentColor() {
        return currentColor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls neither change currentColor nor notify the listener.
        if (fromUser) {
            currentColor = colorForProgress(progress);

            if (listener != null) {
                listener.onColorChanging(currentColor, progress);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        applyGradient(w, h);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        currentColor = colorForProgress(seekBar.getProgress());

        if (listener != null) {
            listener.onColorStart(currentColor, seekBar.getProgress());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        currentColor = colorForProgress(seekBar.getProgress());

        if (listener != null) {
            listener.onColorStop(currentColor, seekBar.getProgress());
        }
    }

    /**
     * Holds a single listener; a new one replaces the old one, and null silences the callbacks.
     */
    public void setOnSeekBarColorChangedListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    // Listener
    public interface ColorChangeListener {
        public void onColorChanging(int color, int prog);

        public void onColorStart(int color, int prog);

        public void onColorStop(int color, int prog);
    }
}
