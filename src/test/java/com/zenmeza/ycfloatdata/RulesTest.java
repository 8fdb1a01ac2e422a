/*
 * Checks GuSDK's stock quotes against a MockWebServer, the size formats of the network and memory
 * SDKs, and DoubleUtils' bitmap and settings helpers. Before each test, OkHttpUtils' static client
 * is swapped by reflection for one that sends every request to the mock server. tearDown puts the
 * old client back and stops the server. okhttp answers on its own thread, so the await helper
 * keeps idling the main looper until the callback has run or 5 seconds have passed.
 */
package com.zenmeza.ycfloatdata;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.example.yyfloatviewlibrary.YYFloatView;
import com.zenmeza.ycfloatdata.AD.MyApp;
import com.zenmeza.ycfloatdata.DataSDK.DataEnum;
import com.zenmeza.ycfloatdata.DataSDK.FloatSDK;
import com.zenmeza.ycfloatdata.DataSDK.MyTextView;
import com.zenmeza.ycfloatdata.DataSDK.Gu.GuSDK;
import com.zenmeza.ycfloatdata.DataSDK.Memory.MemorySDK;
import com.zenmeza.ycfloatdata.DataSDK.Net.NetWorkSDK;
import com.zenmeza.ycfloatdata.Safe.DoubleUtils;
import com.zenmeza.ycfloatdata.Util.DataUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Stock quotes from a MockWebServer, size formats, DoubleUtils' values. */
public class RulesTest extends AppTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh server with its own
     * queue of answers.
     */
    private final MockWebServer server = new MockWebServer();
    private Field clientField;
    private Object keptClient;
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        ctx = MyApp.getContext();
        server.start();
        // GuSDK's URL stays; the swapped-in client sends it to the mock server.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            // Only the scheme, host and port change; the path and query the app builds stay the
            // same, which is why the asserted paths look like /q=sh600536.
            HttpUrl url = chain.request().url().newBuilder()
                    .scheme("http").host(server.getHostName()).port(server.getPort()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
        clientField = OkHttpUtils.class.getDeclaredField("mOkHttpClient");
        clientField.setAccessible(true);
        // The old client is kept so tearDown can restore it for later tests.
        keptClient = clientField.get(null);
        clientField.set(null, client);
    }

    @After
    public void tearDown() throws Exception {
        clientField.set(null, keptClient);
        server.shutdown();
    }

    /** Runs the main looper until done (okhttp answers on its own thread), at most 5 s. */
    private static void await(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // On timeout the loop just returns, so the assertion that follows reports the failure.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private String quote(String code) throws Exception {
        String[] result = new String[1];
        // The one-element array carries the answer out of the callback; null means no answer yet.
        // Only the data string is kept, not the ok flag.
        GuSDK.getInstance().getData(code, (ok, data) -> result[0] = data);
        await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void priceFloatShowsParsedQuote() throws Exception {
        // The quote fields are split by ~: field 1 is the name, field 2 the code and field 3 the
        // price shown. The price is 45.67, not the 44.10 in field 4.
        server.enqueue(new MockResponse().setBody("v_sh600536=\"1~中国软件~600536~45.67~44.10~44.50\";\n"));
        ShadowSettings.setCanDrawOverlays(true);
        DataUtil.setFisrtData(ctx, false);
        GuSDK.setGuNum(ctx, DataEnum.Price002, "600536");
        YYFloatView window = FloatTest.show(DataEnum.Price002);

        await(() -> !FloatTest.text(window).isEmpty());
        assertEquals("中国软件600536：45.67元", FloatTest.text(window));
        // A code starting with 6 is asked for with the sh prefix.
        assertEquals("/q=sh600536", server.takeRequest().getPath());
    }

    @Test
    public void priceFloatPollsUntilClosed() {
        GuSDK.setGuNum(ctx, DataEnum.Price001, "123456"); // answered at once, without a request
        ShadowSettings.setCanDrawOverlays(true);
        DataUtil.setFisrtData(ctx, false);
        YYFloatView window = FloatTest.show(DataEnum.Price001);
        MyTextView price = window.findViewById(R.id.tv_net_speed);
        // The text is cleared so that only a later poll can refill it; 5 seconds of idling is
        // enough for the next poll.
        price.setText("");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("无效的股票代码", price.getText());

        // Once the flag is off, no poll writes to the cleared text again.
        FloatSDK.setShowBall(ctx, DataEnum.Price001, false);
        price.setText("");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("", price.getText());
    }

    @Test
    public void codePrefixChoosesExchange() throws Exception {
        server.enqueue(new MockResponse().setBody("v_sz000001=\"51~平安银行~000001~11.20~11.00\";"));
        // A code starting with 0 gets the sz prefix.
        assertEquals("平安银行000001：11.20元", quote("000001"));
        assertEquals("/q=sz000001", server.takeRequest().getPath());

        // A code starting with 1 is rejected before any request is sent, so the server still
        // counts only the first request.
        assertEquals("无效的股票代码", quote("123456"));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void shortOrFailedAnswerIsReported() throws Exception {
        server.enqueue(new MockResponse().setBody("v_sh600000=\"1~浦发银行~600000~9.10\";"));
        // This answer has only four ~ fields and is reported as unsupported; the answers above,
        // with five and six fields, are parsed.
        assertEquals("不支持此股票", quote("600000"));

        // An HTTP 500 and, after shutdown, a failed connection both give the same network-error
        // text.
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals("网络错误！", quote("600000"));
        server.shutdown();
        assertEquals("网络错误！", quote("600000"));
    }

    @Test
    public void netSpeedFormatsBytesPerSecond() {
        NetWorkSDK sdk = NetWorkSDK.getInstance();
        // Units step up at 1024: 1023 stays in bytes and 1024 becomes 1.00K. 1048575 is 1023.999
        // K, which rounds to 1024.00K rather than moving to M.
        assertEquals("1023.00B/s", sdk.formatFileSize(1023));
        assertEquals("1.00K/s", sdk.formatFileSize(1024));
        assertEquals("1024.00K/s", sdk.formatFileSize(1048575));
        assertEquals("1.00M/s", sdk.formatFileSize(1048576));
    }

    @Test
    public void memoryFormatsSizes() {
        MemorySDK sdk = MemorySDK.getInstance();
        // Same steps as the network format, with a space before the unit and a G step at 2^30 =
        // 1073741824.
        assertEquals("1023.00 B", sdk.formatFileSize(1023));
        assertEquals("1.00 K", sdk.formatFileSize(1024));
        assertEquals("1024.00 K", sdk.formatFileSize(1048575));
        assertEquals("1.00 M", sdk.formatFileSize(1048576));
        assertEquals("1024.00 M", sdk.formatFileSize(1073741823));
        assertEquals("1.00 G", sdk.formatFileSize(1073741824));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real encoders, as on a device
    public void bitmapRoundTripKeepsSize() {
        Bitmap bitmap = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // A 7x5 bitmap encoded to a string and decoded back keeps its size.
        Bitmap back = DoubleUtils.stringToBitMap(DoubleUtils.bitmapToString(bitmap));
        assertEquals(7, back.getWidth());
        assertEquals(5, back.getHeight());

        // Both a string that is not Base64 and valid Base64 that is not an image decode to null
        // instead of throwing.
        assertNull(DoubleUtils.stringToBitMap("%%%"));      // not Base64
        assertNull(DoubleUtils.stringToBitMap("aGVsbG8=")); // Base64 of "hello", no image
    }

    @Test
    public void doubleUtilsKeepsTipAndBitmap() {
        // With nothing stored, the tip flag reads false and the saved bitmap reads as an empty
        // string.
        assertFalse(DoubleUtils.getShowTip(ctx));
        DoubleUtils.setShowTip(ctx, true);
        assertTrue(DoubleUtils.getShowTip(ctx));

        assertEquals("", DoubleUtils.getSaveBitmap(ctx));
        DoubleUtils.setSaveBitmap(ctx, "aGVsbG8=");
        assertEquals("aGVsbG8=", DoubleUtils.getSaveBitmap(ctx));
    }
}
