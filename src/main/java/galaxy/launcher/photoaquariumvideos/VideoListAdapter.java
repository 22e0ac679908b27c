/*
 * Shows a RecyclerView of square thumbnails, each loaded by Glide from a file path in thumbPaths,
 * and reports taps by position to an ItemClickListener. createThumbHolder sizes each row to nearly
 * the screen width. The holder then re-sizes the image and centers it, and bindThumb loads the
 * picture and wires the click.
 */
package galaxy.launcher.photoaquariumvideos;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter {
    private Context context;

    private int thumbSize;
    private RelativeLayout videoLayout;
    private DisplayMetrics metrics;
    private ArrayList<String> thumbPaths;
    private ItemClickListener listener;

    public VideoListAdapter(Context context, ItemClickListener listener, ArrayList<String> thumbPaths) {
        this.thumbPaths = thumbPaths;
        this.context = context;
        this.listener = listener;
        this.metrics = context.getResources().getDisplayMetrics();
        // Edge length of every square thumbnail: the screen width less 20 pixels. A screen 1080
        // pixels wide gives 1060 by 1060.
        thumbSize = metrics.widthPixels - 20;
    }

    @Override
    public int getItemCount() {
        return thumbPaths.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createThumbHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder makes only ThumbViewHolder rows.
        bindThumb((ThumbViewHolder) viewHolder, position);
    }

    public void bindThumb(ThumbViewHolder thumbViewHolder, final int position) {
        // Each path is read as a local file; centerCrop fills the square and trims the overflow,
        // and the bounce3 animation plays as the image appears.
        com.bumptech.glide.Glide.with(context).load(Uri.fromFile(new File(thumbPaths.get(position))))
                .centerCrop().animate(AnimationUtils.loadAnimation(context,R.anim.bounce3)).into(thumbViewHolder.thumbImage);
        thumbViewHolder.clickArea.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The listener gets the position captured when this row was bound.
                listener.onItemClick(position);
            }
        });
    }

    /**
     * viewType goes unused because there is one row type; the videoLayout field keeps only the
     * most recently inflated row.
     */
    public ThumbViewHolder createThumbHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_item_container, viewGroup, false);
        videoLayout = (RelativeLayout) inflate.findViewById(R.id.video_layout);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.theme_img);
        videoLayout.getLayoutParams().width = thumbSize;
        videoLayout.getLayoutParams().height = thumbSize;
        imageView.getLayoutParams().width = thumbSize;
        imageView.getLayoutParams().height = thumbSize;
        return new ThumbViewHolder(inflate);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public class ThumbViewHolder extends RecyclerView.ViewHolder {
        public View clickArea;
        public ImageView thumbImage;

        public ThumbViewHolder(View view) {
            super(view);
            metrics = context.getResources().getDisplayMetrics();
            thumbImage = (ImageView) view.findViewById(R.id.theme_img);

            clickArea = view.findViewById(R.id.list_item_video_clicker);
            // Replaces the image's params set in createThumbHolder with new FrameLayout params of
            // the same square size, centered by gravity.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(thumbSize,
                    thumbSize);
            layoutParams.gravity = Gravity.CENTER;
            thumbImage.setLayoutParams(layoutParams);
        }
    }
}
