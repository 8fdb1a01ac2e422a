/*
 * Reads the device's total and available memory once a second on the main thread and hands both
 * byte counts to a callback. startMonitoring posts a runnable that reschedules itself, and
 * stopMonitoring removes it, so calls should be paired. Total memory comes from ActivityManager,
 * falling back to the first line of /proc/meminfo when that value is not positive.
 */
package com.zenmeza.ycfloatdata.DataSDK.Memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemoryMonitor {
    private Context context;
    private Handler handler;
    private Runnable memoryRunnable;
    private MemoryCallback callback;


    public interface MemoryCallback {
        void onMemoryUpdate(long totalMem, long availableMem);
    }

    public MemoryMonitor(Context context, MemoryCallback callback) {
        this.context = context;
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Call once per stop: each call replaces memoryRunnable, and stopMonitoring removes only the
     * runnable last stored.
     */
    public void startMonitoring() {
        memoryRunnable = new Runnable() {
            @Override
            public void run() {
                MemoryInfo memoryInfo = getMemoryInfo();
                if (callback != null) {
                    callback.onMemoryUpdate(memoryInfo.totalMem, memoryInfo.availableMem);
                }
                // Rescheduling after the callback keeps one pending post at a time, each one
                // second after the previous run ends.
                handler.postDelayed(this, 1000); // 每隔1秒更新一次
            }
        };
        handler.post(memoryRunnable);
    }

    /**
     * Removing the pending post ends the loop, because the runnable reschedules itself only when
     * it runs.
     */
    public void stopMonitoring() {
        handler.removeCallbacks(memoryRunnable);
    }

    private MemoryInfo getMemoryInfo() {
        MemoryInfo memoryInfo = new MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // If the service lookup returns null, both values stay 0 from the fresh MemoryInfo.
        if (activityManager != null) {
            ActivityManager.MemoryInfo androidMemoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(androidMemoryInfo);
            memoryInfo.availableMem = androidMemoryInfo.availMem;
            // A zero or negative totalMem triggers the /proc/meminfo read.
            memoryInfo.totalMem = androidMemoryInfo.totalMem > 0 ? androidMemoryInfo.totalMem : getTotalMemory();
        }
        return memoryInfo;
    }

    private long getTotalMemory() {
        String path = "/proc/meminfo";
        String line;
        String[] parts;
        long totalMemory = 0;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            // Only the first line is read, and it counts only if its first token is MemTotal:. For
            // example, "MemTotal:  3915240 kB" gives 3915240 × 1024 = 4009205760 bytes; any other
            // first line leaves 0.
            if ((line = bufferedReader.readLine()) != null) {
                parts = line.split("\\s+");
                if (parts.length >= 2 && parts[0].equals("MemTotal:")) {
                    totalMemory = Long.parseLong(parts[1]) * 1024; // 将KB转换为字节
                }
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return totalMemory;
    }

    public static class MemoryInfo {
        public long totalMem;
        public long availableMem;
    }
}
