/*
 * Holds the shared play list and builds the per-video popup menu. The player steps through
 * videoRows_global, which the search screen replaces on every tap. The popup acts in turn on the
 * MediaStore entry, the file on disk and the rows of the list adapter that
 * MainActivity.videoAdapter points to.
 */
package sax.hdvideo.videoplayer.Common;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.io.File;
import java.util.ArrayList;

import sax.hdvideo.videoplayer.Adapter.My_files_Adapter;
import sax.hdvideo.videoplayer.MainActivity;
import sax.hdvideo.videoplayer.Model.VideoModel;

public class GlobalApp {
    /**
     * The list the player steps through; its "pos" extra indexes into it.
     */
    public static ArrayList<VideoModel> videoRows_global = new ArrayList<>();

    /**
     * Share sends the video's MediaStore Uri; Delete removes its MediaStore row, its file and its
     * row in the shown list.
     */
    public static void showCustomePopUp(View view, final Activity activity, final VideoModel video, final int position, String from) {
        final Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(video._id));
        PopupMenu popup = new PopupMenu(activity, view);
        popup.getMenu().add("Share");
        popup.getMenu().add("Delete");
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the two titles added above exist, so any title other than Share is handled
                // as Delete.
                if (item.getTitle().equals("Share")) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    activity.startActivity(share);
                } else {
                    // The MediaStore row goes first, then the file. Neither delete's result is
                    // checked, and the list row below is removed either way.
                    activity.getContentResolver().delete(uri, null, null);
                    new File(video.filePath).delete();
                    // position must index My_files_Adapter._data, the list the shown adapter
                    // draws, for the tapped row to go. notifyDataSetChanged then redraws every row
                    // through MainActivity.videoAdapter.
                    My_files_Adapter._data.remove(position);
                    MainActivity.videoAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });
        popup.show();
    }
}
