// Stand-in for the view library (com.youyi.yyviewsdklibrary): keeps the application, checks the signing certificate and shows toasts.
package com.youyi.yyviewsdklibrary;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.security.MessageDigest;

public class YYSDK {

    private static final YYSDK sInstance = new YYSDK();

    private static Application sApplication;

    public enum YToastEnum {
        success, warning, err
    }

    public static YYSDK getInstance() {
        return sInstance;
    }

    public void init(Application application) {
        sApplication = application;
    }

    /**
     * Compares the SHA-1 of the package's signing certificate, as hex, with the one signEnum names.
     */
    public boolean isRightSign(SignEnum signEnum) {
        try {
            PackageInfo info = sApplication.getPackageManager().getPackageInfo(sApplication.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString().equalsIgnoreCase(signEnum.getSha1());
        } catch (Exception e) {
            return false;
        }
    }

    public static void toast(YToastEnum type, String text) {
        Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
    }
}
