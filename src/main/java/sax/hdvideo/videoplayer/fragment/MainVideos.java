/*
 * Loads the full MediaStore video list when the view is created and wraps each entry as a video
 * row for My_files_Adapter.
 */
package sax.hdvideo.videoplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import sax.hdvideo.videoplayer.Adapter.My_files_Adapter;
import sax.hdvideo.videoplayer.MainActivity;
import sax.hdvideo.videoplayer.Model.Media_files_object;
import sax.hdvideo.videoplayer.Model.VideoModel;
import sax.hdvideo.videoplayer.R;
import sax.hdvideo.videoplayer.utils.MyUtils;

/**
 * Every MediaStore video as a video row.
 */
public class MainVideos extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ArrayList<Media_files_object> data = new ArrayList<>();
        // The list is a snapshot: videos added or removed elsewhere show up only when the view is
        // created again.
        for (VideoModel video : MyUtils.getVideos(getActivity())) {
            data.add(new Media_files_object(video));
        }
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        My_files_Adapter adapter = new My_files_Adapter(getActivity(), getActivity(), data);
        recyclerView.setAdapter(adapter);
        // The adapter is published for the popup's delete to notify after it removes a row.
        // MainCategories writes the same field, so whichever list was created last is the one
        // redrawn.
        MainActivity.videoAdapter = adapter;
        return view;
    }
}
