/*
 * Callback for a tap on a swatch square, with the tapped view and its position.
 */
package galaxy.launcher.photoaquariumvideos;

import android.view.View;

public interface OnSwatchClickListener {
    void onSwatchClick(View clickedView, int position);
}
