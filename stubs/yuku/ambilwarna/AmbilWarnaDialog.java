// Stand-in for the AmbilWarna colour picker dialog: an AlertDialog built in code with a colour
// preview and red, green and blue sliders; OK answers the chosen opaque colour.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class AmbilWarnaDialog {

    public interface OnAmbilWarnaListener {
        void onCancel(AmbilWarnaDialog dialog);

        void onOk(AmbilWarnaDialog dialog, int color);
    }

    private final OnAmbilWarnaListener listener;
    private final AlertDialog dialog;
    private final View preview;
    private final SeekBar red;
    private final SeekBar green;
    private final SeekBar blue;

    public AmbilWarnaDialog(Context context, int initialColor, OnAmbilWarnaListener listener) {
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        preview = new View(context);
        layout.addView(preview, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, Math.round(64 * density)));

        SeekBar.OnSeekBarChangeListener update = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preview.setBackgroundColor(chosenColor());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        // Colours are picked with red, green and blue sliders that each run from 0 to 255.
        // AmbilWarna instead picks hue on a bar, and saturation and value on a square.
        red = addSlider(context, layout, "Red", Color.red(initialColor), update);
        green = addSlider(context, layout, "Green", Color.green(initialColor), update);
        blue = addSlider(context, layout, "Blue", Color.blue(initialColor), update);
        preview.setBackgroundColor(chosenColor());

        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (AmbilWarnaDialog.this.listener != null) {
                            AmbilWarnaDialog.this.listener.onOk(AmbilWarnaDialog.this, chosenColor());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        answerCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        answerCancel();
                    }
                })
                .create();
    }

    private static SeekBar addSlider(Context context, LinearLayout layout, String label, int value,
                                     SeekBar.OnSeekBarChangeListener update) {
        TextView text = new TextView(context);
        text.setText(label);
        layout.addView(text);
        SeekBar slider = new SeekBar(context);
        slider.setMax(255);
        slider.setProgress(value);
        slider.setOnSeekBarChangeListener(update);
        layout.addView(slider, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return slider;
    }

    private int chosenColor() {
        return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
    }

    private void answerCancel() {
        if (listener != null) {
            listener.onCancel(this);
        }
    }

    public void show() {
        dialog.show();
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}
