/*
 * Serializable holder for a single string of text, visible only within its package.
 */
package galaxy.launcher.photoaquariumvideos.exit;

import java.io.Serializable;

class AdsFileText implements Serializable {

    private String text;

    String getText() {
        return text;
    }

    void setText(String text) {
        this.text = text;
    }
}
