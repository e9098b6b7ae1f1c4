/*
 * RxJava subscriber that drives a progress dialog through ProgressDialogHandler and forwards items
 * and errors to optional listeners. onStart posts a show message when enabled. onCompleted,
 * onError and a user cancel each post a dismiss, and a cancel also unsubscribes. Before the error
 * listener runs, each error produces a toast: a fixed network message for timeouts and connection
 * failures, and the exception's own message otherwise.
 */
package retrofit.http.subscribers;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit.http.progress.ProgressCancelListener;
import retrofit.http.progress.ProgressDialogHandler;

import rx.Subscriber;

/**
 *
 * Description：带加载框的Subscriber
 *
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {


    private SubscriberOnNextListener mSubscriberOnNextListener;

    /*是否显示等待框*/
    private boolean mIsShowProgressDialog = true;

    private ProgressDialogHandler mProgressDialogHandler;
    private Context context;
    private SubscriberOnErrorListener mSubscriberOnErrorListener;
    private boolean flag;

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnErrorListener mSubscriberOnErrorListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.mSubscriberOnErrorListener = mSubscriberOnErrorListener;
        this.context = context;
        // Every constructor builds the handler as cancelable, so canceling the dialog calls
        // onCancelProgress. The Handler binds to the constructing thread's looper, so the
        // subscriber must be created on a thread that has one.
        this.mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }

    public ProgressSubscriber(boolean mIsShowProgressDialog, SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnErrorListener mSubscriberOnErrorListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.mSubscriberOnErrorListener = mSubscriberOnErrorListener;
        this.mIsShowProgressDialog = mIsShowProgressDialog;
        this.context = context;
        this.mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }

    /**
     * flag is handed unchanged to the dialog through the show message; the other constructors
     * leave it false.
     */
    public ProgressSubscriber(boolean mIsShowProgressDialog, boolean flag, SubscriberOnNextListener mSubscriberOnNextListener, SubscriberOnErrorListener mSubscriberOnErrorListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.mSubscriberOnErrorListener = mSubscriberOnErrorListener;
        this.mIsShowProgressDialog = mIsShowProgressDialog;
        this.context = context;
        this.flag=flag;
        this.mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG,flag).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        // Dismissal is only sent for an Activity context that is not destroyed, even one that is
        // finishing; otherwise nothing is sent.
        if (context instanceof Activity) {
            if (context != null && !((Activity) context).isDestroyed()) {
                if (mProgressDialogHandler != null) {
                    mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
                    // Nulling the handler makes dismissal one-shot: after this, dismiss and show
                    // calls on this subscriber post nothing.
                    mProgressDialogHandler = null;
                }
            }
        }
    }

    @Override
    public void onStart() {
        if (mIsShowProgressDialog) {
            showProgressDialog();
        }
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        /*网络错误做出相应的处理*/
        if (e instanceof SocketTimeoutException) {
            Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
        } else if (e instanceof ConnectException) {
            Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // The error listener is called after the toast and before the dismiss message is posted.
        if (mSubscriberOnErrorListener != null) {
            mSubscriberOnErrorListener.onError(e);
        }

        dismissProgressDialog();

    }

    @Override
    public void onNext(T t) {
        // With no next listener, items are dropped without notice.
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }
    }

    @Override
    public void onCancelProgress() {
        // Unsubscribing stops further delivery, so this may be the only dismiss the handler
        // receives for a canceled dialog.
        dismissProgressDialog();

        // 用户取消加载框时解除订阅
        if (!this.isUnsubscribed()) {
            this.unsubscribe();
        }

    }
}
