/*
 * Shows one square per swatch color in the color_view_layout item layout, marks the selected one
 * and reports taps to a ColorFragment through OnSwatchClickListener. A tap stores the position in
 * this class's own static selectedIndex, which is separate from ColorAdapter's. It then rebinds
 * every row with notifyDataSetChanged, so only that row shows its marker, and then calls the
 * listener. The color array is fixed at construction.
 */
package galaxy.launcher.photoaquariumvideos;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class SwatchAdapter extends RecyclerView.Adapter {
    public Context context;
    public final int[] colors;
    public final Animation slideInAnimation;
    OnSwatchClickListener listener;
    /**
     * Shared by all SwatchAdapter instances; it starts at 0, so the first swatch is marked until
     * one is tapped.
     */
    public static int selectedIndex = 0;

    /**
     * The fragment becomes the swatch click listener, so ColorFragment must implement
     * OnSwatchClickListener.
     */
    public SwatchAdapter(ColorFragment listener, Context context, int[] swatches, int duration) {
        this.context = context;
        this.colors = swatches;
        this.slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);
        this.listener = listener;

    }


    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSwatch(((SwatchHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSwatchHolder(parent, viewType);
    }

    public SwatchHolder createSwatchHolder(final ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.color_view_layout, viewGroup, false);
        return new SwatchHolder(view);
    }

    public void bindSwatch(final SwatchHolder holder, final int position) {
            holder.background.setBackgroundColor(colors[position]);
            // These holders can be recycled to other positions, so the marker and its animation
            // are reset on every bind before being shown again for selectedIndex only.
            holder.upView.setVisibility(View.INVISIBLE);
            holder.upView.clearAnimation();
            if (position == selectedIndex) {
                holder.upView.setVisibility(View.VISIBLE);
            }
        System.out.println("qqqqqqqqqqqqqqqqqq    11111111111      "+position);


            holder.background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recorded before notifyDataSetChanged so every rebound row compares itself
                    // against the tapped position.
                    selectedIndex = position;
                    System.out.println("qqqqqqqqqqqqqqqqqq    22222222222      "+position);

                notifyDataSetChanged();
                listener.onSwatchClick(holder.background,position);
                }
            });
        }

    public class SwatchHolder extends RecyclerView.ViewHolder {
        LinearLayout background;
        LinearLayout upView;

        public SwatchHolder(View itemView) {
            super(itemView);
            background = (LinearLayout) itemView.findViewById(R.id.background);
            upView = (LinearLayout) itemView.findViewById(R.id.upview);
        }
    }
}
