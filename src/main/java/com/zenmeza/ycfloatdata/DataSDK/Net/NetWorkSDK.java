/*
 * Tracks live network speed through a single NetworkSpeedMonitor held by this singleton.
 * startCheckNetWork creates that monitor with a callback, which turns each byte-per-second sample
 * into readable text and posts it to the default EventBus as a NetSpeedBean. stopCheckNetWork
 * stops the monitor and drops it, so the next start builds a fresh one.
 */
package com.zenmeza.ycfloatdata.DataSDK.Net;

import android.util.Log;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class NetWorkSDK {
    private NetworkSpeedMonitor mNetworkSpeedMonitor;
    /**
     * Eagerly created instance; the private constructor keeps it the only one, so every caller
     * shares one monitor field.
     */
    private static final NetWorkSDK ourInstance = new NetWorkSDK();
    public static NetWorkSDK getInstance() {
        return ourInstance;
    }
    private NetWorkSDK() {
    }

    /**
     * Only the first call creates and starts a monitor. Later calls do nothing until
     * stopCheckNetWork clears it.
     */
    public void startCheckNetWork(){
        if (null == mNetworkSpeedMonitor){
            // 创建网速监控对象， 并实现回调
            mNetworkSpeedMonitor = new NetworkSpeedMonitor(new NetworkSpeedMonitor.NetworkSpeedCallback() {
                // Runs on the main thread, because the monitor's Handler is bound to the main
                // looper; the bean receives upload before download.
                @Override
                public void onSpeedUpdate(long downloadSpeed, long uploadSpeed) {
                    // 实时更新
                    EventBus.getDefault().post(new NetSpeedBean(formatFileSize(uploadSpeed),formatFileSize(downloadSpeed)));
                    Log.d("NetworkSpeed", "Download Speed: " + downloadSpeed + " B/s");
                    Log.d("NetworkSpeed", "Upload Speed: " + uploadSpeed + " B/s");
                }
            });
            // 开始监控
            mNetworkSpeedMonitor.startMonitoring();
        }

    }

    /**
     * Picks the unit by thresholds of 1024 and 1048576 (1024 squared): 500 gives "500.00B/s", 1536
     * gives 1536/1024 = "1.50K/s", 3145728 gives "3.00M/s"; DecimalFormat follows the default
     * locale, so the separator may be a comma.
     */
    public String formatFileSize(long speed) {
        String speedStr = "";
        DecimalFormat df = new DecimalFormat("0.00");
        if (speed < 1024) {
            speedStr = df.format((float) speed) + "B/s";
        } else if (speed < 1048576) {
            speedStr = df.format((float) speed / 1024) + "K/s";
        } else {
            speedStr = df.format((float) speed / 1024 / 1024) + "M/s";
        }
        return speedStr;
    }

    /**
     * Clearing the field after stopping is what lets a later startCheckNetWork create and start a
     * new monitor.
     */
    public void stopCheckNetWork(){
        if (null != mNetworkSpeedMonitor){
            mNetworkSpeedMonitor.stopMonitoring();
            mNetworkSpeedMonitor = null;
        }

    }
}
