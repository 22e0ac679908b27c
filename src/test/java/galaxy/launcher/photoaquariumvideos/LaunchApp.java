/*
 * Runs the app's front screen once and reports what ended up on it, with no check beyond the
 * launch intent existing. The intent comes from the package manager, so a manifest without a
 * launcher entry fails the assertNotNull before any screen is built.
 */
package galaxy.launcher.photoaquariumvideos;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import galaxy.launcher.photoaquariumvideos.front_page.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: opens the app as a device's launcher does and shows what is on the screen (its texts,
 * and target/screenshot.png). Run on its own (see README); the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        TestSupport.grantStorage();
        TestSupport.linkFfmpeg();
        Intent launch = TestSupport.app().getPackageManager().getLaunchIntentForPackage(TestSupport.app().getPackageName());
        assertNotNull(launch);
        Activity screen = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Gives start-up work time to finish before the texts and the screenshot are taken.
        TestSupport.settle(3000);

        View window = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(window);
        // Uses the decor view's laid-out size; a size of 0 would make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // The relative path resolves against the working directory, and FileOutputStream throws
        // FileNotFoundException if target does not exist there.
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first in child order and skips the whole subtree of any view that is
     * not visible. Only non-empty texts are printed, each indented by two spaces.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
