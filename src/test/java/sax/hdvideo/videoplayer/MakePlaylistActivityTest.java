/*
 * Robolectric tests of MakePlaylistActivity's two buttons. Each test builds and sets up the
 * activity and clicks a button by id, then reads the result code, the result intent and
 * isFinishing through the activity's shadow.
 */
package sax.hdvideo.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MakePlaylistActivityTest {

    @Test
    public void createReturnsNameAndEmptyNameStays() {
        MakePlaylistActivity activity = Robolectric.buildActivity(MakePlaylistActivity.class).setup().get();
        activity.findViewById(R.id.create).performClick();
        // Clicking create before any text is set must show the empty-field string as a toast and
        // must leave the activity open.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The same activity is reused, so the failed click must have left it able to take a name
        // and to finish on this second click.
        activity.<EditText>findViewById(R.id.playlist).setText("Trips");
        activity.findViewById(R.id.create).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Trips", shadowOf(activity).getResultIntent().getStringExtra("EXTRA_ALBUM_TITLE"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelReturnsCanceled() {
        MakePlaylistActivity activity = Robolectric.buildActivity(MakePlaylistActivity.class).setup().get();
        activity.findViewById(R.id.cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
