package galaxy.launcher.photoaquariumvideos.video_maker.storage;

/**
 * Helpers for the ffmpeg processes.
 */
public class ProcessUtil {

    /**
     * exitValue throws IllegalThreadStateException while the process still runs, so a throw means
     * not completed. This call never waits for the process.
     */
    public static boolean isCompleted(Process process) {
        try {
            process.exitValue();
            return true;
        } catch (IllegalThreadStateException e) {
            return false;
        }
    }

    /**
     * Ends the process if it still runs; a null process is ignored.
     */
    public static void destroy(Process process) {
        if (process != null) {
            process.destroy();
        }
    }
}
