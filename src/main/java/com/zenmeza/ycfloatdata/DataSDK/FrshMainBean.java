package com.zenmeza.ycfloatdata.DataSDK;

/**
 * Posted through EventBus to make MainActivity redraw its list.
 */
public class FrshMainBean {
    private boolean mFresh;

    public FrshMainBean(boolean fresh) {
        mFresh = fresh;
    }
}
