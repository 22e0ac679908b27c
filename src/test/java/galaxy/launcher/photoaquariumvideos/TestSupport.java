package galaxy.launcher.photoaquariumvideos;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

/**
 * What the device gives the app: storage permission, ffmpeg as its native library, media players
 * that know every file; and the waits a user's taps take.
 */
public final class TestSupport {

    /**
     * Only static helpers; never instantiated.
     */
    private TestSupport() {
    }

    /**
     * Another app's content provider that only answers queries.
     */
    public abstract static class QueryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Links Debian's ffmpeg where the app looks for its own.
     */
    public static void linkFfmpeg() throws IOException {
        // Needs ffmpeg at /usr/bin/ffmpeg on the host. It is symlinked as libffmpeg.so in a fresh
        // temp folder, and nativeLibraryDir is pointed there.
        File libraries = Files.createTempDirectory("lib").toFile();
        Files.createSymbolicLink(new File(libraries, "libffmpeg.so").toPath(), new File("/usr/bin/ffmpeg").toPath());
        app().getApplicationInfo().nativeLibraryDir = libraries.getAbsolutePath();
    }

    /**
     * Every media source plays for the given length.
     */
    public static void mediaLasts(final int millis) {
        // The second MediaInfo argument is the preparation delay; 0 makes prepare complete at
        // once.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    public static void idle(long millis) {
        // Runs main-looper tasks due within the given window of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets background work (image loading, downloads) and the main looper run for a while.
     */
    public static void settle(long millis) throws InterruptedException {
        // Real sleeps let background threads run, and the looper advances by the same 20 ms steps.
        // 1500 ms is 75 steps.
        for (long waited = 0; waited < millis; waited += 20) {
            Thread.sleep(20);
            idle(20);
        }
    }

    /**
     * Runs the main looper until the condition holds, letting background work finish.
     */
    public static void waitFor(java.util.function.BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        // The deadline is on the wall clock. A condition already true returns without waiting, and
        // the timeout is checked only after the condition fails.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            idle(20);
        }
    }

    /**
     * Starts the activity another one asked for, as the system would.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // When nothing was started, next is null and the message reads "got null".
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
