package com.zenmeza.ycfloatdata.Util;

import android.content.Context;

public class StateBarUtil {
    /**
     * The system status bar height in px, 0 when the system has no such dimen.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
