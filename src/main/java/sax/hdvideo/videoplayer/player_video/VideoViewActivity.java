/*
 * Sets the orientation from MainActivity.isPortraitMode, then plays the path from the launching
 * intent rather than from the shared list. pos starts at the intent's index and changes only in
 * play. play checks the index against GlobalApp.videoRows_global before switching the path and
 * title together.
 */
package sax.hdvideo.videoplayer.player_video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import sax.hdvideo.videoplayer.Common.GlobalApp;
import sax.hdvideo.videoplayer.MainActivity;
import sax.hdvideo.videoplayer.R;

/**
 * Plays the "videoFilePath" extra; the controller's previous and next step "pos" through
 * GlobalApp.videoRows_global.
 */
public class VideoViewActivity extends Activity {
    private VideoView videoView;
    private TextView txtTitle;
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait locks the screen to portrait; otherwise either landscape direction is chosen by
        // the sensor.
        setRequestedOrientation(MainActivity.isPortraitMode ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.activity_video_view);
        txtTitle = findViewById(R.id.txt_title);
        videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        // setPrevNextListeners takes the next listener first and the previous one second, so pos +
        // 1 is bound to the next button.
        mediaController.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play(pos + 1);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play(pos - 1);
            }
        });
        videoView.setMediaController(mediaController);
        // A missing pos extra gives 0.
        pos = getIntent().getIntExtra("pos", 0);
        txtTitle.setText(getIntent().getStringExtra("title"));
        videoView.setVideoPath(getIntent().getStringExtra("videoFilePath"));
        videoView.start();
    }

    private void play(int position) {
        // Out-of-range steps are ignored, so next on the last entry or previous on the first does
        // nothing; with two videos, for example, pos 1 plus one is 2, which equals size, so play
        // returns.
        if (position < 0 || position >= GlobalApp.videoRows_global.size()) {
            return;
        }
        pos = position;
        txtTitle.setText(GlobalApp.videoRows_global.get(pos).title);
        videoView.setVideoPath(GlobalApp.videoRows_global.get(pos).filePath);
        videoView.start();
    }
}
