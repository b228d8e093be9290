/*
 * Static, mutable ad unit and app ids, an AdMob on/off flag, an id-fetch flag and the share and
 * privacy-policy link strings, read app-wide without an instance.
 */
package sax.hdvideo.videoplayer;

public class Ziontech_Const {
    public static String ADMOB_INTER_AD = "";

    public static String ADMOB_BANNER_AD = "";
    public static String ADMOB_APP_ID = "";

    public static String ADMOB_NATIVE_AD = "";



    public static boolean isActive_adMob = true;

    public static boolean ADMOB_FETCH_IDS = false;

    public static String SHARE_APP="https://play.google.com/store/apps/developer?id=Text+Inc.";
    public static String PRIVACY_POLICY = "http:\\/\\/policy.example\\/privacy.htm";
}
