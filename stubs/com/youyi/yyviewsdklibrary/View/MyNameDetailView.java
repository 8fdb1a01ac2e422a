// Stand-in for the view library (com.youyi.yyviewsdklibrary): a settings row with name, detail and an optional switch.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class MyNameDetailView extends LinearLayout {

    // obtainStyledAttributes needs the ids in ascending order: text < hint < checkable.
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint, android.R.attr.checkable};

    private final TextView mNameView;
    private final TextView mDetailView;
    private final Switch mSwitch;
    private onItemClickListener mListener;
    private boolean mSilent;

    public interface onItemClickListener {
        void onItemClick(View v);

        void onChecked(boolean isChecked);
    }

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        String name = a.getString(0);
        String detail = a.getString(1);
        boolean checkable = a.getBoolean(2, false);
        a.recycle();

        mNameView = new TextView(context);
        mNameView.setText(name);
        addView(mNameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mDetailView = new TextView(context);
        mDetailView.setText(detail);
        addView(mDetailView);

        mSwitch = new Switch(context);
        mSwitch.setVisibility(checkable ? VISIBLE : GONE);
        addView(mSwitch);

        // The row's own setOnClickListener stays free for the app, so item clicks come from the text views.
        View.OnClickListener itemClick = v -> {
            if (mListener != null) {
                mListener.onItemClick(this);
            }
        };
        mNameView.setOnClickListener(itemClick);
        mDetailView.setOnClickListener(itemClick);
        // Tapping or dragging the switch reports; setChecked from code does not.
        mSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (!mSilent && mListener != null) {
                mListener.onChecked(isChecked);
            }
        });
    }

    public void setDetail(String detail) {
        mDetailView.setText(detail);
    }

    public void setChecked(boolean checked) {
        mSilent = true;
        mSwitch.setChecked(checked);
        mSilent = false;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }
}
