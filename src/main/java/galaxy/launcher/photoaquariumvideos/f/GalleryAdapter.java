package galaxy.launcher.photoaquariumvideos.f;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import galaxy.launcher.photoaquariumvideos.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The creations grid with native ads mixed in: an item is a video index (Integer) or an ad.
 */
public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_AD = 1;
    private final Context context;
    private final List<Object> items;
    private final ArrayList<String> videoPaths;

    public GalleryAdapter(Context context, List<Object> items, List<Object> itemPositions, ArrayList<String> videoPaths) {
        this.context = context;
        this.items = items;
        this.videoPaths = videoPaths;
    }

    /**
     * 0 for a video, 1 for an ad.
     */
    public int getItemType(int position) {
        return items.get(position) instanceof UnifiedNativeAd ? TYPE_AD : TYPE_VIDEO;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == TYPE_AD ? new FrameLayout(context)
                : LayoutInflater.from(context).inflate(R.layout.menu_item_container, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof UnifiedNativeAd) {
            NativeAdManager.getInstance().displayAd(context, (FrameLayout) holder.itemView, null, (UnifiedNativeAd) item);
        } else {
            ImageView thumb = (ImageView) holder.itemView.findViewById(R.id.theme_img);
            Glide.with(context).load(Uri.fromFile(new File(videoPaths.get((Integer) item)))).centerCrop().into(thumb);
        }
    }
}
