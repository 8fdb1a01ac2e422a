// Stand-in for the permission library (com.youyi.yypermissionlibrary): overlay, image and storage permission checks and requests.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class YYPerUtils {

    private static Context sContext;

    public static void initContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean hasOp() {
        return Settings.canDrawOverlays(sContext);
    }

    public static void openOp() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + sContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    public static boolean hasImage() {
        return has(Manifest.permission.READ_MEDIA_IMAGES);
    }

    public static void image(Activity activity, String msg, OnPerListener listener) {
        checkOrRequest(activity, Manifest.permission.READ_MEDIA_IMAGES, listener);
    }

    /**
     * Without an activity nothing can be requested, so this only reports whether it is held.
     */
    public static void image(OnPerListener listener) {
        listener.result(hasImage(), Manifest.permission.READ_MEDIA_IMAGES);
    }

    public static void sdThree(Activity activity, String msg, OnPerListener listener) {
        checkOrRequest(activity, Manifest.permission.READ_EXTERNAL_STORAGE, listener);
    }

    public static boolean isXiaoMi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static boolean has(String permission) {
        return sContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reports true when the permission is held. Otherwise asks the system for it and reports false.
     */
    private static void checkOrRequest(Activity activity, String permission, OnPerListener listener) {
        if (has(permission)) {
            listener.result(true, permission);
        } else {
            activity.requestPermissions(new String[]{permission}, 1);
            listener.result(false, permission);
        }
    }
}
