/*
 * Draws one line of white text, centred horizontally and vertically, at a size from DpUtil.sp2px
 * with 11. onMeasure sizes the view to the text plus padding unless the parent fixes the size.
 * setText both redraws and re-measures, so the width follows the text.
 */
package com.zenmeza.ycfloatdata.DataSDK;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zenmeza.ycfloatdata.AD.MyApp;
import com.zenmeza.ycfloatdata.Util.DpUtil;

public class MyTextView extends View {
    private Paint mPaint;
    private String mText;

    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mText = "";
        // The same paint is used for measuring and drawing, so its size and font decide both.
        mPaint = new Paint();
        mPaint.setTextSize(DpUtil.sp2px(MyApp.getContext(), 11));
        mPaint.setColor(Color.WHITE);
        mPaint.setTypeface(Typeface.DEFAULT);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Empty or null text draws nothing.
        if (!TextUtils.isEmpty(mText)) {
            RectF rect = new RectF(0, 0, getWidth(), getHeight());
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float fontHeight = fm.bottom - fm.top;
            // Font-metric top is negative and bottom is positive relative to the baseline, so
            // adding half the line height minus bottom centres the glyph box. For example, with
            // top -12 and bottom 3, the height is 15 and the offset is 4.5, so on a 40px-tall view
            // the baseline is at 24.5.
            float offset = fontHeight / 2 - fm.bottom;
            float baselineY = rect.centerY() + offset;
            // Because the text align is CENTER, x is the middle of the view, not a left edge.
            float baselineX = getWidth() / 2f;
            canvas.drawText(mText, baselineX, baselineY, mPaint);
        }
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        invalidate();
        // requestLayout is needed because the measured width depends on the text; invalidate alone
        // would redraw within the old width.
        requestLayout();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = widthSize;
        int height = 0;
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // Width is the text advance plus horizontal padding, truncated to int.
                int textWidth = (int) (mPaint.measureText(mText) + getPaddingLeft() + getPaddingRight());
                // The text width is capped at the size an AT_MOST parent offers.
                width = widthMode == MeasureSpec.UNSPECIFIED ? textWidth : Math.min(textWidth, widthSize);
                break;
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
        }

        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Height does not depend on the text content: it is one line's font height plus vertical
        // padding. It is kept for AT_MOST and UNSPECIFIED, even beyond an AT_MOST limit.
        height = (int) (fm.bottom - fm.top + getPaddingTop() + getPaddingBottom());
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;

            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        setMeasuredDimension(width, height);
    }

}
