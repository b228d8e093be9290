/*
 * Shows a mixed list of Media_files_object entries as video rows or folder rows, picking the row
 * type per item from isVideodetails. The list sits in a static field, so every adapter instance
 * shares it: the constructor and OnUpdate replace it, and the click handlers read it by position.
 * Video rows load a MediaStore thumbnail through Picasso and show title, duration, resolution and
 * on-disk size. Tapping a video row builds a video-only list, publishes it in
 * GlobalApp.videoRows_global and starts VideoViewActivity, while the "more" area opens a popup
 * through GlobalApp. Folder rows show a name and count, and their taps go to the static listener
 * set through clickListener.
 */
package sax.hdvideo.videoplayer.Adapter;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import sax.hdvideo.videoplayer.Common.GlobalApp;
import sax.hdvideo.videoplayer.Model.Media_files_object;
import sax.hdvideo.videoplayer.Model.VideoModel;
import sax.hdvideo.videoplayer.R;
import sax.hdvideo.videoplayer.player_video.VideoViewActivity;

public class My_files_Adapter extends RecyclerView.Adapter<My_files_Adapter.MyViewHolder> {
    /**
     * These two values are returned by getItemViewType and also passed to MyViewHolder, where they
     * decide which child views are looked up.
     */
    public static final int VIDEO_ITEM = 0;
    public static final int FOLDER_ITEM = 1;
    private Context context;
    /**
     * Static, so the last clickListener call on any instance replaces it for all of them; while it
     * is null, folder taps do nothing.
     */
    static onItemClickListener onItemClickListener;
    /**
     * Static and held by reference, so a list passed to any instance replaces the rows of every
     * instance; getItemCount alone guards against null.
     */
    public static ArrayList<Media_files_object> _data;
    /**
     * Overwritten by each video-row bind, so it holds whatever video was bound last; the click
     * handlers read _data by their own captured position instead.
     */
    Media_files_object videoModel;
    int pos;
    Activity activity;
    /**
     * Replaced with a fresh list on every play or "more" tap, so it reflects _data at tap time,
     * not at bind time.
     */
    ArrayList<VideoModel> mediaItemArrayList_temp = new ArrayList<>();

    /**
     * Leaves context and activity null and keeps whatever list _data already holds, so video rows
     * bound through this instance have no context for Picasso and no activity to start the player.
     */
    public My_files_Adapter() {

    }

    public My_files_Adapter(Context context,Activity activity, ArrayList<Media_files_object> data) {
        this.context = context;
        _data = data;
        this.activity = activity;
    }

    public ArrayList<Media_files_object> GetData() {
        return _data;
    }

    /**
     * notifyDataSetChanged rebinds every visible row. There is no per-item diff, so row animations
     * are not run.
     */
    public void OnUpdate(ArrayList<Media_files_object> data) {
        _data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewtype) {

        // Any type other than VIDEO_ITEM gets the folder layout, matching the two values
        // getItemViewType can return.
        if (viewtype == VIDEO_ITEM) {

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.video_item, viewGroup, false);
            return new MyViewHolder(view,VIDEO_ITEM);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.folder_item, viewGroup, false);
            return new MyViewHolder(view,FOLDER_ITEM);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {

        // Asks for the type again rather than reading it from the holder. The two agree because
        // the holder was created for the type of this position.
        int viewType = getItemViewType(position);
        if (viewType == VIDEO_ITEM) {




            videoModel = _data.get(position);

            // The string _id is parsed to a long and appended to the external video content URI. A
            // non-numeric id only logs the exception, so the image view keeps whatever the
            // recycled holder last showed.
            try {
                Picasso.with(context)
                        .load(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                Long.parseLong(videoModel.getVideodetails()._id)))
                        .resize(100, 100).centerCrop().into(myViewHolder.videoThumb);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            myViewHolder.txt_title.setText(videoModel.getVideodetails().title);
            // Duration is parsed as milliseconds outside any try block; for example "3725000"
            // becomes "01:02:05".
            myViewHolder.txt_duration.setText(convert(Long.parseLong(videoModel.getVideodetails().duration)));

            myViewHolder.txt_resolution.setText(videoModel.getVideodetails().resolution);
            // Reads the file length on the binding thread. A missing file has length 0, which
            // formats as "0.00 Bytes".
            myViewHolder.txt_size.setText(filesize(videoModel.getVideodetails().filePath));
            myViewHolder.lin_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Builds the video-only list, folder entries skipped, which only the play tap
                    // reads; the popup gets this row's own video, as the list's indexes differ from
                    // adapter positions.
                    mediaItemArrayList_temp = new ArrayList<>();
                    for (int i=0; i<_data.size(); i++){
                        // An exception on one entry is logged and that entry is skipped, so the
                        // rest of the list is still built.
                        try {
                            if (_data.get(i).isVideodetails()) {
                                VideoModel videoModel = _data.get(i).getVideodetails();
                                mediaItemArrayList_temp.add(videoModel);
                            }
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                    GlobalApp.showCustomePopUp(view,activity,_data.get(position).getVideodetails(), position,"folder");
                }
            });
            myViewHolder.rel_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    pos = position;
                    VideoModel videoModel = _data.get(position).getVideodetails();

                    mediaItemArrayList_temp = new ArrayList<>();
                    // Uses the same filter as the "more" tap, so both build the same video-only
                    // order.
                    for (int i=0; i<_data.size(); i++){
                        try {
                            if (_data.get(i).isVideodetails()) {
                                VideoModel videoModel1 = _data.get(i).getVideodetails();
                                mediaItemArrayList_temp.add(videoModel1);
                            }
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }

                    // The player reads this shared global list; the "pos" extra indexes into it, so it is
                    // the tapped video's place there, not its adapter position.
                    GlobalApp.videoRows_global = mediaItemArrayList_temp;

                    Toast.makeText(context, "This is my Toast Myfl!", Toast.LENGTH_LONG).show();

                    Intent intent = new Intent(activity, VideoViewActivity.class);
                    intent.putExtra("videoFilePath", videoModel.filePath);
                    // Example: with _data = [folder, v1, v2], tapping position 2 gives the list
                    // [v1, v2] and a "pos" of 1. indexOf returns the first equal entry, or -1 if
                    // none matches.
                    intent.putExtra("pos", mediaItemArrayList_temp.indexOf(videoModel));
                    intent.putExtra("title", videoModel.title);
                    activity.startActivity(intent);
                }
            });
        } else {

            myViewHolder.txt_folder_name.setText(_data.get(position).getFolderName());
            // The count is joined with the label, so 5 becomes "5 Videos".
            myViewHolder.txt_video_count.setText(_data.get(position).getTotalVideos() + " Videos");

        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no bind or type lookup indexes into it.
        return (_data == null) ? 0 : _data.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so an item's id changes whenever items before it are added or
        // removed.
        return i;
    }

    public Media_files_object getItem(int i) {
        return _data.get(i);
    }

    @Override
    public int getItemViewType(int i) {

        if (_data.get(i).isVideodetails()) {
            return VIDEO_ITEM;
        } else {
            return FOLDER_ITEM;
        }
    }

    /**
     * One holder class serves both layouts. Only the fields for its own view type are filled, and
     * the fields of the other type stay null.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView videoThumb;
        TextView txt_title, txt_duration, txt_resolution, txt_size;
        TextView txt_folder_name, txt_video_count;
        RelativeLayout rel_folder, rel_video;
        LinearLayout lin_more;

        public MyViewHolder(View view, int viewtype) {
            super(view);
            // Only folder rows register the holder as click listener, so onItemClickListener
            // fires only for folders.
            if (viewtype == VIDEO_ITEM) {
                videoThumb = view.findViewById(R.id.ImageView);
                lin_more = view.findViewById(R.id.linear_more);
                txt_title = view.findViewById(R.id.TextView);
                txt_duration = view.findViewById(R.id.txt_duration);
                txt_resolution = view.findViewById(R.id.txt_resolution);
                txt_size = view.findViewById(R.id.txt_size);
                rel_video = view.findViewById(R.id.rel_video);

            } else {
                txt_folder_name = view.findViewById(R.id.txt_folder_name);
                txt_video_count = view.findViewById(R.id.txt_video_count);
                // itemView is the same view passed to super, so this lookup is equivalent to the
                // ones above.
                rel_folder = itemView.findViewById(R.id.rel_folder);
                rel_folder.setOnClickListener(this);
            }

        }

        @Override
        public void onClick(View view) {

            if (onItemClickListener != null) {
                // The position is read when the click happens, not when the row was bound.
                onItemClickListener.onItemClickLisener(getPosition(), view);
            }
        }
    }

    /**
     * Writes the static field through an instance, so the listener applies to every adapter of
     * this class.
     */
    public void clickListener(onItemClickListener itemClickListener) {

        this.onItemClickListener = itemClickListener;
    }

    /**
     * Hours wrap at 24, so 3725000 ms gives "01:02:05", and 90000000 ms (25 h) gives "01:00:00".
     */
    public String convert(long millis) {
        int hours = (int) TimeUnit.MILLISECONDS.toHours(millis) % 24;
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Each unit is used only when its value is strictly above 1, so 1536 gives "1.50 KB", while
     * 1024 gives "1024.00 Bytes" and 1048576 gives "1024.00 KB". Every call also logs the result.
     */
    public static String formatFileSize(long size) {
        final double kb = (double) size / 1024;
        final double mb = kb / 1024;
        final double gb = mb / 1024;
        final double tb = gb / 1024;

        String filesize;
        DecimalFormat dec = new DecimalFormat("0.00");

        if (tb > 1) {
            filesize = dec.format(tb).concat(" TB");
        } else if (gb > 1) {
            filesize = dec.format(gb).concat(" GB");
        } else if (mb > 1) {
            filesize = dec.format(mb).concat(" MB");
        } else if (kb > 1) {
            filesize = dec.format(kb).concat(" KB");
        } else {
            filesize = dec.format(size).concat(" Bytes");
        }
        Log.e("filepath_size",filesize);
        return filesize;
    }

    public String filesize(String filepath){
        File file = new File(filepath);
        long size = file.length();

        return formatFileSize(size);
    }



    /**
     * Callback for folder-row taps. It receives the adapter position at click time and the clicked
     * view.
     */
    public interface onItemClickListener {
        void onItemClickLisener(int pos, View view);
    }

}
