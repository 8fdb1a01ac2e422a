/*
 * Measures device-wide download and upload speed by sampling TrafficStats totals about once a
 * second. startMonitoring records a baseline, then posts a runnable on a main-looper Handler that
 * reschedules itself after every run. Each run turns the byte and time deltas since the previous
 * sample into bytes per second and passes them to NetworkSpeedCallback. stopMonitoring removes the
 * pending run, which ends the chain.
 */
package com.zenmeza.ycfloatdata.DataSDK.Net;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

public class NetworkSpeedMonitor {

    // 定义一个回调接口用于通知外部网速信息
    public interface NetworkSpeedCallback {
        void onSpeedUpdate(long downloadSpeed, long uploadSpeed);
    }

    /**
     * Baseline totals and timestamp from the previous sample; each tick reads them and then
     * overwrites them.
     */
    private long lastRxBytes = 0;
    private long lastTxBytes = 0;
    private long lastUpdateTime = 0;
    private Handler handler;
    private Runnable speedRunnable;
    private NetworkSpeedCallback callback;

    public NetworkSpeedMonitor(NetworkSpeedCallback callback) {
        // Bound to the main looper, so ticks and callbacks run on the main thread whichever thread
        // constructs the monitor.
        handler = new Handler(Looper.getMainLooper());
        this.callback = callback;
    }

    public void startMonitoring() {
        // 初始化基准流量统计值
        lastRxBytes = TrafficStats.getTotalRxBytes();
        lastTxBytes = TrafficStats.getTotalTxBytes();
        lastUpdateTime = System.currentTimeMillis();

        speedRunnable = new Runnable() {
            @Override
            public void run() {
                long currentRxBytes = TrafficStats.getTotalRxBytes();
                long currentTxBytes = TrafficStats.getTotalTxBytes();
                long currentTime = System.currentTimeMillis();
                // The first tick is posted with no delay, so its interval is only the few
                // milliseconds since the baseline was taken.
                long timeDiff = currentTime - lastUpdateTime;

                // Skipping a zero interval avoids dividing by zero; e.g. 250000 bytes over 1250 ms
                // gives 250000*1000/1250 = 200000 B/s.
                if (timeDiff > 0) {
                    long downloadSpeed = (currentRxBytes - lastRxBytes) * 1000 / timeDiff; // Bytes per second
                    long uploadSpeed = (currentTxBytes - lastTxBytes) * 1000 / timeDiff;
                    callback.onSpeedUpdate(downloadSpeed, uploadSpeed);
                }

                // 更新基准流量统计值和时间戳
                lastRxBytes = currentRxBytes;
                lastTxBytes = currentTxBytes;
                lastUpdateTime = currentTime;

                // 持续定时更新网速
                handler.postDelayed(this, 1000); // 每秒更新一次
            }
        };

        // The first sample is taken right away; after that, each run schedules the next one 1000
        // ms later.
        handler.post(speedRunnable);
    }

    /**
     * Only the queued next run is removed; because each run reschedules itself, no further samples
     * follow.
     */
    public void stopMonitoring() {
        handler.removeCallbacks(speedRunnable);
    }
}
