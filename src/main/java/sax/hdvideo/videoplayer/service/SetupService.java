package sax.hdvideo.videoplayer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import sax.hdvideo.videoplayer.Snaptube_Model;
import sax.hdvideo.videoplayer.Splash_Screen;
import sax.hdvideo.videoplayer.Ziontech_Const;

/**
 * Copies the first ad-config entry that the splash fetched into Ziontech_Const, then stops. With
 * no entry it changes nothing.
 */
public class SetupService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!Splash_Screen.adharcard_data.isEmpty()) {
            Snaptube_Model model = Splash_Screen.adharcard_data.get(0);
            Ziontech_Const.ADMOB_INTER_AD = model.getAdmob_interid();
            Ziontech_Const.ADMOB_APP_ID = model.getAdmob_appid();
            Ziontech_Const.ADMOB_FETCH_IDS = true;
        }
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
