/*
 * Tests that SetupService, started with the intent MainActivity sends, copies the ad IDs of the
 * first entry of the static Splash_Screen.adharcard_data into the static Ziontech_Const fields and
 * then stops itself. With no entry, it must leave those fields alone.
 */
package sax.hdvideo.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sax.hdvideo.videoplayer.service.SetupService;

@RunWith(RobolectricTestRunner.class)
public class SetupServiceTest {

    @Before
    public void setUp() {
        // The list and the constants are static and outlive a test, so they are reset here.
        // Without this, values copied in one test would show up in the other.
        Splash_Screen.adharcard_data.clear();
        Ziontech_Const.ADMOB_FETCH_IDS = false;
        Ziontech_Const.ADMOB_INTER_AD = "";
    }

    /** Starts the service as MainActivity does, from the intent that MainActivity sends. */
    private SetupService startFromMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = shadowOf(main).getNextStartedService();
        // startCommand(0, 1) delivers the intent with flags 0 and start id 1. The service must
        // have called stopSelf by the time the command returns.
        SetupService service = Robolectric.buildService(SetupService.class, intent).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        return service;
    }

    @Test
    public void copiesFirstFetchedEntry() {
        Snaptube_Model first = new Snaptube_Model();
        first.setAdmob_interid("inter-1");
        first.setAdmob_appid("app-1");
        Splash_Screen.adharcard_data.add(first);
        // The empty second entry shows that the values come from index 0 and not from the last
        // entry.
        Splash_Screen.adharcard_data.add(new Snaptube_Model());
        startFromMain();
        assertEquals("inter-1", Ziontech_Const.ADMOB_INTER_AD);
        assertEquals("app-1", Ziontech_Const.ADMOB_APP_ID);
        assertTrue(Ziontech_Const.ADMOB_FETCH_IDS);
    }

    @Test
    public void noEntryChangesNothing() {
        startFromMain();
        assertEquals("", Ziontech_Const.ADMOB_INTER_AD);
        assertFalse(Ziontech_Const.ADMOB_FETCH_IDS);
    }
}
