package galaxy.launcher.photoaquariumvideos.video_maker.model;

/**
 * One saved video: its length in milliseconds, file path and title.
 */
public class VideoItem {
    public long duration;
    public String path;
    public String title;
}
