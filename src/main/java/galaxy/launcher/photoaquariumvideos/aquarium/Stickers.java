/*
 * Lets the user pick one sticker from a fixed grid of drawables and hands it back to the calling
 * screen. A tap records the position and then runs the interstitial-ad check, which reads counter
 * and timer flags shared through MainActivity. Once the ad is shown and closed, or skipped, the
 * chosen drawable is decoded into the static selectedBitmap and the activity finishes with
 * RESULT_OK. The back arrow finishes without setting a result. A banner ad is requested on
 * creation and hidden when there is no network.
 */
package galaxy.launcher.photoaquariumvideos.aquarium;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import galaxy.launcher.photoaquariumvideos.R;
import galaxy.launcher.photoaquariumvideos.f.NativeAdManager;
import galaxy.launcher.photoaquariumvideos.front_page.MainActivity;

public class Stickers extends Activity {

    /**
     * Grid position n displays and returns stickerIds[n], so the array order is the display order.
     * For example, position 0 is sticker1.
     */
    public Integer[] stickerIds = {
            R.mipmap.sticker1,
            R.mipmap.sticker2,
            R.mipmap.sticker3,
            R.mipmap.sticker4,
            R.mipmap.sticker5,
            R.mipmap.sticker6,
            R.mipmap.sticker7,
            R.mipmap.sticker8,
            R.mipmap.sticker9,
            R.mipmap.sticker10,
            R.mipmap.sticker11,
            R.mipmap.sticker12,
            R.mipmap.sticker13,
            R.mipmap.sticker14,
            R.mipmap.sticker15,
            R.mipmap.sticker16,
            R.mipmap.sticker17,
            R.mipmap.sticker18,
            R.mipmap.sticker19,
            R.mipmap.sticker20,
            R.mipmap.sticker21,
            R.mipmap.sticker22,
            R.mipmap.sticker23,
            R.mipmap.sticker24,
            R.mipmap.sticker25,
            R.mipmap.sticker26,
            R.mipmap.sticker27,
            R.mipmap.sticker28,
            R.mipmap.sticker29,
            R.mipmap.sticker30,
            R.mipmap.sticker31,
            R.mipmap.sticker32,
            R.mipmap.sticker33,
            R.mipmap.sticker34,
            R.mipmap.sticker35,
            R.mipmap.sticker36,
            R.mipmap.sticker37,
            R.mipmap.sticker40,
            R.mipmap.sticker39,
            R.mipmap.sticker41,
            R.mipmap.sticker42,
            R.mipmap.sticker43,

    };
    /**
     * The field is static because the result carries no data. The caller can only get the decoded
     * sticker from here, and the field keeps the last pick until the next one overwrites it.
     */
    public static Bitmap selectedBitmap;
    /**
     * This is written by the grid click before the ad flow starts. It is read later, possibly from
     * the ad's close callback.
     */
    private int selectedPosition;
    /**
     * Full display width in pixels, set in onCreate before the adapter builds any cell. Every cell
     * size is derived from it.
     */
    public int screenWidth;

    /**
     * The same sticker result is produced whichever branch runs. The listener's onAdClosed() reloads the
     * shared interstitial and counts the showing.
     */
    private void showInterstitialAd() {

        // Each call sets a new listener, which replaces the earlier one on the shared ad. This
        // makes closing the ad finish this activity and not whichever screen set the previous
        // listener.
        if (MainActivity.interstitialAd != null)
            MainActivity.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    MainActivity.counter++;
                    MainActivity.exitTimer.start();
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice(getString(R.string.device_id))
                            .build();
                    MainActivity.interstitialAd.loadAd(adRequest);
                    finishWithSticker();
                }
            });
        // The ad is shown either when the timer has not finished and nothing has been counted yet,
        // or when the timer has finished and at least one ad has been counted. For example,
        // timerFinished=false with counter=1 skips the ad and returns the sticker at once.
        if ((!MainActivity.timerFinished && MainActivity.counter == 0) || (MainActivity.timerFinished && MainActivity.counter > 0)) {
            // If the ad has not finished loading, the sticker is returned straight away instead of
            // waiting.
            if (MainActivity.interstitialAd != null && MainActivity.interstitialAd.isLoaded())
                MainActivity.interstitialAd.show();
            else
                finishWithSticker();
        } else {
            finishWithSticker();
        }
    }

    private void finishWithSticker() {
        // Decoding waits until the choice is final, so only the picked drawable is turned into a
        // bitmap.
        selectedBitmap = BitmapFactory.decodeResource(getResources(), stickerIds[selectedPosition]);
        // No intent is attached, so the caller has to read selectedBitmap after receiving
        // RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stickers);

        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.device_id))
                .build();

        adView.loadAd(adRequest);

        /* Check for network availability */
        if (!NativeAdManager.isNetworkAvailable(getApplicationContext())) {
            adView.setVisibility(View.GONE);
        }

        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // This must be set before setAdapter, because getView divides it to size each cell.
        this.screenWidth = width;

        GridView gridView = (GridView) findViewById(R.id.grid);
        gridView.setAdapter(new StickerAdapter(this));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // The position is stored first because the decode may run only after the
                // interstitial is closed.
                selectedPosition = position;
                showInterstitialAd();

            }
        });
    }

    /**
     * Grid adapter over stickerIds. getItem returns null and getItemId returns 0, so callers must
     * rely on the position alone.
     */
    public class StickerAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public StickerAdapter(Context c) {
            inflater = LayoutInflater.from(c);
        }

        class ViewHolder {
            ImageView image;
            ProgressBar progress;
            CardView card;
        }

        public int getCount() {
            return stickerIds.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new cell is inflated, sized and given its holder once. Recycled cells reuse the
            // holder from the tag and keep the sizes set here.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.categorycontext,
                        null);
                holder = new ViewHolder();
                holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
                holder.image = (ImageView) convertView.findViewById(R.id.categoryimage);
                holder.card = (CardView) convertView.findViewById(R.id.cardview);
                convertView.setTag(holder);

                // The card is a square one third of the screen width and the image inside is one
                // quarter, centred. For example, a 1080 px screen gives a 360 by 360 card holding
                // a 270 by 270 image.
                FrameLayout.LayoutParams cardParms = new FrameLayout.LayoutParams(screenWidth / 3, screenWidth / 3);
                cardParms.gravity = Gravity.CENTER;
                holder.card.setLayoutParams(cardParms);
                // These padding values are raw pixels, so they look different on screens of
                // different density.
                holder.card.setPadding(16, 16, 16, 16);

                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(screenWidth / 4, screenWidth / 4);
                imageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                holder.image.setLayoutParams(imageParams);
                holder.image.setAdjustViewBounds(true);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.image.setPadding(3, 3, 3, 3);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The load runs on every bind, recycled cells included, so a reused cell always
            // switches to the sticker for its new position.
            Glide.with(getApplicationContext())
                    .load(stickerIds[position])
                    .listener(new RequestListener<Integer, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // The spinner is hidden on failure as well, so it does not keep
                            // spinning. Returning false lets Glide handle the error display
                            // itself.
                            holder.progress.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false lets Glide put the drawable into the ImageView as
                            // usual.
                            holder.progress.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(holder.image);

            return convertView;
        }

    }

}
