/*
 * Each setter writes one key to the private DataUtil_1 preferences with commit, which writes
 * synchronously before it returns. Each getter reads the same key with a fixed default, so a value
 * that was never written still returns something usable.
 */
package com.zenmeza.ycfloatdata.Util;

import android.content.Context;

/**
 * App settings kept in the "DataUtil_1" preferences, plus the last OCR text.
 */
public class DataUtil {

    /**
     * This is a plain static field and is not persisted, so it lasts only as long as the process.
     */
    public static String ocrResult;

    /**
     * 0 Move, 1 Stop, 2 Slid; 0 when never set.
     */
    public static void setBallType(Context mContext, int type) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putInt("setBallType", type).commit();
    }

    public static int getBallType(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("setBallType", 0);
    }

    public static void setFisrtData(Context mContext, boolean first) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putBoolean("setFisrtData", first).commit();
    }

    public static boolean getFisrtData(Context mContext) {
        // Defaults to true, so a new install counts as a first run until setFisrtData(false) is
        // stored.
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getBoolean("setFisrtData", true);
    }

    /**
     * The value is stored as given, and no range is checked here.
     */
    public static void setSize(Context mContext, int size) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putInt("setSize", size).commit();
    }

    /**
     * Stored as given; no range is checked, and this class has no getter for it.
     */
    public static void setAlpha(Context mContext, int alpha) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putInt("setAlpha", alpha).commit();
    }
}
