// Stand-in for the view library (com.youyi.yyviewsdklibrary): one loading dialog at a time.
package com.youyi.yyviewsdklibrary;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {

    public enum DialogType {
        CENTER
    }

    private static ProgressDialog sDialog;

    public static void show(Context context, DialogType type, boolean cancelable, String msg) {
        hidden();
        sDialog = new ProgressDialog(context);
        sDialog.setCancelable(cancelable);
        sDialog.setMessage(msg);
        sDialog.show();
    }

    public static void hidden() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}
