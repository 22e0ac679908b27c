/*
 * Shows an exit screen with six promotion slots. They are filled from a JSON file on external
 * storage when it yields at least one ad, and otherwise from built-in titles, links and icons.
 * onCreate binds the six image and label pairs, reads and parses the file, and calls showAds.
 * showAds loads each icon with Glide and sets the label and a click handler that opens the ad's
 * link once the load ends. A handler loop waits for MainActivity to report its popup dismissed,
 * then rereads the file and refreshes the slots. Back and close finish with RESULT_OK; the
 * back-arrow button finishes without setting a result.
 */
package galaxy.launcher.photoaquariumvideos.exit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import galaxy.launcher.photoaquariumvideos.R;
import galaxy.launcher.photoaquariumvideos.front_page.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class ExitActivity1 extends Activity {
    private ArrayList<ExitAd> ads;
    String adsJson;
    ArrayList<AdViewHolder> itemViews;
    /**
     * imageIds and titleIds are parallel: slot i pairs imageIds[i] with titleIds[i], and their
     * length fixes the slot count at six.
     */
    int[] imageIds = {R.id.img1o, R.id.img2o, R.id.img3o, R.id.img4o, R.id.img5o, R.id.img6o};
    int[] titleIds = {R.id.name1o, R.id.name2o, R.id.name3o, R.id.name4o, R.id.name5o, R.id.name6o};
    /**
     * Location of the ads JSON that readAdsFile reads, under the external storage root.
     */
    String adsPath = Environment.getExternalStorageDirectory() + "/.Glauncherads/exitAds.txt";
    /**
     * urls, titles and icons are parallel fallback arrays indexed by slot. Each needs at least six
     * entries, since the fallback in showAds indexes them by slot number.
     */
    String urls[] = {
            "market://details?id=com.example.app1",
            "market://details?id=com.example.app2",
            "market://details?id=com.example.app3",
            "market://details?id=com.example.app4&hl=en",
            "market://details?id=com.example.app5",
            "market://details?id=com.example.app6",

    };
    String titles[] = {"Name On Anniversary Cake", "Name Editor In Style-Name Art", "Photo Audio Album Creater", "Love Photo Greetings", "Live Wallpaper Unlimited", "Blur Background-DSLR Effect,After Focus,pro Camera"};
    int icons[] = {R.drawable.app7, R.drawable.app8, R.drawable.app9, R.drawable.app10, R.drawable.app11, R.drawable.app12};
    /**
     * Created with the activity on the main thread, so its posted runnables run there; onDestroy
     * clears its queue.
     */
    Handler handler = new Handler();

    /**
     * Pairs the icon view and label view of one slot.
     */
    private class AdViewHolder {
        ImageView image;
        TextView label;
    }

    /**
     * Reports RESULT_OK to the caller, the same result as the close button.
     */
    public void onBackPressed() {
        System.gc();
        Runtime.getRuntime().gc();
        setResult(RESULT_OK);
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.exit_new);
        itemViews = new ArrayList();
        // A single Animation instance is started on all six icons, so they share its timing.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tilt);
        ImageView backButton = (ImageView) findViewById(R.id.back_exit);
        ImageView closeButton = (ImageView) findViewById(R.id.close_exit);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitActivity1.this.finish();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitActivity1.this.setResult(RESULT_OK);
                finish();

            }
        });

        // Each id must exist in exit_new; otherwise findViewById returns null and startAnimation
        // throws.
        for (int i = 0; i < this.imageIds.length; i++) {
            AdViewHolder holder = new AdViewHolder();
            holder.image = (ImageView) findViewById(this.imageIds[i]);
            holder.label = (TextView) findViewById(this.titleIds[i]);
            holder.image.startAnimation(animation);
            this.itemViews.add(holder);
        }
        this.ads = new ArrayList<ExitAd>();
        try {
            // readAdsFile handles its own IOException, so this catch only covers other failures.
            this.adsJson = readAdsFile();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A missing file yields an empty string, and a malformed one no ads; both select the
        // built-in entries.
        if (this.adsJson == null || this.adsJson.length() <= 0 || parseAds(this.adsJson).isEmpty()) {
            // Fallback ads set only url and title, leaving imagePath null; the slot's built-in
            // icon is set only on Glide's onException path.
            for (int i = 0; i < this.urls.length; i++) {
                ExitAd exitAd = new ExitAd();
                exitAd.setUrl(this.urls[i]);
                exitAd.setTitle(this.titles[i]);
                this.ads.add(exitAd);
            }
        } else {
            this.ads = parseAds(this.adsJson);
        }
        showAds();


        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {

                  // Polls every 2 s until the popup is dismissed. Then, 500 ms later, it rereads
                  // the file and redraws, but only if the file has ads.
                  if (MainActivity.isPopupDismissed()) {
                        // The handler already runs this on the main thread, so runOnUiThread runs
                        // the inner task at once.
                        runOnUiThread(new Runnable() {



                            @Override
                            public void run() {

                                    // This delayed reread is posted on a new Handler, separate
                                    // from the field that onDestroy clears.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            String adsJson = null;
                                            try {
                                                adsJson = readAdsFile();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            if (adsJson != null && adsJson.length() > 0 && !parseAds(adsJson).isEmpty()) {
                                                // Replaces the whole list, including slots that
                                                // onException had swapped for built-in entries.
                                                ads = parseAds(adsJson);
                                                showAds();
                                            }
                                        }
                                    }, 500);

                            }
                        });
                    } else
                        handler.postDelayed(this, 2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Runs the first check at once; later checks come from the runnable posting itself again.
        handler.postDelayed(runnable, 0);

    }


    /**
     * Drops pending polls on the field handler so that the wait loop ends with the activity.
     */
    protected void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Builds ExitAd objects from the exit_ads array of the JSON root. Text that cannot be parsed,
     * including an empty string, or an empty array gives an empty list, never null.
     */
    private ArrayList<ExitAd> parseAds(String adsJson) {
        ArrayList<ExitAd> ads = new ArrayList<ExitAd>();
        try {
            JSONObject root = new JSONObject(adsJson);
            if (root != JSONObject.NULL) {
                // A missing exit_ads key, or a missing required field on any entry, throws
                // JSONException. That ends the list at the entries already parsed.
                JSONArray adsArray = root.getJSONArray("exit_ads");
                if (adsArray != null && adsArray.length() > 0) {
                    for (int i = 0; i < adsArray.length(); ++i) {
                        JSONObject objAd = adsArray.getJSONObject(i);
                        if (objAd != null && objAd != JSONObject.NULL) {

                            ExitAd ad = new ExitAd();
                            // The subtitle holds the value under appIconLinkKey, and sortOrder the
                            // value under versionNumberKey; neither is read in this activity.
                            ad.setTitle(objAd.getString(MainActivity.appNameKey));
                            ad.setSubtitle(objAd.getString(MainActivity.appIconLinkKey));
                            // The local icon path is optional: a missing key is caught here, and
                            // the entry is still added with a null path.
                            try {
                                String imagePath = objAd.getString(MainActivity.localPathIconKey);
                                if (imagePath != null) {
                                    ad.setImagePath(imagePath);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            ad.setUrl(objAd.getString(MainActivity.appPlayStoreLinkKey));
                            ad.setSortOrder(objAd.getInt(MainActivity.versionNumberKey));
                            ads.add(ad);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ads;
    }

    /**
     * Joins the file's lines without line breaks, which JSON tolerates, and returns an empty
     * string when the file is absent.
     */
    public String readAdsFile() {
        StringBuilder text = new StringBuilder();
        File file = new File(adsPath);
        if (file.exists()) {
            BufferedReader br = null;

            try {
                br = new BufferedReader(new FileReader(file));

                String line;

                while ((line = br.readLine()) != null) {
                    text.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();

                if (text.length() > 0) {
                    // A partial read is dropped whole, so the built-in entries are used.
                    text.delete(0, text.length());
                }
            } finally {
                // Closes the reader on every path once it was opened; a failure to close is only
                // logged.
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return text.toString();
    }

    /**
     * For each slot that has an ad, starts an asynchronous Glide load of the ad's local file.
     * Labels and click handlers are set only in the listener, so a slot keeps its old content
     * until its load ends. Slots past ads.size() are left unchanged.
     */
    private void showAds() {

        for (int i = 0; i < itemViews.size(); i++) {
            final AdViewHolder holder = itemViews.get(i);
            final int index = i;
            if (index < ads.size()) {
                try {


                    // Disk caching is off, so the icon is read from its path each time rather than
                    // from Glide's disk cache.
                    Glide.with(getApplicationContext()).load("file://" + ads.get(index).getImagePath()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // local icon failed to load: fall back to the built-in entry for this slot
                            ExitAd ad = new ExitAd();
                            holder.image.setImageResource(ExitActivity1.this.icons[index]);
                            ad.setTitle(ExitActivity1.this.titles[index]);
                            ad.setUrl(ExitActivity1.this.urls[index]);
                            // The built-in ad replaces the list entry, so the click handler below
                            // reads the fallback url for this slot.
                            ExitActivity1.this.ads.set(index, ad);
                            holder.label.setText(ExitActivity1.this.ads.get(index).getTitle());
                            holder.image.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    try {

                                        Uri uri = Uri.parse(ExitActivity1.this.ads.get(index).getUrl());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        ExitActivity1.this.startActivity(intent);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                            // Returning true marks the failure as handled, so Glide sets no error
                            // drawable over the icon set above.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                            System.out.println("SUCCESS" + index);
                            // index is captured per slot, and ads is read again at click time, so
                            // a later list swap changes where the click leads.
                            holder.label.setText(ads.get(index).getTitle());
                            holder.image.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    try {

                                        Uri uri = Uri.parse(ads.get(index).getUrl());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });

                            // Returning false lets Glide place the loaded drawable into the
                            // ImageView itself.
                            return false;
                        }
                    }).into(holder.image);

                } catch (Exception ex) {
                }
            }
        }
    }


}
