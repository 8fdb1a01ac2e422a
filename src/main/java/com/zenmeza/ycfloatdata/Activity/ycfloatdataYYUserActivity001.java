/*
 * Shows what YYPaySDK keeps in its preferences: the session ID, the Wx login flag, the nickname,
 * the VIP flag and the expiry, one field per line.
 */
package com.zenmeza.ycfloatdata.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zenmeza.ycfloatdata.R;
import com.zenmeza.ycfloatdata.wxapi.YYPaySDK;

/**
 * Debug screen: the stored account state, read-only.
 */
public class ycfloatdataYYUserActivity001 extends BaseActivity {

    private TextView mIdText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithBack(R.layout.activity_yy_user);
        mIdText = findViewById(R.id.id_text);
        // Each getter returns an empty string or false when the key is not stored, so a signed-out
        // device shows blank or false fields instead of failing.
        mIdText.setText("SessionID：" + YYPaySDK.getSessionID(this) + "\n"
                + "微信登录：" + YYPaySDK.getLoginByWx(this) + "\n"
                + "昵称：" + YYPaySDK.getWxNickName(this) + "\n"
                + "会员：" + YYPaySDK.getVip(this) + "\n"
                + "到期时间：" + YYPaySDK.getOffTime(this));
    }
}
