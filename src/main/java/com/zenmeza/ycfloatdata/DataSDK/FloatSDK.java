/*
 * Stores, for each data kind, whether its floating view is on and its saved positions, keying
 * every preference by the enum constant's name. Turning a view on records the flag, asks MyApp to
 * build the view, then shows it through YYFloatViewSDK under that same name. Turning it off
 * destroys the view by that name.
 */
package com.zenmeza.ycfloatdata.DataSDK;

import android.content.Context;

import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.zenmeza.ycfloatdata.AD.MyApp;

public class FloatSDK {
    /**
     * commit writes synchronously before the view is shown, so a read right after sees the new
     * flag. For example, NetSpeed is stored under setShowBallNetSpeed.
     */
    public static void setShowBall(Context mContext, DataEnum dataEnum, boolean show) {
        mContext.getSharedPreferences("VoiceData_1", Context.MODE_PRIVATE)
                .edit().putBoolean("setShowBall"+dataEnum.toString(), show).commit();

        if (show) {
            MyApp.getInstance().showFloatView(dataEnum);
            YYFloatViewSDK.getInstance().show(dataEnum.toString());
        } else {
            YYFloatViewSDK.getInstance().destroy(dataEnum.toString());
        }
    }

    public static boolean getShowBall(Context mContext, DataEnum dataEnum) {
        return mContext.getSharedPreferences("VoiceData_1", Context.MODE_PRIVATE)
                .getBoolean("setShowBall"+dataEnum.toString(), false);
    }

    /**
     * type keeps separate values for one kind: a type of "x" with Memory is stored under
     * locationMemoryx. A position that was never saved reads back as 0.
     */
    public static void setlocation(Context mContext, int location, String type, DataEnum dataEnum) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit().putInt("location"+dataEnum.toString()+type, location).commit();
    }

    public static int getlocation(Context mContext, String type, DataEnum dataEnum) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getInt("location"+dataEnum.toString()+type, 0);
    }

}
