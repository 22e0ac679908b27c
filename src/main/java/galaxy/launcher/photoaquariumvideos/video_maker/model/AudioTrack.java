package galaxy.launcher.photoaquariumvideos.video_maker.model;

/**
 * The music track of a video: a playable file, its length in milliseconds and its name.
 */
public class AudioTrack {
    public String path;
    public long duration;
    public String name;
}
