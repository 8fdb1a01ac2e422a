// Stand-in for the lock-screen library (com.youyi.lockviewsdk): reports screen on/off, unlock, home and recent-apps events.
package com.youyi.lockviewsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.youyi.lockviewsdk.Core.LockEvenEnum;

public class YYYLockViewSDK {

    private static final YYYLockViewSDK sInstance = new YYYLockViewSDK();

    public interface OnLockEventListener {
        void result(LockEvenEnum lee);
    }

    public static YYYLockViewSDK getInstance() {
        return sInstance;
    }

    public void init(Context context, final OnLockEventListener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LockEvenEnum event = toEvent(intent);
                if (event != null) {
                    listener.result(event);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    private static LockEvenEnum toEvent(Intent intent) {
        switch (String.valueOf(intent.getAction())) {
            case Intent.ACTION_SCREEN_ON:
                return LockEvenEnum.SCREEN_ON;
            case Intent.ACTION_SCREEN_OFF:
                return LockEvenEnum.SCREEN_OFF;
            case Intent.ACTION_USER_PRESENT:
                return LockEvenEnum.SCREEN_UnLock;
            case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason)) {
                    return LockEvenEnum.Key_Home;
                }
                if ("recentapps".equals(reason)) {
                    return LockEvenEnum.Key_Recent;
                }
                return null;
            default:
                return null;
        }
    }
}
