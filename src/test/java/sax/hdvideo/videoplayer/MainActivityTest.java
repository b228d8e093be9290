/*
 * Drives the real screens under Robolectric against a MediaStore holding two videos: holiday in
 * Movies and birthday in Camera, each backed by a file in a temporary folder. Each test starts a
 * fresh MainActivity after resetting the static flags other tests change. It then reads rows back
 * as joined text, follows the intents the screens start, and builds the started activities from
 * those intents to check the next screen.
 */
package sax.hdvideo.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupMenu;
import android.widget.VideoView;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import sax.hdvideo.videoplayer.Adapter.My_files_Adapter;
import sax.hdvideo.videoplayer.Common.GlobalApp;
import sax.hdvideo.videoplayer.Model.Media_files_object;
import sax.hdvideo.videoplayer.app.SettingsActivity;
import sax.hdvideo.videoplayer.player_video.VideoViewActivity;

/**
 * What the main screen does, driven from its tabs, rows and buttons, on two videos in two folders.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Gives each test a new empty directory, deleted afterwards, so files and deletions do not
     * carry over.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File holiday, birthday;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Videos are added in this order, so holiday gets MediaStore id 1 and birthday id 2, the
        // ids the share asserts expect.
        StartApp.startMediaStore();
        // 1572864 bytes is 1.5 × 1048576, shown as 1.50 MB, and 65000 ms is 65 s, shown as
        // 00:01:05.
        holiday = video("Movies/holiday.mp4", 1572864, 65000, "1280x720");
        // 5000 bytes / 1024 is about 4.88, shown as 4.88 KB, and 3723000 ms is 3723 s, or one
        // hour, two minutes and three seconds, shown as 01:02:03.
        birthday = video("Camera/birthday.mp4", 5000, 3723000, "640x480");
        // These statics outlive a test: the folder and gift tests set ADMOB_FETCH_IDS, and the
        // settings test turns isSleepMode on. Both are reset before MainActivity is built.
        Ziontech_Const.ADMOB_FETCH_IDS = false;
        MainActivity.isSleepMode = false;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.idle();
    }

    /**
     * Parent directories are made first so Movies and Camera exist as separate folders. setLength
     * gives the file the wanted byte size without writing content.
     */
    private File video(String path, long size, long duration, String resolution) throws Exception {
        new File(folder.getRoot(), path).getParentFile().mkdirs();
        File file = new File(folder.getRoot(), path);
        new RandomAccessFile(file, "rw").setLength(size);
        StartApp.addVideo(file.getPath(), duration, resolution);
        return file;
    }

    /**
     * RecyclerView makes row views only during layout, so the list is measured and laid out in a
     * 1000 by 2000 box first; rows outside that box are not counted.
     */
    private ArrayList<String> rows() {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(StartApp.texts(list.getChildAt(i)));
        }
        return rows;
    }

    /**
     * Clicks the tab view at that index inside the tab bar, then idles so the tab's result is in
     * place before the screen is read.
     */
    private void tapTab(int position) {
        ((ViewGroup) main.findViewById(R.id.tl_3)).getChildAt(position).performClick();
        StartApp.idle();
    }

    /**
     * Each call consumes one started intent, so a second call returns the one started after it.
     */
    private Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void allVideoTabListsEveryVideo() {
        ArrayList<String> rows = rows();
        // Each row's text joins title, duration, resolution, size and the More label with " | ".
        assertEquals("holiday | 00:01:05 | 1280x720 | 1.50 MB | More", rows.get(0));
        assertEquals("birthday | 01:02:03 | 640x480 | 4.88 KB | More", rows.get(1));
        assertEquals(main.<RecyclerView>findViewById(R.id.recyclerView).getAdapter(), MainActivity.videoAdapter);

        // A MediaStore row with only a title and a path, and no duration, resolution or file,
        // shows zero duration and 0.00 Bytes with no resolution part. A new MainActivity is built
        // because the list is read when the screen is created.
        ContentValues unscanned = new ContentValues();
        unscanned.put(MediaStore.Video.Media.TITLE, "unscanned");
        unscanned.put(MediaStore.Video.Media.DATA, new File(folder.getRoot(), "unscanned.mp4").getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, unscanned);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("unscanned | 00:00:00 | 0.00 Bytes | More", rows().get(2));
    }

    @Test
    public void folderTabListsFoldersAndOpensOne() {
        Ziontech_Const.ADMOB_FETCH_IDS = true;
        tapTab(1);
        // Folders appear in the order their first video came from the query, each with its count.
        assertEquals("[Movies | 1 Videos, Camera | 1 Videos]", rows().toString());
        // findViewById returns the first folder row, Movies, whose tap replaces the list with
        // holiday alone.
        main.findViewById(R.id.rel_folder).performClick();
        assertEquals("[holiday | 00:01:05 | 1280x720 | 1.50 MB | More]", rows().toString());
    }

    @Test
    public void searchListsMatchingTitlesAndPlaysOne() {
        tapTab(2);
        // irth is matched anywhere in a title, so only birthday is found.
        main.<EditText>findViewById(R.id.edt_search).setText("irth");
        ListView list = main.findViewById(R.id.list_search);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("birthday", StartApp.texts(list.getAdapter().getView(0, null, list)));
        // The player receives the tapped result's file path.
        list.performItemClick(null, 0, 0);
        assertEquals(birthday.getPath(), started().getStringExtra("videoFilePath"));
    }

    @Test
    public void settingsSwitchesApplyToNextMainScreenAndPlayer() {
        // Tab 3 starts SettingsActivity instead of showing a page, so the intent is read and the
        // activity is built from it.
        tapTab(3);
        Intent settings = started();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        // Each click turns a switch from its false value to true; the next MainActivity and
        // VideoViewActivity read these flags when they are created.
        activity.findViewById(R.id.switch_sleep).performClick();
        activity.findViewById(R.id.switch_portrait).performClick();
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue((next.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                Robolectric.buildActivity(VideoViewActivity.class).setup().get().getRequestedOrientation());
        // isPortraitMode is not reset in setUp, so it is set back here.
        MainActivity.isPortraitMode = false;
    }

    @Test
    public void giftOpensShareLink() {
        main.findViewById(R.id.helsy_gift).performClick();
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(Ziontech_Const.SHARE_APP), view.getData());

        // With no active network and ADMOB_FETCH_IDS set, a fresh main screen's gift button still
        // opens the same link.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Ziontech_Const.ADMOB_FETCH_IDS = true;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.helsy_gift).performClick();
        assertEquals(Uri.parse(Ziontech_Const.SHARE_APP), started().getData());
    }

    @Test
    public void tappingRowPlaysItAndStepsThroughList() {
        // The last laid-out row is birthday, at index 1.
        View row = ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(rows().size() - 1);
        row.performClick();
        row.performClick();
        // The play list holds both videos, so pos 1 is birthday.
        assertEquals(2, GlobalApp.videoRows_global.size());
        Intent play = started();
        assertEquals(1, play.getIntExtra("pos", -1));
        assertEquals("birthday", play.getStringExtra("title"));
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, play).setup().get();
        VideoView videoView = player.findViewById(R.id.videoView);
        assertEquals(birthday.getPath(), shadowOf(videoView).getVideoPath());
        // The controller's stored listeners are read by reflection and called directly instead of
        // pressing its buttons.
        MediaController controller = ReflectionHelpers.getField(videoView, "mMediaController");
        // Previous moves pos from 1 to 0, holiday, changing both the path and the title.
        ReflectionHelpers.<View.OnClickListener>getField(controller, "mPrevListener").onClick(null);
        assertEquals(holiday.getPath(), shadowOf(videoView).getVideoPath());
        assertEquals("holiday", StartApp.texts(player.findViewById(R.id.txt_title)));
        // Next moves pos back to 1, birthday.
        ReflectionHelpers.<View.OnClickListener>getField(controller, "mNextListener").onClick(null);
        assertEquals(birthday.getPath(), shadowOf(videoView).getVideoPath());
    }

    @Test
    public void videoRowAfterAFolderRowPlaysAndSharesItsOwnVideo() {
        // A folder row is put at index 0 of the adapter's data, ahead of the two video rows.
        My_files_Adapter._data.add(0, new Media_files_object("Movies", 1));
        MainActivity.videoAdapter.notifyDataSetChanged();
        rows();
        ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        Intent play = started();
        assertEquals("holiday", play.getStringExtra("title"));
        // pos is 0, holiday's place in the play list, not its row index 1 on screen.
        assertEquals(0, play.getIntExtra("pos", -1));
        chooseFromMore(0);
        assertEquals(Uri.parse("content://media/external/video/media/1"), started().getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Lays out the rows, taps the first More button on screen and calls the popup's listener with
     * the item at that index: 0 is Share, 1 is Delete.
     */
    private void chooseFromMore(int item) {
        rows();
        main.findViewById(R.id.linear_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem menuItem = popup.getMenu().getItem(item);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menuItem);
    }

    @Test
    public void moreSharesAndDeletesVideo() {
        chooseFromMore(0);
        Intent send = started();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // Holiday is MediaStore id 1.
        assertEquals(Uri.parse("content://media/external/video/media/1"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete removes holiday's row, its file and its MediaStore entry, leaving one video.
        chooseFromMore(1);
        assertEquals("[birthday | 01:02:03 | 640x480 | 4.88 KB | More]", rows().toString());
        assertFalse(holiday.exists());
        assertEquals(1, RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());

        // Share now acts on birthday, id 2, the first row left.
        chooseFromMore(0);
        assertEquals(Uri.parse("content://media/external/video/media/2"), started().getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backOpensTapToStartWithStartAndExitDialog() {
        // Back on the main screen starts TapToStartActivity, which is built here from that intent.
        main.onBackPressed();
        TapToStartActivity tapToStart = Robolectric.buildActivity(TapToStartActivity.class, started()).setup().get();
        tapToStart.findViewById(R.id.btn_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(tapToStart).getNextStartedActivity().getComponent().getClassName());

        tapToStart.onBackPressed();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel only dismisses the dialog; the activity keeps running.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        tapToStart.onBackPressed();
        // Exit calls finishAffinity, which leaves the activity finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(tapToStart.isFinishing());
    }
}
