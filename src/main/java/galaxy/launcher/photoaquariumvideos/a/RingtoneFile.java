/*
 * Holds one asset file name together with its base name, which commons-io derives by dropping any
 * directory part and the extension.
 */
package galaxy.launcher.photoaquariumvideos.a;

public class RingtoneFile {
    private String name, key;

    public RingtoneFile(String name) {
        this.name = name;
        this.key = org.apache.commons.io.FilenameUtils.getBaseName(name);
    }

    // getting asset file name
    public String getName() {
        return this.name;
    }

}
