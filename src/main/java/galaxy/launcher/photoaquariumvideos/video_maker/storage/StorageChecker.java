package galaxy.launcher.photoaquariumvideos.video_maker.storage;

import android.content.Context;
import android.os.Environment;

/**
 * Tells whether the external storage the app saves to is mounted and writable.
 */
public class StorageChecker {
    private final Context context;

    public StorageChecker(Context context) {
        this.context = context;
    }

    /**
     * Both checks must pass. getExternalFilesDir can return null even while the state reads
     * mounted, and then nothing could be saved.
     */
    public boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalFilesDir(null) != null;
    }
}
