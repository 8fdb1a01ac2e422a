/*
 * Checks OCRTextActivity and the lock-screen receivers that MyApp registers. The OCR screen reads
 * its text from the static DataUtil.ocrResult and its options from the start intent. Copy and
 * share use the edited text with outer whitespace trimmed. The lock tests place a showing dialog
 * into the lock library's singleton by reflection. They then send the screen-off and home-key
 * broadcasts and check that the dialog has been dismissed.
 */
package com.zenmeza.ycfloatdata;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.youyi.lockviewsdk.Core.LockDialogViewSDK;
import com.zenmeza.ycfloatdata.AD.MyApp;
import com.zenmeza.ycfloatdata.Activity.OCRTextActivity;
import com.zenmeza.ycfloatdata.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The OCR result screen, and the lock-screen events MyApp.init listens to. */
public class OcrLockTest extends AppTest {

    /**
     * The controller is kept so a test can move the activity through pause and resume after setup.
     */
    private ActivityController<OCRTextActivity> ocr;

    private OCRTextActivity openOcr(boolean showJiao) {
        Intent intent = new Intent(MyApp.getContext(), OCRTextActivity.class)
                .putExtra("imgPath", "/sdcard/ocr.png");
        // The extra is added only to hide the check; when showJiao is true it is left out, so the
        // activity's default must show the check.
        if (!showJiao) {
            intent.putExtra("showJiao", false);
        }
        ocr = Robolectric.buildActivity(OCRTextActivity.class, intent).setup();
        return ocr.get();
    }

    @Test
    public void ocrShowsResultThenCopiesAndSharesEditedText() {
        // This static value must be set before the activity starts, because the screen reads it
        // when it is created.
        DataUtil.ocrResult = "识别的文字";
        OCRTextActivity activity = openOcr(true);
        EditText result = activity.findViewById(R.id.id_result);
        assertEquals("识别的文字", result.getText().toString());

        // Leading spaces and the trailing space and newline are set on purpose; the copy and the
        // share must both trim them.
        result.setText("  改过的文字 \n");
        ocr.pause().resume(); // the edit outlasts a trip away
        activity.findViewById(R.id.id_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("改过的文字", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板！", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.id_share).performClick();

        // Share starts a chooser whose EXTRA_INTENT is the plain-text SEND intent carrying the
        // trimmed text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("改过的文字", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ocrCheckTogglesImageAndLineTogether() {
        OCRTextActivity activity = openOcr(true);
        View check = activity.findViewById(R.id.id_check);
        View img = activity.findViewById(R.id.id_img);
        View line = activity.findViewById(R.id.id_line);
        assertEquals(View.VISIBLE, check.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_check_line).getVisibility());

        // Each click flips the image and the line together between VISIBLE and GONE.
        check.performClick();
        assertEquals(View.GONE, img.getVisibility());
        assertEquals(View.GONE, line.getVisibility());
        check.performClick();
        assertEquals(View.VISIBLE, img.getVisibility());
        assertEquals(View.VISIBLE, line.getVisibility());
    }

    @Test
    public void ocrWithoutJiaoHidesCheck() {
        OCRTextActivity activity = openOcr(false);
        assertEquals(View.GONE, activity.findViewById(R.id.id_check).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.id_check_line).getVisibility());
    }

    /** Puts a showing dialog where the lock library keeps its lock dialog. */
    private static Dialog showLockDialog() throws Exception {
        Dialog dialog = new Dialog(MyApp.getContext());
        dialog.show();
        // mDialog is the private field of the LockDialogViewSDK singleton. The dialog set here
        // stays in it after the test until another call replaces it.
        Field field = LockDialogViewSDK.class.getDeclaredField("mDialog");
        field.setAccessible(true);
        field.set(LockDialogViewSDK.getInstance(), dialog);
        return dialog;
    }

    @Test
    public void screenOffAndHomeKeyHideLockDialog() throws Exception {
        Dialog dialog = showLockDialog();
        MyApp.getContext().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling delivers the broadcast to the app's receiver, which dismisses the dialog.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        dialog = showLockDialog();
        MyApp.getContext().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
