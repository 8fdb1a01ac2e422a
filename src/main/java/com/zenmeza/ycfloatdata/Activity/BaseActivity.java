package com.zenmeza.ycfloatdata.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.zenmeza.ycfloatdata.AD.MyApp;

/**
 * Every activity registers itself with MyApp, so MyApp.exit() can finish it.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }
}
