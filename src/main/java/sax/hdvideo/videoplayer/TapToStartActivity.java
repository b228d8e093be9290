/*
 * Offers a single Start button and overrides back, so this screen is left either for MainActivity
 * or through the exit dialog.
 */
package sax.hdvideo.videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Shown by back on the main screen: Start opens the main screen again, back asks to exit.
 */
public class TapToStartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tap_to_start);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(TapToStartActivity.this, MainActivity.class);
                // CLEAR_TOP clears the activities above an existing MainActivity in the task, so
                // no second copy is stacked on top; finish() then removes this screen too.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not finish this activity; only the
        // dialog's Exit does.
        new LocalAd_CustomDialogClassBackbutton(this).show();
    }
}
