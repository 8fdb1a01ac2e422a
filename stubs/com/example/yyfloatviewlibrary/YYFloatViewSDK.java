// Stand-in for the float-window library (com.example.yyfloatviewlibrary): keeps one float window per tag and shows or removes it.
package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class YYFloatViewSDK {

    private static final YYFloatViewSDK sInstance = new YYFloatViewSDK();

    private final Map<String, YYFloatView> mFloatViews = new HashMap<>();

    public static YYFloatViewSDK getInstance() {
        return sInstance;
    }

    public Builder getBulider(Context context) {
        return new Builder(context);
    }

    public void show(String tag) {
        YYFloatView floatView = mFloatViews.get(tag);
        if (floatView != null) {
            floatView.show();
        }
    }

    public void destroy(String tag) {
        YYFloatView floatView = mFloatViews.remove(tag);
        if (floatView != null) {
            floatView.hide();
        }
    }

    public static class Builder {

        final Context mContext;
        String mTag;
        int mStartX;
        int mStartY;
        YYFloatView.FloatType mFloatType = YYFloatView.FloatType.Move;
        View mView;
        int mShowDuration = -1;
        YYFloatView.OnMoveListener mOnMoveListener;
        YYFloatView.OnViewClickListener mOnViewClickListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setStartX(int x) {
            mStartX = x;
            return this;
        }

        public Builder setStartY(int y) {
            mStartY = y;
            return this;
        }

        public Builder setFloatType(YYFloatView.FloatType floatType) {
            mFloatType = floatType;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setShowDuration(int showDuration) {
            mShowDuration = showDuration;
            return this;
        }

        public Builder setOnMoveListener(YYFloatView.OnMoveListener listener) {
            mOnMoveListener = listener;
            return this;
        }

        public Builder setOnViewClickListener(YYFloatView.OnViewClickListener listener) {
            mOnViewClickListener = listener;
            return this;
        }

        public YYFloatView build() {
            YYFloatView floatView = new YYFloatView(this);
            getInstance().destroy(mTag);
            getInstance().mFloatViews.put(mTag, floatView);
            return floatView;
        }
    }
}
