// Stand-in for the view library (com.youyi.yyviewsdklibrary): a title bar with back word, title and menu word.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {

    // obtainStyledAttributes needs the ids in ascending order: text < hint < contentDescription.
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint, android.R.attr.contentDescription};

    private final TextView mBackView;
    private final TextView mTitleView;
    private final TextView mMenuView;

    public interface onItemClickListener {
        void onBackClick(View v);

        void onMenuClick(View v);

        void onTitleClick(View v);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        String title = a.getString(0);
        String menu = a.getString(1);
        String back = a.getString(2);
        a.recycle();

        mBackView = new TextView(context);
        mBackView.setText(back != null ? back : "返回");
        mBackView.setPadding(padding, padding, padding, padding);
        addView(mBackView);

        mTitleView = new TextView(context);
        mTitleView.setText(title);
        mTitleView.setGravity(Gravity.CENTER);
        addView(mTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mMenuView = new TextView(context);
        mMenuView.setText(menu);
        mMenuView.setPadding(padding, padding, padding, padding);
        mMenuView.setVisibility(menu != null ? VISIBLE : GONE);
        addView(mMenuView);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setOnItemClickListener(final onItemClickListener listener) {
        mBackView.setOnClickListener(v -> listener.onBackClick(v));
        mMenuView.setOnClickListener(v -> listener.onMenuClick(v));
        mTitleView.setOnClickListener(v -> listener.onTitleClick(v));
    }
}
