package com.zenmeza.ycfloatdata.AD;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad service; no ad network is rebuilt. showAD shows nothing and reports at once.
 */
public class ADSDK {
    /**
     * The agreement pages server.html and private.html ship as app assets.
     */
    public static String HOST = "file:///android_asset";
    /**
     * false: the full build with the account area.
     */
    public static boolean mIsGDT = false;
    public static String nowCheckVersion = "1.0";

    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    public void init(Context context) {
    }

    public void showAD(Activity activity, boolean show, OnADFinishListener onADFinishListener) {
        onADFinishListener.result(false);
    }

    public interface OnADFinishListener {
        void result(boolean isvip);
    }
}
