/*
 * Two switches edit static flags on MainActivity directly. Each switch shows the flag's current
 * value and writes its new state on every change. Nothing here stores the flags; they are read by
 * the screen that starts next.
 */
package sax.hdvideo.videoplayer.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import sax.hdvideo.videoplayer.MainActivity;
import sax.hdvideo.videoplayer.R;

/**
 * Keep screen on applies the next time the main screen is created; portrait playback applies to
 * the next video played.
 */
public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Switch switchSleep = findViewById(R.id.switch_sleep);
        // setChecked runs before the listener is attached, so showing the current value does not
        // trigger a write back.
        switchSleep.setChecked(MainActivity.isSleepMode);
        switchSleep.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MainActivity.isSleepMode = isChecked;
            }
        });
        Switch switchPortrait = findViewById(R.id.switch_portrait);
        switchPortrait.setChecked(MainActivity.isPortraitMode);
        switchPortrait.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // VideoViewActivity reads isPortraitMode only in onCreate, so a player that is
                // already open keeps its orientation.
                MainActivity.isPortraitMode = isChecked;
            }
        });
    }
}
