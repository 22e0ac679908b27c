package galaxy.launcher.photoaquariumvideos.mp3cutter_ringtonemaker.soundfile;

/**
 * The reader MediaReader registers for .mp3 files.
 */
public class Mp3FormatProvider extends MediaReader {

    public static ReaderFactory getFactory() {
        return new ReaderFactory() {
            @Override
            public String[] getExtensions() {
                return new String[]{"mp3"};
            }

            @Override
            public MediaReader createReader() {
                return new Mp3FormatProvider();
            }
        };
    }
}
