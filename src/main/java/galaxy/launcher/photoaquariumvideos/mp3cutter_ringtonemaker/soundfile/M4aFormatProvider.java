package galaxy.launcher.photoaquariumvideos.mp3cutter_ringtonemaker.soundfile;

/**
 * The reader MediaReader registers for .m4a files.
 */
public class M4aFormatProvider extends MediaReader {

    public static ReaderFactory getFactory() {
        return new ReaderFactory() {
            @Override
            public String[] getExtensions() {
                return new String[]{"m4a"};
            }

            @Override
            public MediaReader createReader() {
                return new M4aFormatProvider();
            }
        };
    }
}
