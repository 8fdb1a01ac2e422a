/*
 * Static device and app information read directly from Build, the secure settings and the package
 * manager, with nothing cached.
 */
package com.zenmeza.ycfloatdata.wxapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.zenmeza.ycfloatdata.AD.MyApp;

public class PhoneUtil {

    /**
     * The device's ANDROID_ID, shown and copied as the user ID.
     */
    public static String getIMEI(Context context) {
        // On recent Android versions this value is scoped per signing key and user, so it is not a
        // hardware identifier.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAPPVersionName() {
        // Uses MyApp's context rather than a parameter, so MyApp must exist before any call.
        Context context = MyApp.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns an empty string rather than null when the app's own package cannot be found.
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
