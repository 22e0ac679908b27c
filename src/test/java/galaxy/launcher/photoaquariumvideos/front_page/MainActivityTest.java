/*
 * Robolectric tests for the main screen's app slots, its start and back buttons, and the promo
 * lists it downloads and caches as JSON in a dot-named folder on external storage. The slots show
 * bundled titles until a cached mainAds.txt or a fresh download supplies others. A download also
 * writes exitAds.txt and saves each icon so the entry can hold its local path. The download tests
 * point the static URL fields at a local HttpServer on a free port, which tearDown stops. The
 * promo helper builds the JSON both to serve and to cache.
 */
package galaxy.launcher.photoaquariumvideos.front_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import galaxy.launcher.photoaquariumvideos.R;
import galaxy.launcher.photoaquariumvideos.TestSupport;
import galaxy.launcher.photoaquariumvideos.exit.ExitActivity1;
import galaxy.launcher.photoaquariumvideos.exit.ExitAd;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is the cache folder the activity is expected to read and write; its name starts with a
     * dot.
     */
    private final File promoFolder = new File(Environment.getExternalStorageDirectory(), ".Glauncherads");
    /**
     * Only the download tests set this, so tearDown skips the stop when it is null.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    private static MainActivity launch() {
        TestSupport.grantStorage();
        // Storage is granted before the activity is built, so it is already held when onCreate
        // runs.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String slotTitle(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static byte[] icon() {
        // An 8x8 opaque bitmap filled with one colour and encoded as PNG gives real image bytes to
        // write to the cache or serve for any .png path.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    private static JSONObject promo(String listKey, String... names) throws Exception {
        JSONArray list = new JSONArray();
        // Entry i gets a market link ending in app plus i, an icon URL containing i, and
        // version_number i, so the second name maps to app1. The bare localhost host lets the
        // download tests add a port by plain string replacement.
        for (int i = 0; i < names.length; i++) {
            list.put(new JSONObject().put("app_name", names[i]).put("app_play_store_link", "market://details?id=app" + i)
                    .put("app_icon_link", "http://localhost/icon" + i + ".png").put("version_number", i));
        }
        return new JSONObject().put(listKey, list);
    }

    @Test
    public void slotsShowBundledTitlesWithoutCache() {
        MainActivity activity = launch();
        assertEquals("Face Projector", slotTitle(activity, R.id.app1n));
        assertEquals("My Photo Old Phone Dialer", slotTitle(activity, R.id.app6n));
        // no native ad ever arrives, so its popup button stays hidden
        assertEquals(View.GONE, activity.findViewById(R.id.popupButton).getVisibility());
    }

    @Test
    public void cachedPromoFileFillsTheSlotsAndASlotOpensItsLink() throws Exception {
        promoFolder.mkdirs();
        File icon = new File(promoFolder, "cached.png");
        Files.write(icon.toPath(), icon());
        JSONObject cache = promo("main_ads", "Cached One", "Cached Two");
        // Both cached entries point at the icon file already on disk, so showing them needs no
        // download.
        cache.getJSONArray("main_ads").getJSONObject(0).put("local_path_for_app_icon", icon.getAbsolutePath());
        cache.getJSONArray("main_ads").getJSONObject(1).put("local_path_for_app_icon", icon.getAbsolutePath());
        try (FileWriter writer = new FileWriter(new File(promoFolder, "mainAds.txt"))) {
            writer.write(cache.toString());
        }
        MainActivity activity = launch();
        // settle sleeps and idles in 20 ms steps for 1500 ms, giving background reading of the
        // cache and the image loads time to reach the main thread.
        TestSupport.settle(1500);

        assertEquals("Cached One", slotTitle(activity, R.id.app1n));
        assertEquals("Cached Two", slotTitle(activity, R.id.app2n));
        activity.findViewById(R.id.iapp2).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The second slot opens the second entry's link, app1, because promo numbers entries from
        // zero.
        assertEquals("market://details?id=app1", store.getDataString());
    }

    @Test
    public void startButtonOpensTheHomeMenu() {
        MainActivity activity = launch();
        activity.findViewById(R.id.start_b).performClick();
        // The menu is only checked after a second of main looper time, so delayed actions have
        // run.
        TestSupport.idle(1000);
        assertEquals(SettingButtons.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensTheExitScreenWhoseCloseFinishesMain() {
        MainActivity activity = launch();
        activity.onBackPressed();
        // Back alone must not finish the main screen; it starts the exit screen for a result.
        assertFalse(activity.isFinishing());
        Intent exit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ExitActivity1.class.getName(), exit.getComponent().getClassName());

        ActivityController<ExitActivity1> exitScreen = Robolectric.buildActivity(ExitActivity1.class, exit).setup();
        exitScreen.get().findViewById(R.id.close_exit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(exitScreen.get()).getResultCode());
        // receiveResult delivers RESULT_OK back to the main screen, and the main screen is
        // expected to finish in that case.
        shadowOf(activity).receiveResult(exit, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDeniedPermissionFallsBackToTheBundledApps() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Two permissions are requested. Denying both with request code 0 should still leave the
        // bundled title in the first slot.
        assertEquals(2, asked.length);
        activity.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Face Projector", slotTitle(activity, R.id.app1n));
    }

    @Test
    public void downloadedListsAreSavedAndTheSlotsReread() throws Exception {
        // Binding to port 0 lets the system pick a free port, which is read back after the bind.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        int port = server.getAddress().getPort();
        // The port is inserted into the icon URLs so that icon fetches also reach this server.
        final String main = promo("main_ads", "Served One", "Served Two").toString().replace("localhost", "localhost:" + port);
        final String exit = promo("exit_ads", "Exit One").toString().replace("localhost", "localhost:" + port);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Any .png path gets the PNG bytes, and a path containing allapps gets the main list.
            // Every other path, such as the exit numbers URL, gets the exit list.
            byte[] body = path.endsWith(".png") ? icon() : (path.contains("allapps") ? main : exit).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // These are static fields, set before launch so the activity's downloads go to this
        // server.
        MainActivity.allAppsUrl = "http://localhost:" + port + "/allapps.txt";
        MainActivity.exitNumbersUrl = "http://localhost:" + port + "/exit_numbers.txt";

        MainActivity activity = launch();
        // waitFor polls every 20 ms while idling the main looper and fails after 20 s. Seeing the
        // served title in slot one shows the download finished and the slots were read again.
        TestSupport.waitFor(() -> slotTitle(activity, R.id.app1n).equals("Served One"), 20000);

        JSONObject savedMain = new JSONObject(new String(Files.readAllBytes(new File(promoFolder, "mainAds.txt").toPath()), "UTF-8"));
        JSONObject savedExit = new JSONObject(new String(Files.readAllBytes(new File(promoFolder, "exitAds.txt").toPath()), "UTF-8"));
        String iconPath = savedMain.getJSONArray("main_ads").getJSONObject(1).getString("local_path_for_app_icon");
        // A non-empty file at the stored path shows the icon was actually downloaded, not just
        // named.
        assertTrue(new File(iconPath).length() > 0);
        assertEquals("Exit One", savedExit.getJSONArray("exit_ads").getJSONObject(0).getString("app_name"));
        assertTrue(savedExit.getJSONArray("exit_ads").getJSONObject(0).has("local_path_for_app_icon"));
        assertEquals("Served Two", slotTitle(activity, R.id.app2n));
    }

    @Test
    public void aFailedDownloadRaisesThePopupFlag() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A 404 with length -1 sends no body, so the main list download fails.
        server.createContext("/", exchange -> exchange.sendResponseHeaders(404, -1));
        server.start();
        MainActivity.allAppsUrl = "http://localhost:" + server.getAddress().getPort() + "/allapps.txt";
        launch();
        // The failed download is expected to set the flag that isPopupDismissed reads.
        TestSupport.waitFor(MainActivity::isPopupDismissed, 20000);
        assertFalse(new File(promoFolder, "mainAds.txt").exists());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void parseExitAdsKeepsAnEntryWithoutItsIconPath() throws Exception {
        JSONObject list = promo("main_ads", "No Icon", "With Icon");
        list.getJSONArray("main_ads").getJSONObject(1).put("local_path_for_app_icon", "/icons/1.png");
        // The method is reached by reflection on an activity made with new, without running its
        // lifecycle. The list is keyed main_ads here, and both entries are expected back.
        Method parse = MainActivity.class.getDeclaredMethod("parseExitAds", String.class);
        parse.setAccessible(true);
        ArrayList<ExitAd> ads = (ArrayList<ExitAd>) parse.invoke(new MainActivity(), list.toString());
        assertEquals(2, ads.size());
        assertEquals("No Icon", ads.get(0).getTitle());
        // An entry without local_path_for_app_icon is kept with a null image path rather than
        // dropped.
        assertNull(ads.get(0).getImagePath());
        assertEquals("/icons/1.png", ads.get(1).getImagePath());
    }
}
