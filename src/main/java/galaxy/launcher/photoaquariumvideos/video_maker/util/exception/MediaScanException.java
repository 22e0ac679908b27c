package galaxy.launcher.photoaquariumvideos.video_maker.util.exception;

/**
 * A media scan could not be started.
 */
public class MediaScanException extends Exception {
    /**
     * Thrown by MediaScanner.startScan before any listener callback, when external storage is not
     * mounted.
     */
    public MediaScanException(String message) {
        super(message);
    }
}
