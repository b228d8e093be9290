/*
 * Holds one ad-configuration entry built by Splash_Screen from the server response: interstitial
 * id, app id, ad-type label and a local-ad flag.
 */
package sax.hdvideo.videoplayer;

public class Snaptube_Model {
    public String admob_interid, admob_appid, check_ad;
    /**
     * Boxed Boolean, so it stays null until the setter runs.
     */
    public Boolean check_localad;

    public Boolean getCheck_localad() {
        return check_localad;
    }

    public void setCheck_localad(Boolean check_localad) {
        this.check_localad = check_localad;
    }

    public String getCheck_ad() {
        return check_ad;
    }

    public void setCheck_ad(String check_ad) {
        this.check_ad = check_ad;
    }

    public String getAdmob_interid() {
        return admob_interid;
    }

    public void setAdmob_interid(String admob_interid) {
        this.admob_interid = admob_interid;
    }

    public String getAdmob_appid() {
        return admob_appid;
    }

    public void setAdmob_appid(String admob_appid) {
        this.admob_appid = admob_appid;
    }
}
