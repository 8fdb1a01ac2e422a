/*
 * Checks AppSettingActivity: the three float type buttons and the live-wallpaper switch. A type
 * button stores a ball type (move 0, stop 1, slide 2) and reshows any float already shown as a new
 * window, which then drags the way that type allows. The wallpaper switch checks conditions in
 * turn: overlay permission, then a one-time tip dialog, then the image permission, then the
 * storage permission. Only when all are met does it open the live-wallpaper chooser for
 * DoubleService. Turning the switch off clears the saved bitmap.
 */
package com.zenmeza.ycfloatdata;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Switch;

import com.example.yyfloatviewlibrary.YYFloatView;
import com.zenmeza.ycfloatdata.AD.MyApp;
import com.zenmeza.ycfloatdata.Activity.AppSettingActivity;
import com.zenmeza.ycfloatdata.DataSDK.DataEnum;
import com.zenmeza.ycfloatdata.Safe.DoubleService;
import com.zenmeza.ycfloatdata.Safe.DoubleUtils;
import com.zenmeza.ycfloatdata.Util.DataUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The settings screen: float type buttons and the live-wallpaper switch. */
public class SettingTest extends AppTest {
    private Context ctx;
    private AppSettingActivity activity;
    private Switch toggle;

    @Before
    public void setUp() {
        ctx = MyApp.getContext();
        DataUtil.setFisrtData(ctx, false);
        // Overlay is allowed and first use is off, so floats show and drag; single tests override
        // this.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Starts the screen; toggle: the wallpaper row's switch (its third child). */
    private void open() {
        activity = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        // The switch is looked up as the third child of the wallpaper row, so it depends on that
        // row's child order.
        toggle = (Switch) ((ViewGroup) activity.findViewById(R.id.id_safe_layout)).getChildAt(2);
    }

    /** Clicks a type button, drags the reshown float by dx and returns it. */
    private YYFloatView clickAndDrag(int button, int dx) {
        activity.findViewById(button).performClick();
        // Idling lets the reshow triggered by the button run before the new window is read.
        ShadowLooper.idleMainLooper();
        YYFloatView window = FloatTest.windows().get(0);
        FloatTest.drag(window, dx, 0);
        return window;
    }

    @Test
    public void typeButtonsStoreTypeAndReshowShownFloats() {
        YYFloatView shown = FloatTest.show(DataEnum.FlotTime);
        int x = FloatTest.place(shown).x;
        open();

        // Stop type (1): the float is rebuilt as a new window, and a 200 px drag leaves its x
        // unchanged.
        YYFloatView window = clickAndDrag(R.id.id_bt_stop, 200);
        assertEquals(1, DataUtil.getBallType(ctx));
        assertNotSame(shown, window);
        assertEquals(x, FloatTest.place(window).x);

        // Slide type (2): the same drag ends with the float snapped to the right edge, screenWidth
        // minus its width.
        window = clickAndDrag(R.id.id_bt_slide, 200);
        assertEquals(2, DataUtil.getBallType(ctx));
        int right = ctx.getResources().getDisplayMetrics().widthPixels - window.getWidth();
        assertEquals(right, FloatTest.place(window).x);

        // Move type (0): a drag of -100 moves the float freely, from the right edge to right -
        // 100.
        window = clickAndDrag(R.id.id_bt_move, -100);
        assertEquals(0, DataUtil.getBallType(ctx));
        assertEquals(right - 100, FloatTest.place(window).x);
    }

    @Test
    public void resumeChecksStoredType() {
        // The button index equals the stored type value, so resume must check buttons[type].
        int[] buttons = {R.id.id_bt_move, R.id.id_bt_stop, R.id.id_bt_slide};
        for (int type = 0; type < 3; type++) {
            DataUtil.setBallType(ctx, type);
            open();
            assertTrue("type " + type, ((RadioButton) activity.findViewById(buttons[type])).isChecked());
        }
    }

    @Test
    public void wallpaperWithoutOverlayOpensPermissionScreen() {
        ShadowSettings.setCanDrawOverlays(false);
        open();
        // Without overlay permission the click opens the permission screen for this package and
        // leaves the switch off.
        toggle.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertEquals("package:" + ctx.getPackageName(), intent.getDataString());
        assertFalse(toggle.isChecked());
    }

    @Test
    public void wallpaperTipCancelTurnsSwitchOff() {
        open();
        toggle.performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        // Cancel closes the tip, leaves the switch off and does not store the tip as shown.
        tip.findViewById(R.id.tv_cancel).performClick();
        assertFalse(tip.isShowing());
        assertFalse(toggle.isChecked());
        assertFalse(DoubleUtils.getShowTip(ctx));
    }

    @Test
    public void wallpaperTipSureAsksForImagesThenStorage() {
        open();
        toggle.performClick();
        // Sure stores the tip as shown and asks for READ_MEDIA_IMAGES first; the switch stays off
        // and a toast is shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(DoubleUtils.getShowTip(ctx));
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(toggle.isChecked());
        assertEquals("软件需要申请存储权限才可以正常运行哦！'", ShadowToast.getTextOfLatestToast());

        // With images granted, the next click skips the tip, asks for READ_EXTERNAL_STORAGE, keeps
        // the switch off and shows a different toast.
        shadowOf(MyApp.getInstance()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        toggle.performClick(); // the tip is not asked again
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(toggle.isChecked());
        assertEquals("缺少必要权限！'", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperWithPermissionsOpensLiveWallpaperOfDoubleService() {
        // Tip already shown and both permissions granted: the click goes straight to the chooser
        // with DoubleService as the live wallpaper, turns the switch on and opens no dialog.
        DoubleUtils.setShowTip(ctx, true);
        shadowOf(MyApp.getInstance()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        open();
        toggle.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(ctx, DoubleService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(toggle.isChecked());
        assertNull(ShadowDialog.getLatestDialog());

        // open also works from the application context, where the chooser is started from the
        // application.
        DoubleUtils.getInstance().open(ctx); // from the application, too
        intent = shadowOf(MyApp.getInstance()).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
    }

    @Test
    public void wallpaperOffClearsSavedBitmap() {
        DoubleUtils.setSaveBitmap(ctx, "c2F2ZWQ=");
        open();
        ((MyNameDetailView) activity.findViewById(R.id.id_safe_layout)).setChecked(true);
        toggle.performClick();
        assertFalse(toggle.isChecked());
        assertEquals("", DoubleUtils.getSaveBitmap(ctx));
    }
}
