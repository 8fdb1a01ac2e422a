/*
 * Robolectric tests that drive the account panel in MainActivity's drawer through its signed-out
 * and signed-in states. Account state is written directly into the YYPaySDK preferences, and
 * ANDROID_ID is fixed in secure settings so the ID the panel shows can be predicted. Each test
 * launches the main screen, clicks views, then checks the started intents recorded by the
 * application shadow, the latest toast or dialog, and the stored session. When another screen
 * changes the account, the main screen is paused and resumed, because the tests expect the panel
 * to redraw on resume.
 */
package com.zenmeza.ycfloatdata;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmeza.ycfloatdata.Activity.MainActivity;
import com.zenmeza.ycfloatdata.wxapi.AboutUsActivity;
import com.zenmeza.ycfloatdata.wxapi.DelUserActivity;
import com.zenmeza.ycfloatdata.wxapi.LoginActivity;
import com.zenmeza.ycfloatdata.wxapi.PayVIPActivity;
import com.zenmeza.ycfloatdata.wxapi.YYPaySDK;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The drawer's account panel and the screens it opens. */
public class DrawerAccountTest extends AppTest {
    /**
     * Written as ANDROID_ID so the shown ID and the copied ID can both be compared with it.
     */
    private static final String DEVICE_ID = "5e8f16a2b7c3d401";
    private Application app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Written in setUp so the ID is in place before any test launches MainActivity.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
    }

    /**
     * Writes only the session, the VIP flag and the expiry; the Wx fields stay unset.
     */
    private void storeAccount(boolean vip, String offTime) {
        app.getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE).edit()
                .putString("sessionID", "session-1").putBoolean("vip", vip).putString("offTime", offTime).commit();
    }

    private void launch() {
        // setup drives the activity through create, start and resume, so the panel is drawn before
        // the first assertion.
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private View view(int id) {
        return main.get().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    // A row tap lands on its name text.
    private void tapRow(int id) {
        ((ViewGroup) view(id)).getChildAt(0).performClick();
    }

    /**
     * Takes the most recently started intent off the shadow's list, so a repeated call sees an
     * earlier one.
     */
    private String nextStartedClass() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loginFromSignedOutPanelSignsInAndRedrawsPanel() {
        launch();
        // While signed out, the name row shows the login label and the ID, logout and delete rows
        // are hidden.
        assertEquals("登录账号", text(R.id.id_user_name));
        assertEquals(View.GONE, view(R.id.id_user_id_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.id_login_out).getVisibility());
        assertEquals(View.GONE, view(R.id.id_del_user).getVisibility());

        view(R.id.id_login_layout).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the login screen from the recorded intent, just as the system would.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        login.findViewById(R.id.id_bt_sure).performClick();
        // The login button stores a random UUID, so the test can only check that the session is
        // not empty.
        assertFalse(YYPaySDK.getSessionID(app).isEmpty());
        assertTrue(login.isFinishing());

        // The panel is expected to redraw on resume, so pausing and resuming replays the return
        // from the login screen.
        main.pause().resume();
        // With no Wx nickname stored, the name shows the brand and model joined by a carriage
        // return, and a non-VIP account shows the ordinary-user label with the VIP banner visible.
        assertEquals(Build.BRAND + "\r" + Build.MODEL, text(R.id.id_user_name));
        assertEquals(View.VISIBLE, view(R.id.id_user_id_layout).getVisibility());
        assertEquals(DEVICE_ID, text(R.id.id_user_id));
        assertEquals("普通用户", text(R.id.id_offtime));
        assertEquals(View.VISIBLE, view(R.id.id_vip_layout).getVisibility());
    }

    @Test
    public void vipBannerOpensPaymentOnlyWhenSignedIn() {
        launch();
        view(R.id.id_vip_layout).performClick();
        // While signed out, the banner sends the user to login instead of payment.
        assertEquals(LoginActivity.class.getName(), nextStartedClass());

        // No resume is needed here, because the second click reads the stored session at the time
        // of the click.
        storeAccount(false, "");
        view(R.id.id_vip_layout).performClick();
        assertEquals(PayVIPActivity.class.getName(), nextStartedClass());
        PayVIPActivity pay = Robolectric.buildActivity(PayVIPActivity.class).setup().get();
        pay.findViewById(R.id.id_bt_sure).performClick();
        // Paying only shows a warning toast, and the stored VIP flag stays false.
        assertEquals("支付服务不可用，未开通会员", ShadowToast.getTextOfLatestToast());
        assertFalse(YYPaySDK.getVip(app));
    }

    @Test
    public void vipAccountShowsExpiryOrPermanentMembership() {
        // A VIP account with an expiry shows the expiry after the label, shows the VIP badge and
        // hides the banner for buying VIP.
        storeAccount(true, "2099-12-31");
        launch();
        assertEquals("到期时间：2099-12-31", text(R.id.id_offtime));
        assertEquals(View.VISIBLE, view(R.id.id_vip_yes).getVisibility());
        assertEquals(View.GONE, view(R.id.id_vip_layout).getVisibility());

        // A much later expiry is expected to show the permanent-member label instead of the expiry
        // itself.
        storeAccount(true, "2199-01-01");
        main.pause().resume();
        assertEquals("到期时间：永久会员", text(R.id.id_offtime));
    }

    @Test
    public void copyIdPutsDeviceIdOnClipboard() {
        storeAccount(false, "");
        launch();
        view(R.id.id_user_id_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the ANDROID_ID, which is the same value the panel shows.
        assertEquals(DEVICE_ID, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("ID复制成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutSignsOutOnlyAfterConfirmation() {
        storeAccount(false, "");
        launch();
        tapRow(R.id.id_login_out);
        // The first tap must not sign the user out, so only the negative button is pressed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您是否要退出登录么？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // AlertDialog delivers button clicks through a handler, so the main looper is idled before
        // the session is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("session-1", YYPaySDK.getSessionID(app));

        tapRow(R.id.id_login_out);
        // Confirming clears the session, and the panel returns to the login label right away
        // without a resume.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", YYPaySDK.getSessionID(app));
        assertEquals("登录账号", text(R.id.id_user_name));
    }

    @Test
    public void deleteAccountAndAboutRowsOpenTheirScreens() {
        storeAccount(false, "");
        launch();
        tapRow(R.id.id_about_us);
        assertEquals(AboutUsActivity.class.getName(), nextStartedClass());
        // Only the intent from the delete row is launched; the About intent is just checked for
        // its target.
        tapRow(R.id.id_del_user);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DelUserActivity.class.getName(), intent.getComponent().getClassName());

        DelUserActivity delete = Robolectric.buildActivity(DelUserActivity.class, intent).setup().get();
        delete.findViewById(R.id.id_bt_sure).performClick();
        assertEquals("", YYPaySDK.getSessionID(app));
        assertTrue(delete.isFinishing());
        // Deletion happens on another screen, so unlike logout the main screen must resume before
        // it redraws.
        main.pause().resume();
        assertEquals("登录账号", text(R.id.id_user_name));
    }
}
