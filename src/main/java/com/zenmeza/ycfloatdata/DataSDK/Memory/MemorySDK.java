/*
 * Runs one shared memory monitor and turns each reading into a MemoryBean of readable sizes,
 * available first and then total. Each bean is posted on the default EventBus for any subscriber.
 * Both start and stop check the monitor field, so repeated starts do not add loops.
 */
package com.zenmeza.ycfloatdata.DataSDK.Memory;

import android.util.Log;

import com.zenmeza.ycfloatdata.AD.MyApp;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class MemorySDK {
    private static final MemorySDK ourInstance = new MemorySDK();

    public static MemorySDK getInstance() {
        return ourInstance;
    }

    private MemorySDK() {
    }

    private MemoryMonitor mMemoryMonitor;

    /**
     * The monitor is created and started only while the field is null. Stopping clears it.
     */
    public void startGetMemoryData() {
        if (mMemoryMonitor == null) {
            mMemoryMonitor = new MemoryMonitor(MyApp.getContext(), new MemoryMonitor.MemoryCallback() {
                @Override
                public void onMemoryUpdate(long totalMem, long availableMem) {
                    // This runs on the main thread, since MemoryMonitor's handler uses the main
                    // looper.
                    EventBus.getDefault().post(new MemoryBean(formatFileSize(availableMem), formatFileSize(totalMem)));
                    Log.d("MemoryInfo", "Total Memory: " + totalMem + " bytes");
                    Log.d("MemoryInfo", "Available Memory: " + availableMem + " bytes");
                }
            });
            mMemoryMonitor.startMonitoring();
        }
    }

    public void stopGetMemoryData() {
        if (mMemoryMonitor != null) {
            mMemoryMonitor.stopMonitoring();
            mMemoryMonitor = null;
        }

    }

    /**
     * Picks the largest unit the value reaches, divides as float and formats to two decimals. For
     * example, 1536 gives 1.50 K and 3221225472 gives 3.00 G.
     */
    public String formatFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("0.00");
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = df.format((float) fileS) + " B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((float) fileS / 1024) + " K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((float) fileS / 1048576) + " M";
        } else {
            fileSizeString = df.format((float) fileS / 1073741824) + " G";
        }
        return fileSizeString;
    }
}
