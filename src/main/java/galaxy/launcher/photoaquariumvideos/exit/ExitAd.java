/*
 * Serializable value object for one exit-screen promotion: title, subtitle, link, sort order and
 * local icon path, with a getter and setter for each.
 */
package galaxy.launcher.photoaquariumvideos.exit;

import java.io.Serializable;

public class ExitAd implements Serializable {

    private String title;
    private String subtitle;
    private String url;
    private int sortOrder;
    private String imagePath;

    /**
     * Returns a new ExitAd holding the argument's field values; the receiver's own fields play no
     * part, so any instance can copy any other. The strings are shared rather than duplicated.
     */
    public ExitAd copy(ExitAd exitAd) {
        ExitAd ad = new ExitAd();
        ad.setTitle(exitAd.title);
        ad.setSubtitle(exitAd.subtitle);
        ad.setUrl(exitAd.url);
        ad.setImagePath(exitAd.imagePath);
        ad.setSortOrder(exitAd.sortOrder);
        return ad;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
