/*
 * Runs a MediaStore title query on every edit of the search box and swaps the result into a cursor
 * adapter. On a tap, the current cursor is turned into VideoModel rows and stored as
 * GlobalApp.videoRows_global. That way the player's pos and its previous and next steps walk the
 * search results, not the full library.
 */
package sax.hdvideo.videoplayer.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import sax.hdvideo.videoplayer.Adapter.SearchCursorAdapter;
import sax.hdvideo.videoplayer.Common.GlobalApp;
import sax.hdvideo.videoplayer.R;
import sax.hdvideo.videoplayer.player_video.VideoViewActivity;
import sax.hdvideo.videoplayer.utils.MyUtils;

/**
 * Lists the videos whose title holds the typed text; tapping one plays it.
 */
public class MainSearch extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // The adapter starts with no cursor, so the list stays empty until text is typed; the
        // TITLE column is bound to R.id.title.
        final SearchCursorAdapter adapter = new SearchCursorAdapter(getActivity(), null,
                new String[]{MediaStore.Video.Media.TITLE}, new int[]{R.id.title});
        ListView listView = view.findViewById(R.id.list_search);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // The play list is rebuilt from the adapter's own cursor, so position and list
                // come from the same rows; typing irth, for example, leaves one row, birthday, at
                // position 0.
                GlobalApp.videoRows_global = MyUtils.getVideos(adapter.getCursor());
                Intent intent = new Intent(getActivity(), VideoViewActivity.class);
                intent.putExtra("videoFilePath", GlobalApp.videoRows_global.get(position).filePath);
                intent.putExtra("pos", position);
                intent.putExtra("title", GlobalApp.videoRows_global.get(position).title);
                startActivity(intent);
            }
        });
        ((EditText) view.findViewById(R.id.edt_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text clears the list instead of matching every title with %%. The text
                // goes in as a bound argument, so quotes need no escaping, but % and _ typed into
                // it still act as LIKE wildcards.
                Cursor cursor = s.length() == 0 ? null : MyUtils.queryVideos(getActivity(),
                        MediaStore.Video.Media.TITLE + " LIKE ?", new String[]{"%" + s + "%"});
                // changeCursor closes the cursor it replaces, so each query's cursor is released
                // when the next one arrives.
                adapter.changeCursor(cursor);
            }
        });
        return view;
    }
}
