/*
 * Checks three start-up paths under Robolectric. The first is the application's image-bucket
 * loading, which is expected to run only while external storage reads as mounted. The second is
 * MediaReader picking a format reader from a file's extension, and the third is the order of the
 * bundled ringtones. The first test calls onCreate twice on the same application object and
 * switches the storage state between the calls, so the order of those steps matters. The Images
 * provider answers every media-store query with three fixed rows, and the bucket counts asserted
 * below follow from those rows.
 */
package galaxy.launcher.photoaquariumvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import galaxy.launcher.photoaquariumvideos.a.RingtoneFile;
import galaxy.launcher.photoaquariumvideos.a.RingtoneLoader;
import galaxy.launcher.photoaquariumvideos.mp3cutter_ringtonemaker.soundfile.M4aFormatProvider;
import galaxy.launcher.photoaquariumvideos.mp3cutter_ringtonemaker.soundfile.MediaReader;
import galaxy.launcher.photoaquariumvideos.mp3cutter_ringtonemaker.soundfile.Mp3FormatProvider;
import galaxy.launcher.photoaquariumvideos.mp3cutter_ringtonemaker.soundfile.OggFormatProvider;
import galaxy.launcher.photoaquariumvideos.mp3cutter_ringtonemaker.soundfile.WavFormatProvider;
import galaxy.launcher.photoaquariumvideos.video_maker.storage.FileLocations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The device's images: two in "Camera" (one of them a GIF) and one in "Downloads".
     */
    public static class Images extends TestSupport.QueryProvider {
        /**
         * The uri, selection, arguments and sort order are ignored. The cursor's columns are taken
         * from the caller's projection, so the cursor has exactly the columns that were asked for.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(row(projection, "/dcim/a.jpg", "Camera", "1"));
            cursor.addRow(row(projection, "/dcim/b.gif", "Camera", "1"));
            cursor.addRow(row(projection, "/download/c.png", "Downloads", "2"));
            return cursor;
        }

        /**
         * Builds one row matching the projection column by column. MatrixCursor.addRow throws when
         * the array length differs from the column count, so every projected column gets a value.
         */
        private static Object[] row(String[] projection, String path, String bucketName, String bucketId) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.Images.Media.DATA: row[i] = path; break;
                    case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[i] = bucketName; break;
                    case MediaStore.Images.Media.BUCKET_ID: row[i] = bucketId; break;
                    // Any column other than path, bucket name and bucket id gets 0, so an
                    // unexpected projection still yields a full row.
                    default: row[i] = 0;
                }
            }
            return row;
        }
    }

    @Test
    public void startLoadsImageBucketsOnlyWhenStorageIsAvailable() throws Exception {
        MyApplication app = (MyApplication) TestSupport.app();
        assertSame(app, MyApplication.getInstance());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // Clearing the map first makes the assertNull below mean that the unmounted onCreate built
        // nothing, not just that an earlier run left nothing.
        app.bucketMap = null;
        app.onCreate();
        assertNull(app.bucketMap);

        // The provider is registered only after the unmounted check, so the loading path has rows
        // to read only on the mounted run.
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // createNewFile throws IOException when the parent directory is missing, so the
        // directories are made first.
        FileLocations.videoDirectory.mkdirs();
        File video = new File(FileLocations.videoDirectory, "video_1.mp4");
        video.createNewFile();
        app.onCreate();
        // The mounted onCreate is expected to hand the existing video's path to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getAbsolutePath()));
        // Ids "1" and "2" give two buckets. Bucket "1" holds only a.jpg although b.gif shares its
        // id, so the GIF row is expected to be left out.
        assertEquals(2, app.bucketMap.size());
        assertEquals(1, app.bucketMap.get("1").size());
        assertEquals("/dcim/a.jpg", app.bucketMap.get("1").get(0).path);
        assertEquals("Camera", app.bucketMap.get("1").get(0).bucketName);
        assertEquals("Downloads", app.bucketMap.get("2").get(0).bucketName);
    }

    @Test
    public void mediaReaderOpensTheReaderOfTheExtension() throws Exception {
        File folder = Files.createTempDirectory("sounds").toFile();
        // Covers each known extension, an upper-case one (b.WAV), an unknown one and a name with
        // no extension at all.
        String[] names = {"a.mp3", "b.WAV", "c.m4a", "d.ogg", "e.txt", "noextension"};
        for (String name : names) {
            new File(folder, name).createNewFile();
        }
        // The files are empty, so these checks rest only on the extension and on the file
        // existing.
        assertTrue(MediaReader.open(folder + "/a.mp3", null) instanceof Mp3FormatProvider);
        assertTrue(MediaReader.open(folder + "/b.WAV", null) instanceof WavFormatProvider);
        assertTrue(MediaReader.open(folder + "/c.m4a", null) instanceof M4aFormatProvider);
        assertTrue(MediaReader.open(folder + "/d.ogg", null) instanceof OggFormatProvider);
        // An unknown or absent extension gives null rather than an exception.
        assertNull(MediaReader.open(folder + "/e.txt", null));
        assertNull(MediaReader.open(folder + "/noextension", null));
        // A known extension on a file that does not exist must throw FileNotFoundException instead
        // of returning null.
        try {
            MediaReader.open(folder + "/missing.mp3", null);
            fail();
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void bundledRingtonesAreListedInOrder() {
        // Exactly two bundled tones are expected, listed in name order.
        List<RingtoneFile> ringtones = RingtoneLoader.loadRingtones(TestSupport.app());
        assertEquals(2, ringtones.size());
        assertEquals("tone_1.mp3", ringtones.get(0).getName());
        assertEquals("tone_2.mp3", ringtones.get(1).getName());
    }
}
