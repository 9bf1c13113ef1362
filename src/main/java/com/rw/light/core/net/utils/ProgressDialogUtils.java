/*
 * Keeps a single horizontal ProgressDialog in a static field for the whole app. showProgressDialog
 * creates it, reuses it for the same owner activity, or replaces it for another activity. The
 * progress methods move its bar and dismiss it once it is full, and the cancel methods close it.
 * Each of these closing paths sets the field back to null, so the next show builds a new dialog.
 */
package com.rw.light.core.net.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class ProgressDialogUtils {
    private final static String TAG = ProgressDialogUtils.class.getSimpleName();
    /**
     * Null until the first show, and null again after this class dismisses or cancels the dialog;
     * a dialog closed by the user's back press stays referenced.
     */
    private static ProgressDialog mProgressDialog;

    private ProgressDialogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void showProgressDialog(Activity activity) {
        showProgressDialog(activity, "加载中", false, null);
    }

    public static void showProgressDialog(Activity activity, DialogInterface.OnCancelListener cancelListener) {
        showProgressDialog(activity, "加载中", true, cancelListener);
    }

    public static void showProgressDialog(Activity activity, String message) {
        showProgressDialog(activity, message, false, null);
    }

    public static void showProgressDialog(Activity activity, String message, DialogInterface.OnCancelListener cancelListener) {
        showProgressDialog(activity, message, true, cancelListener);
    }

    public static void showProgressDialog(Activity activity, String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        if (activity == null || activity.isFinishing()) return;
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMessage(message);
            mProgressDialog.setOwnerActivity(activity);
            mProgressDialog.setOnCancelListener(cancelListener);
            mProgressDialog.setCancelable(cancelable);
        } else if (activity.equals(mProgressDialog.getOwnerActivity())) {
            mProgressDialog.setMessage(message);
            mProgressDialog.setCancelable(cancelable);
            mProgressDialog.setOnCancelListener(cancelListener);
        } else {
            // Drops the other activity's dialog, cancelling it first only if it is showing.
            cancel();
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMessage(message);
            mProgressDialog.setCancelable(cancelable);
            mProgressDialog.setOwnerActivity(activity);
            mProgressDialog.setOnCancelListener(cancelListener);
        }
        if (!mProgressDialog.isShowing()) mProgressDialog.show();
    }

    public static void setProgress(int progress) {
        if (mProgressDialog == null) return;
        mProgressDialog.setProgress(progress);
        // A fresh ProgressDialog's max is 100, so a percentage of 100 closes it; dismiss, unlike
        // cancel, does not run the cancel listener.
        if (mProgressDialog.getProgress() >= mProgressDialog.getMax()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    //只传递一个参数会导致int类型超出最大值，转换为mb显示在info中
    public static void setMax(long total) {
        // For example, 3,670,016 bytes (3.5 MB) gives a max of 3, because the fraction is dropped.
        if (mProgressDialog != null) mProgressDialog.setMax((int) (total / (1024 * 1024)));
    }

    public static void setProgress(long current) {
        if (mProgressDialog == null) return;
        mProgressDialog.setProgress((int) (current / (1024 * 1024)));
        if (mProgressDialog.getProgress() >= mProgressDialog.getMax()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public static void onLoading(long total, long current) {
        if (mProgressDialog == null) return;
        // The max is set only on a call with current 0, so the first call of a transfer must
        // report 0.
        if (current == 0) mProgressDialog.setMax((int) (total / (1024 * 1024)));
        mProgressDialog.setProgress((int) (current / (1024 * 1024)));
        // Compared in bytes: below a megabyte both the max and the progress are 0.
        if (current >= total) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 取消指定的activity进度条，可以主动进行销毁，也可依托
     * cancelListener中的单击按钮事件取消
     */
    public static void cancel(Activity activity) {
        // The owner is compared by reference, so a call from another activity leaves its dialog
        // open.
        if (mProgressDialog != null
                && mProgressDialog.isShowing()
                && mProgressDialog.getOwnerActivity() == activity
        ) {
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
    }

    /**
     * 取消进度条。也可依托cancelListener中的单击按钮事件取消
     */
    public static void cancel() {
        // Dialog.cancel runs the OnCancelListener passed to showProgressDialog, so callers get the
        // same callback as when the user cancels.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
    }

}
