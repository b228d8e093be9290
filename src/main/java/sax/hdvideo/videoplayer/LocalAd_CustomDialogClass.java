/*
 * Builds a dialog with no title bar whose only content is a ListView of app names. The list is
 * taken from MainActivity.AdData, and a tapped row's index is used to look up the same entry's
 * package name.
 */
package sax.hdvideo.videoplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the apps of MainActivity.AdData.getArrAdDataExit(); tapping one opens its store page.
 */
public class LocalAd_CustomDialogClass extends Dialog {
    private Activity activity;

    public LocalAd_CustomDialogClass(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before content is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // apps is final and captured by the click listener, and names is filled in the same order,
        // so a row's position maps back to the entry whose name was added at that index.
        final ArrayList<MainActivity.AdData> apps = MainActivity.AdData.getArrAdDataExit();
        ArrayList<String> names = new ArrayList<>();
        for (MainActivity.AdData app : apps) {
            names.add(app.getApp_name());
        }
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A market: Uri needs an installed app that handles it; with none, startActivity
                // throws ActivityNotFoundException.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + apps.get(position).getPackage_name())));
            }
        });
        setContentView(listView);
    }
}
