package com.zenmeza.ycfloatdata.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenmeza.ycfloatdata.Activity.BaseActivity;
import com.zenmeza.ycfloatdata.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.util.UUID;

/**
 * Stand-in for the sign-in screen; no sign-in service is rebuilt. The button signs in on this
 * device by storing a new session ID (not by Wx).
 */
public class LoginActivity extends BaseActivity {

    private Button mIdBtSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithBack(R.layout.activity_login);
        mIdBtSure = findViewById(R.id.id_bt_sure);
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
