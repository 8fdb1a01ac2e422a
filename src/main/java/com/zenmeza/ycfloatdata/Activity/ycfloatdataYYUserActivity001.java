package com.zenmeza.ycfloatdata.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenmeza.ycfloatdata.R;
import com.zenmeza.ycfloatdata.wxapi.YYPaySDK;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Debug screen: the stored account state, read-only.
 */
public class ycfloatdataYYUserActivity001 extends BaseActivity {

    private TitleBarView mIdTitleBar;
    private TextView mIdText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yy_user);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdText = findViewById(R.id.id_text);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
            }

            @Override
            public void onTitleClick(View view) {
            }
        });
        mIdText.setText("SessionID：" + YYPaySDK.getSessionID(this) + "\n"
                + "微信登录：" + YYPaySDK.getLoginByWx(this) + "\n"
                + "昵称：" + YYPaySDK.getWxNickName(this) + "\n"
                + "会员：" + YYPaySDK.getVip(this) + "\n"
                + "到期时间：" + YYPaySDK.getOffTime(this));
    }
}
