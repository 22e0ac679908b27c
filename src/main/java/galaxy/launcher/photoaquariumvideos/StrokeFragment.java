/*
 * Lets the user set an outline on the shared text view Text_Activity.mainText through a colour
 * dialog, a width seek bar and a live colour strip. Each handler stores its value in strokeColor
 * or strokeRadius and pushes it with setStrokeColor and setStrokeRadius. The dialog and the seek
 * bar push both values, but the strip pushes only the colour. The applied radius is therefore
 * whatever the seek bar or the dialog last set.
 */
package galaxy.launcher.photoaquariumvideos;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import yuku.ambilwarna.AmbilWarnaDialog;

public class StrokeFragment extends Fragment {
    /**
     * The radius starts at 0 and the colour at opaque yellow; whichever control is used first
     * pushes these values.
     */
    int  strokeRadius,strokeColor=Color.YELLOW;
    ImageView pickerButton;
    AmbilWarnaDialog colorDialog;
    int previousColor;
    int screenWidth,screenHeight;
    View rootView;
    SeekBarColorPicker colorPicker;
    SeekBar radiusSeekBar;
    Text_Activity textActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.stroke_fragment,container,false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        TextView textView=new TextView(getContext());
        textView.setText("dcdcdv");
        pickerButton=(ImageView)rootView.findViewById(R.id.picker2);
        pickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerButton.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bounce));
                // Opens on the stroke colour in use.
                colorDialog = new AmbilWarnaDialog(getActivity(), strokeColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        previousColor=strokeColor;
                       strokeColor = color;
                        Text_Activity.mainText.setStrokeColor(strokeColor);
                        Text_Activity.mainText.setStrokeRadius(strokeRadius);

                    }
                });

                colorDialog.show();
                // Multiplying by black and adding white paints the dialog background white; this
                // must run after show(), which creates the dialog window.
                colorDialog.getDialog().getWindow().getDecorView().getBackground().setColorFilter(new LightingColorFilter(Color.BLACK, Color.WHITE));

            }
        });
        colorPicker=(SeekBarColorPicker)rootView.findViewById(R.id.sc);
        ViewGroup.LayoutParams layoutParams = colorPicker.getLayoutParams();
        // Sets the width to 80% of the screen, so 720 px gives 576 px. It is set before the view
        // is returned, so the first layout uses it.
        layoutParams.width= (int) (0.8*screenWidth);
        radiusSeekBar=(SeekBar)rootView.findViewById(R.id.radius);
        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                strokeRadius=progress;
                System.out.println("sjkcjkasn    33333333  "+strokeRadius);
                // The colour is pushed together with the radius, so moving the seek bar before any
                // colour choice applies yellow.
                Text_Activity.mainText.setStrokeColor(strokeColor);
                Text_Activity.mainText.setStrokeRadius(strokeRadius);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        colorPicker.setOnSeekBarColorChangedListener(new SeekBarColorPicker.ColorChangeListener() {
            @Override
            public void onColorStart(int startColor, int position) {

            }

            @Override
            public void onColorStop(int stopColor, int position) {

            }

            @Override
            public void onColorChanging(int currentColor, int position) {
                    // This runs on every step of a drag, so afterwards previousColor holds the
                    // colour from the step before the last one, not the colour from before the
                    // drag.
                    previousColor=strokeColor;
                    strokeColor=currentColor;
                    Text_Activity.mainText.setStrokeColor(strokeColor);
            }
        });


        return rootView;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host is not Text_Activity, the cast fails and textActivity stays null; the
            // handlers use the static mainText instead.
            textActivity=(Text_Activity)getActivity();
        } catch (ClassCastException e) {
        }


    }
}
