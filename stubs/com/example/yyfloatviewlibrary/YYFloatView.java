// Stand-in for the float-window library (com.example.yyfloatviewlibrary): the float window, a FrameLayout that can be dragged, snapped to a side or tapped.
package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class YYFloatView extends FrameLayout {

    public enum FloatType {
        Move, Stop, Slid
    }

    public interface OnMoveListener {
        void onMove(int x, int y);
    }

    public interface OnViewClickListener {
        void onClick(String tag, View view);
    }

    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams;
    private final String mTag;
    private final View mView;
    private final FloatType mFloatType;
    private final OnMoveListener mOnMoveListener;
    private final OnViewClickListener mOnViewClickListener;
    private final int mTouchSlop;

    private boolean mShown;
    private float mDownRawX;
    private float mDownRawY;
    private int mDownX;
    private int mDownY;
    private boolean mMoved;
    private boolean mDragging;

    YYFloatView(YYFloatViewSDK.Builder builder) {
        super(builder.mContext);
        mWindowManager = (WindowManager) builder.mContext.getSystemService(Context.WINDOW_SERVICE);
        mTag = builder.mTag;
        mView = builder.mView;
        mFloatType = builder.mFloatType;
        mOnMoveListener = builder.mOnMoveListener;
        mOnViewClickListener = builder.mOnViewClickListener;
        mTouchSlop = ViewConfiguration.get(builder.mContext).getScaledTouchSlop();
        addView(mView);

        mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.TOP | Gravity.START;
        mParams.x = builder.mStartX;
        mParams.y = builder.mStartY;
    }

    void show() {
        if (!mShown) {
            mWindowManager.addView(this, mParams);
            mShown = true;
        }
    }

    void hide() {
        if (mShown) {
            mWindowManager.removeView(this);
            mShown = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkDrag(ev);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev);
                if (mDragging) {
                    moveTo(mDownX + (int) (ev.getRawX() - mDownRawX), mDownY + (int) (ev.getRawY() - mDownRawY));
                    if (mFloatType == FloatType.Move) {
                        reportMove();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    if (mFloatType == FloatType.Slid) {
                        int screenWidth = getResources().getDisplayMetrics().widthPixels;
                        int edgeX = mParams.x + getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - getWidth();
                        moveTo(edgeX, mParams.y);
                        reportMove();
                    }
                } else if (!mMoved && mOnViewClickListener != null) {
                    mOnViewClickListener.onClick(mTag, mView);
                }
                mDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return true;
    }

    private void startTouch(MotionEvent ev) {
        mDownRawX = ev.getRawX();
        mDownRawY = ev.getRawY();
        mDownX = mParams.x;
        mDownY = mParams.y;
        mMoved = false;
        mDragging = false;
    }

    private void checkDrag(MotionEvent ev) {
        if (!mMoved && Math.hypot(ev.getRawX() - mDownRawX, ev.getRawY() - mDownRawY) > mTouchSlop) {
            mMoved = true;
            mDragging = mFloatType != FloatType.Stop;
        }
    }

    private void moveTo(int x, int y) {
        mParams.x = x;
        mParams.y = y;
        if (mShown) {
            mWindowManager.updateViewLayout(this, mParams);
        }
    }

    private void reportMove() {
        if (mOnMoveListener != null) {
            mOnMoveListener.onMove(mParams.x, mParams.y);
        }
    }
}
