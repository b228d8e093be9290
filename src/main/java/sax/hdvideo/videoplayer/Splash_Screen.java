/*
 * Makes the window fullscreen, then gates on storage permission: with it, or below the runtime
 * check, it posts the package name to the ad service and arms the fallback timer together. Without
 * it, the permission result either starts that same pair or finishes the activity. A successful
 * response refills the static config list, and its enable_splash value picks between the ad, an
 * immediate jump or leaving it to the timer. isTimerStarted is shared between the timer task and
 * the response handler so that an ad is not loaded after the fallback has already navigated.
 */
package sax.hdvideo.videoplayer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash that fetches the ad config and then either shows an interstitial or opens
 * MainActivity directly. A 7 second timer covers a slow or unusable response.
 */
public class Splash_Screen extends AppCompatActivity {
    private Context mContext;
    private Activity activity;
    private InterstitialAd mInterstitialAd;
    /**
     * enable_splash keeps the value from the last parsed entry, because the loop overwrites it on
     * each pass; it is null if no entry was parsed.
     */
    String check_ad,enable_splash;
    boolean check_localad;
    private Timer tm;
    AsyncHttpClient client_snaptube = new AsyncHttpClient();
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Set by the timer task when it fires, and cleared in onCreate and onResume.
     */
    boolean isTimerStarted;
    /**
     * Static, so it outlives this activity; each successful fetch refills it, and
     * Admob_callSplashAd reads only index 0.
     */
    public static ArrayList<Snaptube_Model> adharcard_data = new ArrayList<>();
    int success=0;
    /**
     * Overlay shown for one second before the interstitial appears.
     */
    LinearLayout showingAd;

    public void starttimer() {
        // Falls back to the main screen if the ad config hasn't arrived in time
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, not on the main thread.
                isTimerStarted = true;
                Intent mainIntent = new Intent(Splash_Screen.this, MainActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(mainIntent);
                finish();
            }
        };
        tm = new Timer();
        // One-shot delay of 7000 ms; nothing reschedules it.
        tm.schedule(tt, 7000);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splace__screen);
        showingAd = findViewById(R.id.showingAd);
        mContext = this;
        activity = this;
        isTimerStarted = false;
        try {
            // Applies to API levels above LOLLIPOP (21); older levels fetch without checking.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                if (checkPermission()) {
                    getdata_Snaptube();
                    starttimer();
                } else {
                    requestPermission(); // Code for permission
                }
            } else {
                getdata_Snaptube();
                starttimer();
            }
        } catch (Exception e) {
        }
    }

    private void getdata_Snaptube() {
        RequestParams params = new RequestParams();
        // The package name is sent so the service can return the configuration for this app.
        params.put("packagename",mContext.getPackageName());
        client_snaptube.post("http://ads.example/adservice/get_demoapp.php", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("Response : ", response.toString());
                try {
                    // A missing key throws JSONException, which is caught below, leaving the timer
                    // as the only way forward.
                    success = response.getInt("success");
                    if (success == 1) {
                        // The list is static, so without clearing it the entries from an earlier
                        // fetch would remain.
                        adharcard_data.clear();
                        JSONArray arr = response.getJSONArray("data");
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject jsonObject = arr.getJSONObject(i);
                            Log.i("ARRAY : ", "" + jsonObject);
                            // A missing key in any entry stops the loop; entries already added
                            // stay, and the timer navigates.
                            check_localad = jsonObject.getBoolean("check_localad");
                            // The label is always "admob", whatever the response contains.
                            check_ad = "admob";
                            String admob_interid = jsonObject.getString("admob_interid");
                            String admob_appid = jsonObject.getString("admob_appid");
                            enable_splash = jsonObject.getString("enable_splash");
                            Snaptube_Model objmodel = new Snaptube_Model();
                            objmodel.setCheck_localad(check_localad);
                            objmodel.setCheck_ad(check_ad);
                            objmodel.setAdmob_interid(admob_interid);
                            objmodel.setAdmob_appid(admob_appid);
                            adharcard_data.add(objmodel);
                        }
                        // "on" cancels the fallback and loads the ad unless the timer already
                        // fired, and "off" opens the main screen at once. Any other value, or none
                        // when "data" is empty, leaves the timer to navigate.
                        if ("on".equalsIgnoreCase(enable_splash)) {
                            // tm is null only if starttimer never ran; cancel stops the pending
                            // fallback and purge drops it from the queue.
                            if (tm != null) {
                                tm.cancel();
                                tm.purge();
                            }
                            if (!isTimerStarted) {
                                // enable_splash is only set inside the loop, just before an entry
                                // is added, so "on" means index 0 exists.
                                Admob_callSplashAd();
                            }
                        }else if ("off".equalsIgnoreCase(enable_splash)) {
                            Intent mainIntent = new Intent(Splash_Screen.this, MainActivity.class);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(mainIntent);
                            finish();
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failure opens the main screen at once; onDestroy then cancels the timer that is
                // still pending.
                Intent mainIntent = new Intent(Splash_Screen.this, MainActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(mainIntent);
                finish();
                Log.e("Response : ", responseString);
            }
            @Override
            public void onFinish() {

                super.onFinish();
            }


        });
    }


    /**
     * Initialises AdMob with the first config entry's app id and loads one interstitial. Load
     * failure and ad close both open MainActivity.
     */
    private void Admob_callSplashAd() {
        try {
            // AdMob is initialised with the app id from the first entry, which is the only entry
            // read.
            MobileAds.initialize(this, adharcard_data.get(0).admob_appid);
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(adharcard_data.get(0).admob_interid);
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showingAd.setVisibility(View.VISIBLE);
                    // Keeps the overlay visible for 1000 ms, then hides it and shows the ad.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showingAd.setVisibility(View.GONE);
                            mInterstitialAd.show();
                        }
                    },1000);


                }
                @Override
                public void onAdFailedToLoad(int i) {
                    Intent mainIntent = new Intent(Splash_Screen.this, MainActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(mainIntent);
                    finish();
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {
                    Intent mainIntent = new Intent(Splash_Screen.this, MainActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(mainIntent);
                    finish();
                }
            });

        } catch (Exception e) {
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once the splash has moved on, the fallback must not open the main screen a second time.
        if (tm != null) {
            tm.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to the foreground, clearing the flag that the
        // timer sets.
        isTimerStarted = false;

    }

    private boolean checkPermission() {
        int writeResult = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readResult = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Returns true when either permission is granted; for example, read granted with write
        // denied still proceeds to the fetch.
        if (writeResult == PackageManager.PERMISSION_GRANTED || readResult == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        // Both permissions are asked for in one request, and their results come back in this
        // order.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    // Indexes 0 and 1 follow the order of the array passed to requestPermissions.
                    // Unless both are granted, the activity finishes without opening the main
                    // screen.
                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (writeAccepted && readAccepted)
                    {
                        getdata_Snaptube();
                        starttimer();
                    }
                    else {
                        finish();
                    }
                } else {
                    // An empty result means the request was interrupted, and that also closes the
                    // splash.
                    finish();
                }
                break;
        }
    }


}
