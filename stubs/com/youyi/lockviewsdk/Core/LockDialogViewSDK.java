// Stand-in for the lock-screen library (com.youyi.lockviewsdk): holds the lock dialog and hides it.
package com.youyi.lockviewsdk.Core;

import android.app.Dialog;

public class LockDialogViewSDK {

    private static final LockDialogViewSDK sInstance = new LockDialogViewSDK();

    private Dialog mDialog;

    public static LockDialogViewSDK getInstance() {
        return sInstance;
    }

    public void hide() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
