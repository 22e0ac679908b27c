/*
 * Robolectric test of the exit screen's built-in slots. It checks the bundled titles in the first
 * and sixth slots, and expects tapping the fourth slot's image to start an ACTION_VIEW intent on a
 * market link. The back arrow is expected to finish the screen with RESULT_CANCELED.
 * MainActivityTest instead shows the close button returning RESULT_OK, after which the main screen
 * finishes.
 */
package galaxy.launcher.photoaquariumvideos.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import galaxy.launcher.photoaquariumvideos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitActivity1Test {

    @Test
    public void builtInSlotsOpenTheirLinksAndTheBackArrowJustCloses() {
        ExitActivity1 exit = Robolectric.buildActivity(ExitActivity1.class).setup().get();
        assertEquals("Name On Anniversary Cake", ((TextView) exit.findViewById(R.id.name1o)).getText().toString());
        assertEquals("Blur Background-DSLR Effect,After Focus,pro Camera", ((TextView) exit.findViewById(R.id.name6o)).getText().toString());
        exit.findViewById(R.id.img4o).performClick();
        Intent store = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.app4&hl=en", store.getDataString());

        exit.findViewById(R.id.back_exit).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(exit).getResultCode());
    }
}
