package com.zenmeza.ycfloatdata.wxapi;

import android.content.Context;

import com.zenmeza.ycfloatdata.AD.MyApp;
import com.zenmeza.ycfloatdata.AD.OnBasicListener;

/**
 * Stand-in for the sign-in server; no server is rebuilt. It reports the account stored on this
 * device and never reports the session as off line.
 */
public class HttpUtilXYPro {
    private static final HttpUtilXYPro ourInstance = new HttpUtilXYPro();

    public static HttpUtilXYPro getInstance() {
        return ourInstance;
    }

    private HttpUtilXYPro() {
    }

    public void findUserBean(OnBasicListener onBasicListener, OnOffLine onOffLine) {
        Context context = MyApp.getContext();
        onBasicListener.result(true, "sessionID=" + YYPaySDK.getSessionID(context) + ",vip=" + YYPaySDK.getVip(context));
        onOffLine.result(false);
    }

    public interface OnOffLine {
        void result(boolean offLine);
    }
}
