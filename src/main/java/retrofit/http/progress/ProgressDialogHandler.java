/*
 * Handler that creates, shows and dismisses a single progress dialog in response to show and
 * dismiss messages. Callers on any thread can post to it, while the dialog work runs on the
 * handler's own looper. When the handler is cancelable, a cancel of the dialog is reported back to
 * the listener.
 */
package retrofit.http.progress;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.erp.service.R;

public class ProgressDialogHandler extends Handler {
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;
    private boolean isClose = false;
    private CustomProgressDialog pd;

    private Context context;
    private boolean cancelable;
    private ProgressCancelListener mProgressCancelListener;

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable) {
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
    }

    private void initProgressDialog(boolean flag) {
        // A show message while a dialog already exists does nothing, so at most one dialog is held
        // at a time.
        if (pd == null) {
            pd = new CustomProgressDialog(context, R.style.brametra_progress_dialog, flag);
            pd.setCancelable(cancelable);

            // The cancel listener is only installed when cancelable is true; otherwise the
            // progress listener is never called from here.
            if (cancelable) {
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mProgressCancelListener.onCancelProgress();
                    }
                });
            }

            if (!pd.isShowing()) {
                pd.show();
                isClose = false;
            }
        }
    }

    private void dismissProgressDialog() {
        if (pd != null) {
            pd.dismiss();
            isClose = false;
            // Clearing the reference lets a later show message build a fresh dialog.
            pd = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                // msg.obj must hold a Boolean, which is unboxed and passed to the dialog as its
                // flag.
                initProgressDialog((Boolean) msg.obj);
                break;
            case DISMISS_PROGRESS_DIALOG:
                if (!isClose) {
                    dismissProgressDialog();
                }
                break;
        }

    }

}
