/*
 * Converts sp to whole pixels with the current display metrics, so the user's font scale applies.
 */
package com.zenmeza.ycfloatdata.Util;

import android.content.Context;
import android.util.TypedValue;

public class DpUtil {
    public static int sp2px(Context context, float sp) {
        // For example, 14sp at density 2 and font scale 1 gives 28px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }
}
