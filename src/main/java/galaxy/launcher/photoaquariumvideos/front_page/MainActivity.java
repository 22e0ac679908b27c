/*
 * Runs the launcher's front screen. It has an animated start button that opens SettingButtons, six
 * slots that promote other apps, a pulsing button that opens a native ad popup, and a back press
 * that goes through an exit screen. The app slots come from a JSON list cached on external storage
 * when that list parses to at least one entry, otherwise from six bundled names, icons and store
 * links. When online, a downloader is started whose ready callback re-reads the cache and redraws
 * the slots. Native ads are requested by loadAds, bound into the popup by bindNativeAd, and
 * requested again each time the popup closes.
 */
package galaxy.launcher.photoaquariumvideos.front_page;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import io.fabric.sdk.android.Fabric;

import galaxy.launcher.photoaquariumvideos.R;
import galaxy.launcher.photoaquariumvideos.f.NativeAdManager;
import galaxy.launcher.photoaquariumvideos.exit.ExitActivity1;
import galaxy.launcher.photoaquariumvideos.exit.ExitAd;
import galaxy.launcher.photoaquariumvideos.exit.ExitAdsDownloader;
import galaxy.launcher.photoaquariumvideos.exit.AdsListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    /**
     * Set to true only when the app list download reports failure; read by other classes through
     * isPopupDismissed.
     */
    static boolean popupDismissed;
    public Animation settingsAnim, imageAnim;
    public static InterstitialAd interstitialAd;
    public static AdRequest adRequest;
    public static String allAppsUrl = "https://ads.example/exitpage/allapps.txt";
    public static String exitNumbersUrl = "https://ads.example/exitpage/main_exit_numbers.txt";
    public static String appNameKey = "app_name";
    public static String appPlayStoreLinkKey = "app_play_store_link";
    public static String appIconLinkKey = "app_icon_link";
    public static String versionNumberKey = "version_number";
    public static String localPathIconKey = "local_path_for_app_icon";
    /**
     * Location of the cached app list read by readCachedJson; its contents are used only when they
     * parse to at least one entry.
     */
    String cacheFilePath = Environment.getExternalStorageDirectory() + "/.Glauncherads/mainAds.txt";
    public static int counter;
    Animation popupAnim;
    RelativeLayout popupLayout;
    ImageView popupImage;
    /**
     * Becomes true on the first native ad load and is never reset here, so a popup tap after that
     * always binds the last stored nativeAd.
     */
    boolean adLoaded;
    FrameLayout popupContainer;
    Dialog permissionDialog;
    LinearLayout startButtonLayout;
    ArrayList<ExitAd> exitAds;
    ExitAdsDownloader downloader;
    String cachedJson;
    AdsListener downloadListener;
    public static CountDownTimer exitTimer;
    public static boolean timerFinished;
    private LinearLayout popupButtonLayout;
    private TextView adHint;


    /**
     * Parallel arrays: index i in each one describes the same slot, so the bundled arrays need an
     * entry for every holder index; all of them hold six.
     */
    int[] itemIconIds = {R.id.iapp1, R.id.iapp2, R.id.iapp3, R.id.iapp4, R.id.iapp5, R.id.iapp6};
    int[] itemNameIds = {R.id.app1n, R.id.app2n, R.id.app3n, R.id.app4n, R.id.app5n, R.id.app6n};
    String[] playStoreUrls = {"market://details?id=com.example.app1", "market://details?id=com.example.app2", "market://details?id=com.example.app3",
            "market://details?id=com.example.app4", "market://details?id=com.example.app5", "market://details?id=com.example.app6"};
    int[] itemDrawables = {R.drawable.app1, R.drawable.app2, R.drawable.app3, R.drawable.app4, R.drawable.app5, R.drawable.app6};
    String[] itemNames = {"Face Projector", "Photo On Birthday Cake - Cake with name and photo", "Name On Birthday Cake - Photo, birthday, cake", "Water Drop Photo Frames", "Birthday Cake with Name Photo", "My Photo Old Phone Dialer"};

    /**
     * Pairs the icon and title views of one app slot; one is built per slot in initUi.
     */
    private class ItemHolder {
        ImageView icon;
        TextView title;
    }

    /**
     * One holder per slot, in the same order as itemIconIds, so holder i shows exitAds entry i.
     */
    ArrayList<ItemHolder> adHolders = new ArrayList<>();
    private UnifiedNativeAd nativeAd;
    /**
     * Makes a second tap on the popup button do nothing while the popup is open; every path that
     * closes the popup clears it.
     */
    private boolean popupShown = false;

    /**
     * Returns the ad's icon as a bitmap, or null when the ad has no icon or the icon has no
     * drawable. The drawable is cast to BitmapDrawable without a check. loadAds treats null as the
     * signal to show the bundled animated image instead.
     */
    private Bitmap getIconBitmap(UnifiedNativeAd nativeAd) {
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            return null;
        }

        Drawable drawable = icon.getDrawable();
        if (drawable == null) {
            return null;
        }

        return ((BitmapDrawable) drawable).getBitmap();

    }


    /**
     * Builds the app list from a JSON object holding a main_ads array. Each entry needs app_name,
     * app_icon_link, app_play_store_link and version_number. A missing required field throws a
     * JSONException, which ends the whole loop: with three entries where the second lacks
     * version_number, only the first is returned. Invalid JSON or a missing main_ads array gives
     * an empty list, which callers treat as no usable cache.
     */
    private ArrayList<ExitAd> parseExitAds(String exitAdsData) {
        ArrayList<ExitAd> exitAds = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(exitAdsData);
            if (root != JSONObject.NULL) {
                JSONArray adsJson = root.getJSONArray("main_ads");
                if (adsJson != null) {
                    if (adsJson.length() > 0) {
                        for (int i = 0; i < adsJson.length(); i++) {
                            JSONObject adJson = adsJson.getJSONObject(i);
                            if (adJson != JSONObject.NULL) {
                                ExitAd adItem = new ExitAd();
                                adItem.setTitle(adJson.getString(appNameKey));
                                // The icon link is stored as the subtitle.
                                adItem.setSubtitle(adJson.getString(appIconLinkKey));
                                // The local icon path is optional: a missing key is caught here,
                                // so only this field is skipped and the entry is still added.
                                try{
                                    String path = adJson.getString(localPathIconKey);
                                    if(path != null){
                                        adItem.setImagePath(path);
                                    }
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                adItem.setUrl(adJson.getString(appPlayStoreLinkKey));
                                // version_number becomes the sort order; the list itself stays in
                                // file order.
                                adItem.setSortOrder(adJson.getInt(versionNumberKey));
                                exitAds.add(adItem);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return exitAds;
    }


    /**
     * Fills the popup's UnifiedNativeAdView from a loaded ad. It registers each asset view, sets
     * or hides each asset, hooks the close button and attaches the ad last. The view must come
     * from the ad_unified_popup layout, because every child is found by id and cast without
     * checks.
     */
    private void bindNativeAd(UnifiedNativeAd adItem, UnifiedNativeAdView adView) {

        // Images placed inside the MediaView keep their aspect ratio.
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        // Media images are added as children at runtime, so this listener sets adjustViewBounds on
        // each image as it arrives.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ImageView mediaViewImage = (ImageView) child;
                    mediaViewImage.setAdjustViewBounds(true);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });

        // Register the view used for each individual asset.
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        // Closing clears the container, hides the popup and requests a fresh ad. The popup button
        // was hidden when the popup opened and comes back only when loadAds delivers a new ad, so
        // each ad is shown in one popup.
        View closeButton = adView.findViewById(R.id.close_ad_popup);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupContainer.removeAllViews();
                popupLayout.setVisibility(View.GONE);
                popupShown = false;
                loadAds();
            }
        });
        ((TextView) adView.getHeadlineView()).setText(adItem.getHeadline());

        // Hide the views of assets the ad does not have.
        if (adItem.getBody() == null) {
            // Missing text assets are made INVISIBLE so they keep their space in the layout; the
            // missing icon below uses GONE and gives its space up.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(adItem.getBody());
        }

        if (adItem.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(adItem.getCallToAction());
        }

        if (adItem.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    adItem.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (adItem.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(adItem.getPrice());
        }

        if (adItem.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(adItem.getStore());
        }

        if (adItem.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(adItem.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view is registered and filled, so the SDK ties the ad to these
        // views.
        adView.setNativeAd(adItem);

        // Video callbacks are set only for ads with video content; the end callback adds nothing
        // to the default.
        VideoController vc = adItem.getVideoController();

        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Reports whether the app list download failed; the flag is static, so every instance shares
     * it.
     */
    public static boolean isPopupDismissed() {
        return popupDismissed;
    }

    /**
     * Fills each slot i below exitAds.size() with entry i; with four entries, slots five and six
     * keep what they showed before. The title and click listener are set at once so the slot works
     * while its icon loads, and the Glide callback sets them again.
     */
    private void loadAdImages() {
        for (int i = 0; i < adHolders.size(); i++) {
            ItemHolder holder = adHolders.get(i);
            if (i < exitAds.size()) {
                try {
                    final int position = i;
                    // Loads the icon from the entry's local file, without a disk cache or fade-in,
                    // and lets the listener decide what the slot finally shows.
                    Glide.with(getApplicationContext()).load("file://" + exitAds.get(i).getImagePath()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // On a failed load, the entry at this position is replaced by the
                            // bundled app with the same index, so icon, title and store link
                            // switch together. Returning true marks the failure as handled, so
                            // Glide applies no failure handling of its own to the ImageView.
                            ExitAd adItem = new ExitAd();
                            //1. set the bundled icon
                            holder.icon.setImageResource(itemDrawables[position]);

                            //2. set the bundled title and store link
                            adItem.setTitle(itemNames[position]);
                            adItem.setUrl(playStoreUrls[position]);
                            exitAds.set(position, adItem);
                            holder.title.setText(exitAds.get(position).getTitle());
                            holder.icon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Reads exitAds at click time, so the link follows a later
                                        // replacement of this entry or of the whole list.
                                        Uri uri = Uri.parse(exitAds.get(position).getUrl());
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            System.out.println("FAIL" + position);
                            return true;

                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // On success the entry stays as parsed; returning false below lets
                            // Glide place the drawable into holder.icon.
                            System.out.println("SUCCESS" + position);
                            holder.title.setText(exitAds.get(position).getTitle());

                            holder.icon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Uri uri = Uri.parse(exitAds.get(position).getUrl());
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                            return false;
                        }
                    }).into(holder.icon);
                } catch (Exception e) {

                }
                // Set immediately, before Glide reports back; if the load fails, the callback
                // overwrites the title with the bundled one.
                holder.title.setText(exitAds.get(i).getTitle());
                final int finalI = i;
                holder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Looks the entry up when clicked, so a fallback entry written by the
                            // failure callback is the one opened.
                            Uri uri = Uri.parse(exitAds.get(finalI).getUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * True only when there is an active network that reports itself connected; null network info
     * counts as offline.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Requests both storage permissions with request code 0, which onRequestPermissionsResult
     * handles. When the system says a rationale should be shown for either permission, a dialog
     * explains first, and only its allow button sends the request.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void requestStoragePermission() {
        if ((ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            permissionDialog = new Dialog(MainActivity.this);
            permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            permissionDialog.setContentView(R.layout.permissions_dialog);
            TextView notNow = (TextView) permissionDialog.findViewById(R.id.notnow);
            TextView dialogText = (TextView) permissionDialog.findViewById(R.id.dialogtext);
            dialogText.setText("To Save images and get Photos on your device, allow Photo Aquarium Video Creator to Access photos");
            TextView allow = (TextView) permissionDialog.findViewById(R.id.continue1);
            notNow.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {
                    // Not now only closes the dialog; nothing is requested from this path.
                    permissionDialog.dismiss();
                }
            });
            allow.setOnClickListener(new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override

                public void onClick(View v) {
                    ActivityCompat.requestPermissions(MainActivity.this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
                    permissionDialog.dismiss();
                }
            });
            permissionDialog.show();
        } else {
            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
        }
    }

    /**
     * Initializes the mobile ads SDK, wires up the popup views and starts the first native ad
     * load. setContentView must have run first, because every view comes from findViewById.
     */
    private void setupViews() {
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        popupButtonLayout = (LinearLayout) findViewById(R.id.popupButton);
        popupContainer = (FrameLayout) findViewById(R.id.popup_adplaceholder);
        popupLayout = (RelativeLayout) findViewById(R.id.layoutContainer);
        popupAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ad_scale);
        popupImage = (ImageView) findViewById(R.id.popUpImageView);
        adHint = (TextView) findViewById(R.id.ad_hint);
        // An empty click listener makes the popup layer clickable, so taps on its background are
        // consumed and do not reach the views beneath it.
        popupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        popupLayout.setVisibility(View.INVISIBLE);
        // Opens the popup: stops the pulse, then hides and disables the button. It then inflates a
        // fresh ad view and binds the stored ad if one has loaded. Without a loaded ad, the popup
        // opens with whatever the container already holds.
        popupButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!popupShown) {
                    popupAnim.cancel();
                    popupAnim.reset();
                    popupButtonLayout.clearAnimation();
                    popupButtonLayout.setVisibility(View.GONE);
                    popupButtonLayout.setEnabled(false);
                    popupLayout.setVisibility(View.VISIBLE);
                    popupShown = true;
                    if (popupLayout.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    if (adLoaded) {
                        View popupAdView = getLayoutInflater().inflate(R.layout.ad_unified_popup, null);
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) popupAdView.findViewById(R.id.ad);
                        bindNativeAd(nativeAd, adView);
                        popupContainer.removeAllViews();
                        popupContainer.addView(popupAdView);
                    }
                }
            }
        });
        // Repeats forever, so the button keeps pulsing until it is tapped; the pulse starts only
        // in the ad-loaded callback.
        popupAnim.setRepeatCount(Animation.INFINITE);
        loadAds();
    }

    /**
     * Requests one native ad. On success, the popup button shows the ad's icon with the hint and
     * pulse, or, with no usable icon, the bundled animated image without the hint. Either way the
     * button then becomes visible and enabled. A failed load is ignored and leaves the button as
     * it was.
     */
    private void loadAds() {
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                adLoaded = true;
                Bitmap icon = getIconBitmap(unifiedNativeAd);
                if (icon != null) {
                    popupImage.setImageBitmap(icon);
                    adHint.setVisibility(View.VISIBLE);
                    popupButtonLayout.startAnimation(popupAnim);
                } else {
                    // R.drawable.ad must be an animation-list, since its drawable is cast to
                    // AnimationDrawable and started.
                    popupImage.setImageResource(R.drawable.ad);
                    popupButtonLayout.clearAnimation();
                    adHint.setVisibility(View.GONE);
                    ((AnimationDrawable) popupImage.getDrawable()).start();
                }
                // Stored for the next popup tap; each later load replaces it.
                nativeAd = unifiedNativeAd;
                popupButtonLayout.setVisibility(View.VISIBLE);
                popupButtonLayout.setEnabled(true);
            }
        });
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        };

        // Each request marks the device id from resources as a test device.
        builder.withAdListener(adListener).build().loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.device_id)).build());
    }

    /**
     * Sets up the start button, the six app slots and the storage permission step. Tapping start
     * plays imageAnim on the main image, and only when that animation ends does SettingButtons
     * open with a zoom transition.
     */
    public void initUi() {
        settingsAnim = AnimationUtils.loadAnimation(this, R.anim.buttonsanim);
        // settingsAnim plays once on the main image as the screen appears.
        findViewById(R.id.imagere).startAnimation(settingsAnim);
        // When this animation ends, SettingButtons is opened.
        imageAnim = AnimationUtils.loadAnimation(this, R.anim.buttonsanim);
        imageAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(MainActivity.this, SettingButtons.class);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });

        // Clicking the start button plays the animation on the main image.
        findViewById(R.id.start_b).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.imagere).startAnimation(imageAnim);
            }
        });

        // Builds one holder per pair of slot ids; this must run before loadAdImages, which indexes
        // adHolders.
        for (int i = 0; i < itemIconIds.length; i++) {
            ItemHolder holder = new ItemHolder();
            holder.icon = (ImageView) findViewById(itemIconIds[i]);
            holder.title = (TextView) findViewById(itemNameIds[i]);
            adHolders.add(holder);
        }

        // Starts empty; loadItems or the permission callback fills it.
        exitAds = new ArrayList<>();
        // The permission request goes out only when both read and write are denied; if either is
        // granted, the items load straight away.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
        } else {
            loadItems();
        }
    }

    /**
     * Builds exitAds from the cache or the bundled apps and draws the slots. When online, it then
     * starts the downloader, whose ready callback may replace the list and redraw.
     */
    public void loadItems() {
        //1. read existing ads from cache.
        try {
            cachedJson = readCachedJson();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no cache, an empty one or one with no readable ads, the six bundled apps are used.
        // readCachedJson returns an empty string, not null, when the file is missing.
        if (cachedJson == null || cachedJson.length() <= 0 || parseExitAds(cachedJson).isEmpty()) {
            // Bundled entries carry only a title and a store link; no icon path is set on them.
            for (int i = 0; i < itemNames.length; i++) {
                ExitAd adItem = new ExitAd();
                adItem.setTitle(itemNames[i]);
                adItem.setUrl(playStoreUrls[i]);
                exitAds.add(adItem);
            }
        } else {
            exitAds = parseExitAds(cachedJson);
        }
        loadAdImages();
        //2. start downloading new ads
        if (isNetworkConnected()) {
            // The ready callback moves to the UI thread with runOnUiThread because it touches
            // views, then waits 500 ms before reading the cache again.
            downloadListener = new AdsListener() {

                @Override
                public void onAdsReady() {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    String json = null;
                                    try {
                                        json = readCachedJson();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Only a cache that parses to at least one entry replaces the
                                    // current list; otherwise the slots keep what they show.
                                    if (json != null && json.length() > 0 && !parseExitAds(json).isEmpty()) {
                                        exitAds = parseExitAds(json);
                                        loadAdImages();
                                    }

                                }
                            }, 500);
                        }
                    });
                }

                // A failed download only sets the static popupDismissed flag; the current slots
                // stay as they are.
                @Override
                public void onAdsFailed() {
                    popupDismissed = true;
                }

            };
            downloader = new ExitAdsDownloader(getApplicationContext(), downloadListener);
            downloader.start();
        }
    }

    /**
     * Returns the cache file's lines joined with no separator, which JSON parsing tolerates. A
     * missing file or a read error gives an empty string, never null.
     */
    public String readCachedJson() {
        StringBuilder builder = new StringBuilder();
        File cacheFile = new File(cacheFilePath);

        if (cacheFile.exists()) {
            BufferedReader bf = null;
            try {
                bf = new BufferedReader(new FileReader(cacheFile));
                String line;
                while ((line = bf.readLine()) != null) {
                    builder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // After a read error, the builder is emptied before returning.
                if (builder.length() > 0) {
                    builder.delete(0, builder.length());
                }
            } finally {
                // Closes the reader whether or not reading succeeded; an error on close is only
                // logged.
                if (bf != null) {
                    try {
                        bf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * Handles the exit screen opened by onBackPressed with request code 222. RESULT_OK asks the
     * runtime to collect garbage and finishes this activity; any other result keeps the front page
     * open.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 222) {
            if (resultCode == RESULT_OK) {
                System.gc();
                Runtime.getRuntime().gc();
                finish();
            }
        }
    }

    /**
     * Every back press that reaches here opens the exit screen instead of closing the activity;
     * onActivityResult decides whether to finish.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), ExitActivity1.class);
        startActivityForResult(intent, 222);
    }

    /**
     * Order matters: the layout is set before setupViews and initUi look up views, and setupViews
     * starts the native ad load before the interstitial is prepared.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main11);
        Fabric.with(this, new Crashlytics());
        setupViews();
        NativeAdManager.init();
        NativeAdManager.primaryAdHolder = NativeAdManager.getInstance().requestAd(getApplicationContext());
        // The interstitial and its request are kept in static fields, so they stay reachable
        // beyond this instance. One test device id is written inline and the other comes from
        // resources.
        adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(getString(R.string.device_id)).build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        interstitialAd.loadAd(adRequest);
        // A 60000 ms timer that ticks every 50 ms; this activity only builds it. timerFinished is
        // false on each tick and becomes true once the time runs out.
        exitTimer = new CountDownTimer(60000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerFinished = false;
            }

            @Override
            public void onFinish() {
                timerFinished = true;

            }
        };

        // Places the start button in the bottom right corner with a bottom margin of one twentieth
        // of the screen width, for example 54 px on a screen 1080 px wide.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        startButtonLayout = (LinearLayout) findViewById(R.id.start_b);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.setMargins(0, 0, 0, width / 20);
        startButtonLayout.setLayoutParams(params);
        initUi();
    }

    /**
     * A first back press while the popup is visible closes it, requests a new ad and returns
     * false. Otherwise the back key goes to the default handling, which leads to onBackPressed.
     * Repeats of a held back key, and every other key, return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            if (popupLayout != null && popupLayout.getVisibility() == View.VISIBLE) {
                loadAds();
                popupContainer.removeAllViews();
                popupLayout.setVisibility(View.GONE);
                popupShown = false;
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }

        } else {
            return false;

        }

    }

    /**
     * Request code 0 comes from requestStoragePermission. Both permissions must be granted, with
     * exactly two results, for the cached or downloaded list to load. Any refusal, or an empty
     * result from a cancelled request, shows the six bundled apps instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 0: {
                if (grantResults.length == 2
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    loadItems();
                } else {
                    // The list is emptied before the bundled entries are added, so no earlier
                    // entries remain next to them.
                    exitAds.removeAll(exitAds);
                    exitAds.clear();

                    // fall back to the bundled apps
                    for (int i = 0; i < itemNames.length; i++) {
                        ExitAd adItem = new ExitAd();
                        adItem.setTitle(itemNames[i]);
                        adItem.setUrl(playStoreUrls[i]);
                        exitAds.add(adItem);
                    }
                    loadAdImages();
                }
                return;
            }
            // Any other request code goes to the default handling.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
