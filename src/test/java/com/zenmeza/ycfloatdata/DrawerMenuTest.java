/*
 * Robolectric tests for the drawer rows outside the account panel, along with the long-press debug
 * entry and the screen-capture event. Each test uses a fresh, resumed main screen, clicks or
 * long-presses a view, then reads what was started from the application shadow, or reads the
 * latest dialog or toast. Rows that have a name text are tapped both on the row and on that text,
 * because both must reach the same handler. The exit test only checks that the question dialog
 * appears.
 */
package com.zenmeza.ycfloatdata;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenmeza.ycfloatdata.AD.ADSDK;
import com.zenmeza.ycfloatdata.Activity.MainActivity;
import com.zenmeza.ycfloatdata.Activity.WebViewActivity;
import com.zenmeza.ycfloatdata.Activity.ycfdatatoolsysMenuActivity001;
import com.zenmeza.ycfloatdata.Activity.ycfloatdataYYUserActivity001;
import com.youyi.yyscreencutlibrary.ShowMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The drawer's other rows, the debug long-press and the screen-capture event. */
public class DrawerMenuTest extends AppTest {
    private Application app;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Removes and returns the most recently started intent, or returns null when none is left.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    // A tap on a row's name text reaches its item listener.
    private void tapName(int id) {
        ((ViewGroup) activity.findViewById(id)).getChildAt(0).performClick();
    }

    /**
     * Checks that the page opens in WebViewActivity with the given title and a URL under
     * ADSDK.HOST, and returns the intent so it can be launched.
     */
    private Intent assertWebPage(String title, String page) {
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(ADSDK.HOST + page, intent.getStringExtra("url"));
        return intent;
    }

    @Test
    public void agreementRowsOpenTheirPages() {
        // The row itself and its name text must both open the same page.
        activity.findViewById(R.id.id_server).performClick();
        assertWebPage("《服务协议》", "/server.html");
        tapName(R.id.id_server);
        assertWebPage("《服务协议》", "/server.html");
        activity.findViewById(R.id.id_private).performClick();
        assertWebPage("《隐私政策》", "/private.html");
        tapName(R.id.id_private);
        Intent intent = assertWebPage("《隐私政策》", "/private.html");

        // Launching from the recorded intent checks that the page reads its title and URL extras.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // TitleBarView's children: back word, title, menu word.
        ViewGroup titleBar = page.findViewById(R.id.id_title_bar);
        assertEquals("《隐私政策》", ((TextView) titleBar.getChildAt(1)).getText().toString());
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(ADSDK.HOST + "/private.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void feedbackDialogSendsMailWithDeviceInfo() {
        // A fixed ANDROID_ID lets the test look for it in the mail body.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e8f16a2b7c3d401");
        activity.findViewById(R.id.id_bt_quetion).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("现在发邮件", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Button clicks go through the looper, so the looper is idled before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Passing the body as the assertion message shows its full text if any expected field is
        // missing.
        assertTrue(body, body.contains(Build.BRAND) && body.contains(Build.MODEL));
        assertTrue(body, body.contains("Android" + Build.VERSION.RELEASE));
        assertTrue(body, body.contains("5e8f16a2b7c3d401"));
    }

    @Test
    public void feedbackWithoutMailAppWarns() {
        // With activity checking on, a start that no app can resolve is refused, so the test
        // expects a warning toast instead of an intent.
        shadowOf(app).checkActivities(true);
        tapName(R.id.id_bt_quetion);
        assertEquals("当前手机不支持发送邮件！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void updateOpensStorePage() {
        activity.findViewById(R.id.id_bt_update).performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link uses the market scheme with the app's package name.
        assertEquals("market://details?id=com.zenmeza.ycfloatdata", intent.getDataString());
    }

    @Test
    public void shareOffersChooserWithAppLink() {
        tapName(R.id.id_bt_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual send intent is wrapped inside the chooser as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("com.zenmeza.ycfloatdata"));
    }

    @Test
    public void debugLongPressOpensMenuThenUserScreen() {
        // performLongClick returns true only if a listener consumed the press; that listener
        // starts the menu screen first and then the user screen.
        assertTrue(activity.findViewById(R.id.id_left).performLongClick());
        // The last started screen is on top and comes out first.
        assertEquals(ycfloatdataYYUserActivity001.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(ycfdatatoolsysMenuActivity001.class.getName(), nextStarted().getComponent().getClassName());
        // Exactly two screens are started, and nothing else.
        assertNull(nextStarted());
    }

    @Test
    public void screenCaptureEventOpensMainScreen() {
        // Posting on the default bus reaches the resumed MainActivity, which is expected to start
        // the main screen in a new task.
        EventBus.getDefault().post(new ShowMainActivity());
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void exitAsksFirst() {
        activity.findViewById(R.id.id_bt_exit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Exit only asks first, so the test checks that the question is showing and presses
        // neither button.
        assertTrue(dialog.isShowing());
        assertEquals("您是否要退出APP?", shadowOf(dialog).getMessage().toString());
    }
}
