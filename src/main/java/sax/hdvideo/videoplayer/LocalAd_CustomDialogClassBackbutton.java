/*
 * Shows the dialog_exit layout with no title bar and wires its two buttons. The Activity passed in
 * is the one whose task is closed on Exit.
 */
package sax.hdvideo.videoplayer;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Asks before leaving: Exit closes the app, Cancel dismisses the dialog.
 */
public class LocalAd_CustomDialogClassBackbutton extends Dialog {
    private Activity activity;

    public LocalAd_CustomDialogClassBackbutton(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit);
        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // finishAffinity finishes this activity and the activities below it in the task
                // that share its affinity. The dialog is dismissed first so it does not stay
                // showing over an activity that is finishing.
                activity.finishAffinity();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
