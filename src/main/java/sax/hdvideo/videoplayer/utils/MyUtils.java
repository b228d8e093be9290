/*
 * Wraps MediaStore video queries and a default-preferences write. queryVideos fixes the column
 * order that getVideos(Cursor) reads by index. getVideos(Context) queries all videos, converts
 * them and closes the cursor.
 */
package sax.hdvideo.videoplayer.utils;

import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import java.util.ArrayList;

import sax.hdvideo.videoplayer.Model.VideoModel;

public class MyUtils {

    public static void putGlobalPrefInt(Context context, String key, int value) {
        // apply writes in the background without blocking and without reporting failure.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * MediaStore videos matching the selection (null for all), with the columns VideoModel holds.
     */
    public static Cursor queryVideos(Context context, String selection, String[] selectionArgs) {
        // getVideos reads the columns by position in this order: 0 _ID, 1 TITLE, 2 DATA, 3
        // DURATION, 4 RESOLUTION. Reordering them breaks that mapping.
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION};
        return context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                selection, selectionArgs, null);
    }

    public static ArrayList<VideoModel> getVideos(Context context) {
        Cursor cursor = queryVideos(context, null, null);
        ArrayList<VideoModel> videos = getVideos(cursor);
        // The cursor can be closed here because each VideoModel holds its own strings taken from
        // the rows.
        cursor.close();
        return videos;
    }

    public static ArrayList<VideoModel> getVideos(Cursor cursor) {
        ArrayList<VideoModel> videos = new ArrayList<>();
        // Moving to -1 first makes the loop read every row, even from a cursor already moved, such
        // as the one MainSearch's adapter has shown.
        for (cursor.moveToPosition(-1); cursor.moveToNext(); ) {
            VideoModel video = new VideoModel();
            video._id = cursor.getString(0);
            video.title = cursor.getString(1);
            video.filePath = cursor.getString(2);
            // An SQLite cursor's getLong turns a null duration into 0, so a video without a
            // duration gets "0" ms, shown as 00:00:00.
            video.duration = String.valueOf(cursor.getLong(3));
            video.resolution = cursor.getString(4);
            videos.add(video);
        }
        return videos;
    }
}
