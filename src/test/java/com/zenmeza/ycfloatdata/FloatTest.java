/*
 * Runs the app's floating windows under Robolectric and checks what they show, how they tick, how
 * taps and drags move them, and where they reopen. A float is switched on through
 * FloatSDK.setShowBall, which makes the app add a YYFloatView to the window manager. The static
 * helpers find that view among the shadow window manager's views, then read its MyTextView text
 * and its WindowManager.LayoutParams. RulesTest and SettingTest reuse these helpers. Time moves
 * only when a test idles the main looper; where the app reads the wall clock, the test also sleeps
 * for real.
 */
package com.zenmeza.ycfloatdata;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.yyfloatviewlibrary.YYFloatView;
import com.zenmeza.ycfloatdata.AD.MyApp;
import com.zenmeza.ycfloatdata.Activity.MainActivity;
import com.zenmeza.ycfloatdata.DataSDK.DataEnum;
import com.zenmeza.ycfloatdata.DataSDK.FloatSDK;
import com.zenmeza.ycfloatdata.DataSDK.Memory.MemorySDK;
import com.zenmeza.ycfloatdata.DataSDK.MyTextView;
import com.zenmeza.ycfloatdata.DataSDK.Net.NetWorkSDK;
import com.zenmeza.ycfloatdata.Util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The floats MyApp.showFloatView builds: values, stopwatch, close button, place. */
public class FloatTest extends AppTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = MyApp.getContext();
        // Overlay permission is granted so that showing a float adds a window instead of taking
        // the permission path.
        ShadowSettings.setCanDrawOverlays(true);
        // The first-use flag is cleared here because, while it is set, drags do not move the float
        // (see firstUseKeepsFloatFixed).
        DataUtil.setFisrtData(ctx, false);
        // Frames take no app time, as on a device (Robolectric adds 15 ms per frame).
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
    }

    /**
     * Keeps only YYFloatView instances, in the order the window manager reports them, so any other
     * window does not count.
     */
    static List<YYFloatView> windows() {
        Object service = MyApp.getContext().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl wm = Shadow.extract(service);
        List<YYFloatView> floats = new ArrayList<>();
        for (View view : wm.getViews()) {
            if (view instanceof YYFloatView) {
                floats.add((YYFloatView) view);
            }
        }
        return floats;
    }

    /** Shows the float as the app does and returns its only window. */
    static YYFloatView show(DataEnum dataEnum) {
        // Storing the flag as true is what makes the app build and add the window.
        FloatSDK.setShowBall(MyApp.getContext(), dataEnum, true);
        // Idling runs whatever the show posted before the windows are counted. The size check
        // means callers must start with no float shown.
        ShadowLooper.idleMainLooper();
        assertEquals(1, windows().size());
        return windows().get(0);
    }

    static String text(View window) {
        // Every float type puts its value in the same view, tv_net_speed, so this one reader
        // serves clock, speed, memory, stopwatch and price floats.
        return ((MyTextView) window.findViewById(R.id.tv_net_speed)).getText();
    }

    static WindowManager.LayoutParams place(View window) {
        // The cast holds because the float is added through the WindowManager, which gives it
        // WindowManager.LayoutParams; x and y are its screen place.
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }

    private static void touch(View window, int action, int dx, int dy) {
        long now = SystemClock.uptimeMillis();
        // All events share one down time and sit at (10 + dx, 10 + dy). A MOVE or UP with dx = 100
        // therefore lands 100 px right of the DOWN at (10, 10).
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10 + dx, 10 + dy, 0));
    }

    /** DOWN, MOVE by (dx, dy), UP: a drag, or a tap with 0, 0. */
    static void drag(View window, int dx, int dy) {
        touch(window, MotionEvent.ACTION_DOWN, 0, 0);
        touch(window, MotionEvent.ACTION_MOVE, dx, dy);
        touch(window, MotionEvent.ACTION_UP, dx, dy);
        // Idling lets anything the release posts, such as saving the place, run before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void clockShowsDateTimeAndTicks() throws Exception {
        YYFloatView window = show(DataEnum.FlotTime);
        String first = text(window);
        // After the sleep, idling one second lets the repeating tick redraw with a later time, so
        // the second text differs from the first.
        Thread.sleep(1000); // new Date() reads the real clock
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The first text must be a full date-time such as 2024-01-31 12:00:00, with zero-padded
        // fields.
        assertTrue(first, first.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertNotEquals(first, text(window));
    }

    @Test
    public void clockShownAgainKeepsOneTick() {
        show(DataEnum.FlotTime);
        // Counting is done after one tick, so the repeating tick's own message is in the queue.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int pending = queued();
        FloatSDK.setShowBall(ctx, DataEnum.FlotTime, false);
        show(DataEnum.FlotTime);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // An equal count shows that hiding and showing again left one repeating tick, not two.
        assertEquals(pending, queued());
    }

    private static int queued() {
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        // internalGetSize counts the messages still waiting on the main queue, delayed ones
        // included.
        return queue.internalGetSize();
    }

    @Test
    public void netSpeedShowsDownloadThenUpload() throws Exception {
        // A stopped monitor starts again (Robolectric also empties the looper between tests).
        NetWorkSDK.getInstance().startCheckNetWork();
        NetWorkSDK.getInstance().stopCheckNetWork();
        // Both counters start at 10,000 bytes before the float opens, so the first sample is the
        // baseline.
        ShadowTrafficStats.setTotalRxBytes(10_000);
        ShadowTrafficStats.setTotalTxBytes(10_000);
        YYFloatView window = show(DataEnum.NetSpeed);

        // The delta is 3 << 20 = 3,145,728 bytes (3 MiB) down and 512 bytes up.
        ShadowTrafficStats.setTotalRxBytes(10_000 + (3 << 20));
        ShadowTrafficStats.setTotalTxBytes(10_000 + 512);
        Thread.sleep(1000); // the monitor divides by real elapsed time
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Dividing 3 MiB by at least one real second gives a download reading between 2 and 3 M/s;
        // 512 bytes gives a three-digit byte rate for upload.
        assertTrue(text(window), text(window).matches("[23]\\.\\d{2}M/s↓  \\d{3}\\.00B/s↑"));
    }

    @Test
    public void memoryShowsFreeOverTotal() throws Exception {
        MemorySDK.getInstance().startGetMemoryData();
        MemorySDK.getInstance().stopGetMemoryData();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 1536 MiB is available and 4 GiB is the total.
        info.availMem = 1536L << 20;
        info.totalMem = 4L << 30;
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);

        YYFloatView window = show(DataEnum.Memory);
        // 1536 / 1024 = 1.50 and 4 GiB = 4.00, so both values fall in the G range, as in
        // RulesTest.memoryFormatsSizes.
        assertEquals("1.50 G/4.00 G", text(window));
    }

    @Test
    public void stopwatchPlaysPausesAndResets() {
        YYFloatView window = show(DataEnum.CountTime);
        assertEquals("00:00:00.000", text(window));

        // The first click starts counting, so one idle second reads 1.000.
        window.findViewById(R.id.bt_play).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:00:01.000", text(window));

        // A second click pauses the count, so the next idle second leaves the text at 1.000.
        window.findViewById(R.id.bt_play).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:00:01.000", text(window));

        // Reset zeroes the display even while the stopwatch is paused.
        window.findViewById(R.id.bt_reset).performClick();
        assertEquals("00:00:00.000", text(window));

        drag(window, 0, 0); // a tap on the stopwatch shows no close button
        assertEquals(View.GONE, window.findViewById(R.id.bt_net_close).getVisibility());
    }

    @Test
    public void stopwatchShowsHoursMinutesSeconds() {
        YYFloatView window = show(DataEnum.CountTime);
        window.findViewById(R.id.bt_play).performClick();
        // 3,723,400 ms = 3,600,000 (1 h) + 120,000 (2 min) + 3,000 (3 s) + 400 ms, giving
        // 01:02:03.400.
        ShadowLooper.idleMainLooper(3_723_400, TimeUnit.MILLISECONDS);
        assertEquals("01:02:03.400", text(window));
    }

    @Test
    public void typeNotShownBuildsNoFloat() {
        // No show flag is stored for Memory here, so calling showFloatView directly adds nothing.
        MyApp.getInstance().showFloatView(DataEnum.Memory);
        assertTrue(windows().isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real font metrics
    public void textMadeInCodeDrawsInsideItself() {
        MyTextView view = new MyTextView(ctx);
        view.setText("12:00");
        // The width is capped at 500 and the height is left unspecified (spec 0), so the view
        // picks its own height from the text.
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST), 0);
        // Laying the view out at top 100 checks that the text is drawn in the view's own
        // coordinates, not the parent's.
        view.layout(0, 100, view.getMeasuredWidth(), 100 + view.getMeasuredHeight());
        float[] baseline = new float[1];
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Records the y of the drawText call; the check below needs it to sit between 0
                // and the view's height.
                baseline[0] = y;
            }
        });
        assertTrue(baseline[0] + "", baseline[0] > 0 && baseline[0] < view.getHeight());
    }

    @Test
    public void tapShowsCloseForThreeSeconds() {
        YYFloatView window = show(DataEnum.FlotTime);
        View close = window.findViewById(R.id.bt_net_close);
        drag(window, 0, 0);
        assertEquals(View.VISIBLE, close.getVisibility());
        // At 2.9 s the button is still showing; one more 100 ms hides it, so it hides at exactly 3
        // s.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, close.getVisibility());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, close.getVisibility());
    }

    @Test
    public void closeRemovesWindowAndRedrawsMainList() {
        // The main list must exist for the close to have something to redraw.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.id_listview);
        YYFloatView window = show(DataEnum.FlotTime);
        ListAdapter before = list.getAdapter();

        drag(window, 0, 0);
        window.findViewById(R.id.bt_net_close).performClick();
        assertFalse(FloatSDK.getShowBall(ctx, DataEnum.FlotTime));
        // The window is removed and the flag cleared at once, during the click.
        assertTrue(windows().isEmpty());
        // The list is rebuilt only after a delay, so right after the click the old adapter is
        // still in place.
        assertSame(before, list.getAdapter());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // 100 ms later a new adapter is set, which is how the list redraws.
        assertNotSame(before, list.getAdapter());
    }

    @Test
    public void dragStoresPlacePerTypeAndNextShowStartsThere() {
        // The stored X of 40 is the start point, so a 100 px drag ends at 140. Y has no stored
        // value, so it starts at 0 and ends at 50.
        FloatSDK.setlocation(ctx, 40, "X", DataEnum.FlotTime);
        drag(show(DataEnum.FlotTime), 100, 50);
        assertEquals(140, FloatSDK.getlocation(ctx, "X", DataEnum.FlotTime));
        assertEquals(50, FloatSDK.getlocation(ctx, "Y", DataEnum.FlotTime));
        // Places are kept per float type, so Memory's X stays at its default of 0.
        assertEquals(0, FloatSDK.getlocation(ctx, "X", DataEnum.Memory));

        FloatSDK.setShowBall(ctx, DataEnum.FlotTime, false);
        YYFloatView window = show(DataEnum.FlotTime);
        // Showing the float again reads the stored place into its layout params.
        assertEquals(140, place(window).x);
        assertEquals(50, place(window).y);
    }

    @Test
    public void firstUseKeepsFloatFixed() {
        DataUtil.setFisrtData(ctx, true);
        YYFloatView window = show(DataEnum.FlotTime);
        // With the first-use flag set, the drag neither moves the float nor stores a place.
        drag(window, 100, 50);
        assertEquals(0, place(window).x);
        assertEquals(0, FloatSDK.getlocation(ctx, "X", DataEnum.FlotTime));
    }

    @Test
    public void slidSnapsToNearerEdgeOnRelease() {
        // Type 2 is the mode SettingTest's slide button stores; here the float snaps to an edge
        // when released.
        DataUtil.setBallType(ctx, 2);
        int screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
        YYFloatView window = show(DataEnum.FlotTime);

        // Moving more than half the screen to the right puts the float past the middle, so it
        // snaps to the right edge, screenWidth minus its width. Y keeps the 30.
        drag(window, screenWidth / 2 + 50, 30);
        int right = screenWidth - window.getWidth();
        assertEquals(right, place(window).x);
        assertEquals(right, FloatSDK.getlocation(ctx, "X", DataEnum.FlotTime));
        assertEquals(30, FloatSDK.getlocation(ctx, "Y", DataEnum.FlotTime));

        // From the right edge, moving by 100 - screenWidth leaves the float left of the middle, so
        // it snaps to x = 0 and that value is stored.
        drag(window, 100 - screenWidth, 0);
        assertEquals(0, place(window).x);
        assertEquals(0, FloatSDK.getlocation(ctx, "X", DataEnum.FlotTime));
    }
}
