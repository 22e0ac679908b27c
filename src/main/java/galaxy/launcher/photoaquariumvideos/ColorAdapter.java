/*
 * Shows one square per int color, marks the selected one and reports taps to a ColorFragment
 * through OnColorClickListener. A tap stores its position in the static selectedIndex. It then
 * rebinds every row through notifyDataSetChanged, so only that row shows its marker view, and then
 * calls the listener. Because selectedIndex is static, every ColorAdapter instance shares one
 * selection, and setColors replaces the array and resets that selection to 0.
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

public class ColorAdapter extends RecyclerView.Adapter {
    public Context context;

    OnColorClickListener listener;
    public final Animation slideInAnimation;
    public int[] colors;
    /**
     * Position of the marked row. It is static, so all ColorAdapter instances share it and it
     * outlives any one adapter; 0 marks the first color until a tap.
     */
    public static int selectedIndex = 0;


    /**
     * The fragment is stored as the click listener, so ColorFragment must implement
     * OnColorClickListener.
     */
    public ColorAdapter(ColorFragment listener, Context context, int[] swatches) {
        this.context = context;
        this.colors = swatches;
        this.listener = listener;
        this.slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);

    }


    @Override
    public int getItemCount() {
        return colors.length;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        bindColor(((ColorHolder) holder), position);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createColorHolder(parent, viewType);
    }


    public void bindColor(final ColorHolder holder, final int position) {
        holder.background.setBackgroundColor(colors[position]);
        // Hides the marker on every bind and shows it only for selectedIndex, so after a rebind
        // exactly one row stays marked.
        holder.upView.setVisibility(View.INVISIBLE);
        holder.upView.clearAnimation();
        if (position == selectedIndex) {
            holder.upView.setVisibility(View.VISIBLE);
        }
        System.out.println("qqqqqqqqqqqqqqqqqq    11111111111      "+position);

        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before notifyDataSetChanged so the rebind sees the new selection; position
                // is the value captured when this row was bound.
                selectedIndex = position;
                System.out.println("qqqqqqqqqqqqqqqqqq    22222222222      "+position);

                notifyDataSetChanged();
                listener.onColorClick(holder.background,position);
            }
        });
    }

    public void setColors(int[] themes) {
     colors = themes;
     selectedIndex = 0;
     notifyDataSetChanged();
    }


    public class ColorHolder extends RecyclerView.ViewHolder {
        LinearLayout background;
        LinearLayout upView;

        public ColorHolder(View itemView) {
            super(itemView);
            // A holder scrolled off screen is discarded rather than rebound to another position.
            setIsRecyclable(false);
            background = (LinearLayout) itemView.findViewById(R.id.background);
            upView = (LinearLayout) itemView.findViewById(R.id.upview);

        }
    }

    public ColorHolder createColorHolder(final ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.color_view_layout, viewGroup, false);


        return new ColorHolder(view);
    }

}
