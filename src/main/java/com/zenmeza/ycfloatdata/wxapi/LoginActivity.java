package com.zenmeza.ycfloatdata.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenmeza.ycfloatdata.Activity.BaseActivity;
import com.zenmeza.ycfloatdata.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.UUID;

/**
 * Stand-in for the sign-in screen; no sign-in service is rebuilt. The button signs in on this
 * device by storing a new session ID (not by Wx).
 */
public class LoginActivity extends BaseActivity {

    private TitleBarView mIdTitleBar;
    private Button mIdBtSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdBtSure = findViewById(R.id.id_bt_sure);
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
        mIdBtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YYPaySDK.setSessionID(LoginActivity.this, UUID.randomUUID().toString());
                ToastUtil.success("登录成功");
                finish();
            }
        });
    }
}
