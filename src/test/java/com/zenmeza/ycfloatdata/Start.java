package com.zenmeza.ycfloatdata;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmeza.ycfloatdata.AD.MyApp;
import com.zenmeza.ycfloatdata.Activity.MainActivity;
import com.zenmeza.ycfloatdata.DataSDK.DataEnum;
import com.zenmeza.ycfloatdata.DataSDK.FloatSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start, not a test: Robolectric creates MyApp from the manifest and launches MainActivity as
 * Android would, lets a few seconds of app time run, then prints each row of the main list.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ListView list = activity.findViewById(R.id.id_listview);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView value = row.findViewById(R.id.tv_value);
            System.out.println(((TextView) row.findViewById(R.id.tv_name)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tv_detail)).getText().toString().replace("\n", " ")
                    + (value.getVisibility() == View.VISIBLE ? " | " + value.getText() : "")
                    + " | " + (FloatSDK.getShowBall(MyApp.getContext(), DataEnum.values()[i]) ? "on" : "off"));
        }
    }
}
