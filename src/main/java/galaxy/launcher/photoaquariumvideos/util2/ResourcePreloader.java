package galaxy.launcher.photoaquariumvideos.util2;

import galaxy.launcher.photoaquariumvideos.video_maker.storage.FileLocations;

import java.io.File;

/**
 * The export's working folder (getPath) and the folder of its saved frames (getFramesPath).
 */
public class ResourcePreloader {

    /**
     * Makes the frames folder ready before the editor needs it.
     */
    public static void preload() {
        new File(getFramesPath()).mkdirs();
    }

    public static String getPath() {
        return FileLocations.tempDirectory.getAbsolutePath();
    }

    public static String getFramesPath() {
        return new File(FileLocations.tempDirectory, "frames").getAbsolutePath();
    }

    /**
     * Deletes a folder and everything in it.
     */
    public static void deleteDirectory(String path) {
        FileLocations.deleteFile(new File(path));
    }
}
