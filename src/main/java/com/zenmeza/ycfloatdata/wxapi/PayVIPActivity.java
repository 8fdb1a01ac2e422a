package com.zenmeza.ycfloatdata.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenmeza.ycfloatdata.Activity.BaseActivity;
import com.zenmeza.ycfloatdata.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

/**
 * Stand-in for the billing screen; no billing service is rebuilt. Paying answers unpaid and VIP
 * stays off.
 */
public class PayVIPActivity extends BaseActivity {

    private Button mIdBtSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithBack(R.layout.activity_pay_vip);
        mIdBtSure = findViewById(R.id.id_bt_sure);
        mIdBtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.warning("支付服务不可用，未开通会员");
            }
        });
    }
}
