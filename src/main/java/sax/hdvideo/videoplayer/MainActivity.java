/*
 * Runs the app's main screen. A four-tab bar swaps the video, folder and search fragments into the
 * container, and its fourth tab opens the settings activity. When AdMob is active and a network is
 * up, onResume loads an interstitial. A tap on the gift button or a tab first stores an action
 * code in admob and the tapped position in a pos field. If the ad is loaded it is shown, and
 * onAdClosed reads those fields to finish the action; otherwise the action runs at once. A second
 * ad library shows its own interstitial, and dismissing it opens a back-button dialog.
 */
package sax.hdvideo.videoplayer;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.heliinteradlib.HeliAdDialog;
import com.example.heliinteradlib.HeliInitAd;
import com.example.heliinteradlib.InterItems;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sax.hdvideo.videoplayer.Entity.TabEntity;
import sax.hdvideo.videoplayer.Model.Constant;
import sax.hdvideo.videoplayer.app.SettingsActivity;
import sax.hdvideo.videoplayer.fragment.MainCategories;
import sax.hdvideo.videoplayer.fragment.MainSearch;
import sax.hdvideo.videoplayer.fragment.MainVideos;
import sax.hdvideo.videoplayer.service.SetupService;
import sax.hdvideo.videoplayer.utils.MyUtils;
import sax.hdvideo.videoplayer.utils.ViewFindUtils;

public class MainActivity extends AppCompatActivity {

    public static volatile boolean isPortraitMode = false;

    /**
     * Replaced by a new object on each loadinter call. onCreate sets an unloaded one so the
     * isLoaded checks in the click handlers have an object before onResume runs.
     */
    private InterstitialAd mInterstitialAd;

    private static final int PERMISSION_REQUEST_CODE = 1;

    private Toolbar mToolbar;
    private Context m_Context;
    /**
     * The fragment that changePage commits. Tab handlers set it, and the shared tail of
     * onTabSelect commits it.
     */
    Fragment mCurrentFragment = null;
    private View mDecorView;
    public static final String HOST_URL = "aHR0cDovL21heHBsYXllci5pbi9wcmFua19hZHNlcnZpY2Uv";

    private CommonTabLayout mTabLayout;
    private Context mContext = this;
    /**
     * Tab order matters: index i pairs with the icon arrays at i, and onTabSelect maps tabs 0 to 3
     * to videos, folders, search and settings.
     */
    private String[] mTitles = {"All Video", "Folder", "SEARCH", "SETTING"};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Parallel to mTitles and mIconSelectIds, so all three arrays need the same length, or the
     * loop in onCreate indexes past the end.
     */
    private int[] mIconUnselectIds = {
            R.mipmap.add_img_allvideo, R.mipmap.add_img_folder,
            R.mipmap.add_img_search, R.mipmap.add_img_setting
    };
    private int[] mIconSelectIds = {
            R.mipmap.radd_img_allvideo, R.mipmap.radd_img_folder,
            R.mipmap.radd_img_search, R.mipmap.radd_img_setting
    };

    private boolean isExitFirst = true;
    private Handler mHandler = new Handler();
    /**
     * Read only in onCreate, so setting it later does not change the keep-screen-on flag of a
     * running instance.
     */
    public static volatile boolean isSleepMode = false;
    public static RecyclerView.Adapter videoAdapter;

    ImageView helsy_gift, iv_setting;
    private int mCurrentPageId;
    private Activity activity;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    private boolean isAdLoaded;
    /**
     * Tab positions saved at tap time so onAdClosed can finish the page switch after the ad. pos1,
     * pos2 and pos3 belong to the videos, folders and search tabs, and pos to settings.
     */
    int pos, pos1, pos2, pos3;
    int ad_sr;

    /**
     * Loads into whatever mInterstitialAd currently refers to. It is called after each close so
     * the next tap can find a loaded ad again.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Pending action for onAdClosed: 1 opens the share link, 2 opens settings, 3 videos, 4
     * folders, 5 search. It must be set before show() is called.
     */
    int admob;

    /**
     * Builds a new interstitial, but sets the unit id and listener and starts a load only when
     * both ad flags are true. Otherwise the new object never loads, and every tap takes the direct
     * path. Any exception during setup is caught and also leaves it unloaded.
     */
    public void loadinter() {
        mInterstitialAd = new InterstitialAd(MainActivity.this);
        if (Ziontech_Const.isActive_adMob) {
            try {
                if (Ziontech_Const.ADMOB_FETCH_IDS) {
                    mInterstitialAd.setAdUnitId(Ziontech_Const.ADMOB_INTER_AD);
                    mInterstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            // Each branch repeats what the matching click handler would have done
                            // without an ad, then requests the next ad.
                            if (admob == 1) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(Ziontech_Const.SHARE_APP));
                                startActivity(i);
                                requestNewInterstitial();
                            } else if (admob == 2) {
                                Intent iSetting = new Intent(MainActivity.this, SettingsActivity.class);
                                iSetting.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(iSetting);
                                overridePendingTransition(0, 0);
                                requestNewInterstitial();
                            } else if (admob == 3) {
                                // Uses the position stored when this tab was tapped.
                                mCurrentPageId = pos1;
                                mCurrentFragment = new MainVideos();
                                mToolbar.setTitle("All Video");
                                MyUtils.putGlobalPrefInt(MainActivity.this, Constant.PREF_LAST_OPSEN_PAGE, mCurrentPageId);
                                Log.i("onClick ", "menu");
                                changePage(mCurrentFragment);
                                requestNewInterstitial();
                            } else if (admob == 4) {
                                // Position saved by the folder tab branch in onTabSelect.
                                mCurrentPageId = pos2;
                                mCurrentFragment = new MainCategories();
                                mToolbar.setTitle("Folder");
                                MyUtils.putGlobalPrefInt(MainActivity.this, Constant.PREF_LAST_OPSEN_PAGE, mCurrentPageId);
                                Log.i("onClick ", "menu");
                                changePage(mCurrentFragment);
                                requestNewInterstitial();
                            } else if (admob == 5) {
                                mCurrentPageId = pos3;
                                mCurrentFragment = new MainSearch();
                                mToolbar.setTitle("Search");
                                MyUtils.putGlobalPrefInt(MainActivity.this, Constant.PREF_LAST_OPSEN_PAGE, mCurrentPageId);
                                Log.i("onClick ", "menu");
                                changePage(mCurrentFragment);
                                requestNewInterstitial();
                            }


                        }


                        @Override
                        public void onAdLoaded() {

                        }
                    });
                    requestNewInterstitial();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns true only when an active network exists and reports both available and connected. If
     * the lookup throws, it logs and returns false.
     */
    public boolean isConnected() {
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = cm.getActiveNetworkInfo();
            connected = nInfo != null && nInfo.isAvailable() && nInfo.isConnected();
            return connected;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return connected;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // It must be requested before setContentView or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fullscreen hides the status bar; the toolbar set below is the only title area.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main_topdrawer);

        m_Context = this;
        activity = this;
        // Built once here with a transparent window. AdDataStartFetch shows it after the exit ad
        // list has entries.
        cdd = new LocalAd_CustomDialogClass(MainActivity.this);
        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        SharedPreferences defaultPreference = PreferenceManager.getDefaultSharedPreferences(activity);
        defaultPreference.getBoolean("MyPrefs", true);

        isAdLoaded = false;
        // Stays unloaded until onResume's loadinter, so offline the gift and tabs act at once.
        mInterstitialAd = new InterstitialAd(MainActivity.this);
        // The second ad library, with a dialog that displays its interstitial.
        hAd = new HeliInitAd(getApplicationContext());
        hAdDialog = new HeliAdDialog(MainActivity.this);
        if (Ziontech_Const.isActive_adMob) {
            hAd.setHeliInterAdListener(new HeliInitAd.HeliInterAdListener() {
                @Override
                public void onInterAdLoaded(ArrayList<InterItems> arrayList) {
                    // The dialog is shown only when the library reports at least one item.
                    if(!arrayList.isEmpty()) {
                        hAdDialog.showHeliInter();
                    }
                }

                @Override
                public void onInterAdError(String s) {

                }

                @Override
                public void onInterAdReady(String s) {

                }
            });
            hAdDialog.setHeliAdDismissListener(new HeliAdDialog.HeliAdDismissListener() {
                @Override
                public void onInterDismiss(String s) {
                    // A new back-button dialog is built on every dismissal instead of reusing one.
                    cdd_back = new LocalAd_CustomDialogClassBackbutton(MainActivity.this);
                    cdd_back.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd_back.show();
                }
            });
        }

        // One placeholder fragment per title, in mTitles order.
        for (String title : mTitles) {
            mFragments.add(SimpleCardFragment.getInstance("Switch ViewPager " + title));
        }
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mDecorView = getWindow().getDecorView();
        // The tab layout is found through the decor view. tl_3 must run after mTabEntities is
        // filled, because setTabData reads it.
        mTabLayout = ViewFindUtils.find(mDecorView, R.id.tl_3);
        tl_3();

        helsy_gift = findViewById(R.id.helsy_gift);
        helsy_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before any show() so that onAdClosed opens the share link.
                admob = 1;
                // Without fetched ad ids, or with no ad loaded yet, the link opens immediately.
                if (Ziontech_Const.ADMOB_FETCH_IDS) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(Ziontech_Const.SHARE_APP));
                        startActivity(i);
                    }
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(Ziontech_Const.SHARE_APP));
                    startActivity(i);
                }
            }
        });

        // Starts SetupService each time the activity is created.
        startService(new Intent(this, SetupService.class));
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Always starts on page 0 (All Video). PREF_LAST_OPSEN_PAGE is written on tab changes but
        // not read here.
        mCurrentPageId = 0;
        mCurrentFragment = new MainVideos();
        mToolbar.setTitle("All Video");
        changePage(mCurrentFragment);


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (isSleepMode) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // The framework action bar is hidden if present; the visible bar is the support toolbar
        // set above.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    HeliInitAd hAd;
    private HeliAdDialog hAdDialog;

    /**
     * Binds the tab entities and routes every tab selection, either through the interstitial or
     * directly to the page.
     */
    private void tl_3() {
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Branches on the layout's current tab, not on the position argument; position is
                // only stored.
                if (mTabLayout.getCurrentTab() == 0) {
                    admob = 3;
                    if (Ziontech_Const.ADMOB_FETCH_IDS) {
                        // On this path only pos1 is updated before the ad shows. mCurrentFragment
                        // and mCurrentPageId keep their old values, so the tail below saves the
                        // old id and recommits the current fragment, and the real switch happens
                        // in onAdClosed.
                        if (mInterstitialAd.isLoaded()) {
                            pos1 = position;
                            mInterstitialAd.show();
                        } else {
                            pos1 = position;
                            mCurrentPageId = position;
                            mCurrentFragment = new MainVideos();
                            mToolbar.setTitle("All Video");
                        }

                    } else {
                        pos1 = position;
                        mCurrentPageId = position;
                        mCurrentFragment = new MainVideos();
                        mToolbar.setTitle("All Video");

                    }
                } else if (mTabLayout.getCurrentTab() == 1) {
                    admob = 4;
                    if (Ziontech_Const.ADMOB_FETCH_IDS) {
                        if (mInterstitialAd.isLoaded()) {
                            pos2 = position;
                            mInterstitialAd.show();
                        } else {
                            pos2 = position;
                            mCurrentPageId = position;
                            mCurrentFragment = new MainCategories();
                            mToolbar.setTitle("Folder");

                        }

                    } else {
                        pos2 = position;
                        mCurrentPageId = position;
                        mCurrentFragment = new MainCategories();
                        mToolbar.setTitle("Folder");

                    }
                } else if (mTabLayout.getCurrentTab() == 2) {
                    admob = 5;
                    if (Ziontech_Const.ADMOB_FETCH_IDS) {
                        if (mInterstitialAd.isLoaded()) {
                            pos3 = position;
                            mInterstitialAd.show();
                        } else {
                            pos3 = position;
                            mCurrentPageId = position;
                            mCurrentFragment = new MainSearch();
                            mToolbar.setTitle("Search");

                        }

                    } else {
                        pos3 = position;
                        mCurrentPageId = position;
                        mCurrentFragment = new MainSearch();
                        mToolbar.setTitle("Search");

                    }
                } else if (mTabLayout.getCurrentTab() == 3) {
                    // Settings opens as a separate activity and leaves mCurrentFragment untouched, so
                    // the current page stays behind it.
                    pos = position;
                    admob = 2;
                    if (Ziontech_Const.ADMOB_FETCH_IDS) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            mCurrentPageId = position;
                            Intent i = new Intent(MainActivity.this, SettingsActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            overridePendingTransition(0, 0);
                        }

                    } else {
                        mCurrentPageId = position;
                        Intent i = new Intent(MainActivity.this, SettingsActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        overridePendingTransition(0, 0);
                    }
                }

                // Runs after every branch. For settings it stores the settings position (when no
                // ad was shown) and recommits the fragment that stays behind the settings
                // activity.
                MyUtils.putGlobalPrefInt(MainActivity.this, Constant.PREF_LAST_OPSEN_PAGE, mCurrentPageId);
                Log.i("onClick ", "menu");
                changePage(mCurrentFragment);

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    /**
     * A null argument is ignored. replace() removes whatever fragment is in R.id.container, and
     * commit() schedules the transaction rather than running it immediately.
     */
    protected void changePage(Fragment newFragment) {
        if (newFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.container, newFragment).commit();
        }
    }

    /**
     * Does not call super, so this activity is not finished. CLEAR_TOP brings TapToStartActivity
     * forward and clears any activities above it in the task.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(mContext, TapToStartActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private static final int READ_STORAGE_PERMISSION_REQUEST_CODE = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String URL_PATH;
    ArrayList<AdData> arrAdDataExit = new ArrayList<AdData>();
    int success = 0;
    String result = "";
    private LocalAd_CustomDialogClass cdd;
    private LocalAd_CustomDialogClassBackbutton cdd_back;

    /**
     * Posts the form field packagename to URL_PATH plus getalladsnew.php and parses the JSON
     * reply. Only when success is 1 does it append one AdData per element of data. The network
     * call blocks, so it runs from AdDataStartFetch.doInBackground. The list is appended to and
     * never cleared, so a second call adds the same entries again.
     */
    private void getAdDataExit() {
        String packageName = "sax.hdvideo.videoplayer";

        String path = URL_PATH + "getalladsnew.php";
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost post = new HttpPost(path);
        try {
            List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(4);
            nameValuePairs.add(new BasicNameValuePair("packagename", packageName));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpClient.execute(post);
            String responseText = EntityUtils.toString(response.getEntity());
            Log.d("Response", "" + responseText);

            JSONObject jsonObject = new JSONObject(responseText);
            // Stored in a field, so the last reply's value stays visible to the rest of the
            // activity.
            success = jsonObject.getInt("success");
            if (success == 1) {
                JSONArray dataArray = jsonObject.getJSONArray("data");

                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject appObject = dataArray.getJSONObject(i);
                    // getString throws JSONException if a key is missing. That ends the loop,
                    // keeping the entries added before it.
                    final String name = appObject.getString("app_name");
                    final String appPackage = appObject.getString("package_name");
                    final String icon = appObject.getString("app_icon");

                    AdData adData = new AdData();

                    adData.setApp_name(name);
                    adData.setPackage_name(appPackage);
                    adData.setApp_icon(icon);
                    arrAdDataExit.add(adData);
                    // The same list object is passed on each iteration, so AdData's static exit
                    // list ends up referring to this activity's list.
                    AdData.setArrAdDataExit(arrAdDataExit);
                }
            }
        } catch (IOException e) {

        } catch (JSONException e) {

        }
    }

    private static String INSTALL_PREF = "install_pref_vd";

    /**
     * Returns false on the first call and records the flag; every later call returns true.
     * commit() writes synchronously, so the flag is stored before the method returns.
     */
    private boolean checkNewInstall() {
        SharedPreferences prefs = this.getApplicationContext().getSharedPreferences("sax.hdvideo.videoplayer", Context.MODE_PRIVATE);
        boolean isInstalled = prefs.getBoolean(INSTALL_PREF, false);
        if (!isInstalled) {
            prefs.edit().putBoolean(INSTALL_PREF, true).commit();
        }
        return isInstalled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen replaces the interstitial with a
        // fresh one and discards one that was already loaded.
        if (isConnected()) {
            if (Ziontech_Const.isActive_adMob) {
                loadinter();
            }
        }
    }

    /**
     * Holds one promoted app's name, package and icon string. The static lists are shared by every
     * user of the class.
     */
    public static class AdData {
        String app_name = "";
        String package_name = "";
        String app_icon = "";

        public static ArrayList<AdData> arrAdDataStart = new ArrayList<AdData>();
        public static ArrayList<AdData> arrAdDataExit = new ArrayList<AdData>();

        public static void setArrAdDataStart(ArrayList<AdData> arrAdDataStart) {
            AdData.arrAdDataStart = arrAdDataStart;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }

        public static ArrayList<AdData> getArrAdDataExit() {
            return arrAdDataExit;
        }

        public static void setArrAdDataExit(ArrayList<AdData> arrAdDataExit) {
            AdData.arrAdDataExit = arrAdDataExit;
        }
    }

    boolean doubleBackToExitPressedOnce = false;

    /**
     * Fetches the exit ad list off the main thread. It then shows cdd on the main thread, but only
     * if at least one entry was parsed.
     */
    private class AdDataStartFetch extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            getAdDataExit();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (arrAdDataExit.size() > 0) {
                cdd.show();
            }
        }
    }


}
