/*
 * Provides a live wallpaper whose engine paints a still image and watches for double taps on the
 * home screen. When the engine becomes visible with image permission, showWall draws the bitmap
 * cached as Base64 in DoubleUtils preferences. If nothing is cached, it first reads the current
 * system wallpaper and caches it. Without permission it draws the cache, or asks for permission
 * and draws after a grant. Double taps are caught by timing COMMAND_TAP in onCommand on API 34+
 * when YPerUtils.isXiaoMi() is true, otherwise by a GestureDetector; both paths only log.
 * mGestureDetector and lastClickTime live on the service and are shared by its engines.
 */
package com.zenmeza.ycfloatdata.Safe;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.zenmeza.ycfloatdata.AD.MyApp;
import com.zenmeza.ycfloatdata.Util.LogUtil;
import com.zenmeza.ycfloatdata.Util.StateBarUtil;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class DoubleService  extends WallpaperService {

    private static final String TAG = "DoubleService";

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine(this);
    }

    /**
     * Service-level field that each engine's onCreate replaces, so it holds the detector of the
     * most recently created engine.
     */
    private GestureDetector mGestureDetector;

    /**
     * Two COMMAND_TAP events at most this many milliseconds apart count as a double tap.
     */
    private final long delayTime = 300; // 定义双击间隔时间为300毫秒
    private long lastClickTime = 0;

    public class WallpaperEngine extends Engine{

        private Context context;

        /**
         * The service doubles as the Context that the GestureDetector is built with.
         */
        public WallpaperEngine(DoubleService doubleService) {
            this.context = doubleService;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            // Without this, onTouchEvent receives no events and the GestureDetector path never
            // sees a tap.
            setTouchEventsEnabled(true);

            // 初始化手势检测器

            mGestureDetector = new GestureDetector(context, new DoubleTapListener());

        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            // Relies on onCreate having already built the detector for this engine.
            mGestureDetector.onTouchEvent(event);
        }

        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            // The inverse of DoubleTapListener's condition, so on a given device only one of the
            // two paths logs double taps. Example: a tap at 1000 ms stores 1000; a tap at 1200 ms
            // is within 300 ms and is logged; lastClickTime stays 1000, so a tap at 1400 ms (400
            // ms later) starts a new pair.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && YYPerUtils.isXiaoMi()) {
                if (WallpaperManager.COMMAND_TAP.equals(action)) {
                    // 获取当前系统时间
                    long currentTime = System.currentTimeMillis();

                    // 检查时间间隔是否超过定义的双击延迟
                    if (currentTime - lastClickTime > delayTime) {
                        // 更新最后一次点击的时间
                        lastClickTime = currentTime;
                    } else {
                        // 双击事件处理
                        LogUtil.d(TAG, "双击桌面方式一:"+x+":"+y+":"+action);
                    }
                }
            }
            // Every command is passed on to the base engine whether or not it was a tap.
            return super.onCommand(action, x, y, z, extras, resultRequested);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        /**
         * lockCanvas returns null while the surface is unavailable, and then nothing is drawn;
         * exceptions are caught and ignored.
         */
        public void showWall() {

            try {
                Canvas canvas = getSurfaceHolder().lockCanvas();
                if (canvas == null) {
                    return;
                }
                Bitmap bitmap = null;
                String saveBitmap = DoubleUtils.getSaveBitmap(MyApp.getContext());
                // getSaveBitmap returns an empty string when nothing is stored. Caching here means
                // later draws decode the string instead of reading WallpaperManager again; if the
                // bitmap is null, bitmapToString yields "", so the next call tries again.
                if (TextUtils.isEmpty(saveBitmap)){
                    LogUtil.d(TAG,"使用壁纸0001");
                    //无图上次设置过用当前壁纸
                    bitmap = creatBitamp();
                    //缓存起来
                    String bitmapString = DoubleUtils.bitmapToString(bitmap);
                    DoubleUtils.setSaveBitmap(MyApp.getContext(),bitmapString);
                }else {
                    LogUtil.d(TAG,"使用壁纸002");
                    bitmap = DoubleUtils.stringToBitMap(saveBitmap);
                }
                int statsBar = StateBarUtil.getStatusBarHeight(MyApp.getContext());
                // Example: with MyApp.mHeight 2340 and a status bar of 80, the target is 2500; a
                // 2000-pixel-tall bitmap is scaled by 1.25, and the part drawn past the surface at
                // (0,0) is cut off.
                if (bitmap != null && bitmap.getHeight() < MyApp.mHeight + statsBar*2){
                    bitmap = zoomImgHeight(bitmap,MyApp.mHeight + statsBar*2);
                }
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, 0, 0, new Paint());
                } else {
                    canvas.drawColor(Color.WHITE);
                }
                getSurfaceHolder().unlockCanvasAndPost(canvas);
            } catch (Exception e) {
            }
        }

        /**
         * Scales both axes by newHeight/height, which keeps the aspect ratio; e.g. 1080x2000 to
         * height 2500 becomes 1350x2500, with filtering on.
         */
        public Bitmap zoomImgHeight(Bitmap bitmap, int newHeight){
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            float scaleHeight = (((float) newHeight) / height);
            matrix.postScale(scaleHeight,scaleHeight);
            return Bitmap.createBitmap(bitmap, 0, 0, width, height,matrix,true);

        }

        /**
         * Draws the cached string as decoded, without the height scaling done in showWall; a
         * failed decode paints white.
         */
        public void showWallBitmap(String saveBitmap) {

            try {
                Canvas canvas = getSurfaceHolder().lockCanvas();
                if (canvas == null) {
                    return;
                }
                Bitmap bitmap = DoubleUtils.stringToBitMap(saveBitmap);
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, 0, 0, new Paint());
                } else {
                    canvas.drawColor(Color.WHITE);
                }
                getSurfaceHolder().unlockCanvasAndPost(canvas);
            } catch (Exception e) {
            }
        }

        /**
         * Returns null below API 24 or when reading the wallpaper throws; showWall then paints
         * white.
         */
        public Bitmap creatBitamp() {
            Bitmap bitmap = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                WallpaperManager wallpaperManager = null;
                try {
                    wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                    Drawable wallpaperDrawable = wallpaperManager.getDrawable();
                    bitmap = drawableToBitmap(wallpaperDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return bitmap;
        }

        /**
         * Opaque drawables get RGB_565 (2 bytes per pixel), others ARGB_8888 to keep alpha; a
         * drawable with no intrinsic size reports -1, createBitmap then throws, and creatBitamp
         * catches it.
         */
        public Bitmap drawableToBitmap(Drawable drawable) {
            // 取 drawable 的长宽
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            // 取 drawable 的颜色格式
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565;
            // 建立对应 bitmap
            Bitmap bitmap = Bitmap.createBitmap(w, h, config);
            // 建立对应 bitmap 的画布
            Canvas canvas = new Canvas(bitmap);
            // Bounds must match the bitmap, or draw() would paint the drawable at whatever bounds
            // it already has.
            drawable.setBounds(0, 0, w, h);
            // 把 drawable 内容画到画布中
            drawable.draw(canvas);
            return bitmap;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Redraws on every change to visible; hiding draws nothing.
            if (visible) {
                if (YYPerUtils.hasImage()) {
                    showWall();
                }else {
                    // 无权限时优先使用缓存的壁纸
                    String saveBitmap = DoubleUtils.getSaveBitmap(MyApp.getContext());
                    if (!TextUtils.isEmpty(saveBitmap)){
                        showWallBitmap(saveBitmap);
                    }else {
                        // Reached only when there is neither permission nor a cache; a grant draws
                        // at once, and a refusal shows an error toast.
                        YYPerUtils.image(new OnPerListener() {
                            @Override
                            public void result(boolean isHave, String msg) {
                                if (isHave) {
                                    showWall();
                                } else {
                                    ToastUtil.err("缺少必要权限");
                                }
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    }

    // 定义双击监听器
    class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Logs only when onCommand's COMMAND_TAP path is not active; always returns the base
            // class result.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || !YYPerUtils.isXiaoMi()) {
                float x = e.getX();
                float y = e.getY();
                LogUtil.d(TAG, "双击桌面方式二():"+x+":"+y);
            }
            return super.onDoubleTap(e);
        }
    }
}
