/*
 * Holds free and total memory as preformatted strings, both set only by the constructor.
 */
package com.zenmeza.ycfloatdata.DataSDK.Memory;

public class MemoryBean {
    private String mFreeMemory;
    private String mTotalMemory;

    public MemoryBean(String freeMemory, String totalMemory) {
        mFreeMemory = freeMemory;
        mTotalMemory = totalMemory;
    }

    public String getFreeMemory() {
        return mFreeMemory;
    }

    public String getTotalMemory() {
        return mTotalMemory;
    }
}
