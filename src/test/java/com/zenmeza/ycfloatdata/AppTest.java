package com.zenmeza.ycfloatdata;

import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.zenmeza.ycfloatdata.DataSDK.DataEnum;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests: Robolectric makes a new MyApp from the manifest for each test; this removes
 * what the process-wide singletons still hold from the test before (float windows, EventBus
 * subscribers).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @After
    public void clearSingletons() throws Exception {
        for (DataEnum dataEnum : DataEnum.values()) {
            YYFloatViewSDK.getInstance().destroy(dataEnum.toString());
        }
        java.lang.reflect.Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
