package com.zenmeza.ycfloatdata.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zenmeza.ycfloatdata.Activity.BaseActivity;
import com.zenmeza.ycfloatdata.R;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Stand-in for the billing screen; no billing service is rebuilt. Paying answers unpaid and VIP
 * stays off.
 */
public class PayVIPActivity extends BaseActivity {

    private TitleBarView mIdTitleBar;
    private Button mIdBtSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_vip);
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
                ToastUtil.warning("支付服务不可用，未开通会员");
            }
        });
    }
}
