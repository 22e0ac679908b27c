package galaxy.launcher.photoaquariumvideos.video_maker.util;

/**
 * Hears how a media scan goes.
 */
public interface MediaListener {
    /**
     * MediaScanner calls onStart, then onFileFound once per file, then onComplete, in that order.
     */
    void onStart();

    void onFileFound(String path);

    void onComplete();

    void onError(String path);

    void onCancel();
}
