package sax.hdvideo.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        StartApp.startMediaStore();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void assertOpensMain(Splash_Screen splash) {
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adConfigOffOpensMainAndPostsPackageName() throws Exception {
        server.enqueue(StartApp.adConfig("off"));
        assertOpensMain(StartApp.startSplash(server));
        // The form body of the first request must be nothing but the app's package name.
        assertEquals("packagename=sax.hdvideo.videoplayer", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void adConfigOnOpensMainWhenNoAdLoads() throws Exception {
        server.enqueue(StartApp.adConfig("on"));
        assertOpensMain(StartApp.startSplash(server));
        // With enable_splash on, MainActivity must still open when no ad loads, and the last entry
        // of the static list must carry this reply's app id.
        assertEquals("app-1", Splash_Screen.adharcard_data.get(Splash_Screen.adharcard_data.size() - 1).admob_appid);
    }

    @Test
    public void lollipopFetchesWithoutAsking() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to Lollipop, which is below runtime permissions, so the splash must fetch
        // without asking. The finally block puts the real value back for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP);
        try {
            server.enqueue(StartApp.adConfig("off"));
            assertOpensMain(StartApp.startSplash(server));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void emptyDataLeavesNavigationToTheTimer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":1,\"data\":[]}"));
        // An empty data array must not start anything right after the reply.
        assertNull(shadowOf(StartApp.startSplash(server)).peekNextStartedActivity());
    }

    @Test
    public void failedRequestOpensMain() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("error"));
        assertOpensMain(StartApp.startSplash(server));
    }

    @Test
    public void otherSuccessLeavesNavigationToTheTimerWhichAGoneSplashCancels() throws Exception {
        server.enqueue(StartApp.adConfig("off"));
        Splash_Screen gone = StartApp.startSplash(server);
        // Draining the first splash's started intent and its request empties both queues, so what
        // follows is seen from the second splash alone.
        shadowOf(gone).getNextStartedActivity();
        server.takeRequest();
        server.enqueue(new MockResponse().setBody("{\"success\":0}"));
        ActivityController<Splash_Screen> controller = Robolectric.buildActivity(Splash_Screen.class);
        controller.get().client_snaptube.setProxy(server.getHostName(), server.getPort());
        controller.setup();
        server.takeRequest();
        // After half a second and an idle, the reply has been handled, and success 0 must not yet
        // have started anything.
        Thread.sleep(500);
        StartApp.idle();
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
        // Seven seconds later, the timer must have opened MainActivity from the second splash. The
        // first splash, destroyed by startSplash, must start nothing more.
        Thread.sleep(7000);
        assertOpensMain(controller.get());
        assertNull(shadowOf(gone).getNextStartedActivity());
        controller.destroy();
    }

    @Test
    public void permissionAnswer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<Splash_Screen> controller = Robolectric.buildActivity(Splash_Screen.class).setup();
        Splash_Screen splash = controller.get();
        // With both storage permissions denied, setup must ask for both in a single request.
        assertEquals(2, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        int granted = PackageManager.PERMISSION_GRANTED;

        splash.client_snaptube.setProxy(server.getHostName(), server.getPort());
        server.enqueue(StartApp.adConfig("off"));
        // With both granted, the splash must go on to post the ad-config request and stay open.
        splash.onRequestPermissionsResult(1, new String[2], new int[]{granted, granted});
        server.takeRequest();
        assertFalse(splash.isFinishing());

        // A single denial is enough to finish the splash.
        splash.onRequestPermissionsResult(1, new String[2], new int[]{granted, PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
        controller.destroy();
    }
}
