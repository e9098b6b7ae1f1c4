/*
 * Bottom-anchored, full-width dialog offering three choices: upload only the latest log, continue
 * uploading, or cancel. Each button and the cancel event are forwarded to a ClickListenerInterface
 * supplied by the owner. Views and listeners are wired in init, which onCreate runs. The window
 * background is made fully transparent so only the inflated layout shows.
 */
package com.nd.setting.module.log.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.sdp.nd.social.settingui.R;

public class LogCommitDialog extends Dialog {

    private final Context mContext;
    private Button mTVUploadLatest;
    private Button mTVContinue;
    private Button mTVCancelUpload;
    private ClickListenerInterface clickListenerInterface;

    /**
     * 点击事件接口
     */
    public interface ClickListenerInterface {

        void doUploadLatestLog();

        void doContinueUploadLog();

        void doCancelUploadLog();

        /**
         * Cancellation by back key or outside touch reaches onCancelDialog. Android also dismisses
         * a cancelled dialog, so onDismissDialog follows it.
         */
        void onCancelDialog();
        void onDismissDialog();
    }

    public LogCommitDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * 初始化
     */
    public void init() {
        // Inflating with a null parent drops the root layout params of the layout file. The width
        // is therefore set on the window further below instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.setting_dialog_upload_log, null);
        setContentView(view);
        mTVUploadLatest = (Button) view.findViewById(R.id.tv_only_latest);
        mTVContinue = (Button) view.findViewById(R.id.tv_continue_upload);
        mTVCancelUpload = (Button) view.findViewById(R.id.tv_cancel_upload);
        // An outside touch cancels the dialog, which fires the cancel listener registered next.
        setCanceledOnTouchOutside(true);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // The cancel and button handlers call the listener without a null check.
                // setClickListener must therefore be called before the dialog is shown.
                clickListenerInterface.onCancelDialog();
            }
        });
        //添加点击事件
        mTVUploadLatest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListenerInterface.doUploadLatestLog();
            }
        });

        mTVContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListenerInterface.doContinueUploadLog();
            }
        });
        mTVCancelUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListenerInterface.doCancelUploadLog();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only the dismiss handler tolerates a missing listener.
                if(clickListenerInterface != null) {
                    clickListenerInterface.onDismissDialog();
                }
            }
        });
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Stretches the window to the full screen width in pixels and anchors it to the bottom
        // edge.
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        layoutParams.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(layoutParams);
        // A ColorDrawable with alpha 0 hides the default dialog frame and background.
        Drawable backgroundDrawable = new ColorDrawable();
        backgroundDrawable.setAlpha(0);
        getWindow().setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * Must be set before show, since the button and cancel handlers read this field directly.
     */
    public void setClickListener(ClickListenerInterface clickListener) {
        clickListenerInterface = clickListener;
    }

}
