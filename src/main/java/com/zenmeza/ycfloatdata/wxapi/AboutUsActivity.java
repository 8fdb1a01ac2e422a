package com.zenmeza.ycfloatdata.wxapi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenmeza.ycfloatdata.Activity.BaseActivity;
import com.zenmeza.ycfloatdata.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class AboutUsActivity extends BaseActivity {

    private TitleBarView mIdTitleBar;
    private TextView mIdAppName;
    private TextView mIdVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdAppName = findViewById(R.id.id_app_name);
        mIdVersion = findViewById(R.id.id_version);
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
        mIdAppName.setText(getString(R.string.app_name));
        mIdVersion.setText("版本号：" + PhoneUtil.getAPPVersionName());
    }
}
