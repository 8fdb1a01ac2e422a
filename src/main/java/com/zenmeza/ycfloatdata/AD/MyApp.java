/*
 * Application entry point: on start it initialises the helper SDKs, records the screen size,
 * starts the ad service and subscribes itself to EventBus. It also tracks opened activities for
 * exit(), opens MainActivity when a ShowMainActivity event arrives, and builds the floating
 * overlays. showFloatView removes any float for a DataEnum, inflates the layout for that kind, and
 * hands it to YYFloatViewSDK under the enum's name as tag. The overlay text views are kept in
 * static fields. They are refreshed by EventBus events (net speed, memory), by Handler loops on
 * mHandler (clock, stopwatch) or by a 5-second GuSDK poll (prices).
 */
package com.zenmeza.ycfloatdata.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.yyfloatviewlibrary.YYFloatView;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.zenmeza.ycfloatdata.Activity.MainActivity;
import com.zenmeza.ycfloatdata.DataSDK.DataEnum;
import com.zenmeza.ycfloatdata.DataSDK.FloatSDK;
import com.zenmeza.ycfloatdata.DataSDK.FrshMainBean;
import com.zenmeza.ycfloatdata.DataSDK.Gu.GuSDK;
import com.zenmeza.ycfloatdata.DataSDK.Memory.MemoryBean;
import com.zenmeza.ycfloatdata.DataSDK.Memory.MemorySDK;
import com.zenmeza.ycfloatdata.DataSDK.MyTextView;
import com.zenmeza.ycfloatdata.DataSDK.Net.NetSpeedBean;
import com.zenmeza.ycfloatdata.DataSDK.Net.NetWorkSDK;
import com.zenmeza.ycfloatdata.R;
import com.zenmeza.ycfloatdata.Util.DataUtil;
import com.zenmeza.ycfloatdata.Util.LogUtil;
import com.zenmeza.ycfloatdata.wxapi.PhoneUtil;
import com.zenmeza.ycfloatdata.wxapi.YYPaySDK;
import com.youyi.lockviewsdk.Core.LockDialogViewSDK;
import com.youyi.lockviewsdk.Core.LockEvenEnum;
import com.youyi.lockviewsdk.YYYLockViewSDK;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyscreencutlibrary.ShowMainActivity;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApp  extends Application {

    private static final String TAG = "MyApp";

    /**
     * Set in onCreate, so getInstance returns null before the application object is created.
     */
    private static MyApp instance;
    /**
     * Every activity passed to addActivity, kept so exit() can finish them; entries are never
     * removed here.
     */
    private List<Activity> activityList = new LinkedList<Activity>();
    private Intent mIntent;
    /**
     * Created as a field, so it is bound to the looper of the thread that constructs the
     * application; all clock, stopwatch, price and close-button delays are posted here.
     */
    private Handler mHandler = new Handler();

    private static Context mContext;
    /**
     * Default display size read once in onCreate; it is not refreshed after rotation.
     */
    public static int mWidth;
    public static int mHeight;
    /**
     * Guards the one-time SDK setup in init(), which is public and may be called again.
     */
    private boolean mHasSet;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        // Registers before init() so the @Subscribe handlers below are active for events posted
        // while the SDKs start.
        EventBus.getDefault().register(this);
        init();
        initAD();
    }

    public void init(){
        // Only the YYSDK and permission setup is guarded; everything after this block runs again
        // on each call.
        if(!mHasSet){
            mHasSet = true;
            //初始化YYSDK
            YYSDK.getInstance().init(this);
            //初始化权限提示语句
            YYPerUtils.initContext(getContext());
        }

        // A failure in the VM policy, screen size or HTTP setup is printed and skipped, so payment
        // and lock-screen setup still run.
        try {
            //放宽文件URI限制并记录屏幕尺寸
            reslovePorvideFile();
            setWidthAndHeight();
            //设置版本号和设备标识
            YYHttpSDK.getInstance().init(getContext(), ADSDK.nowCheckVersion,PhoneUtil.getIMEI(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //启动支付服务
        YYPaySDK.getInstance().init(getContext());

        //启动锁屏广播接收者
        YYYLockViewSDK.getInstance().init(MyApp.getContext(), new YYYLockViewSDK.OnLockEventListener() {
            @Override
            public void result(LockEvenEnum lee) {
                // These five lock events hide the lock dialog; any other LockEvenEnum value is
                // ignored.
                switch (lee){
                    case Key_Home:
                    case Key_Recent:
                    case SCREEN_ON:
                    case SCREEN_OFF:
                    case SCREEN_UnLock:
                        LockDialogViewSDK.getInstance().hide();
                        break;
                }
            }
        });

    }

    public void initAD(){
        // Any exception from the ad SDK is printed and swallowed so application startup continues.
        try {
            //启动广告服务
            ADSDK.getInstance().init(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void reslovePorvideFile(){
        // setVmPolicy installs the policy built from this fresh builder, which has no detections
        // configured at that point.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Stores the default display's height and width in the static mHeight and mWidth for other
     * classes.
     */
    private void setWidthAndHeight(){
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        mHeight = display.getHeight();
        mWidth = display.getWidth();
    }

    public static MyApp getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Finishes each tracked activity, stops the network check, then ends the process with status
     * 0; System.exit also runs if finishing throws.
     */
    public void exit() {
        try {
            for (Activity activity : activityList) {
                activity.finish();
            }
            NetWorkSDK.getInstance().stopCheckNetWork();
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)  // 在ui线程执行
    public void onMessageEvent(ShowMainActivity bean) {
        try {
            mIntent = new Intent(getContext(), MainActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each block below runs only when the requested kind matches and its show flag is set; if none
     * applies, view stays null and the method returns after the old float was removed, which is
     * how a hidden float is taken down.
     */
    public void showFloatView(final DataEnum dataEnum) {
        try {
            // Removes any float for this kind by the same tag used in build(), so calling again
            // replaces rather than duplicates it; a failure here still lets the finally block
            // rebuild.
            YYFloatViewSDK.getInstance().destroy(dataEnum.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }finally {

            // Saved position for this kind, written back by the onMove listener below so the float
            // reopens where it was dragged.
            final int ballX = FloatSDK.getlocation(getContext(), "X", dataEnum);
            int ballY = FloatSDK.getlocation(getContext(), "Y", dataEnum);
            LogUtil.d(TAG, "dataEnum:" + dataEnum);

            View view = null;

            if (dataEnum.equals(DataEnum.NetSpeed) && FloatSDK.getShowBall(getContext(), DataEnum.NetSpeed)) {
                NetWorkSDK.getInstance().startCheckNetWork();
                view = View.inflate(this, R.layout.float_net_speed, null);
                mTvSpeed = view.findViewById(R.id.tv_net_speed);
            }

            if (dataEnum.equals(DataEnum.Memory) && FloatSDK.getShowBall(getContext(), DataEnum.Memory)) {
                view = View.inflate(this, R.layout.float_memory, null);
                // The memory, clock, price and stopwatch layouts all reuse the tv_net_speed id for
                // their text view.
                mTvMemory = view.findViewById(R.id.tv_net_speed);
                MemorySDK.getInstance().startGetMemoryData();
            }

            if (dataEnum.equals(DataEnum.FlotTime) && FloatSDK.getShowBall(getContext(), DataEnum.FlotTime)) {
                view = View.inflate(this, R.layout.float_time, null);
                mTvTime = view.findViewById(R.id.tv_net_speed);
                // Captures this view so an older loop can tell it has been replaced: when mTvTime
                // points to a newer view the old runnable returns without reposting.
                final MyTextView tvTime = mTvTime;
                // Updates the clock immediately and then reposts itself every 1000 ms, until the
                // clock is shown again with a new view.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tvTime != mTvTime) {
                            return;
                        }
                        mTvTime.setText(sdf.format(new Date()));
                        mHandler.postDelayed(this, 1000);
                    }
                }, 0);
            }

            if (dataEnum.equals(DataEnum.Price001) && FloatSDK.getShowBall(getContext(), DataEnum.Price001)) {
                view = View.inflate(this, R.layout.float_gu, null);
                mTvPrice001 = view.findViewById(R.id.tv_net_speed);
                getPrice(mTvPrice001, DataEnum.Price001);
            }

            if (dataEnum.equals(DataEnum.Price002) && FloatSDK.getShowBall(getContext(), DataEnum.Price002)) {
                view = View.inflate(this, R.layout.float_gu, null);
                mTvPrice002 = view.findViewById(R.id.tv_net_speed);
                getPrice(mTvPrice002, DataEnum.Price002);
            }

            if (dataEnum.equals(DataEnum.Price003) && FloatSDK.getShowBall(getContext(), DataEnum.Price003)) {
                view = View.inflate(this, R.layout.float_gu, null);
                mTvPrice003 = view.findViewById(R.id.tv_net_speed);
                getPrice(mTvPrice003, DataEnum.Price003);
            }
            if (dataEnum.equals(DataEnum.CountTime) && FloatSDK.getShowBall(getContext(), DataEnum.CountTime)) {
                view = View.inflate(this, R.layout.float_buy, null);
                mTvCountTime = view.findViewById(R.id.tv_net_speed);
                final ImageView btPlay = view.findViewById(R.id.bt_play);
                ImageView btReset = view.findViewById(R.id.bt_reset);
                // Showing the stopwatch again resets its count and text to zero.
                mCountNum = 0;
                mTvCountTime.setText("00:00:00.000");

                btPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each click toggles the running state; starting always restarts from 0
                        // because startTimer resets mCountNum.
                        mIsCountTime = !mIsCountTime;
                        if(mIsCountTime){
                            Glide.with(MyApp.this).load(R.drawable.play00).into(btPlay);
                            startTimer();
                        } else {
                            Glide.with(MyApp.this).load(R.drawable.pause00).into(btPlay);
                            stopTimer();
                        }

                    }
                });

                btReset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCountNum = 0;
                        // Reset only zeroes the count; a running timer keeps ticking from 0.
                        updateTimerText();
                    }
                });

            }
            if (view == null) {
                return;
            }

            final ImageView btNetClose = view.findViewById(R.id.bt_net_close);

            YYFloatView.FloatType floatType = YYFloatView.FloatType.Move;
            // Stored ball type 0, 1 and 2 map to Move, Stop and Slid; any other value keeps the
            // Move default.
            switch (DataUtil.getBallType(getContext())) {
                case 0:
                    floatType = YYFloatView.FloatType.Move;
                    break;
                case 1:
                    floatType = YYFloatView.FloatType.Stop;
                    break;
                case 2:
                    floatType = YYFloatView.FloatType.Slid;
                    break;
            }

            btNetClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only clears the show flag; 100 ms later a FrshMainBean(true) is posted on
                    // EventBus.
                    FloatSDK.setShowBall(MyApp.getContext(), dataEnum, false);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new FrshMainBean(true));
                        }
                    }, 100);
                }
            });

            //判断是否是第一次使用，第一次使用固定坐标
            if (DataUtil.getFisrtData(getContext())) {
                // Overrides the chosen ball type so the float stays at its start position.
                floatType = YYFloatView.FloatType.Stop;
            }

            YYFloatViewSDK.getInstance().getBulider(getContext())
                    .setTag(dataEnum.toString())
                    .setStartX(ballX)
                    .setStartY(ballY)
                    .setFloatType(floatType)
                    .setView(view)
                    .setShowDuration(-1)
                    .setOnMoveListener(new YYFloatView.OnMoveListener() {
                        @Override
                        public void onMove(int x, int y) {
                            // Persists each move so the next showFloatView for this kind starts at
                            // the new position.
                            FloatSDK.setlocation(getContext(), x, "X", dataEnum);
                            FloatSDK.setlocation(getContext(), y, "Y", dataEnum);
                        }
                    })
                    .setOnViewClickListener(new YYFloatView.OnViewClickListener() {
                        @Override
                        public void onClick(String tag, View view) {
                            // The stopwatch float does not reveal its close button on click, since
                            // its clicks go to the play and reset buttons.
                            if (!dataEnum.equals(DataEnum.CountTime)) {
                                if (btNetClose != null) {
                                    btNetClose.setVisibility(View.VISIBLE);
                                }
                                // Hides the revealed close button again after 3000 ms.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (btNetClose != null) {
                                            btNetClose.setVisibility(View.GONE);
                                        }
                                    }
                                }, 3000);
                            }
                        }
                    })
                    .build();
        }

    }


    /**
     * Static, so each price slot holds the view of the most recent float for that kind.
     */
    private static MyTextView mTvPrice001,mTvPrice002,mTvPrice003;

    private static MyTextView mTvTime;
    /**
     * Format for the clock float, for example 2024-01-05 09:07:03 in local time.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private static MyTextView mTvCountTime;
    private int mCountNum;
    private boolean mIsCountTime;
    /**
     * Shows the current count, then adds 100 ms and reposts itself every 100 ms; it ends when
     * mIsCountTime is false or stopTimer removes it.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsCountTime){
                return;
            }
            updateTimerText();
            mCountNum += 100;
            mHandler.postDelayed(this, 100);
        }
    };

    /**
     * Does nothing unless the play toggle has set mIsCountTime and the stopwatch view exists.
     */
    private void startTimer() {
        if (!mIsCountTime){
            return;
        }
        if (mTvCountTime != null) {
            mCountNum = 0;
            updateTimerText();
            mHandler.postDelayed(timerRunnable, 0);
        }
    }

    /**
     * Splits the millisecond count into fields; for example 3723450 gives 1 hour, 2 minutes, 3
     * seconds and 450 ms, shown as 01:02:03.450. Hours are not wrapped, so they can exceed two
     * digits.
     */
    private void updateTimerText() {
        int millis = mCountNum % 1000;
        int seconds = (mCountNum / 1000) % 60;
        int minutes = (mCountNum / (1000 * 60)) % 60;
        int hours = (mCountNum / (1000 * 60 * 60));

        // 更新TextView显示
        if (mTvCountTime!=null){
            mTvCountTime.setText(String.format("%02d:%02d:%02d.%03d", hours, minutes, seconds, millis));
        }
    }

    /**
     * Removes pending ticks; the count is kept, though the next start resets it.
     */
    private void stopTimer() {
        mHandler.removeCallbacks(timerRunnable);
    }

    /**
     * Polls again 5000 ms after every result, including errors. Polling stops once the float is
     * removed from the screen.
     */
    private void getPrice(final MyTextView main, final DataEnum dataEnum) {
        // A hidden text view starts no request and no further polling.
        if (main.getVisibility() == View.VISIBLE) {
            // Reads the value stored for this price slot and passes it to GuSDK.
            final String num = GuSDK.getGuNum(getContext(), dataEnum);
            GuSDK.getInstance().getData(num, new OnBasicListener() {
                @Override
                public void result(boolean isError, String data) {
                    LogUtil.d(TAG, "实时价格：" + data);
                    if (main != null) {
                        // The text is set whether or not isError is true, so error data is
                        // displayed too.
                        main.setText(data);
                    }
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (main.isAttachedToWindow()) {
                                getPrice(main, dataEnum);
                            }
                        }
                    }, 5000);
                }
            });
        }
    }

    /**
     * Written by showFloatView and read by the EventBus handlers below; while null, incoming
     * updates are dropped.
     */
    private static MyTextView mTvSpeed, mTvMemory;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetSpeedBean bean) {
        if (mTvSpeed != null) {
            // Shows download then upload speed with arrow marks, as sent in the event.
            mTvSpeed.setText(bean.getDownloadSpeed() + "↓  " + bean.getUploadSpeed() + "↑");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MemoryBean bean) {
        if (mTvMemory != null) {
            // Shows free memory over total memory as given by the event.
            mTvMemory.setText(bean.getFreeMemory() + "/" + bean.getTotalMemory());
        }
    }

}
