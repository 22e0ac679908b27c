/*
 * Unchecked exception that wraps another throwable as its cause, so callers need not declare it.
 */
package galaxy.launcher.photoaquariumvideos.bitmaps;

public class PictureException extends RuntimeException {
    public PictureException(Throwable th) {
        super(th);
    }
}
