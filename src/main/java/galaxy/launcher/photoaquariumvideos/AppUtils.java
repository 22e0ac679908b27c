/*
 * Shared static settings and bitmaps, plus two helpers: one builds a blocking message dialog and
 * the other reports whether a network is up.
 */
package galaxy.launcher.photoaquariumvideos;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;
import android.widget.TextView;

public class AppUtils {
    public static int padding = 15;
    public static int margin = 10;
    public static boolean isEnabled;
    public static boolean isLoading;
    public static int selectedEffect;
    /**
     * These static bitmaps stay referenced for as long as the process lives, unless a caller sets
     * them back to null.
     */
    public static Bitmap bitmapB;
    public static Bitmap bitmapC;
    public static Bitmap bitmapD;
    public static Bitmap bitmapE;
    public static Bitmap bitmapF;
    public static Bitmap bitmapG;

    public static Dialog createLoadingDialog(Context context, String message) {
        final Dialog loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.dialog_layout);
        // The dialog is not cancelable, so back presses and outside taps leave it showing; the
        // caller must dismiss it.
        loadingDialog.setCancelable(false);
        TextView textView = (TextView) loadingDialog.findViewById(R.id.textview);
        textView.setText(message);
        return loadingDialog;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and so false; a link that is still connecting already
        // counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
