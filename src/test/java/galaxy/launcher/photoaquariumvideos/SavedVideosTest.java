/*
 * Robolectric tests for the saved-videos list screen and for the player that plays, seeks, shares
 * and deletes one file. Before each test, setUp grants storage, makes every shadow media source
 * last 65000 ms, and empties then recreates the video folder, so files from one test never reach
 * another. The video helper makes an empty file and registers a 3000 ms duration for it with the
 * shadow metadata retriever. The player helper starts the player with that file's path and a
 * "number" extra. One test changes static ad state on MainActivity and NativeAdManager, and it
 * clears the shared ad list in a finally block.
 */
package galaxy.launcher.photoaquariumvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import galaxy.launcher.photoaquariumvideos.f.NativeAdManager;
import galaxy.launcher.photoaquariumvideos.front_page.MainActivity;
import galaxy.launcher.photoaquariumvideos.video_maker.storage.FileLocations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedVideosTest {

    @Before
    public void setUp() {
        TestSupport.grantStorage();
        // The player test reads this 65000 ms back: it shows as 1:05 and becomes the seek bar
        // maximum.
        TestSupport.mediaLasts(65000);
        // Deleting and then recreating the folder leaves it empty; anEmptyFolderHidesTheList
        // depends on there being no files at all.
        FileLocations.deleteFile(FileLocations.videoDirectory);
        FileLocations.videoDirectory.mkdirs();
    }

    private static File video(String name) throws IOException {
        File file = new File(FileLocations.videoDirectory, name);
        file.createNewFile();
        // The file has zero bytes, so its length exists only as this metadata entry keyed by the
        // absolute path. The player test reads its 65000 ms from the shadow MediaPlayer instead.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        return file;
    }

    private static VideoPlayActivity player(File file, int number) {
        Intent intent = new Intent(TestSupport.app(), VideoPlayActivity.class)
                .putExtra(Intent.EXTRA_TEXT, file.getAbsolutePath()).putExtra("number", number);
        // setup() runs create, start and resume, so the activity's views and listeners exist by
        // the time it is returned.
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheVideosAndATapOpensThePlayer() throws IOException {
        File first = video("video_1.mp4");
        video("video_2.mp4");
        // This is a non-mp4 file in the same folder; the count of two rows below expects it to be
        // left out.
        new File(FileLocations.videoDirectory, "notes.txt").createNewFile();
        CreationsActivity creations = Robolectric.buildActivity(CreationsActivity.class).setup().get();
        // Idling the main looper for 500 ms lets posted work, such as filling the list, run before
        // any view is read.
        TestSupport.idle(500);

        RecyclerView list = (RecyclerView) creations.findViewById(R.id.recyclerView);
        // findViewById returns the first matching row in the tree. The assertions only check that
        // the opened path ends in .mp4, not which video it is.
        View row = list.findViewById(R.id.list_item_video_clicker);
        assertEquals(View.VISIBLE, creations.findViewById(R.id.main_layout).getVisibility());
        assertEquals(2, count(list, R.id.list_item_video_clicker));
        row.performClick();
        Intent opened = shadowOf(creations).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra(Intent.EXTRA_TEXT).endsWith(".mp4"));
        // Opening the player is expected to finish the list screen as well.
        assertTrue(creations.isFinishing());
    }

    private static int count(View view, int id) {
        // This counts views carrying the id across the whole subtree, depth first, with the root
        // included. A RecyclerView holding two laid-out rows with one clicker each gives 0 + 1 + 1
        // = 2. Rows that are not attached as children are not seen.
        int found = view.getId() == id ? 1 : 0;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found += count(group.getChildAt(i), id);
            }
        }
        return found;
    }

    /**
     * A native ad as the ad network would hand one over.
     */
    static class Ad extends UnifiedNativeAd {
        /**
         * Headline, body and call to action return fixed text, and every other getter returns
         * null, so the ad can be shown without any network.
         */
        public String getHeadline() { return "Headline"; }
        public String getBody() { return "Body"; }
        public NativeAd.Image getIcon() { return null; }
        public String getCallToAction() { return "Install"; }
        public Double getStarRating() { return null; }
        public String getStore() { return null; }
        public String getPrice() { return null; }
        public VideoController getVideoController() { return null; }
    }

    @Test
    public void aTapInTheGridWithAdsOpensThePlayerWhenNoInterstitialExists() throws IOException {
        video("video_6.mp4");
        video("video_7.mp4");
        // One ad in the shared static list sets up the grid-with-ads case that the test name
        // describes.
        NativeAdManager.adList.add(new Ad());
        // No interstitial, a zero counter and an unfinished timer are the state in which a tap is
        // expected to go straight to the player.
        MainActivity.interstitialAd = null;
        MainActivity.counter = 0;
        MainActivity.timerFinished = false;
        try {
            CreationsActivity creations = Robolectric.buildActivity(CreationsActivity.class).setup().get();
            TestSupport.idle(500);
            RecyclerView grid = (RecyclerView) creations.findViewById(R.id.recyclerView);
            // A raw down and up at (10, 10), with times 0 and 50 ms, taps whatever sits at the
            // grid's top left. It goes through the grid's touch handling rather than calling a
            // click listener.
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
            Intent opened = shadowOf(creations).getNextStartedActivity();
            assertEquals(VideoPlayActivity.class.getName(), opened.getComponent().getClassName());
            assertTrue(creations.isFinishing());
        } finally {
            // The list is static; clearing it in finally keeps the ad out of later tests even when
            // an assertion above fails.
            NativeAdManager.adList.clear();
        }
    }

    @Test
    public void anEmptyFolderHidesTheList() {
        CreationsActivity creations = Robolectric.buildActivity(CreationsActivity.class).setup().get();
        TestSupport.idle(500);
        // With no files, the layout is expected to become INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, creations.findViewById(R.id.main_layout).getVisibility());
    }

    @Test
    public void playerShowsTheLengthAndSeeks() throws IOException {
        File file = video("video_3.mp4");
        VideoPlayActivity activity = player(file, 2);
        MyVideoView videoView = (MyVideoView) activity.findViewById(R.id.videoView);
        // Under Robolectric this player is a shadow player, and prepare takes its 65000 ms length
        // from the provider set in setUp.
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(file.getAbsolutePath());
        mediaPlayer.prepare();
        // Calling the video view's stored prepared listener with the prepared player runs the
        // activity's code that reads the length.
        shadowOf(videoView).getOnPreparedListener().onPrepared(mediaPlayer);
        assertEquals("0:00", ((TextView) activity.findViewById(R.id.tvDuration1)).getText().toString());
        // 65000 ms is 65 s, which is 1 minute and 5 seconds, shown with zero-padded seconds as
        // 1:05.
        assertEquals("1:05", ((TextView) activity.findViewById(R.id.tvDuration)).getText().toString());

        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.sbVideo);
        assertEquals(65000, seekBar.getMax());
        // Setting the progress and then ending the touch is expected to seek the view to the bar's
        // value, read as milliseconds.
        seekBar.setProgress(30000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(30000, videoView.getCurrentPosition());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete).getVisibility());
    }

    /**
     * The player, noting each app it grants the video to on its own.
     */
    public static class GrantRecordingPlayer extends VideoPlayActivity {
        /**
         * Holds the package names passed to grantUriPermission, in call order. The override does
         * not call super, so it makes no grant.
         */
        final List<String> grantedTo = new ArrayList<>();

        @Override
        public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
            grantedTo.add(toPackage);
        }
    }

    @Test
    public void mailShareLetsOnlyTheChosenAppReadTheVideo() throws IOException {
        // This registers one app as the only handler of ACTION_SEND for video/mp4, so the share
        // finds just this compose activity.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        shadowOf(TestSupport.app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("video/mp4"), mail);
        Intent intent = new Intent(TestSupport.app(), GrantRecordingPlayer.class)
                .putExtra(Intent.EXTRA_TEXT, video("video_8.mp4").getAbsolutePath());
        GrantRecordingPlayer activity = Robolectric.buildActivity(GrantRecordingPlayer.class, intent).setup().get();
        activity.findViewById(R.id.mail_layout).performClick();
        // No package gets a direct grant. Read access is expected to travel only as a flag on the
        // intent sent to the chosen app.
        assertTrue(activity.grantedTo.isEmpty());
        // The started intent wraps the real send intent in EXTRA_INTENT, the way a chooser does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Masking with both grant flags checks that read is set and write is not.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION,
                send.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }

    @Test
    public void shareToAMissingAppAsksToInstallIt() throws IOException {
        // No installed app handles this share, so the tap is expected to show an install prompt as
        // a toast instead of starting anything.
        VideoPlayActivity activity = player(video("video_4.mp4"), 2);
        activity.findViewById(R.id.imgFacebook).performClick();
        assertEquals("Please Install Facebook", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksFirst() throws IOException {
        File file = video("video_5.mp4");
        VideoPlayActivity activity = player(file, 2);
        activity.findViewById(R.id.delete).performClick();
        // Answering no must leave both the file and the player in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(file.exists());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.delete).performClick();
        // A second dialog answered yes deletes the file and closes the player.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertFalse(file.exists());
        assertTrue(activity.isFinishing());
    }
}
