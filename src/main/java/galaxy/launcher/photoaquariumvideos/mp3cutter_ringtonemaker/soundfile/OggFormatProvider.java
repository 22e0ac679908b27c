package galaxy.launcher.photoaquariumvideos.mp3cutter_ringtonemaker.soundfile;

/**
 * The reader MediaReader registers for .ogg files.
 */
public class OggFormatProvider extends MediaReader {

    public static ReaderFactory getFactory() {
        return new ReaderFactory() {
            @Override
            public String[] getExtensions() {
                return new String[]{"ogg"};
            }

            @Override
            public MediaReader createReader() {
                return new OggFormatProvider();
            }
        };
    }
}
