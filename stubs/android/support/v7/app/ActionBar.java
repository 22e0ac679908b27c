package android.support.v7.app;

/**
 * Stand-in for the support library's ActionBar, over the platform one: a(boolean) shows the home
 * button as up, a(int) sets its icon.
 */
public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void a(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void a(int iconResId) {
        actionBar.setHomeAsUpIndicator(iconResId);
    }
}
