/*
 * Plays the video file whose path arrives as the intent's EXTRA_TEXT, keeps a seek bar and two
 * time labels in step with playback, and lets the user share, delete or leave. onCreate fills the
 * ad area, binds views, loads the path, wires listeners and starts playback, in that order. The
 * play and pause callbacks from MyVideoView start and stop ProgressRunnable. This is a 100 ms loop
 * on the main-thread Handler that ends once completion sets isCompleted. Back and the toolbar up
 * arrow run handleBackPressed, which may show MainActivity's shared interstitial ad and finish
 * only after the ad closes.
 */
package galaxy.launcher.photoaquariumvideos;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import galaxy.launcher.photoaquariumvideos.f.NativeAdManager;
import galaxy.launcher.photoaquariumvideos.front_page.MainActivity;
import galaxy.launcher.photoaquariumvideos.front_page.SettingButtons;
import galaxy.launcher.photoaquariumvideos.util2.ResourcePreloader;
import galaxy.launcher.photoaquariumvideos.video_maker.storage.FileLocations;

import java.io.File;

public class VideoPlayActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MyVideoView.PlayPauseListener {
    private ImageView playPauseButton;

    private SeekBar seekBar;
    private Handler handler = new Handler();
    /**
     * This one instance is what gets posted and removed everywhere, so removeCallbacks can cancel
     * the pending tick.
     */
    private Runnable progressRunnable = new ProgressRunnable();
    private TextView currentTimeText, durationText;
    private String videoPath;
    /**
     * Last playback position in milliseconds, read by the progress loop or set by a seek.
     */
    private int currentPosition;
    private Toolbar toolbar;
    private MyVideoView videoView;
    /**
     * Set on completion to stop the progress loop; cleared when playback is restarted from the
     * play button or the video.
     */
    private boolean isCompleted;
    /**
     * Grows by 100 on each progress tick.
     */
    private Long elapsedTime = 0L;

    private File videoFile;
    private MyApplication application;


    /**
     * Asks PackageManager for the package's info; a NameNotFoundException means the package is not
     * installed.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Must run before loadVideo and setListeners, which use these views; tvDuration1 shows the
     * current time and tvDuration the total.
     */
    private void bindViews() {
        videoView = (MyVideoView) findViewById(R.id.videoView);
        currentTimeText = (TextView) findViewById(R.id.tvDuration1);
        durationText = (TextView) findViewById(R.id.tvDuration);
        playPauseButton = (ImageView) findViewById(R.id.ivPlayPause);
        seekBar = (SeekBar) findViewById(R.id.sbVideo);
    }


    private void loadVideo() {
        try {
            setSupportActionBar(this.toolbar);
            this.videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
            // A missing extra gives null, and new File(null) throws NullPointerException, so the
            // catch finishes the activity with the exit animation.
            this.videoFile = new File(this.videoPath);
            this.videoView.setVideoPath(this.videoPath);
        } catch (Exception e) {
            finish();
            overridePendingTransition(R.anim.translate3, R.anim.translate4);
        }
    }

    /**
     * Routes every share icon, the video view and the play/pause button to onClick; seek bar
     * events also come back to this activity.
     */
    private void setListeners() {
        videoView.setOnPlayPauseListner(this);
        videoView.setOnPreparedListener(new PreparedListener());
        findViewById(R.id.imgFacebook).setOnClickListener(this);
        findViewById(R.id.imgWhatsApp).setOnClickListener(this);
        findViewById(R.id.imgInstagram).setOnClickListener(this);
        findViewById(R.id.imgShare).setOnClickListener(this);
        findViewById(R.id.twitter_layout).setOnClickListener(this);
        findViewById(R.id.mail_layout).setOnClickListener(this);
        videoView.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        videoView.setOnCompletionListener(new CompletionListener());
    }

    private void handleBackPressed() {
        if (MainActivity.interstitialAd!= null) {
            // The close handler is installed before any show. When the ad closes, it counts the
            // exit, restarts MainActivity's exit timer, requests the next ad and only then
            // finishes this activity.
            MainActivity.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    MainActivity.counter++;
                    MainActivity.exitTimer.start();
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.device_id)).build();
                    MainActivity.interstitialAd.loadAd(adRequest);
                    finishWithTransition();
                }

            });
        }

        // An ad is tried on the first exit while the timer is still running, or on later exits
        // once it has finished. For example, counter 0 with timerFinished true, or counter 1 with
        // timerFinished false, finishes at once.
        if ((MainActivity.timerFinished==false&&MainActivity.counter==0)||(MainActivity.timerFinished==true&&MainActivity.counter>0))
        {
            // A shown ad finishes the activity through the close handler, once it is closed.
            if (MainActivity.interstitialAd != null && MainActivity.interstitialAd.isLoaded())
            {
                MainActivity.interstitialAd.show();
            }
            else {
                finishWithTransition();
            }}
        else {
            finishWithTransition();
        }
    }
    private void finishWithTransition()
    {
        // Marks the application ready before finishing, and uses the same translate3/translate4
        // exit animation as the other exits here.
        application.isReady = true;
        finish();
        overridePendingTransition(R.anim.translate3, R.anim.translate4);
    }


    class ProgressRunnable implements Runnable {
        @Override
        public void run() {
            // Update the current position and the time elapsed
            if (!isCompleted) {
                currentPosition = videoView.getCurrentPosition();
                elapsedTime += 100L;
                currentTimeText.setText(FileLocations.formatTime(videoView.getCurrentPosition()));
                durationText.setText(FileLocations.formatTime(videoView.getDuration()));
                // The bar's max is the duration in milliseconds, set in onPrepared, so the
                // position is used as progress unchanged.
                seekBar.setProgress(currentPosition);
                // The loop continues only by re-posting itself, so it stops on the first tick
                // after completion or after removeCallbacks.
                handler.postDelayed(this, 100L);
            }
        }
    }


    // Converts a percentage of the duration into milliseconds, truncated to whole seconds.
    public int computeSeekPosition(int progress, int durationMs) {
        double progressValue = (double) progress;
        // Integer division drops the part below one second before any scaling.
        double durationSeconds = (double) (durationMs / 1000);
        // Example: progress 50 and durationMs 7500 give 7 seconds, 50 / 100 * 7 = 3.5, truncated
        // to 3 and returned as 3000.
        return (int) (progressValue / 100.0d * durationSeconds) * 1000;
    }


    public void shareToApp(String packagename, String appName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Above API 22 the file is offered through the app's FileProvider authority; older
        // versions get a plain file URI.
        intent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT > 22 ? FileProvider.getUriForFile(getApplicationContext(), "galaxy.launcher.photoaquariumvideos.fileprovider", videoFile) : Uri.fromFile(videoFile));
        intent.setType("video/mp4");
        // The intent is pinned to the target package, so the chooser offers only that app; if the
        // app is not installed, a toast names it instead.
        if (isPackageInstalled(packagename, this)) {
            intent.setPackage(packagename);
            startActivity(Intent.createChooser(intent, "Share Video"));
            return;
        }
        Toast.makeText(this, "Please Install " + appName, Toast.LENGTH_SHORT).show();
    }

    public void delete(View view) {
        // Playback is paused while the confirmation dialog is open; choosing no dismisses the
        // dialog and leaves the video paused.
        this.videoView.pause();
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.delete_dialog);
        dialog.show();
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Choosing yes closes this screen and deletes the video file at videoPath, with
                // the usual exit animation and a confirmation toast.
                VideoPlayActivity.this.finish();
                FileLocations.deleteFile(new File(VideoPlayActivity.this.videoPath));
                dialog.dismiss();
                VideoPlayActivity.this.overridePendingTransition(R.anim.translate3, R.anim.translate4);
                Toast.makeText(VideoPlayActivity.this, "File Deleted", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public void startProgressUpdates() {
        try {
            // Clearing any pending tick first keeps a single loop; without it, two starts would
            // leave two copies posted and double the update rate.
            this.handler.removeCallbacks(this.progressRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.handler.postDelayed(this.progressRunnable, 100);
    }

    /**
     * Read access to the URI goes with the intent, so only the app chosen in the chooser gets it,
     * and only for the send.
     */
    public void sendByEmail() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri uri = Build.VERSION.SDK_INT > 22 ? FileProvider.getUriForFile(getApplicationContext(), "galaxy.launcher.photoaquariumvideos.fileprovider", this.videoFile) : Uri.fromFile(this.videoFile);
            intent.setType("video/mp4");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (uri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            startActivity(Intent.createChooser(intent, "Sending email..."));
        } catch (Throwable th) {
            // Any failure while building the URI or starting the chooser is reported in a long
            // toast with the error text.
            Toast.makeText(getApplicationContext(), "Request failed try again: " + th.toString(), Toast.LENGTH_LONG).show();
        }
    }

    public void onBackPressed() {
        // Back is routed through the ad check instead of finishing directly.
        handleBackPressed();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgFacebook:

                shareToApp("com.facebook.katana", "Facebook");

                return;
            case R.id.imgInstagram:
                shareToApp("com.instagram.android", "Instagram");
                return;
            case R.id.imgShare:
                // Generic share: any app that accepts video/mp4 can be picked from the chooser.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                   shareIntent.setType("video/mp4");
                   Uri fileUri = Build.VERSION.SDK_INT > 22 ? FileProvider.getUriForFile(getApplicationContext(), "galaxy.launcher.photoaquariumvideos.fileprovider", this.videoFile) : Uri.fromFile(this.videoFile);
                   shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                   startActivity(Intent.createChooser(shareIntent, "Share Video"));

                return;
            case R.id.imgWhatsApp:
                shareToApp("com.whatsapp", "Whatsapp");

                return;
            case R.id.ivPlayPause:
            case R.id.videoView:
                // Tapping the video itself toggles playback the same way as the button.
                if (this.videoView.isPlaying()) {
                    this.videoView.pause();
                    return;
                } else {
                    this.videoView.start();
                    // Any progress tick runs later on this thread's Handler, so it sees this
                    // cleared flag. Without it, the loop would stop at once after replaying a
                    // completed video.
                    this.isCompleted = false;
                    return;
                }
            case R.id.mail_layout:
                sendByEmail();
                return;
            case R.id.twitter_layout:
                shareToApp("com.twitter.android", "Twitter");
                return;
            default:
                return;
        }
    }

    /**
     * Full screen. A cached secondary ad is shown when one is ready; otherwise a new ad is loaded;
     * with no network the ad area is hidden.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hides the status bar for full-screen playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_play);
        RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.half_ad);
        if (NativeAdManager.isNetworkAvailable(getApplicationContext())) {
            NativeAdManager nativeAdManager = NativeAdManager.getInstance();
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
            TextView adLoad = (TextView) findViewById(R.id.adload);
            if (NativeAdManager.secondaryAdHolder == null || !NativeAdManager.secondaryAdHolder.isLoaded()) {
                nativeAdManager.showAd(getApplicationContext(), frameLayout, adLoad);
            } else {
                nativeAdManager.displayAd(getApplicationContext(), frameLayout, adLoad, NativeAdManager.secondaryAdHolder.getAd());
            }
        } else {
            adLayout.setVisibility(View.GONE);
        }
        // Removes the ResourcePreloader directory if it is still on disk.
        if (new File(ResourcePreloader.getPath()).exists()) {
            ResourcePreloader.deleteDirectory(ResourcePreloader.getPath());
        }
        // An extra of 1 hides the delete icon; a missing extra defaults to -1 and shows it.
        int intExtra = getIntent().getIntExtra("number", -1);
        ((ImageView) findViewById(R.id.delete)).setVisibility(intExtra == 1 ? View.INVISIBLE : View.VISIBLE);
        this.application = MyApplication.getInstance();

        // Views must be bound before the path is loaded and the listeners are set; playback starts
        // last.
        bindViews();
        loadVideo();
        setListeners();
        videoView.start();
        ((ImageView) findViewById(R.id.home_button)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Sets the app-wide showAds flag before returning to SettingButtons.
                MyApplication.showAds = true;
                Intent intent = new Intent(VideoPlayActivity.this, SettingButtons.class);
                // Returns to an existing SettingButtons instance instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                VideoPlayActivity.this.startActivity(intent);
                VideoPlayActivity.this.finish();
                VideoPlayActivity.this.overridePendingTransition(R.anim.translate3, R.anim.translate4);
            }
        });
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1001);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    protected void onDestroy() {
        // Stops the player and drops any pending tick, so no update touches the views after the
        // activity is gone.
        this.videoView.stopPlayback();
        this.handler.removeCallbacks(this.progressRunnable);
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar up arrow is handled the same as back.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground.
        this.videoView.pause();
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the loop while the thumb is dragged, so ticks do not move it under the user's
        // finger.
        this.handler.removeCallbacks(this.progressRunnable);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        this.handler.removeCallbacks(this.progressRunnable);
        // currentPosition gets the percentage-based value from computeSeekPosition. seekTo
        // receives the raw progress, which is already in milliseconds because the bar's max is the
        // duration.
        this.currentPosition = computeSeekPosition(seekBar.getProgress(), this.videoView.getDuration());
        this.videoView.seekTo(seekBar.getProgress());
        // Updates restart only if the video is playing; a paused video keeps the loop off until
        // onStarted.
        if (this.videoView.isPlaying()) {
            startProgressUpdates();
        }
    }

    @Override
    public void onPaused() {
        // Stops the loop and fades the play icon in over 500 ms; fillAfter keeps the icon fully
        // opaque after the fade.
        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
        }
        this.playPauseButton.setImageResource(R.drawable.ic_play_button);
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        this.playPauseButton.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new PauseAnimationListener());
    }

    @Override
    public void onStarted() {
        // Restarts the loop and fades in the pause icon the same way.
        startProgressUpdates();
        this.playPauseButton.setImageResource(R.drawable.ic_round_pause);
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        this.playPauseButton.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new PlayAnimationListener());
    }

    class PlayAnimationListener implements Animation.AnimationListener {
        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
        }

        /**
         * Makes sure the button is visible when its fade begins.
         */
        public void onAnimationStart(Animation animation) {
            playPauseButton.setVisibility(View.VISIBLE);
        }
    }

    class PauseAnimationListener implements Animation.AnimationListener {
        public void onAnimationEnd(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
            playPauseButton.setVisibility(View.VISIBLE);
        }
    }

    class PreparedListener implements MediaPlayer.OnPreparedListener {
        public void onPrepared(MediaPlayer mediaPlayer) {
            try {
                mediaPlayer.seekTo(100);
                // The seek bar's max becomes the duration in milliseconds, which is why ticks and
                // seeks pass millisecond values straight to it.
                seekBar.setMax(mediaPlayer.getDuration());
                computeSeekPosition(mediaPlayer.getDuration(), mediaPlayer.getDuration());
                currentTimeText.setText(FileLocations.formatTime(mediaPlayer.getCurrentPosition()));
                durationText.setText(FileLocations.formatTime(mediaPlayer.getDuration()));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    class CompletionListener implements MediaPlayer.OnCompletionListener {
        CompletionListener() {
        }

        public void onCompletion(MediaPlayer mediaPlayer) {
            // Stops the loop, shows the full duration in both labels and switches back to the play
            // icon with the same 500 ms fade.
            isCompleted = true;
            handler.removeCallbacks(progressRunnable);
            if (mediaPlayer != null) {
                currentTimeText.setText(FileLocations.formatTime(mediaPlayer.getDuration()));
                durationText.setText(FileLocations.formatTime(mediaPlayer.getDuration()));
            }
            if (handler != null && progressRunnable != null) {
                handler.removeCallbacks(progressRunnable);
            }
            playPauseButton.setImageResource(R.drawable.ic_play_button);
            Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setFillAfter(true);
            playPauseButton.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new PlayAnimationListener());
        }

        /**
         * Same as the outer PlayAnimationListener: used for the completion fade, it only makes the
         * button visible when the fade starts.
         */
        class PlayAnimationListener implements Animation.AnimationListener {
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
                playPauseButton.setVisibility(View.VISIBLE);
            }
        }
    }


}
