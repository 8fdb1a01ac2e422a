package com.zenmeza.ycfloatdata.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenmeza.ycfloatdata.AD.MyApp;
import com.zenmeza.ycfloatdata.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Every activity registers itself with MyApp, so MyApp.exit() can finish it.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }

    /**
     * Shows the layout, whose TitleBarView id_title_bar goes back by finishing this screen.
     */
    protected void setContentWithBack(int layout) {
        setContentView(layout);
        ((TitleBarView) findViewById(R.id.id_title_bar)).setOnItemClickListener(new TitleBarView.onItemClickListener() {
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
    }
}
