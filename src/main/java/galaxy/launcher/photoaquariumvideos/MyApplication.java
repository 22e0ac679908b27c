/*
 * Records the running Application in a static instance at creation. If storage is available, it
 * then groups every non-GIF image in MediaStore by bucket id. It also starts a media scan whose
 * callbacks do nothing. loadImages fills bucketIds with each bucket once, in query order, and
 * fills bucketMap with each bucket's images, each tagged with its folder name. Static lists and
 * flags are kept here as process-wide state.
 */
package galaxy.launcher.photoaquariumvideos;

import android.app.Application;
import android.database.Cursor;
import android.provider.MediaStore;

import galaxy.launcher.photoaquariumvideos.video_maker.model.AudioTrack;
import galaxy.launcher.photoaquariumvideos.video_maker.model.ImageItem;
import galaxy.launcher.photoaquariumvideos.video_maker.storage.StorageChecker;
import galaxy.launcher.photoaquariumvideos.video_maker.util.MediaListener;
import galaxy.launcher.photoaquariumvideos.video_maker.util.MediaScanner;
import galaxy.launcher.photoaquariumvideos.video_maker.util.exception.MediaScanException;

import java.util.ArrayList;
import java.util.HashMap;

public class MyApplication extends Application
{
    public static int maxWidth = 350;
    public static int maxHeight = 520;
    public static boolean isReady = false;
    public static boolean autoPlay = true;
    public static boolean isPaused;
    public static boolean showAds;
    public static boolean adsEnabled;
    private static MyApplication instance;
    public static ArrayList<ImageItem> imageItems = new ArrayList<>();
    public static ArrayList<String> videoPaths = new ArrayList<>();
    public static int selectedIndex = 0;
    int lastIndex = -1;
    public HashMap<String, ArrayList<ImageItem>> bucketMap;
    public boolean isBusy = false;
    public boolean settingsChanged = false;
    public int timeout = 10 * 1000;
    private ArrayList<String> bucketIds;
    private AudioTrack settings;
    private float zoomFactor = 2;

    private String currentBucketId = "";
    public ArrayList<String> pathList = new ArrayList<>();

    /**
     * Null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    private void initMedia() {
        StorageChecker sc = new StorageChecker(this);
        // Images are queried only when the storage check reports available; the scan listener is
        // registered either way.
        if (sc.isStorageAvailable()) {
            loadImages();
        }
        // A scan failure is swallowed, so startup continues without the scan.
        try {
            registerScanListener();
        } catch (MediaScanException e) {
        }
    }

    private void registerScanListener() throws MediaScanException {
        MediaScanner scanner = MediaScanner.getInstance(this);
        scanner.startScan(new EmptyMediaListener());
    }

    /**
     * Storing new settings clears the settingsChanged flag.
     */
    public void setSettings(AudioTrack settings) {
        settingsChanged = false;
        this.settings = settings;
    }

    public void setCurrentBucketId(String currentBucketId) {
        this.currentBucketId = currentBucketId;
    }

    public AudioTrack getSettings() {
        return settings;
    }

    /**
     * Each call replaces bucketIds and bucketMap with new collections instead of adding to the old
     * ones; rows come sorted by bucket display name, descending.
     */
    public void loadImages() {
        bucketIds = new ArrayList<>();
        bucketMap = new HashMap<>();
        Cursor cursor = this.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.DATE_TAKEN,
                },
                null,
                null,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " DESC");
        // An empty result leaves both collections empty and the current bucket id as it was.
        if (cursor.moveToFirst()) {
            int columnIndexFolderName = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int columnIndexBucketId = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            // The current bucket comes from the first row, even when that row is a GIF that is
            // skipped below.
            setCurrentBucketId(cursor.getString(columnIndexBucketId));

            do {
                ImageItem image = new ImageItem();
                image.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // continue inside a do-while jumps to the moveToNext test, so a GIF row is skipped
                // without registering its bucket.
                if (image.path.endsWith(".gif"))
                    continue;
                String folderName = cursor.getString(columnIndexFolderName);
                String bucket = cursor.getString(columnIndexBucketId);
                // The contains check keeps each id once, in first-seen order, at the cost of a
                // linear scan per row.
                if (!bucketIds.contains(bucket)) {
                    bucketIds.add(bucket);
                }
                // The list is created on a bucket's first image and put back on every row, which
                // changes nothing for a list already in the map.
                ArrayList<ImageItem> list = bucketMap.get(bucket);
                if (list == null) {
                    list = new ArrayList<>();
                }
                image.bucketName = folderName;
                list.add(image);
                bucketMap.put(bucket, list);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before initMedia, so code reached during the scan setup can already
        // use getInstance.
        instance = this;
        initMedia();
    }

    /**
     * Every callback is empty, so scan progress and results are ignored here.
     */
    class EmptyMediaListener implements MediaListener {

        @Override
        public void onStart() {
        }

        @Override
        public void onFileFound(String path) {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(String path) {
        }

        @Override
        public void onCancel() {

        }
    }
}
