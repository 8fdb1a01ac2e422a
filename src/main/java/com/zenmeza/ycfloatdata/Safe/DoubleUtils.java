/*
 * Helpers for the DoubleService wallpaper. They check whether a package's live wallpaper is
 * active, open the system screen to apply it, and clear the current wallpaper. They also convert
 * bitmaps to and from Base64 JPEG strings and keep the cached image plus a tip flag in the
 * "DataUtil_1" preferences file. The wallpaper actions are reached through the singleton, while
 * DoubleService calls the static helpers directly. A static dialog field lets each shwoTip call
 * dismiss the previous tip if it is still showing.
 */
package com.zenmeza.ycfloatdata.Safe;

import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.zenmeza.ycfloatdata.AD.MyApp;
import com.zenmeza.ycfloatdata.R;
import com.zenmeza.ycfloatdata.Util.LayoutDialogUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class DoubleUtils {

    /**
     * Holds the latest tip dialog across calls; the click handlers dismiss whichever dialog is
     * current at click time.
     */
    private static Dialog dialog;

    private static final DoubleUtils ourInstance = new DoubleUtils();

    public static DoubleUtils getInstance() {
        return ourInstance;
    }

    private DoubleUtils() {
    }

    /**
     * A static wallpaper has no WallpaperInfo, so this returns true only while a live wallpaper
     * from packageName is set.
     */
    public boolean isRunning(Context context, String packageName) {
        try {
            WallpaperInfo currentWallpaper = WallpaperManager.getInstance(context).getWallpaperInfo();
            if (currentWallpaper != null) {
                if (currentWallpaper.getPackageName().equals(packageName)) {
                    return true;
                } else {
                    return false;
                }

            }
        } catch (Exception e) {
            // A failed lookup is reported as not running.
            e.printStackTrace();
        }
        return false;
    }

    public void open(Context context) {
        // On API 34+ when YPerUtils.isXiaoMi() is true, the user picks from a general
        // set-wallpaper chooser; otherwise the live wallpaper preview opens directly on
        // DoubleService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && YYPerUtils.isXiaoMi()) {
            Intent chooserIntent = Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), "选择壁纸");
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置标志以从非Activity上下文启动
            context.startActivity(chooserIntent);
        } else {
            try {
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(context, DoubleService.class));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置标志以从非Activity上下文启动
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * clear() resets to the system default wallpaper, which also replaces DoubleService if it is
     * active; an IOException is only logged.
     */
    public void stop() {
        try {
            WallpaperManager wm = WallpaperManager.getInstance(MyApp.getContext());
            wm.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String bitmapToString(Bitmap bitmap) {
        String string = "";
        try {
            // JPEG has no alpha, so the copy is filled white and the original is redrawn over it,
            // making transparent pixels white rather than black; quality is 50.
            Bitmap background = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(background);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, null);

            ByteArrayOutputStream bStream = new ByteArrayOutputStream();
            background.compress(Bitmap.CompressFormat.JPEG, 50, bStream);
            byte[] bytes = bStream.toByteArray();
            string = Base64.encodeToString(bytes, Base64.DEFAULT);
            bStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns "" on any failure, the same value getSaveBitmap reports when nothing is cached.
        return string;
    }

    public static void setSaveBitmap(Context context, String value) {
        SharedPreferences perferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        // commit() writes synchronously, so a getSaveBitmap right after sees the new value.
        perferences.edit().putString("setSaveBitmap", value).commit();
    }

    public static String getSaveBitmap(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // The default "" is what DoubleService tests with TextUtils.isEmpty to decide whether a
        // cache exists.
        return mSharedPreferences.getString("setSaveBitmap", "");
    }

    /**
     * Decodes with the same DEFAULT flag used for encoding, so the inserted line breaks are
     * accepted; returns null for bad Base64 or undecodable bytes.
     */
    public static Bitmap stringToBitMap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
        }

        return bitmap;
    }

    public static void setShowTip(Context context, boolean value) {
        SharedPreferences perferences = context.getSharedPreferences("DataUtil_1",
                Context.MODE_PRIVATE);
        perferences.edit().putBoolean("setShowTip", value).commit();
    }

    public static boolean getShowTip(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE);
        // Defaults to false until setShowTip stores a value.
        return mSharedPreferences.getBoolean("setShowTip", false);
    }


    public interface OnResultClickListener{
        void result(boolean result);
    }

    /**
     * An application-level MyApp context gets the createSysDailog variant, and any other context
     * gets createDailog; the dialog cannot be cancelled by back, so the user must press a button.
     */
    public static void shwoTip(Context context,OnResultClickListener onResultClickListener){
        try {
            if (dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            if (context instanceof MyApp){
                dialog = LayoutDialogUtil.createSysDailog(context,R.layout.dgg_tip_agreement);
            }else {
                dialog = LayoutDialogUtil.createDailog(context,R.layout.dgg_tip_agreement);
            }
            dialog.setCancelable(false);//禁用返回按钮
            TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
            TextView tvSure = dialog.findViewById(R.id.tv_sure);

            // Each button dismisses the dialog and then reports false for cancel or true for
            // confirm; a null listener is allowed.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onResultClickListener != null){
                        onResultClickListener.result(false);
                    }
                }
            });
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onResultClickListener != null){
                        onResultClickListener.result(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
