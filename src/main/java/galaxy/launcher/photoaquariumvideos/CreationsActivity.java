/*
 * Lists the .mp4 files in the video directory and opens the tapped one in VideoPlayActivity.
 * LoadVideosTask shows a progress dialog, rescans the directory on the UI thread, then builds one
 * of two lists. When the network is up and native ads are loaded, it builds a two-column grid that
 * mixes ads from NativeAdManager.adList in with the videos; otherwise it builds a plain one-column
 * list. Grid taps turn the cell position back into a video index and may first show the
 * interstitial shared through MainActivity's static fields, whose close listener then opens the
 * video. A result with request code 212 and RESULT_OK reruns the load.
 */
package galaxy.launcher.photoaquariumvideos;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import galaxy.launcher.photoaquariumvideos.front_page.MainActivity;
import galaxy.launcher.photoaquariumvideos.f.GalleryAdapter;
import galaxy.launcher.photoaquariumvideos.f.NativeAdManager;
import galaxy.launcher.photoaquariumvideos.f.RecyclerItemTouchListener;
import galaxy.launcher.photoaquariumvideos.video_maker.model.VideoItem;
import galaxy.launcher.photoaquariumvideos.video_maker.storage.FileLocations;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CreationsActivity extends AppCompatActivity implements VideoListAdapter.ItemClickListener {
    RecyclerView recyclerView;
    private RelativeLayout mainLayout;
    /**
     * Absolute paths of readable .mp4 files that report a duration, in directory listing order;
     * loadVideos swaps in a new list on each run.
     */
    private ArrayList<String> videoPaths = new ArrayList();
    /**
     * Grid entries in display order: Integer video indices, with native ad objects inserted by
     * populateItems.
     */
    private List<Object> items = new ArrayList();
    /**
     * Runs parallel to items: the video index for a video cell, 0 for an ad cell.
     */
    private List<Object> itemPositions = new ArrayList();
    /**
     * Video index chosen by a grid tap, read by openSelectedVideo.
     */
    private int selectedPosition;
    /**
     * Number of native ads available at load time, used as the upper bound for the random ad pick.
     */
    int adCount = 0;
    GalleryAdapter galleryAdapter;
    /**
     * Step between ad slots, which puts ads at grid positions 6, 13, 20 and so on.
     */
    int adInterval = 7;
    /**
     * The close listener this screen gave the shared interstitial, taken back at destroy.
     */
    private com.google.android.gms.ads.AdListener adCloseListener;

    /**
     * Nothing runs in the background; the scan and the view setup both happen in onPostExecute on
     * the UI thread, between the dialog shown in onPreExecute and its dismissal.
     */
    private class LoadVideosTask extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;

        protected Void loadInBackground(Void... params) {
            return null;
        }

        protected void onLoadFinished(Void result) {
            CreationsActivity.this.videoPaths.clear();
            CreationsActivity.this.loadVideos();
            // INVISIBLE hides the list area but keeps its space in the layout.
            if (CreationsActivity.this.videoPaths.size() == 0) {
                CreationsActivity.this.mainLayout.setVisibility(View.INVISIBLE);
            } else {
                CreationsActivity.this.mainLayout.setVisibility(View.VISIBLE);
            }
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) CreationsActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // The ad grid is built only when a network is connected or connecting and at least one
            // native ad is loaded; every other case falls back to the one-column list.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                CreationsActivity.this.adCount = NativeAdManager.adList.size();
                if (CreationsActivity.this.adCount > 0) {
                    CreationsActivity.this.populateItems();
                    CreationsActivity.this.galleryAdapter = new GalleryAdapter(CreationsActivity.this.getApplicationContext(), CreationsActivity.this.items, CreationsActivity.this.itemPositions, CreationsActivity.this.videoPaths);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(CreationsActivity.this.getApplicationContext(), 2);
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int pos) {
                            // Type 0 cells take one of the two columns and type 1 cells span both.
                            switch (CreationsActivity.this.galleryAdapter.getItemType(pos)) {
                                case 0:
                                    return 1;
                                case 1:
                                    return 2;
                                default:
                                    return -1;
                            }
                        }
                    });
                    CreationsActivity.this.recyclerView.setLayoutManager(gridLayoutManager);
                    CreationsActivity.this.recyclerView.setAdapter(CreationsActivity.this.galleryAdapter);
                    CreationsActivity.this.recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(CreationsActivity.this.getApplicationContext(), new RecyclerItemTouchListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Every seventh cell holds an ad; map the grid position back to a video index.
                            if (position != 6) {
                                int rem = (position + 1) % 7;
                                if (rem != 0) {
                                    // Each earlier ad slot pushes the videos one cell on, so the
                                    // number of ads before the cell is subtracted: position 8
                                    // gives 8 - 9 / 7 = 7, position 5 gives 5 - 0 = 5, and
                                    // positions 6 and 13 are ad slots that are ignored.
                                    CreationsActivity.this.selectedPosition = position - ((position + 1) / 7);
                                    CreationsActivity.this.showAdAndOpenVideo();
                                }
                            }
                        }
                    }));
                } else {
                    CreationsActivity.this.setupSingleColumn();
                }
            } else {
                CreationsActivity.this.setupSingleColumn();
            }
            // The dialog is dismissed only after an adapter is set, whichever branch ran.
            this.progressDialog.dismiss();
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... params) {
            return loadInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            onLoadFinished(result);
        }

        @Override
        protected void onPreExecute() {
            this.progressDialog = new ProgressDialog(CreationsActivity.this);
            this.progressDialog.setMessage("Loading");
            this.progressDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * Fallback list with one column and no ads; its taps come back through onItemClick with the
     * video index unchanged.
     */
    private void setupSingleColumn() {
        VideoListAdapter thumbAdapter = new VideoListAdapter(this, this, this.videoPaths);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setAdapter(thumbAdapter);
    }

    // Builds the grid entries and inserts a random native ad at regular intervals.
    private void populateItems() {
        // Every video first gets an Integer entry in items and its own index in itemPositions.
        for (int i = 0; i < this.videoPaths.size(); i++) {
            this.items.add(Integer.valueOf(i));
            this.itemPositions.add(i, Integer.valueOf(i));
        }
        // Limits how far into the list ads may go: with 20 videos, extraPositions is 20 / 6 - 2 =
        // 1, so slots up to 21 are allowed.
        int extraPositions = (this.videoPaths.size() / 6) - 2;
        Random random = new Random();
        // items grows with each insert, so the bound is read again on every pass. For 20 videos,
        // ads land at 6, 13 and 20, and the loop stops at 27 when items holds 23 entries. Exactly
        // six videos get no ad, and fewer than six never enter the loop.
        for (int adPosition = 6; adPosition <= this.items.size(); adPosition += this.adInterval) {
            if (adPosition <= this.videoPaths.size() + extraPositions && this.videoPaths.size() != 6) {
                // The same ad may repeat; adCount is above zero here because the caller checked
                // it.
                this.items.add(adPosition, NativeAdManager.adList.get(random.nextInt(this.adCount)));
                this.itemPositions.add(adPosition, Integer.valueOf(0));
            }
        }
    }

    /**
     * Installs a close listener on the shared interstitial, then either shows that ad or opens the
     * video at once. The ad is shown only when it is loaded and either the timer has not finished
     * and the counter is still 0, or the timer has finished and the counter is above 0. In every
     * other case the video opens directly.
     */
    private void showAdAndOpenVideo() {
        if (MainActivity.interstitialAd != null) {
            // Kept in a field so onDestroy can tell whether the interstitial still holds this
            // screen's listener.
            adCloseListener = new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    MainActivity.counter++;
                    MainActivity.exitTimer.start();
                    // A new request starts right after the ad closes, so a later tap may find a
                    // loaded ad; the device id string registers a test device.
                    MainActivity.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().addTestDevice(CreationsActivity.this.getString(R.string.device_id)).build());
                    // The video opens only after the ad is dismissed, not when it is shown.
                    CreationsActivity.this.openSelectedVideo();
                }
            };
            MainActivity.interstitialAd.setAdListener(adCloseListener);
        }
        if ((!MainActivity.timerFinished && MainActivity.counter == 0) || (MainActivity.timerFinished && MainActivity.counter > 0)) {
            if (MainActivity.interstitialAd != null && MainActivity.interstitialAd.isLoaded()) {
                MainActivity.interstitialAd.show();
                return;
            }
        }
        openSelectedVideo();
    }

    /**
     * Sends the chosen path as EXTRA_TEXT, with "number" set to 2, under request code 212, then
     * finishes this screen and applies the slide transition.
     */
    private void openSelectedVideo() {
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("number", 2);
        intent.putExtra(Intent.EXTRA_TEXT, this.videoPaths.get(this.selectedPosition));
        startActivityForResult(intent, 212);
        finish();
        overridePendingTransition(R.anim.translate1, R.anim.translate2);
    }

    @Override
    public void onItemClick(int position) {
        // One-column taps index videoPaths directly, since that list holds no ads.
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("number", 2);
        intent.putExtra(Intent.EXTRA_TEXT, this.videoPaths.get(position));
        startActivityForResult(intent, 212);
        finish();
        overridePendingTransition(R.anim.translate1, R.anim.translate2);
    }

    public void loadVideos() {
        String video_duration;
        String name;
        this.videoPaths.clear();
        this.videoPaths = new ArrayList();
        // A missing directory leaves an empty list and shows no toast, while an empty or
        // unreadable listing shows a toast.
        if (!FileLocations.videoDirectory.exists()) {
            return;
        }
        File[] files = FileLocations.videoDirectory.listFiles();
        if (files == null || files.length <= 0) {
            Toast.makeText(this, "No Video Files Exist", Toast.LENGTH_SHORT).show();
        } else {
            for (File file : files) {
                try {
                    // Any path that contains ".mp4" anywhere, not only as the extension, is
                    // probed.
                    if (file.getAbsolutePath().contains(".mp4")) {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(file.getAbsolutePath());
                        // Files with no duration are skipped.
                        video_duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        name = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                        retriever.release();
                        if (video_duration != null) {
                            // The duration is in milliseconds; a non-numeric value throws and
                            // lands in the catch below.
                            long duration = Long.parseLong(video_duration);
                            long seconds = duration / 1000;
                            long hours = seconds / 3600;
                            seconds -= hours * 3600;
                            long minutes = seconds / 60;
                            VideoItem videoItem = new VideoItem();
                            videoItem.duration = duration;
                            videoItem.path = file.getAbsolutePath();
                            videoItem.title = name;
                            // Only paths that still exist after probing are kept.
                            if (new File(videoItem.path).exists()) {
                                this.videoPaths.add(videoItem.path);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A file that cannot be read is named in a toast, and the next file is read.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Cannot read " + file.getName(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The list is rebuilt only after a successful return.
        if (requestCode == 212 && resultCode == RESULT_OK) {

            new LoadVideosTask().execute(new Void[0]);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appgallery4);
        // Each creation starts a new native ad request and stores its holder in the shared
        // NativeAdManager.secondaryAdHolder.
        NativeAdManager.secondaryAdHolder = NativeAdManager.getInstance().requestAd(getApplicationContext());

        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ImageView noImages = (ImageView) findViewById(R.id.no_images);
        this.mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreationsActivity.this.finish();
            }
        });
        // First load; the same task runs again from onActivityResult.
        new LoadVideosTask().execute(new Void[0]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared interstitial outlives this screen, so it keeps no listener of this screen.
        if (MainActivity.interstitialAd != null && MainActivity.interstitialAd.getAdListener() == adCloseListener) {
            MainActivity.interstitialAd.setAdListener(null);
        }
    }
}
