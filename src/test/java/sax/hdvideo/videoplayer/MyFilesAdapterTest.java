/*
 * Unit checks of My_files_Adapter's helpers: duration formatting, file-size formatting, and the
 * choice between folder rows and video rows.
 */
package sax.hdvideo.videoplayer;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sax.hdvideo.videoplayer.Adapter.My_files_Adapter;
import sax.hdvideo.videoplayer.Model.Media_files_object;
import sax.hdvideo.videoplayer.Model.VideoModel;

@RunWith(RobolectricTestRunner.class)
public class MyFilesAdapterTest {

    @Test
    public void durationHoursWrapAt24() {
        My_files_Adapter adapter = new My_files_Adapter();
        // 90061000 ms is 90061 s, or 25 h 1 min 1 s, and the expected 01:01:01 means whole days
        // are dropped. 86399000 ms is the last value before the hours wrap.
        assertEquals("01:01:01", adapter.convert(90061000L));
        assertEquals("23:59:59", adapter.convert(86399000L));
    }

    @Test
    public void fileSizeUsesLargestUnitAboveOne() {
        // A unit is used only when the size is strictly above one of it. So 1024 stays in bytes,
        // while 1025 / 1024 = 1.0009 gives 1.00 KB, and 1572864 = 1.5 × 1048576 gives 1.50 MB.
        assertEquals("1024.00 Bytes", My_files_Adapter.formatFileSize(1024));
        assertEquals("1.00 KB", My_files_Adapter.formatFileSize(1025));
        assertEquals("1.50 MB", My_files_Adapter.formatFileSize(1572864));
        assertEquals("2.00 GB", My_files_Adapter.formatFileSize(2147483648L));
        assertEquals("0.00 Bytes", new My_files_Adapter().filesize("/no/such/file"));
    }

    @Test
    public void videoEntriesAreVideoRowsAndOthersFolderRows() {
        ArrayList<Media_files_object> data = new ArrayList<>();
        data.add(new Media_files_object("Movies", 2));
        data.add(new Media_files_object(new VideoModel()));
        // Passing null for the first two arguments shows that getItemViewType needs only the data
        // list.
        My_files_Adapter adapter = new My_files_Adapter(null, null, data);
        assertEquals(My_files_Adapter.FOLDER_ITEM, adapter.getItemViewType(0));
        assertEquals(My_files_Adapter.VIDEO_ITEM, adapter.getItemViewType(1));
    }
}
