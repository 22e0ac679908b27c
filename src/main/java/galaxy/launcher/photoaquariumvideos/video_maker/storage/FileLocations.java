package galaxy.launcher.photoaquariumvideos.video_maker.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Where the app keeps its files on external storage, and small file helpers.
 */
public class FileLocations {
    private static final File appDirectory = new File(Environment.getExternalStorageDirectory(), "PhotoAquariumVideoCreator");
    /**
     * The working folder of one export: frames, concat lists and the copied track.
     */
    public static final File tempDirectory = new File(appDirectory, "temp");
    /**
     * The current track's copy, and the looped audio an export builds from it.
     */
    public static final File musicDirectory = new File(appDirectory, "music");
    public static final File audioDirectory = musicDirectory;
    public static final File videoDirectory = new File(appDirectory, "my_video");

    /**
     * Deletes a file, or a folder with everything in it. Returns false when something stays.
     */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * ffmpeg ships with the app as its native library libffmpeg.so.
     */
    public static String getFfmpegPath(Context context) {
        return new File(context.getApplicationInfo().nativeLibraryDir, "libffmpeg.so").getAbsolutePath();
    }

    /**
     * Milliseconds as m:ss, or h:mm:ss from an hour on; 83000 gives 1:23.
     */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        seconds %= 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
