package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for AdMob's MobileAds (an ad service, not rebuilt here): nothing to initialise. See
 * README.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
