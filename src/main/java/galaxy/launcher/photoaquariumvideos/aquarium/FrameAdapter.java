/*
 * Shows an array of drawable ids as RecyclerView rows, each loaded by Glide at 200 by 200, and
 * marks exactly one selected row with an extra image. When a row is tapped, the adapter reports
 * its position to the owning SecondActivity. It then stores that position as the new selection and
 * rebinds every row so the marker follows. The constructor assigns the activity to the listener
 * field, so SecondActivity has to implement OnFrameClickListener. Before any tap, the first row is
 * selected.
 */
package galaxy.launcher.photoaquariumvideos.aquarium;

import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import galaxy.launcher.photoaquariumvideos.R;
import galaxy.launcher.photoaquariumvideos.SecondActivity;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
    private final int screenWidth, screenHeight;
    /**
     * Index of the marked row. It starts at 0, so the first frame is marked until the user taps
     * another.
     */
    private int selectedIndex = 0;
    SecondActivity activity;
    int[] frameIds;
    private OnFrameClickListener listener;

    public FrameAdapter(SecondActivity activity, int[] frameIds) {
        this.activity = activity;
        this.listener = activity;
        this.frameIds = frameIds;
        DisplayMetrics displaymetrics = activity.getResources().getDisplayMetrics();
        this.screenWidth = displaymetrics.widthPixels;
        this.screenHeight = displaymetrics.heightPixels;
    }

    @Override
    public int getItemCount() {
        return frameIds.length;
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(FrameAdapter.FrameHolder recyclerholder, int position) {
        bindHolder(recyclerholder, position);

    }

    /**
     * Receives the adapter position of a tapped frame. It is called before the adapter changes its
     * selection and redraws.
     */
    public interface OnFrameClickListener {
        void onFrameSelected(int pos);
    }

    class FrameHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView image;
        ImageView roundRight;

        public FrameHolder(View itemView) {
            super(itemView);

            container = (RelativeLayout) itemView.findViewById(R.id.rec_rel_layout);
            image = (ImageView) itemView.findViewById(R.id.rec_img);
            roundRight = (ImageView) itemView.findViewById(R.id.round_right);
        }

    }

    public void bindHolder(FrameHolder holder, int position) {
        // only the selected frame shows the marker
        if (position == this.selectedIndex) {
            holder.roundRight.setVisibility(View.VISIBLE);
        } else {
            holder.roundRight.setVisibility(View.INVISIBLE);
        }

        // The tag is one less than the row position, so row 0 gets -1 and row 3 gets 2.
        holder.container.setTag(position - 1);
        Glide.with(activity).load(frameIds[position]).override(200, 200).into(holder.image);
        // A resource id of 0 removes any background, so a reused container does not carry one over
        // from a previous bind.
        holder.container.setBackgroundResource(0);
    }

    public FrameHolder createHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the layout params on the XML root are not applied to
        // the row.
        View view = LayoutInflater.from(activity).inflate(R.layout.frameview, null);
        final FrameHolder holder = new FrameHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the holder's position at click time, not the one it was bound
                // with, so it stays correct after rows move. Calling notifyDataSetChanged() afterwards rebinds the
                // rows so the marker moves to the new selection.
                listener.onFrameSelected(holder.getAdapterPosition());
                // When the holder is no longer bound, getAdapterPosition returns
                // RecyclerView.NO_POSITION (-1). That value is then both reported and stored as
                // is.
                selectedIndex = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
        return holder;
    }

}
