package android.support.v7.app;

/**
 * Stand-in for the support library's ActionBar, over the platform one: the home button shown as
 * up, and its icon.
 */
public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setHomeAsUpIndicator(int iconResId) {
        actionBar.setHomeAsUpIndicator(iconResId);
    }
}
