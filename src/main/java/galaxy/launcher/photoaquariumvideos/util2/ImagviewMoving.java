/*
 * Lets the user position a picked image under a chosen frame overlay inside a square area, then
 * captures the combined result. onCreate reads the "go" extra, loads a banner ad, sizes the
 * capture layout, picks the frame from AppUtils.selectedEffect and shows
 * Videos_preview_edited.pickedBitmap with a MatrixTouchListener for moving it. Tapping OK only
 * starts the left-to-right animation. When the animation ends, the layout is captured into
 * resultBitmap and showInterstitial runs. Either an interstitial is shown and finishing waits for
 * it to close, or finishWithResult runs at once and opens SecondActivity or returns RESULT_OK.
 */
package galaxy.launcher.photoaquariumvideos.util2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import galaxy.launcher.photoaquariumvideos.AppUtils;
import galaxy.launcher.photoaquariumvideos.MatrixTouchListener;
import galaxy.launcher.photoaquariumvideos.R;
import galaxy.launcher.photoaquariumvideos.SecondActivity;
import galaxy.launcher.photoaquariumvideos.front_page.MainActivity;

public class ImagviewMoving extends Activity {

    /**
     * Comes from the "go" extra, defaulting to false, and chooses between opening SecondActivity
     * and returning a result.
     */
    private boolean launchSecond;
    public ImageView frameImage;
    /**
     * Static, so the frame and the captured image stay reachable from other classes after this
     * activity finishes.
     */
    public static Bitmap frameBitmap;
    public static Bitmap resultBitmap;
    RelativeLayout captureLayout;
    public ImageView mainImage;
    public TextView okButton;
    public int screenWidth;
    public int screenHeight;
    public Animation ltrAnimation;
    int[] frameResIds;

    /**
     * On each path, finishWithResult runs once: later from onAdClosed if the ad is shown, or
     * directly at the end otherwise. The close listener is attached even when the ad ends up not
     * being shown.
     */
    private void showInterstitial() {

        if (MainActivity.interstitialAd != null) {
            MainActivity.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // Raising counter makes later passes use the second show condition, and
                    // reloading the ad readies it for the next pass.
                    MainActivity.counter++;

                    MainActivity.exitTimer.start();

                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice(getString(R.string.device_id)).build();

                    MainActivity.interstitialAd.loadAd(adRequest);

                    finishWithResult();
                }
            });
        }

        // Show the interstitial on the first pass before the timer ends, or on later passes after it.
        if ((!MainActivity.timerFinished && MainActivity.counter == 0) ||
                (MainActivity.timerFinished && MainActivity.counter > 0)) {

            if (MainActivity.interstitialAd != null && MainActivity.interstitialAd.isLoaded()) {
                MainActivity.interstitialAd.show();
                // Returning here stops the activity from finishing now and again in onAdClosed.
                return;
            }
        }

        finishWithResult();
    }

    private void finishWithResult() {

        // When launching SecondActivity, no result is set for the caller.
        if (launchSecond)
            startActivity(new Intent(getApplicationContext(), SecondActivity.class));

        else
            setResult(RESULT_OK, new Intent());

        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.masking_layout2);

        launchSecond = getIntent().getBooleanExtra("go", false);

        ltrAnimation = AnimationUtils.loadAnimation(this, R.anim.ltr);

        ltrAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The cache is enabled only around this capture, so resultBitmap holds the square
                // layout with the moved image and the frame drawn together.
                captureLayout.setDrawingCacheEnabled(true);

                resultBitmap = Bitmap.createBitmap(captureLayout.getDrawingCache());

                captureLayout.setDrawingCacheEnabled(false);

                // The ad or finish step comes only after the capture, so resultBitmap is set
                // before the activity can close.
                showInterstitial();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
                .addTestDevice(getString(R.string.device_id)).build();
        adView.loadAd(adRequest);

        // The banner still gets a load request but is hidden when there is no network.
        if (!AppUtils.isNetworkAvailable(getApplicationContext()))
            adView.setVisibility(View.GONE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        screenHeight = outMetrics.heightPixels;
        screenWidth = outMetrics.widthPixels;

        // Screen width is used for both sides, so a 1080 by 1920 screen gives a centred 1080 by
        // 1080 capture area.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(screenWidth, screenWidth);

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Twenty ids alternating wt_ and wall_, so AppUtils.selectedEffect must be 0 to 19; even
        // values pick a wt_ frame and odd values a wall_ one.
        frameResIds = new int[]{
                R.drawable.wt_1, R.drawable.wall_1,
                R.drawable.wt_2, R.drawable.wall_2,
                R.drawable.wt_3, R.drawable.wall_3,
                R.drawable.wt_4, R.drawable.wall_4,
                R.drawable.wt_5, R.drawable.wall_5,
                R.drawable.wt_6, R.drawable.wall_6,
                R.drawable.wt_7, R.drawable.wall_7,
                R.drawable.wt_8, R.drawable.wall_8,
                R.drawable.wt_9, R.drawable.wall_9,
                R.drawable.wt_10, R.drawable.wall_10};

        // For example, selectedEffect 5 picks index 5, which is wall_3.
        frameBitmap = BitmapFactory.decodeResource(getResources(),
                frameResIds[AppUtils.selectedEffect]);

        frameImage = (ImageView) findViewById(R.id.frame_image);

        mainImage = (ImageView) findViewById(R.id.main_image);

        // The touch listener lets the user move the picked image beneath the frame before capture.
        mainImage.setImageBitmap(Videos_preview_edited.pickedBitmap);

        mainImage.setOnTouchListener(new MatrixTouchListener());

        okButton = (TextView) findViewById(R.id.ok_mask);

        captureLayout = (RelativeLayout) findViewById(R.id.capture);

        captureLayout.setLayoutParams(layoutParams);

        frameImage.setImageBitmap(frameBitmap);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okButton.startAnimation(ltrAnimation);
            }
        });
    }
}
