package galaxy.launcher.photoaquariumvideos.video_maker.model;

/**
 * One device image: its file path and the name of the folder (bucket) it is in.
 */
public class ImageItem {
    public String path;
    public String bucketName;
}
