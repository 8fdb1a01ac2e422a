/*
 * A single shared instance builds a fresh dialog on every call and keeps nothing between calls.
 * The caller passes in the input type, title, optional message, hint and current value.
 */
package com.zenmeza.ycfloatdata.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * A dialog with one text field. OK hands the typed text to EditMethod; cancel does nothing.
 */
public class EditDialogUtil {
    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    private EditDialogUtil() {
    }

    public void edit(Context context, int inputType, String title, String detail, String hint, String value, final EditMethod editMethod) {
        final EditText editText = new EditText(context);
        editText.setInputType(inputType);
        editText.setHint(hint);
        // Prefilling the current value means pressing OK without typing returns that value
        // unchanged.
        editText.setText(value);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read when OK is pressed, so it includes edits made after the
                        // dialog opened; an empty field passes an empty string.
                        editMethod.edit(editText.getText().toString());
                    }
                });
        // A null or empty detail leaves the dialog with no message line.
        if (!TextUtils.isEmpty(detail)) {
            builder.setMessage(detail);
        }
        builder.show();
    }

    public interface EditMethod {
        void edit(String data);
    }
}
