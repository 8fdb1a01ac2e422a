/*
 * The button clears every YYPaySDK preference through loginOut, shows a success toast and
 * finishes, returning to the screen that opened it.
 */
package com.zenmeza.ycfloatdata.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenmeza.ycfloatdata.Activity.BaseActivity;
import com.zenmeza.ycfloatdata.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * Delete-account screen: confirming signs the account out and clears it from this device.
 */
public class DelUserActivity extends BaseActivity {

    private Button mIdBtSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithBack(R.layout.activity_del_user);
        mIdBtSure = findViewById(R.id.id_bt_sure);
        mIdBtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loginOut uses the context stored by YYPaySDK.init, so init must have run before
                // this click.
                YYPaySDK.getInstance().loginOut();
                ToastUtil.success("账号已注销");
                finish();
            }
        });
    }
}
