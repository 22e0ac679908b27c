/*
 * Lets the user style a drop shadow on the shared text view Text_Activity.mainText with a colour
 * dialog, a radius seek bar and a live colour strip. Every handler updates one of the fragment's
 * fields and then reapplies all four with setShadowLayer, so each control keeps the others' latest
 * values. The offsets start at 0 and become 2 only through the colour strip.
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

import yuku.ambilwarna.AmbilWarnaDialog;

public class ShadowFragment extends Fragment {
    /**
     * Offsets and radius start at 0 and the colour at opaque black; these four fields feed every
     * setShadowLayer call below.
     */
    int shadowDx,shadowDy,shadowRadius,shadowColor=Color.BLACK;
    ImageView pickerButton;
    AmbilWarnaDialog colorDialog;
    /**
     * Holds the shadow colour that was in use just before the last OK in the dialog.
     */
    int previousColor;
    int screenWidth,screenHeight;
    View rootView;
    SeekBarColorPicker colorPicker;
    SeekBar radiusSeekBar;
    Text_Activity textActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.shadow_fragment,container,false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        pickerButton=(ImageView)rootView.findViewById(R.id.picker2);
        pickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerButton.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.bounce));
                // The dialog opens on the shadow colour in use.
                colorDialog = new AmbilWarnaDialog(getActivity(), shadowColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        previousColor=shadowColor;
                        shadowColor = color;
                        Text_Activity.mainText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

                    }
                });

                colorDialog.show();
                // Multiplying every channel by black and adding white makes the dialog background
                // white; the dialog window exists only after show().
                colorDialog.getDialog().getWindow().getDecorView().getBackground().setColorFilter(new LightingColorFilter(Color.BLACK, Color.WHITE));

            }
        });
        colorPicker=(SeekBarColorPicker)rootView.findViewById(R.id.sc);
        ViewGroup.LayoutParams layoutParams = colorPicker.getLayoutParams();
        // Sets the width to 80% of the screen, so 1080 px gives 864 px. It is set before the view
        // is returned, so the first layout uses it.
        layoutParams.width= (int) (0.8*screenWidth);
        radiusSeekBar=(SeekBar)rootView.findViewById(R.id.radius);
        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
              shadowRadius=progress;
                // Progress 0 gives radius 0, which removes the shadow layer.
                Text_Activity.mainText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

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

                // Any unset shadow value resets the radius and offsets to their defaults, in the
                // chosen colour.
                if (shadowColor==0 || shadowDx==0|| shadowDy==0|| shadowRadius==0){
                    // Example: the seek bar has set radius 5, but shadowDx is still 0, so the
                    // first colour step resets the radius to 1 and the offsets to 2 and 2. A fully
                    // transparent colour, value 0, also triggers this reset.
                    shadowRadius=1;
                   shadowColor=currentColor;
                    shadowDx=2;shadowDy=2;
                }
                else {

                    // Clears any shader on the text paint before recolouring; the reset branch
                    // leaves the shader in place.
                    Text_Activity.mainText.getPaint().setShader(null);
                    shadowColor=currentColor;

                }
                Text_Activity.mainText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            }
        });


        return rootView;
    }
  @Override
  public void onAttach(Context context) {
      super.onAttach(context);

      try {
          // If the host is not Text_Activity, textActivity stays null; the handlers use the static
          // mainText instead.
          textActivity=(Text_Activity)getActivity();
      } catch (ClassCastException e) {
      }

  }

}
