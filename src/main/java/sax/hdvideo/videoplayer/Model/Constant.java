/*
 * Names the preference key used for the last opened page.
 */
package sax.hdvideo.videoplayer.Model;

public class Constant {
    public static final String PREF_LAST_OPSEN_PAGE = "pref_last_open_page";
}
