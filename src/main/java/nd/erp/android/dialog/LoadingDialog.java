/*
 * Shows a spinner progress dialog with a title and message, optionally with a cancel button that
 * runs a caller's listener, cancels a linked Future and then closes the dialog.
 */
package nd.erp.android.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.concurrent.Future;

import nd.erp.android.library.R;

/**
 * LoadingDialog
 */
public class LoadingDialog extends ProgressDialog {
    private DialogInterface.OnClickListener onCancelClickListener;
    private Future abortFutureOnCancel;

    public LoadingDialog(Context context, String title, String message) {
        this(context, title, message, true);
    }

    public LoadingDialog(Context context, String title, String message, boolean cancelable) {
        super(context);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setTitle(title);
        setMessage(message);
        setIndeterminate(false);
        // The dialog stays cancellable by the back key whatever the cancelable argument is; that
        // argument only decides whether the cancel button is added.
        setCancelable(true);
        //取消按钮
        if (cancelable) {
            setButton(context.getString(R.string.erp_library_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onCancelClickListener != null) {
                        onCancelClickListener.onClick(dialog, which);
                    }
                    // cancel(true) may interrupt the task's thread if it is running; the Future
                    // must be set before the button is pressed to be affected.
                    if (abortFutureOnCancel != null) {
                        abortFutureOnCancel.cancel(true);
                    }
                    cancel();
                }
            });
        }
    }

    public Future getAbortFutureOnCancel() {
        return abortFutureOnCancel;
    }

    public void setAbortFutureOnCancel(Future abortFutureOnCancel) {
        this.abortFutureOnCancel = abortFutureOnCancel;
    }

    /**
     * This overloads rather than overrides Dialog.setOnCancelListener, so the listener runs only
     * on the button click, not when the dialog is cancelled by the back key.
     */
    public void setOnCancelListener(DialogInterface.OnClickListener onClickListener) {
        this.onCancelClickListener = onClickListener;
    }
}
