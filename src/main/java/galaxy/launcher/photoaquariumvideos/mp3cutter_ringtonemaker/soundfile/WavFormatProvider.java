package galaxy.launcher.photoaquariumvideos.mp3cutter_ringtonemaker.soundfile;

/**
 * The reader MediaReader registers for .wav files.
 */
public class WavFormatProvider extends MediaReader {

    public static ReaderFactory getFactory() {
        return new ReaderFactory() {
            @Override
            public String[] getExtensions() {
                return new String[]{"wav"};
            }

            @Override
            public MediaReader createReader() {
                return new WavFormatProvider();
            }
        };
    }
}
