package galaxy.launcher.photoaquariumvideos.f;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import galaxy.launcher.photoaquariumvideos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads native ads and shows them in the screens' ad areas. primaryAdHolder and secondaryAdHolder
 * keep ads requested ahead of the screens that show them; adList keeps the ads mixed into the
 * creations grid.
 */
public class NativeAdManager {
    private static final int LIST_SIZE = 3;
    private static NativeAdManager instance;
    public static AdHolder primaryAdHolder;
    public static AdHolder secondaryAdHolder;
    public static final List<UnifiedNativeAd> adList = new ArrayList<>();

    /**
     * One requested ad: loaded once the ad has arrived.
     */
    public static class AdHolder {
        private UnifiedNativeAd ad;

        public boolean isLoaded() {
            return ad != null;
        }

        public UnifiedNativeAd getAd() {
            return ad;
        }
    }

    public static void init() {
        instance = new NativeAdManager();
    }

    public static NativeAdManager getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public AdHolder requestAd(Context context) {
        final AdHolder holder = new AdHolder();
        load(context, new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                holder.ad = ad;
            }
        }, new AdListener() {
        });
        return holder;
    }

    /**
     * Loads an ad into the container; the loading text goes once it is shown or has failed.
     */
    public void showAd(final Context context, final FrameLayout container, final TextView loadingText) {
        load(context, new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                displayAd(context, container, loadingText, ad);
            }
        }, new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                loadingText.setVisibility(View.GONE);
            }
        });
    }

    public void displayAd(Context context, FrameLayout container, TextView loadingText, UnifiedNativeAd ad) {
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(R.layout.native_ad, container, false);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
        if (ad.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
        }
        adView.setNativeAd(ad);
        container.removeAllViews();
        container.addView(adView);
        if (loadingText != null) {
            loadingText.setVisibility(View.GONE);
        }
    }

    /**
     * Fills adList with a few ads for the creations grid.
     */
    public void fetchAds(Context context) {
        for (int i = 0; i < LIST_SIZE; i++) {
            load(context, new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    adList.add(ad);
                }
            }, new AdListener() {
            });
        }
    }

    private void load(Context context, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener, AdListener adListener) {
        new AdLoader.Builder(context, context.getString(R.string.admob_content_unit_id))
                .forUnifiedNativeAd(listener)
                .withAdListener(adListener)
                .build()
                .loadAd(new AdRequest.Builder().addTestDevice(context.getString(R.string.device_id)).build());
    }
}
