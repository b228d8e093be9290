/*
 * Keeps a static handle to the running Application, set in onCreate, along with one MyImageUtil
 * shared through it. getInstance returns null until onCreate has run.
 */
package sax.hdvideo.videoplayer;

import android.app.Application;

import sax.hdvideo.videoplayer.utils.MyImageUtil;

public class MyApplication extends Application {
    private static MyApplication instance;
    private MyImageUtil myImageUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        myImageUtil = new MyImageUtil();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public MyImageUtil getMyImageUtil() {
        return myImageUtil;
    }
}
