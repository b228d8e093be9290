/*
 * Makes a fragment whose whole view is a bare TextView holding the title given to getInstance.
 */
package sax.hdvideo.videoplayer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A page that shows one text.
 */
public class SimpleCardFragment extends Fragment {
    private String mTitle;

    public static SimpleCardFragment getInstance(String title) {
        SimpleCardFragment fragment = new SimpleCardFragment();
        // The title is stored on the instance before the fragment is attached, so onCreateView
        // finds it already set.
        fragment.mTitle = title;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The TextView is built in code, so no layout file is inflated and container is not used.
        TextView textView = new TextView(getActivity());
        textView.setText(mTitle);
        return textView;
    }
}
