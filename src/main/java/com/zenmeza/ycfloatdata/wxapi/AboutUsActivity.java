/*
 * Shows the app name from string resources and the installed version name; the title bar's back
 * item closes the screen.
 */
package com.zenmeza.ycfloatdata.wxapi;

import android.os.Bundle;
import android.widget.TextView;

import com.zenmeza.ycfloatdata.Activity.BaseActivity;
import com.zenmeza.ycfloatdata.R;

public class AboutUsActivity extends BaseActivity {

    private TextView mIdAppName;
    private TextView mIdVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithBack(R.layout.activity_about_us);
        mIdAppName = findViewById(R.id.id_app_name);
        mIdVersion = findViewById(R.id.id_version);
        mIdAppName.setText(getString(R.string.app_name));
        // PhoneUtil returns an empty string if the package lookup fails, which leaves only the
        // label.
        mIdVersion.setText("版本号：" + PhoneUtil.getAPPVersionName());
    }
}
