package com.example.heliinteradlib;

import android.app.Activity;

/**
 * Stand-in for an ad library's interstitial dialog (an ad service, not rebuilt here). It has no ad
 * to show, so it shows nothing and is never dismissed. See README.
 */
public class HeliAdDialog {

    public interface HeliAdDismissListener {
        void onInterDismiss(String s);
    }

    public HeliAdDialog(Activity activity) {
    }

    public void showHeliInter() {
    }

    public void setHeliAdDismissListener(HeliAdDismissListener listener) {
    }
}
