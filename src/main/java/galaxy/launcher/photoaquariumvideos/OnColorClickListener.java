/*
 * Callback for a tap on a color square, with the tapped view and its position.
 */
package galaxy.launcher.photoaquariumvideos;

import android.view.View;

public interface OnColorClickListener {
    void onColorClick(View clickedView, int position);
}
