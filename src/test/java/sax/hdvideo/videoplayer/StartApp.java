/*
 * Holds the end-to-end run and the helpers the tests share. startMediaStore must come before
 * addVideo or startSplash, because it registers the provider they write to and grants the
 * permissions the splash checks. start() fills the store from the -Dvideos file and runs the
 * splash against a canned reply. It then builds MainActivity from the intent the splash started
 * and prints the visible screen through texts().
 */
package sax.hdvideo.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import mediastore.MediaStoreProvider;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start example, not a test: plays the host's part (MediaStore filled from the TSV file given
 * as -Dvideos, storage permissions granted, the ad-config server answered by MockWebServer),
 * launches Splash_Screen, follows it to MainActivity and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        startMediaStore();
        // Each line must hold a path, a duration and a resolution split by tabs. A line with fewer
        // cells throws ArrayIndexOutOfBoundsException, and a non-numeric duration throws
        // NumberFormatException.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("videos")))) {
            String[] cells = line.split("\t");
            addVideo(cells[0], Long.parseLong(cells[1]), cells[2]);
        }
        MockWebServer server = new MockWebServer();
        server.enqueue(adConfig("off"));
        Intent main = shadowOf(startSplash(server)).getNextStartedActivity();
        // Building MainActivity from the splash's own intent gives it whatever extras the splash
        // set.
        View screen = Robolectric.buildActivity(MainActivity.class, main).setup().get().getWindow().getDecorView();
        idle();
        System.out.println("Toolbar: " + ((android.support.v7.widget.Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Tabs: " + texts(screen.findViewById(R.id.tl_3)));
        ViewGroup rows = screen.findViewById(R.id.recyclerView);
        // Only the rows the RecyclerView has attached as children are printed.
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("Row: " + texts(rows.getChildAt(i)));
        }
        server.shutdown();
    }

    static void startMediaStore() {
        // media is the authority of MediaStore's URIs, so resolver calls on
        // MediaStore.Video.Media.EXTERNAL_CONTENT_URI reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Adds one video to the MediaStore stand-in, titled by its file name. */
    static void addVideo(String path, long duration, String resolution) {
        ContentValues values = new ContentValues();
        // The regex drops only the last extension: /m/trip.part1.mp4 gives trip.part1, and a name
        // with no dot stays whole.
        values.put(MediaStore.Video.Media.TITLE, new File(path).getName().replaceFirst("\\.[^.]*$", ""));
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.DURATION, duration);
        values.put(MediaStore.Video.Media.RESOLUTION, resolution);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    static MockResponse adConfig(String enableSplash) {
        // success 1 with one entry, whose app-1 and inter-1 values the tests check. enableSplash
        // goes in unescaped, so it must hold no quote.
        return new MockResponse().setBody("{\"success\":1,\"data\":[{\"check_localad\":false,\"admob_interid\":\"inter-1\","
                + "\"admob_appid\":\"app-1\",\"enable_splash\":\"" + enableSplash + "\"}]}");
    }

    /**
     * Launches the splash with its ad-config post sent to the server, and waits until it starts
     * another activity or finishes.
     */
    static Splash_Screen startSplash(MockWebServer server) throws InterruptedException {
        ActivityController<Splash_Screen> controller = Robolectric.buildActivity(Splash_Screen.class);
        // The proxy is set before setup, so the request made during setup already goes to the
        // server.
        controller.get().client_snaptube.setProxy(server.getHostName(), server.getPort());
        controller.setup();
        Splash_Screen splash = controller.get();
        // Polls at most 500 times at 10 ms each, about 5 s in all. Using peek keeps the started
        // intent queued for the caller. On timeout, the splash is returned as it is for the caller
        // to check.
        for (int i = 0; i < 500 && shadowOf(splash).peekNextStartedActivity() == null && !splash.isFinishing(); i++) {
            Thread.sleep(10);
            idle();
        }
        // The splash is destroyed before return, but its shadow still holds the started intent and
        // its finishing state.
        controller.destroy();
        return splash;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of every TextView under the view, joined by " | ". */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        // The loop condition doubles as the ViewGroup check, so a leaf that is not a TextView
        // yields an empty string. Empty results are skipped so no stray separator appears; for
        // example, an icon plus the title Video gives Video.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                texts.append(texts.length() == 0 ? "" : " | ").append(text);
            }
        }
        return texts.toString();
    }
}
