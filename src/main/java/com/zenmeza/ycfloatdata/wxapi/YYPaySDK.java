package com.zenmeza.ycfloatdata.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Stand-in for the sign-in and billing service; no sign-in or billing service is rebuilt. The
 * account state is kept on this device in the "YYPaySDK" preferences, and it answers unpaid:
 * nothing in the app sets VIP.
 */
public class YYPaySDK {
    private static final YYPaySDK ourInstance = new YYPaySDK();

    public static YYPaySDK getInstance() {
        return ourInstance;
    }

    private YYPaySDK() {
    }

    private Context mContext;

    public void init(Context context) {
        mContext = context;
    }

    /**
     * Opens LoginActivity and returns true when nobody is signed in; false when signed in.
     */
    public boolean checkLogin(Activity activity) {
        if (TextUtils.isEmpty(getSessionID(activity))) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return true;
        }
        return false;
    }

    /**
     * Clears the stored account: session, Wx fields, VIP and expiry.
     */
    public void loginOut() {
        mContext.getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static void setSessionID(Context mContext, String sessionID) {
        mContext.getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE)
                .edit().putString("sessionID", sessionID).commit();
    }

    public static String getSessionID(Context mContext) {
        return mContext.getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE).getString("sessionID", "");
    }

    public static boolean getVip(Context mContext) {
        return mContext.getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE).getBoolean("vip", false);
    }

    public static boolean getLoginByWx(Context mContext) {
        return mContext.getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE).getBoolean("loginByWx", false);
    }

    public static String getWxNickName(Context mContext) {
        return mContext.getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE).getString("wxNickName", "");
    }

    public static String getWxImg(Context mContext) {
        return mContext.getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE).getString("wxImg", "");
    }

    public static String getOffTime(Context mContext) {
        return mContext.getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE).getString("offTime", "");
    }
}
