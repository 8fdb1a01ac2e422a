/*
 * Offers two kinds of dialog. The first is a two-button confirm dialog that reports its choice to
 * a listener. The second is a custom-layout Dialog that is built, shown and returned, so the
 * caller can find its views and dismiss it. Both custom variants share buildDialog and differ only
 * in the window type they set.
 */
package com.zenmeza.ycfloatdata.Util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

public class LayoutDialogUtil {

    /**
     * sure reports true, cancel reports false. The title shows only when showTitle is true.
     */
    public static void showSureDialog(Context context, boolean cancelable, String title, String msg, boolean showTitle,
                                      boolean cancelOutside, String cancel, String sure, final OnResultClickListener onResultClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setMessage(msg)
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing the dialog with back or an outside touch presses neither button,
                        // so the listener is not called.
                        onResultClickListener.result(false);
                    }
                })
                .setPositiveButton(sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onResultClickListener.result(true);
                    }
                });
        if (showTitle) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        // This is set on the created dialog because AlertDialog.Builder has no option for outside
        // touches.
        dialog.setCanceledOnTouchOutside(cancelOutside);
        dialog.show();
    }

    public interface OnResultClickListener {
        void result(boolean isSure);
    }

    /**
     * Builds a dialog showing the layout, shows it and returns it.
     */
    public static Dialog createDailog(Context context, int layout) {
        Dialog dialog = buildDialog(context, layout);
        dialog.show();
        // The dialog is returned already showing, and the caller is responsible for dismissing it.
        return dialog;
    }

    /**
     * Like createDailog, as an application overlay so the application context can show it.
     */
    public static Dialog createSysDailog(Context context, int layout) {
        Dialog dialog = buildDialog(context, layout);
        // The window type must be set before show, and an overlay window needs the draw-over-apps
        // permission before it can appear.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        dialog.show();
        return dialog;
    }

    private static Dialog buildDialog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        return dialog;
    }
}
