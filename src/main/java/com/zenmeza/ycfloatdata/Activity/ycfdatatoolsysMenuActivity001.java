package com.zenmeza.ycfloatdata.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenmeza.ycfloatdata.R;
import com.zenmeza.ycfloatdata.wxapi.PhoneUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Debug screen: device and app info, read-only.
 */
public class ycfdatatoolsysMenuActivity001 extends BaseActivity {

    private TitleBarView mIdTitleBar;
    private TextView mIdText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_menu);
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
        mIdText.setText("品牌：" + PhoneUtil.getBrand() + "\n"
                + "型号：" + PhoneUtil.getModel() + "\n"
                + "Android版本：" + PhoneUtil.getSystemVersion() + "\n"
                + "APP版本：" + PhoneUtil.getAPPVersionName() + "\n"
                + "ID：" + PhoneUtil.getIMEI(this));
    }
}
