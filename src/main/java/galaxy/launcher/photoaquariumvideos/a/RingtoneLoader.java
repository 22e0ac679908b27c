/*
 * Lists the files in the "ringtones" assets folder and wraps each name in a RingtoneFile, in the
 * order the asset manager returns them.
 */
package galaxy.launcher.photoaquariumvideos.a;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RingtoneLoader {

    public static String folderName = "Ringtones";

    public static List<RingtoneFile> loadRingtones(Context mContext) {
        List<RingtoneFile> items = new ArrayList<>();
        try {
            for (String mp3File : mContext.getAssets().list("ringtones")) {
                items.add(new RingtoneFile(mp3File));
            }
        } catch (
                IOException e) {
            // The IOException can only come from list(), before anything is added, so a failed
            // listing returns an empty list rather than throwing.
            e.printStackTrace();
        }
        return items;
    }

}
