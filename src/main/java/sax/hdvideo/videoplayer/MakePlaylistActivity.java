/*
 * Collects a playlist name in a dialog-sized window. Save returns a non-empty name to the caller
 * as EXTRA_ALBUM_TITLE with RESULT_OK and closes; an empty name shows a toast and keeps the window
 * open. Cancel closes without setting a result, so the caller receives the platform's cancelled
 * result.
 */
package sax.hdvideo.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class MakePlaylistActivity extends Activity {

    public final static String Str_TAG = "CreatePlaylistActivity";
    private Button m_Savebtn;
    private EditText m_Playlist;
    private TextView m_Prompt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_make_playlist);
        // Full width but content height, so the window sits as a dialog instead of filling the
        // screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        m_Prompt = findViewById(R.id.prompt);
        m_Playlist = findViewById(R.id.playlist);
        // The 200 ms delay lets the window attach and the field gain focus before the keyboard is
        // requested.
        m_Playlist.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(m_Playlist, 0);
            }
        }, 200);
        m_Savebtn = findViewById(R.id.create);
        m_Savebtn.setOnClickListener(mOpenClicked);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                finish();
            }
        });
        // Fills the string resource's placeholder with an empty name.
        String str = String.format(getString(R.string.create_playlist), "");

        m_Prompt.setText(str);
    }

    private View.OnClickListener mOpenClicked = new View.OnClickListener() {
        public void onClick(View v) {
            String name = m_Playlist.getText().toString();
            // getText().toString() does not yield null, so in practice only the length check
            // rejects input; whitespace-only names pass.
            if (name != null && name.length() > 0) {
                setResult(RESULT_OK, new Intent().putExtra(
                        "EXTRA_ALBUM_TITLE", name));
                finish();
            } else {
                Toast.makeText(MakePlaylistActivity.this, R.string.empty_field,
                        Toast.LENGTH_LONG).show();
            }
        }
    };
}
