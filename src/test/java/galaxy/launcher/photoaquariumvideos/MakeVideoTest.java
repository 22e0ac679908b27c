/*
 * Follows a photo from the gallery pick through placement and editing to an exported MP4, then
 * checks the parts that chain relies on: EXIF rotation, downsampling, ffmpeg progress parsing,
 * cropping to opaque pixels and BubbleView's frame limit. The static pickedFile is the shared
 * state: photo() writes a JPEG there and the Gallery provider answers every query with its path,
 * so photo() must run before a pick that expects that image. The full-chain test runs the host's
 * ffmpeg through a wrapper script and checks the output with ffprobe, so both must be installed.
 */
package galaxy.launcher.photoaquariumvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import galaxy.launcher.photoaquariumvideos.bubble.BubbleView;
import galaxy.launcher.photoaquariumvideos.front_page.MainActivity;
import galaxy.launcher.photoaquariumvideos.util2.ImagviewMoving;
import galaxy.launcher.photoaquariumvideos.util2.ResourcePreloader;
import galaxy.launcher.photoaquariumvideos.util2.Videos_preview_edited;
import galaxy.launcher.photoaquariumvideos.video_maker.storage.FileLocations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MakeVideoTest {
    /**
     * Also read by EditorToolsTest, which writes it before answering a pick through Gallery.
     */
    static File pickedFile;

    /**
     * The gallery app: answers a picked image's "_data" path.
     */
    public static class Gallery extends TestSupport.QueryProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{pickedFile.getAbsolutePath()});
            return cursor;
        }
    }

    /**
     * A gallery app that gives no file path for its images.
     */
    public static class PathlessGallery extends TestSupport.QueryProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Offers only a display name and no "_data" column, so no file path can be read; the
            // pick is expected to end with "Image Not Found".
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            cursor.addRow(new Object[]{"photo.jpg"});
            return cursor;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.grantStorage();
        TestSupport.mediaLasts(3000);
        // Registered for every test, because the one-argument pick uses a test.gallery uri.
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Writes a solid-colour JPEG, then sets its EXIF orientation, which saveAttributes writes back
     * into the same file. An orientation of "1" is the normal, unrotated value.
     */
    private static void photo(int width, int height, String orientation) throws Exception {
        pickedFile = File.createTempFile("photo", ".jpg");
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFCC3300);
        try (FileOutputStream out = new FileOutputStream(pickedFile)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(pickedFile.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
        exif.saveAttributes();
    }

    private static Videos_preview_edited preview() throws InterruptedException {
        Videos_preview_edited preview = Robolectric.buildActivity(Videos_preview_edited.class).setup().get();
        ViewGroup effect = (ViewGroup) preview.findViewById(R.id.fallview2);
        // Waits up to 30 s for the effect area to get its first child before any tap.
        TestSupport.waitFor(() -> effect.getChildCount() > 0, 30000);
        return preview;
    }

    /**
     * Taps next and answers the gallery with the picked photo.
     */
    private static void pick(Videos_preview_edited preview) {
        pick(preview, "content://test.gallery/1");
    }

    private static void pick(Videos_preview_edited preview, String photo) {
        preview.findViewById(R.id.next_button).performClick();
        TestSupport.idle(1000);
        // The next started intent must be a gallery pick; it is answered with RESULT_OK and the
        // given uri as its data.
        Intent pick = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(preview).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(photo)));
    }

    /**
     * Links ffmpeg as a build that reports the whole length, 15 s, before it has written the file.
     */
    private static void linkEarlyReportingFfmpeg() throws IOException {
        File libraries = Files.createTempDirectory("lib").toFile();
        File ffmpeg = new File(libraries, "libffmpeg.so");
        // The script prints a progress line claiming 225 frames and 15 s to stderr, then hands the
        // same arguments to the host's /usr/bin/ffmpeg. The ffprobe checks later show whether the
        // written file is complete despite that early report.
        Files.write(ffmpeg.toPath(), ("#!/bin/sh\necho 'frame=  225 time=00:00:15.00 bitrate=1.0' >&2\n"
                + "exec /usr/bin/ffmpeg \"$@\"\n").getBytes());
        ffmpeg.setExecutable(true);
        // Points the native library directory at the temporary folder, where the wrapper is named
        // libffmpeg.so.
        TestSupport.app().getApplicationInfo().nativeLibraryDir = libraries.getAbsolutePath();
    }

    @Test
    public void theWholeChainSavesAnMp4AndOpensThePlayer() throws Exception {
        linkEarlyReportingFfmpeg();
        photo(60, 40, "1");
        Videos_preview_edited preview = preview();
        preview.thumbnailViews.get(1).performClick();
        // The selected thumbnail is expected to turn white, and its effect is expected to appear
        // as a BubbleView.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) preview.thumbnailViews.get(1).getBackground()).getColor());
        assertTrue(((ViewGroup) preview.findViewById(R.id.fallview2)).getChildAt(0) instanceof BubbleView);
        pick(preview);

        ImagviewMoving moving = TestSupport.follow(preview, ImagviewMoving.class);
        moving.findViewById(R.id.ok_mask).performClick();
        TestSupport.idle(1000);
        SecondActivity editor = TestSupport.follow(moving, SecondActivity.class);
        editor.findViewById(R.id.save).performClick();
        TestSupport.idle(1000);

        // the display draws frames until the export opens the player
        View screen = editor.getWindow().getDecorView();
        // The canvas is redrawn on each poll, so the display keeps drawing frames.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        final Intent[] player = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so other started screens are
        // skipped until the player shows up, for at most 180 s.
        TestSupport.waitFor(() -> {
            screen.draw(canvas);
            Intent next = shadowOf(editor).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(VideoPlayActivity.class.getName())) {
                player[0] = next;
            }
            return player[0] != null;
        }, 180000);

        List<String> frames = Files.readAllLines(new File(FileLocations.tempDirectory, "video.txt").toPath());
        // 225 lines, numbered 0 to 224, match the frame count BubbleView is expected to produce
        // before it completes.
        assertEquals(225, frames.size());
        assertEquals("file '" + ResourcePreloader.getFramesPath() + "/0.jpg'", frames.get(0));
        assertEquals("file '" + ResourcePreloader.getFramesPath() + "/224.jpg'", frames.get(224));
        String path = player[0].getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(path.startsWith(FileLocations.videoDirectory.getAbsolutePath()));
        // Prints each requested field as key=value. Stderr is merged in, so any ffprobe error
        // appears in the assertion message.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration:stream=codec_type",
                "-of", "default=noprint_wrappers=1", path).redirectErrorStream(true).start();
        String probed = new String(probe.getInputStream().readAllBytes());
        assertTrue(probed, probed.contains("codec_type=video") && probed.contains("codec_type=audio"));
        assertTrue(probed, probed.contains("duration=15.0"));

        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, player[0]).setup().get();
        // The player opened after an export is expected to hide its delete button and to find the
        // temporary directory removed.
        assertEquals(View.INVISIBLE, play.findViewById(R.id.delete).getVisibility());
        assertFalse(FileLocations.tempDirectory.exists());
    }

    @Test
    public void thePlacedPhotoIsDraggedAndDimmedWhileTouched() {
        Videos_preview_edited.pickedBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        ImagviewMoving moving = Robolectric.buildActivity(ImagviewMoving.class).setup().get();
        ImageView photo = (ImageView) moving.findViewById(R.id.main_image);
        // A touch is expected to dim the photo to alpha 150 until the finger lifts.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(150, photo.getImageAlpha());
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        // Moving from (10, 10) to (40, 30) gives a translation of 40 − 10 = 30 in x and 30 − 10 =
        // 20 in y.
        assertEquals(30f, values[Matrix.MTRANS_X], 0f);
        assertEquals(20f, values[Matrix.MTRANS_Y], 0f);
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 40, 30, 0));
        assertEquals(255, photo.getImageAlpha());

        // on a first OK before the timer ends, with no interstitial at all, it still finishes
        MainActivity.interstitialAd = null;
        MainActivity.counter = 0;
        MainActivity.timerFinished = false;
        moving.findViewById(R.id.ok_mask).performClick();
        TestSupport.idle(1000);
        assertEquals(Activity.RESULT_OK, shadowOf(moving).getResultCode());
        assertTrue(moving.isFinishing());
    }

    @Test
    public void aPhotoWithNoPathOpensNothing() throws Exception {
        Robolectric.setupContentProvider(PathlessGallery.class, "test.pathless");
        Videos_preview_edited preview = preview();
        pick(preview, "content://test.pathless/1");
        assertEquals("Image Not Found", ShadowToast.getTextOfLatestToast());
        // the gallery is the only screen opened
        assertEquals(Intent.ACTION_PICK, shadowOf(preview).getNextStartedActivity().getAction());
        // Nothing after the gallery pick may have been started.
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void aPickedPhotoIsTurnedByItsExifOrientation() throws Exception {
        photo(40, 20, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        pick(preview());
        // A 40 × 20 photo marked as rotated 90 degrees is expected to come out as 20 × 40.
        assertEquals(20, Videos_preview_edited.pickedBitmap.getWidth());
        assertEquals(40, Videos_preview_edited.pickedBitmap.getHeight());
    }

    @Test
    public void aLargePhotoIsSampledDownToTheScreen() throws Exception {
        photo(2000, 1000, "1");
        pick(preview());
        // the screen is 470 px high: 2000 / 470 rounds to a sample size of 4
        assertEquals(500, Videos_preview_edited.pickedBitmap.getWidth());
    }

    @Test
    public void progressFollowsFfmpegsTimeField() throws Exception {
        // Built with new and never set up as an activity; only the private totalSeconds field and
        // parseProgress are used.
        SecondActivity editor = new SecondActivity();
        Field total = SecondActivity.class.getDeclaredField("totalSeconds");
        total.setAccessible(true);
        // With 6 s in total, time=00:00:03.00 is 3 / 6 = 50 % and 6.00 is 100 %.
        total.setFloat(editor, 6f);
        Method parse = SecondActivity.class.getDeclaredMethod("parseProgress", String.class);
        parse.setAccessible(true);
        assertEquals(0, parse.invoke(editor, "Input #0, concat, from 'video.txt':"));
        assertEquals(50, parse.invoke(editor, "frame=   45 fps=0.0 q=-1.0 size=  256kB time=00:00:03.00 bitrate= 699.1kbits/s"));
        // A line with no time field returns the last value, 50, rather than 0.
        assertEquals(50, parse.invoke(editor, "Stream mapping:"));
        assertEquals(100, parse.invoke(editor, "frame=  90 time=00:00:06.00 bitrate=1.0"));
    }

    @Test
    public void cropToContentKeepsTheOpaquePartOnly() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap is expected to give null.
        assertNull(new SecondActivity().cropToContent(bitmap));
        for (int x = 10; x < 60; x++) {
            for (int y = 20; y < 80; y++) {
                bitmap.setPixel(x, y, 0xFF00FF00);
            }
        }
        // The opaque block covers x 10 to 59 and y 20 to 79, so 50 × 60 is kept.
        Bitmap cropped = new SecondActivity().cropToContent(bitmap);
        assertEquals(50, cropped.getWidth());
        assertEquals(60, cropped.getHeight());
    }

    /**
     * A host that counts the frames it is handed.
     */
    static class Recorder extends ContextWrapper implements BitmapCallback {
        final List<Bitmap> frames = new ArrayList<>();
        int completions;

        Recorder() {
            super(TestSupport.app());
        }

        @Override
        public void onBitmapReady(Bitmap bitmap) {
            frames.add(bitmap);
        }

        @Override
        public void onComplete() {
            completions++;
        }
    }

    @Test
    public void bubbleViewCompletesAfterItsFrameLimit() {
        ArrayList<Bitmap> sprites = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            sprites.add(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));
        }
        Bitmap square = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Recorder host = new Recorder();
        BubbleView view = new BubbleView(host, sprites, sprites, 64, square, square);
        // After setsavetrue, each draw is expected to hand one bitmap to the host until the limit
        // is reached.
        view.setsavetrue(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        Canvas canvas = new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        // One draw more than the limit: 226 draws must still give only 225 frames and exactly one
        // completion.
        for (int i = 0; i < 226; i++) {
            view.draw(canvas);
        }
        assertEquals(225, host.frames.size());
        assertEquals(1, host.completions);
        // Frames are expected to take the 64 px size passed to the view.
        assertEquals(64, host.frames.get(0).getWidth());
    }
}
