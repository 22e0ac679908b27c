/*
 * Lets the user recolor the host activity's main text from two horizontal lists and set its
 * transparency with a seek bar. The upper list shows base swatches from R.array.color. Picking one
 * colors the text, loads the matching shade array into the lower list and scrolls that list back
 * to its start; picking a shade then colors the text with that shade. Both adapters report taps
 * back through this fragment's OnSwatchClickListener and OnColorClickListener methods. Every
 * change lands on activity.mainText, so onAttach must have set activity first.
 */
package galaxy.launcher.photoaquariumvideos;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorFragment extends Fragment implements OnSwatchClickListener, OnColorClickListener {
    /**
     * It is public and static, so the last seek-bar value can be read from anywhere; it starts at
     * fully opaque 255.
     */
    public static int alphaValue = 255;
    int[] colorResIds = {R.color.Aqua, R.color.Aquamarine, R.color.YellowGreen, R.color.Brown,
            R.color.Black, R.color.Blue, R.color.BurlyWood, R.color.CadetBlue, R.color.Chartreuse,
            R.color.Crimson, R.color.Chocolate, R.color.Coral, R.color.CornflowerBlue, R.color.DarkCyan, R.color.DarkGreen,
            R.color.YellowGreen, R.color.Yellow, R.color.GreenYellow, R.color.Khaki, R.color.FireBrick, R.color.ForestGreen,
            R.color.Fuchsia, R.color.Gold, R.color.Goldenrod, R.color.Gray, R.color.Green, R.color.HotPink, R.color.IndianRed, R.color.Indigo};
    /**
     * Shade palettes, one per base swatch position; onSwatchClick indexes this with the swatch
     * position, so that position must stay below its 19 entries.
     */
    int[] shadeArrayResIds = {R.array.color_Grey, R.array.color_red, R.array.color_Pink, R.array.color_Purple, R.array.color_DeepPurple, R.array.color_Indigo, R.array.color_Blue, R.array.color_LightBlue,
            R.array.color_Cyan, R.array.color_Teal, R.array.color_Green, R.array.color_LightGreen, R.array.color_Lime, R.array.color_Yellow, R.array.color_Amber, R.array.color_Orange, R.array.color_DeepOrange, R.array.color_Brown, R.array.color_BlueGrey};
    SeekBar alphaSeekBar;
    Text_Activity activity;
    View rootView;
    public RecyclerView colorRecycler, shadeRecycler;
    public SwatchAdapter colorAdapter;
    public ColorAdapter shadeAdapter;
    /**
     * colors backs the swatch list; shades holds the array for the most recently picked swatch and
     * backs the shade list, and onColorClick reads from it.
     */
    public int[] colors, shades;
    int screenWidth, screenHeight;

    public LinearLayoutManager shadeLayoutManager;
    public Animation slideInAnimation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.color_fragment, container, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        colorRecycler = (RecyclerView) rootView.findViewById(R.id.recyclerView1);
        shadeRecycler = (RecyclerView) rootView.findViewById(R.id.recyclerView2);
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        colorRecycler.setLayoutManager(colorLayoutManager);
        shadeLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        shadeRecycler.setLayoutManager(shadeLayoutManager);
        // Needs activity already set, so this relies on onAttach(Context) having run first.
        slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_left);
        colors = getResources().getIntArray(R.array.color);
        // The shade list starts on the first palette before any swatch has been picked.
        shades = getResources().getIntArray(shadeArrayResIds[0]);
        colorAdapter = new SwatchAdapter(this, activity, colors, 1);
        shadeAdapter = new ColorAdapter(this, activity, shades);
        colorRecycler.setAdapter(colorAdapter);
        shadeRecycler.setAdapter(shadeAdapter);
        alphaSeekBar = (SeekBar) rootView.findViewById(R.id.alpha);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                alphaValue = progress;
                // The float division maps progress onto 0 to 1 for setAlpha, where integer
                // division would give 0 for anything below the maximum. Example: with a maximum of
                // 255, progress 128 gives about 0.50.
                activity.mainText.setAlpha((float) progress / seekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host has another type the cast throws, the trace is printed and activity
            // stays null.
            activity = (Text_Activity) getActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSwatchClick(View view, int position) {
        // The clicked row is cast to LinearLayout, then gets the one shared slide-in animation and
        // a cyan background.
        LinearLayout layout = (LinearLayout) view;
        layout.startAnimation(slideInAnimation);
        layout.setBackgroundColor(Color.CYAN);
        activity.mainText.setColor(colors[position]);
        activity.mainText.invalidate();
        colorAdapter.notifyDataSetChanged();
        // Swaps in the palette for this swatch before the adapter is told: position 2, for
        // example, loads color_Pink into shades, so the fragment and the adapter hold the same
        // array.
        shades = getResources().getIntArray(shadeArrayResIds[position]);
        shadeAdapter.setColors(shades);
        shadeAdapter.notifyDataSetChanged();
        // SNAP_TO_START lines the first shade up with the list's leading edge, so the new palette
        // is shown from its start and not at the old scroll offset.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(activity) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        smoothScroller.setTargetPosition(0);
        shadeLayoutManager.startSmoothScroll(smoothScroller);
    }

    @Override
    public void onColorClick(View view, int position) {
        // position indexes the array loaded by the last swatch pick, so the color comes from the
        // palette on screen.
        activity.mainText.setColor(shades[position]);
        activity.mainText.invalidate();
        shadeAdapter.notifyDataSetChanged();
        shadeRecycler.invalidate();
    }
}
