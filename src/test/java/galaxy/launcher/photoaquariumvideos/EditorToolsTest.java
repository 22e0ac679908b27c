/*
 * Drives the photo editor (SecondActivity) and the tool screens it starts: gallery swap, frames,
 * stickers, text styling and music. openEditor reaches the editor the way the app does, going
 * through MainActivity, then ImagviewMoving with a preset bitmap, then a tap on OK, and each test
 * starts from that editor. Tool screens are started for result by hand: openTool builds the
 * requested activity from the intent the editor recorded, and deliver passes the tool's result
 * back with receiveResult. Checks of what was drawn render the sticker view into a bitmap and
 * count the pixels of a known colour.
 */
package galaxy.launcher.photoaquariumvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import galaxy.launcher.photoaquariumvideos.aquarium.Stickers;
import galaxy.launcher.photoaquariumvideos.bubble.BubbleView;
import galaxy.launcher.photoaquariumvideos.front_page.MainActivity;
import galaxy.launcher.photoaquariumvideos.util2.ImagviewMoving;
import galaxy.launcher.photoaquariumvideos.util2.Videos_preview_edited;
import galaxy.launcher.photoaquariumvideos.video_maker.storage.FileLocations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {

    /**
     * The device's songs.
     */
    public static class Songs extends TestSupport.QueryProvider {
        /**
         * Values are given by position, and MatrixCursor.addRow needs one value per column, so
         * this row fits only a two-column projection, with the path first and the title second.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/music/sea.mp3", "Sea"});
            return cursor;
        }
    }

    /**
     * Set by openEditor before every test.
     */
    private SecondActivity editor;

    /**
     * The editor as ImagviewMoving opens it, over a photo the preview screen picked.
     */
    @Before
    public void openEditor() {
        TestSupport.grantStorage();
        // The music test later expects a chosen song's duration of 3000, the value given here.
        TestSupport.mediaLasts(3000);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Set before ImagviewMoving is built, because its intent carries no photo.
        Videos_preview_edited.pickedBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The editor's own placing request is expected to carry "go" as false, so true here marks
        // the first opening.
        ImagviewMoving moving = Robolectric.buildActivity(ImagviewMoving.class, new Intent().putExtra("go", true)).setup().get();
        moving.findViewById(R.id.ok_mask).performClick();
        // Lets posted work run, so the started activity is recorded before follow reads it.
        TestSupport.idle(1000);
        editor = TestSupport.follow(moving, SecondActivity.class);
    }

    /**
     * Taps a tool button and starts the screen it asks for.
     */
    private <T extends Activity> T openTool(int button, Class<T> screen) {
        editor.findViewById(button).performClick();
        TestSupport.idle(1000);
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void deliver(Activity tool) {
        // The tool must already be finishing, which means it set its result and closed itself.
        assertTrue(tool.isFinishing());
        // receiveResult finds the request code by matching this intent against the one the editor
        // started, so the component must be the tool's class. The tool's own result code and data
        // are passed through, as on a real return.
        shadowOf(editor).receiveResult(new Intent(editor, tool.getClass()), shadowOf(tool).getResultCode(), shadowOf(tool).getResultIntent());
    }

    /**
     * Collects every view with the given id, depth-first and root first, keeping child order.
     * Several pager pages reuse the same ids and findViewById returns only the first match, so
     * callers pick a copy by its index in this list.
     */
    private static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    private Bitmap stickerLayer() {
        View stickers = editor.findViewById(R.id.sticker_view);
        // Uses the view's laid-out size; a width or height of 0 would make createBitmap throw.
        Bitmap layer = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
        stickers.draw(new Canvas(layer));
        return layer;
    }

    private static int count(Bitmap bitmap, int color) {
        int found = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Counts only exact ARGB matches, so blended edge pixels are not counted.
                found += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return found;
    }

    @Test
    public void theVideoAreaPausesAndTheGallerySwapsThePhoto() throws Exception {
        // Before any song is chosen, the track is expected to be temp.mp3 in the music directory.
        assertEquals(FileLocations.musicDirectory + "/temp.mp3", MyApplication.getInstance().getSettings().path);
        assertTrue(editor.mediaPlayer.isPlaying());
        editor.findViewById(R.id.video_clicker).performClick();
        assertFalse(editor.mediaPlayer.isPlaying());
        editor.findViewById(R.id.video_clicker).performClick();
        assertTrue(editor.mediaPlayer.isPlaying());

        // MakeVideoTest.Gallery answers with this static file, so the file must be written before
        // the pick is answered.
        MakeVideoTest.pickedFile = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(MakeVideoTest.pickedFile)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(MakeVideoTest.Gallery.class, "test.gallery");
        editor.findViewById(R.id.galleryLayout).performClick();
        TestSupport.idle(1000);
        // Playback is expected to pause while the gallery is open.
        assertFalse(editor.mediaPlayer.isPlaying());
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The Gallery provider ignores the uri, so item 2 resolves to the same pickedFile.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.gallery/2")));
        Intent placing = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The default of true makes this pass only if the editor explicitly sets "go" to false.
        assertFalse(placing.getBooleanExtra("go", true));
        ImagviewMoving moving = Robolectric.buildActivity(ImagviewMoving.class, placing).setup().get();
        moving.findViewById(R.id.ok_mask).performClick();
        TestSupport.idle(1000);
        deliver(moving);
        // BubbleView keeps its picture in a private field, so reflection is used to check that the
        // first child of mainfront now draws the newly selected picture.
        Field overlay = BubbleView.class.getDeclaredField("overlay");
        overlay.setAccessible(true);
        ViewGroup front = (ViewGroup) editor.findViewById(R.id.mainfront);
        assertSame(editor.selectedPicture, overlay.get(front.getChildAt(0)));
        assertTrue(editor.mediaPlayer.isPlaying());
    }

    @Test
    public void aPickedFrameCoversThePhotoAndBackClosesTheStrip() {
        editor.findViewById(R.id.frames_selection_button).performClick();
        TestSupport.idle(1000);
        View strip = editor.findViewById(R.id.frames_scroll);
        assertEquals(View.VISIBLE, strip.getVisibility());
        List<View> frames = views(editor.findViewById(R.id.frames_layout), R.id.rec_rel_layout);
        // The strip is expected to hold 16 frame cells.
        assertEquals(16, frames.size());
        ImageView frame = (ImageView) editor.findViewById(R.id.frame_view);
        frames.get(3).performClick();
        // Cell 3 is expected to show frame_3 and mark itself with its round_right indicator.
        assertEquals(R.drawable.frame_3, shadowOf(frame.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, views(frames.get(3), R.id.round_right).get(0).getVisibility());
        frames.get(0).performClick();
        // Cell 0 clears the frame, leaving no drawable.
        assertNull(frame.getDrawable());

        // With the strip open, back is expected to hide the strip rather than leave the editor.
        editor.onBackPressed();
        assertEquals(View.INVISIBLE, strip.getVisibility());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aPickedStickerLandsInTheStickerView() throws InterruptedException {
        // Captured before any sticker is added, to serve as the baseline for the colour count.
        Bitmap before = stickerLayer();
        Stickers stickers = openTool(R.id.sticker_button, Stickers.class);
        GridView grid = (GridView) stickers.findViewById(R.id.grid);
        assertEquals(42, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
        // Samples the centre pixel of the picked sticker, which the grid leaves in the static
        // selectedBitmap.
        int color = Stickers.selectedBitmap.getPixel(Stickers.selectedBitmap.getWidth() / 2, Stickers.selectedBitmap.getHeight() / 2);
        deliver(stickers);
        // Polls for up to 10 s until that colour shows up in the sticker layer.
        TestSupport.waitFor(() -> count(stickerLayer(), color) > 0, 10000);
        // The baseline had none of that colour, so the pixels found above must come from the new
        // sticker.
        assertEquals(0, count(before, color));
    }

    @Test
    public void styledTextBecomesATextSticker() throws InterruptedException {
        Text_Activity text = openTool(R.id.text_stickers, Text_Activity.class);
        // With empty input, Next must show a toast and keep the screen open.
        Text_Activity.inputText.setText("");
        text.findViewById(R.id.next).performClick();
        assertEquals("Please Enter Something", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());

        Text_Activity.inputText.setText("Fish");
        // Typing into inputText is expected to mirror into the mainText preview.
        assertEquals("Fish", Text_Activity.mainText.getText().toString());
        Text_Activity.mainText.setColor(0xFFFF0000);
        text.findViewById(R.id.next).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        deliver(text);
        // More than 50 red pixels are required, so a few stray pixels of that colour cannot pass.
        assertTrue(count(stickerLayer(), 0xFFFF0000) > 50);
    }

    @Test
    public void fontSwatchAndShadeApplyToThePreview() {
        Text_Activity text = Robolectric.buildActivity(Text_Activity.class).setup().get();
        CoustomTextView preview = Text_Activity.mainText;
        ListView fonts = (ListView) text.findViewById(R.id.font_listview);
        // The font list is expected to hold 32 entries.
        assertEquals(32, fonts.getAdapter().getCount());
        Typeface before = preview.getTypeface();
        fonts.performItemClick(null, 5, 5);
        assertNotSame(before, preview.getTypeface());
        // typing redraws the rows, and the input keeps as many watchers as before
        TestSupport.idle(100);
        // Typing twice must leave the same number of text watchers, so redrawing the rows must not
        // add a watcher on each change.
        int watchers = shadowOf(Text_Activity.inputText).getWatchers().size();
        Text_Activity.inputText.setText("Sea");
        TestSupport.idle(100);
        Text_Activity.inputText.setText("Sea fish");
        TestSupport.idle(100);
        assertEquals(watchers, shadowOf(Text_Activity.inputText).getWatchers().size());
        // the tab's view made again lists each font once
        FontFragment fontTab = (FontFragment) text.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager1 + ":0");
        View remade = fontTab.onCreateView(text.getLayoutInflater(), (ViewGroup) text.findViewById(R.id.pager1), null);
        assertEquals(32, ((ListView) remade.findViewById(R.id.font_listview)).getAdapter().getCount());

        TabLayout tabs = (TabLayout) text.findViewById(R.id.tabLayout1);
        // Tab 1 holds two palettes. Item 2 of the first sets colors[2], and item 3 of the second
        // sets the pink palette's entry 3.
        tabs.getChildAt(1).performClick();
        int[] colors = text.getResources().getIntArray(R.array.color);
        views(text.findViewById(R.id.recyclerView1), R.id.background).get(2).performClick();
        assertEquals(colors[2], preview.getColor());
        int[] pinks = text.getResources().getIntArray(R.array.color_Pink);
        views(text.findViewById(R.id.recyclerView2), R.id.background).get(3).performClick();
        assertEquals(pinks[3], preview.getColor());
    }

    @Test
    public void shadowAndStrokeBarsStyleThePreview() {
        Text_Activity text = Robolectric.buildActivity(Text_Activity.class).setup().get();
        CoustomTextView preview = Text_Activity.mainText;
        TabLayout tabs = (TabLayout) text.findViewById(R.id.tabLayout1);

        // Tab 2 is the shadow page, whose radius bar sets the shadow radius directly.
        tabs.getChildAt(2).performClick();
        ((SeekBar) text.findViewById(R.id.radius)).setProgress(5);
        assertEquals(5f, preview.getShadowRadius(), 0f);
        SeekBarColorPicker shadowColors = (SeekBarColorPicker) text.findViewById(R.id.sc);
        // Progress 300 lies in the blue-to-green band that starts at 256. The offset of 44 gives
        // green 44 and blue 255 − 44 = 211. Picking a colour is also expected to reset the radius
        // to 1.
        shadowColors.onProgressChanged(shadowColors, 300, true);
        assertEquals(1f, preview.getShadowRadius(), 0f);
        assertEquals(Color.argb(255, 0, 44, 211), preview.getShadowColor());
        // Progress 600 lies in the green-to-cyan band that starts at 512. The offset of 88 gives
        // blue 88, which is 0x58.
        shadowColors.onProgressChanged(shadowColors, 600, true);
        assertEquals(0xFF00FF58, preview.getShadowColor());

        tabs.getChildAt(3).performClick();
        // The shadow page has its own radius and sc views, so the stroke page's copies are the
        // second ones found under the pager.
        SeekBar strokeRadius = (SeekBar) views(text.findViewById(R.id.pager1), R.id.radius).get(1);
        SeekBarColorPicker strokeColors = (SeekBarColorPicker) views(text.findViewById(R.id.pager1), R.id.sc).get(1);
        strokeRadius.setProgress(4);
        assertEquals(4f, preview.getStrokeWidth(), 0f);
        // The stroke colour is expected to start at yellow.
        assertEquals(Color.YELLOW, preview.getStrokeColor());
        strokeColors.onProgressChanged(strokeColors, 600, true);
        assertEquals(0xFF00FF58, preview.getStrokeColor());
        // the picker opens on the stroke colour in use
        views(text.findViewById(R.id.pager1), R.id.picker2).get(1).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming the picker unchanged must keep 0xFF00FF58, which shows it opened on the
        // colour in use.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle(100);
        assertEquals(0xFF00FF58, preview.getStrokeColor());
    }

    @Test
    public void colourBarBandsMeetAtTheirEdges() {
        Text_Activity text = Robolectric.buildActivity(Text_Activity.class).setup().get();
        ((TabLayout) text.findViewById(R.id.tabLayout1)).getChildAt(3).performClick();
        SeekBarColorPicker bar = (SeekBarColorPicker) text.findViewById(R.id.sc);
        // Seven bands of 256 steps run black, blue, green, cyan, red, magenta, yellow and white.
        // Each band's last value equals the next band's first colour, so 255 and 256 both give
        // blue.
        int[][] edges = {
                {0, Color.rgb(0, 0, 0)}, {255, Color.rgb(0, 0, 255)},
                {256, Color.rgb(0, 0, 255)}, {511, Color.rgb(0, 255, 0)},
                {512, Color.rgb(0, 255, 0)}, {767, Color.rgb(0, 255, 255)},
                {768, Color.rgb(0, 255, 255)}, {1023, Color.rgb(255, 0, 0)},
                {1024, Color.rgb(255, 0, 0)}, {1279, Color.rgb(255, 0, 255)},
                {1280, Color.rgb(255, 0, 255)}, {1535, Color.rgb(255, 255, 0)},
                {1536, Color.rgb(255, 255, 0)}, {1791, Color.rgb(255, 255, 255)}};
        for (int[] edge : edges) {
            bar.onProgressChanged(bar, edge[0], true);
            assertEquals("progress " + edge[0], edge[1], bar.getCurrentColor());
        }
        // Seven bands of 256 steps end at 7 × 256 − 1 = 1791.
        assertEquals(1791, bar.getMax());
    }

    @Test
    public void songsPickedFromTheMusicScreenBecomeTheTrack() {
        SDcard_music_list_activity2 music = openTool(R.id.audio_button, SDcard_music_list_activity2.class);
        ListView bundled = (ListView) music.findViewById(R.id.song_list);
        // Bundled item 1 is tone_2.mp3. Its path is expected in the music directory, with the 3000
        // ms duration set in openEditor.
        bundled.performItemClick(null, 1, 1);
        assertEquals(FileLocations.musicDirectory + "/tone_2.mp3", MyApplication.getInstance().getSettings().path);
        assertEquals(3000, MyApplication.getInstance().getSettings().duration);
        deliver(music);
        assertTrue(editor.mediaPlayer.isPlaying());

        // The device tab reads this provider, which returns one song.
        Robolectric.setupContentProvider(Songs.class, MediaStore.AUTHORITY);
        music = openTool(R.id.audio_button, SDcard_music_list_activity2.class);
        ((TabLayout) music.findViewById(R.id.music_tabs)).getChildAt(1).performClick();
        // The pager holds one song_list per tab, so the device list is the second one found.
        ListView device = (ListView) views(music.findViewById(R.id.music_pager), R.id.song_list).get(1);
        // a song that cannot be opened leaves the playing track on
        ShadowMediaPlayer.addException(DataSource.toDataSource(editor, Uri.parse("/music/sea.mp3")), new IOException("unreadable"));
        MediaPlayer playing = editor.mediaPlayer;
        device.performItemClick(null, 0, 0);
        // The settings still take the picked path and name even though the file cannot be opened.
        assertEquals("/music/sea.mp3", MyApplication.getInstance().getSettings().path);
        assertEquals("Sea", MyApplication.getInstance().getSettings().name);
        deliver(music);
        // The editor must keep the same player running after the failed open.
        assertSame(playing, editor.mediaPlayer);
        assertTrue(editor.mediaPlayer.isPlaying());
    }
}
