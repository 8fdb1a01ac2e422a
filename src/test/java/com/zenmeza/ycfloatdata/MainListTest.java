/*
 * Checks MainActivity's list of float types: the seven rows and their texts, the price codes
 * seeded on first run, and what a row tap does with and without overlay permission. A tap without
 * permission warns and opens the system overlay screen. With permission, a plain row toggles its
 * float window, and a price row first asks for a code in a dialog. Rows are fetched fresh from the
 * adapter, so each reflects the data stored at that moment.
 */
package com.zenmeza.ycfloatdata;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yyfloatviewlibrary.YYFloatView;
import com.zenmeza.ycfloatdata.Activity.MainActivity;
import com.zenmeza.ycfloatdata.DataSDK.DataEnum;
import com.zenmeza.ycfloatdata.DataSDK.FloatSDK;
import com.zenmeza.ycfloatdata.DataSDK.Gu.GuSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The main list: rows, first-run defaults, a row tap with and without the overlay permission. No
 * VIP is stored, so a tap may take the ad path, which ends in the same toggle.
 */
public class MainListTest extends AppTest {
    private Application app;
    private MainActivity activity;
    private ListView list;

    /**
     * Builds a new MainActivity each time it is called. Calling it twice in one test shows what a
     * second start does with data the first start stored.
     */
    private void launch() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.id_listview);
    }

    private View row(int position) {
        // Passing null as the recycled view makes the adapter build a new row from the current
        // data on each call.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Counts only YYFloatView windows, which is how the app's floats are added.
     */
    private int floatWindows() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        int count = 0;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof YYFloatView) {
                count++;
            }
        }
        return count;
    }

    // Dialog buttons reach their listeners through the main looper.
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertOverlayPermissionScreen() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        // The permission screen is opened for this app's own package.
        assertEquals("package:com.zenmeza.ycfloatdata", intent.getDataString());
    }

    @Test
    public void firstLaunchListsSevenRowsWithSeededPriceCodes() {
        launch();
        String price = "支持上证、深证股票实时价格\n(5秒更新一次)";
        // The third column is the price code the row should show; null means the value view is
        // hidden, as on the four non-price rows.
        String[][] rows = {
                {"浮动时间", "实时显示当前时间（年-月-日 时:分:秒）", null},
                {"网络速度", "实时显示当前网络上传下载速度", null},
                {"可用内存", "实时显示当前可用内存（剩余/总共）", null},
                {"悬浮秒表", "显示一个可全局浮动的秒表", null},
                {"实时股价1", price, "000001"},
                {"实时股价2", price, "600536"},
                {"实时股价3", price, "601398"}};
        assertEquals(7, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            View row = row(i);
            assertEquals(rows[i][0], text(row, R.id.tv_name));
            assertEquals(rows[i][1], text(row, R.id.tv_detail));
            int shown = rows[i][2] == null ? View.GONE : View.VISIBLE;
            assertEquals(shown, row.findViewById(R.id.tv_value).getVisibility());
            if (shown == View.VISIBLE) {
                assertEquals(rows[i][2], text(row, R.id.tv_value));
            }
        }
    }

    @Test
    public void firstRunDefaultsAreSeededOnlyOnce() {
        launch();
        // The code is changed after the first start seeded the defaults; the second start must
        // keep 600000 rather than seed 600536 again.
        GuSDK.setGuNum(app, DataEnum.Price002, "600000");
        launch();
        assertEquals("600000", text(row(5), R.id.tv_value));
    }

    @Test
    public void rowTapWithoutPermissionWarnsAndOpensPermissionScreen() {
        ShadowSettings.setCanDrawOverlays(false);
        launch();
        // Without permission the tip bar is shown at the top of the list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_tip_layout).getVisibility());
        row(4).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请先打开悬浮权限！"));
        assertOverlayPermissionScreen();
        // The code dialog never opens, and the float flag stays off.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(FloatSDK.getShowBall(app, DataEnum.Price001));
    }

    @Test
    public void tipBarDialogLeadsToPermissionScreen() {
        launch();
        activity.findViewById(R.id.id_tip_layout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The tip bar opens a dialog whose positive button leads to the overlay permission screen.
        assertEquals("前往打开", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertOverlayPermissionScreen();
    }

    @Test
    public void clockRowTapTogglesItsFloatWindow() {
        ShadowSettings.setCanDrawOverlays(true);
        launch();
        // With permission granted, the tip bar is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.id_tip_layout).getVisibility());
        // The first tap turns the clock float on and adds its window; the second turns it off and
        // removes it.
        row(0).performClick();
        assertTrue(FloatSDK.getShowBall(app, DataEnum.FlotTime));
        assertEquals(1, floatWindows());
        row(0).performClick();
        assertFalse(FloatSDK.getShowBall(app, DataEnum.FlotTime));
        assertEquals(0, floatWindows());
    }

    @Test
    public void priceRowAsksForCodeBeforeSwitchingOn() {
        ShadowSettings.setCanDrawOverlays(true);
        launch();
        // The same row view is checked after each dialog, so the tap must update that view in
        // place.
        View row = row(5);
        row.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        // The dialog's input starts with the stored code.
        assertEquals("600536", input.getText().toString());
        input.setText("688001");
        // The negative button throws away the typed code: the stored code, the row and the flag
        // stay as they were.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("600536", GuSDK.getGuNum(app, DataEnum.Price002));
        assertEquals("600536", text(row, R.id.tv_value));
        assertFalse(FloatSDK.getShowBall(app, DataEnum.Price002));

        row.performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("688001");
        // The positive button stores the typed code, shows it in the row, switches the price float
        // on and adds one window.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("688001", GuSDK.getGuNum(app, DataEnum.Price002));
        assertEquals("688001", text(row, R.id.tv_value));
        assertTrue(FloatSDK.getShowBall(app, DataEnum.Price002));
        assertEquals(1, floatWindows());
    }
}
