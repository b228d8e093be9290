/*
 * Groups every MediaStore video by its parent directory and shows one folder row per group, with
 * the group's size as its count. The grouped rows are kept in a map so a tapped folder can hand
 * its list straight to the adapter. The adapter also becomes MainActivity.videoAdapter, which the
 * popup's delete redraws.
 */
package sax.hdvideo.videoplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import sax.hdvideo.videoplayer.Adapter.My_files_Adapter;
import sax.hdvideo.videoplayer.MainActivity;
import sax.hdvideo.videoplayer.Model.Media_files_object;
import sax.hdvideo.videoplayer.Model.VideoModel;
import sax.hdvideo.videoplayer.R;
import sax.hdvideo.videoplayer.utils.MyUtils;

/**
 * One row per folder that holds videos; tapping one shows that folder's videos in its place.
 */
public class MainCategories extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // LinkedHashMap keeps folders in the order their first video came from the query; for
        // example, holiday in Movies followed by birthday in Camera lists Movies first.
        final LinkedHashMap<String, ArrayList<Media_files_object>> folders = new LinkedHashMap<>();
        for (VideoModel video : MyUtils.getVideos(getActivity())) {
            // The full directory path is the key, so two folders with the same name in different
            // places stay apart; only the last path segment is shown.
            String folder = new File(video.filePath).getParent();
            if (!folders.containsKey(folder)) {
                folders.put(folder, new ArrayList<Media_files_object>());
            }
            folders.get(folder).add(new Media_files_object(video));
        }
        // The keys are copied once so that a folder row's position maps to the same key at click
        // time.
        final ArrayList<String> paths = new ArrayList<>(folders.keySet());
        ArrayList<Media_files_object> data = new ArrayList<>();
        for (String path : paths) {
            data.add(new Media_files_object(new File(path).getName(), folders.get(path).size()));
        }
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final My_files_Adapter adapter = new My_files_Adapter(getActivity(), getActivity(), data);
        adapter.clickListener(new My_files_Adapter.onItemClickListener() {
            @Override
            public void onItemClickLisener(int pos, View view) {
                // The folder's Media_files_object rows built above go to the same adapter, so the
                // list switches in place from folder rows to that folder's video rows.
                adapter.OnUpdate(folders.get(paths.get(pos)));
            }
        });
        recyclerView.setAdapter(adapter);
        MainActivity.videoAdapter = adapter;
        return view;
    }
}
