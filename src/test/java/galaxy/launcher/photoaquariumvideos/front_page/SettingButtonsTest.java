/*
 * Robolectric tests of the home menu that the main screen's start button opens. open builds the
 * main screen with storage granted, taps start, idles a second, then starts the requested menu as
 * the system would. tap clicks a view, idles a second and returns the next started intent, or null
 * if there is none. The tests cover the drawer icons' size and colour, showing and hiding the
 * drawer, the market links, the share chooser, and which screen each content button opens.
 */
package galaxy.launcher.photoaquariumvideos.front_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import galaxy.launcher.photoaquariumvideos.CreationsActivity;
import galaxy.launcher.photoaquariumvideos.R;
import galaxy.launcher.photoaquariumvideos.TestSupport;
import galaxy.launcher.photoaquariumvideos.util2.Videos_preview_edited;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SettingButtonsTest {

    /**
     * The home menu as the start button opens it.
     */
    private static SettingButtons open() {
        TestSupport.grantStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.start_b).performClick();
        TestSupport.idle(1000);
        // follow throws an AssertionError unless the next start is the menu activity.
        return TestSupport.follow(main, SettingButtons.class);
    }

    private static Intent tap(SettingButtons menu, int id) {
        menu.findViewById(id).performClick();
        // A second of looper time lets delayed actions run, which the content buttons need because
        // they act only once their slide ends.
        TestSupport.idle(1000);
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void drawerItemsOpenTheirLinksAndShare() {
        SettingButtons menu = open();
        // the drawer icons: scaled to a thirteenth of the screen width and tinted white
        Bitmap home = ((BitmapDrawable) ((ImageView) menu.findViewById(R.id.home_l)).getDrawable()).getBitmap();
        // Robolectric's default screen is 320 px wide, and 320 / 13 in integer arithmetic is 24.
        assertEquals(320 / 13, home.getWidth());
        int opaque = 0;
        for (int x = 0; x < home.getWidth(); x++) {
            for (int y = 0; y < home.getHeight(); y++) {
                int pixel = home.getPixel(x, y);
                // Every pixel must be either fully transparent or pure white in its colour bits.
                // At least one fully opaque pixel shows the icon is not blank.
                assertTrue(Color.alpha(pixel) == 0 || (pixel & 0xFFFFFF) == 0xFFFFFF);
                opaque += Color.alpha(pixel) == 255 ? 1 : 0;
            }
        }
        assertTrue(opaque > 0);

        View drawer = menu.findViewById(R.id.drawerll);
        // The drawer starts GONE; the navigation button shows it and the home item hides it again.
        assertEquals(View.GONE, drawer.getVisibility());
        menu.findViewById(R.id.navigationnn).performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        menu.findViewById(R.id.homel).performClick();
        assertEquals(View.GONE, drawer.getVisibility());

        assertEquals("market://details?id=galaxy.launcher.photoaquariumvideos", tap(menu, R.id.ratel).getDataString());
        assertEquals("market://search?q=pub:Example%20Apps&hl=en", tap(menu, R.id.morel).getDataString());
        assertEquals("market://details?id=best.live_wallpapers.face_projector_photo_frames", tap(menu, R.id.app1).getDataString());
        assertEquals("market://details?id=best.live_wallpapers.name_on_birthday_cake_pro", tap(menu, R.id.app2).getDataString());
        assertEquals("market://details?id=best.live_wallpapers.name_on_birthday_cake", tap(menu, R.id.app3).getDataString());
        assertEquals("market://details?id=best.live_wallpapers.photo_drops_live_wallpaper", tap(menu, R.id.app4).getDataString());

        // Share goes through a chooser that wraps ACTION_SEND. The subject and text come from
        // string resources, with the text being prefix plus content.
        Intent chooser = tap(menu, R.id.sharel);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(menu.getString(R.string.share_title), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(menu.getString(R.string.share_text_prefix) + menu.getString(R.string.share_text_content),
                share.getStringExtra(Intent.EXTRA_TEXT));
        // After sharing, the drawer is expected to be closed.
        assertEquals(View.GONE, drawer.getVisibility());
    }

    @Test
    public void contentButtonsActWhenTheirSlideEnds() throws IOException {
        SettingButtons menu = open();
        // on a first tap before the timer ends, with no interstitial at all, the screens still open
        MainActivity.interstitialAd = null;
        MainActivity.counter = 0;
        MainActivity.timerFinished = false;
        assertEquals(Videos_preview_edited.class.getName(), tap(menu, R.id.creatvideo).getComponent().getClassName());
        assertEquals("market://details?id=galaxy.launcher.photoaquariumvideos", tap(menu, R.id.rate).getDataString());
        assertEquals("market://search?q=pub:Example%20Apps&hl=en", tap(menu, R.id.more).getDataString());

        // an empty my_video folder opens the creations at once
        File videos = new File(Environment.getExternalStorageDirectory(), "PhotoAquariumVideoCreator/my_video");
        // File.list returns null for a missing folder, so the check below also expects the folder
        // to exist and be empty after the tap.
        assertEquals(CreationsActivity.class.getName(), tap(menu, R.id.creation).getComponent().getClassName());
        assertEquals(0, videos.list().length);
        // with a video saved, the interstitial gate goes on to the creations
        new File(videos, "video_1.mp4").createNewFile();
        assertEquals(CreationsActivity.class.getName(), tap(menu, R.id.creation).getComponent().getClassName());
    }
}
