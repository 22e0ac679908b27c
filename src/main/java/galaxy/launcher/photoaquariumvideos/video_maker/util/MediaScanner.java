package galaxy.launcher.photoaquariumvideos.video_maker.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import galaxy.launcher.photoaquariumvideos.video_maker.storage.FileLocations;
import galaxy.launcher.photoaquariumvideos.video_maker.util.exception.MediaScanException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Has the system media scanner index the app's saved videos, so galleries list them.
 */
public class MediaScanner {
    private static MediaScanner instance;
    private final Context context;

    private MediaScanner(Context context) {
        this.context = context;
    }

    /**
     * Holds the application context so no activity is kept alive. Later calls return the first
     * instance and ignore their context.
     */
    public static synchronized MediaScanner getInstance(Context context) {
        if (instance == null) {
            instance = new MediaScanner(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Reports each video found, hands them all to the system scanner and reports completion;
     * throws when external storage is not mounted.
     */
    public void startScan(MediaListener listener) throws MediaScanException {
        // This check runs before onStart, so a listener hears nothing at all when storage is
        // unmounted.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            throw new MediaScanException("External storage is not mounted");
        }
        listener.onStart();
        List<String> paths = new ArrayList<>();
        File[] videos = FileLocations.videoDirectory.listFiles();
        // listFiles returns null when the directory is missing or unreadable. Then no file is
        // reported, but onComplete still is.
        if (videos != null) {
            for (File video : videos) {
                paths.add(video.getAbsolutePath());
                listener.onFileFound(video.getAbsolutePath());
            }
        }
        // An empty list is not handed to the scanner. scanFile returns at once and indexes
        // asynchronously, so onComplete can come before indexing ends.
        if (!paths.isEmpty()) {
            MediaScannerConnection.scanFile(context, paths.toArray(new String[0]), null, null);
        }
        listener.onComplete();
    }
}
