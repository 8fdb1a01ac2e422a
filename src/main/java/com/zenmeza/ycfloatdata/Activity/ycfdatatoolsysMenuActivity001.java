/*
 * Fills one text view with the brand, model, Android release, app version and ANDROID_ID, one per
 * line, all read through PhoneUtil when the screen is created.
 */
package com.zenmeza.ycfloatdata.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zenmeza.ycfloatdata.R;
import com.zenmeza.ycfloatdata.wxapi.PhoneUtil;

/**
 * Debug screen: device and app info, read-only.
 */
public class ycfdatatoolsysMenuActivity001 extends BaseActivity {

    private TextView mIdText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before findViewById, because the view lookup needs the content view to be
        // set.
        setContentWithBack(R.layout.activity_sys_menu);
        mIdText = findViewById(R.id.id_text);
        mIdText.setText("品牌：" + PhoneUtil.getBrand() + "\n"
                + "型号：" + PhoneUtil.getModel() + "\n"
                + "Android版本：" + PhoneUtil.getSystemVersion() + "\n"
                + "APP版本：" + PhoneUtil.getAPPVersionName() + "\n"
                + "ID：" + PhoneUtil.getIMEI(this));
    }
}
