/*
 * Shows a centred confirm dialog, three quarters of the screen wide, with a content text and two
 * buttons from an inflated layout. Either button dismisses the dialog and then calls onConfirm or
 * onCancel on the listener. While it is shown, the dialog listens to application-wide activity
 * lifecycle callbacks so it can close itself when the activity behind its context is destroyed.
 */
package com.nd.erp.receiver.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nd.erp.receiver.R;

public class ConfirmDialog extends AlertDialog implements Application.ActivityLifecycleCallbacks {

    private String mContent;
    private OnButtonClickListener mOnConfirmListener;
    private TextView mTvContent;

    public ConfirmDialog(Context context, String content, OnButtonClickListener confirmListener) {
        super(context);
        this.mContent = content;
        this.mOnConfirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: a 1080-pixel-wide screen gives an 810-pixel dialog, with integer division
        // rounding down.
        final int width = getContext().getResources().getDisplayMetrics().widthPixels * 3 / 4;

        View view = LayoutInflater.from(getContext()).inflate(R.layout.receiver_dlg_confim, null);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        // mTvContent is assigned just above, so setTip can reach the view only once onCreate has
        // run.
        setTip(mContent);
        Button confirm = (Button) view.findViewById(R.id.btn_confirm);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        confirm.setOnClickListener(mClickListener);
        cancel.setOnClickListener(mClickListener);

        // The width is fixed exactly, while a spec of 0 leaves the height unconstrained. The
        // measured height therefore fits the content at that width and is copied into the window
        // attributes.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0);
        Window window = this.getWindow();
        if(window != null){
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = width;
            layoutParams.height = view.getMeasuredHeight();
            window.setBackgroundDrawable(null);
            window.setAttributes(layoutParams);
        }
        setContentView(view);
    }

    public void setTip(String tip) {
        mTvContent.setText(tip);
    }

    @Override
    public void show() {
        // Unregistering before registering keeps repeated show calls from adding the callback
        // twice, which would deliver each lifecycle event more than once.
        super.show();
        ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
        ((Application) getContext().getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // This only reacts when the activity behind the dialog's context is the destroyed one.
        if (activity == findActivity(getContext())) {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    private static Activity findActivity(Context context) {
        // Walks the chain of wrapped base contexts until it reaches an Activity. A chain without
        // one yields null, which never matches a destroyed activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            // The dialog closes before the callback runs; without a listener, either button just
            // closes the dialog.
            if (v.getId() == R.id.btn_confirm && mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm();
            } else if (v.getId() == R.id.btn_cancel && mOnConfirmListener != null) {
                mOnConfirmListener.onCancel();
            }
        }
    };

    /**
     * The remaining lifecycle callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    public interface OnButtonClickListener {
        void onConfirm();

        void onCancel();
    }
}
