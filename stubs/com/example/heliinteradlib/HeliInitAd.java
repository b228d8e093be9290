package com.example.heliinteradlib;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for an ad library's loader (an ad service, not rebuilt here). It serves no ad, so no
 * listener call is ever made. See README.
 */
public class HeliInitAd {

    public interface HeliInterAdListener {
        void onInterAdLoaded(ArrayList<InterItems> arrayList);

        void onInterAdError(String s);

        void onInterAdReady(String s);
    }

    public HeliInitAd(Context context) {
    }

    public void setHeliInterAdListener(HeliInterAdListener listener) {
    }
}
