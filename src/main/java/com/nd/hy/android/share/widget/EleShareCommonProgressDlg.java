/*
 * A loading dialog that shows the progress layout. Every constructor stores the caller's context
 * and makes a touch outside the dialog cancel it. The layout is inflated from that stored context
 * when the dialog is first created.
 */
package com.nd.hy.android.share.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.eleshare.R;

/**
 * 通用加载提示对话框
 *
 */
public class EleShareCommonProgressDlg extends Dialog {

    /**
     * 通用加载框
     */
    public static final String TAG = EleShareCommonProgressDlg.class.getSimpleName();

    /**
     * Kept so onCreate can inflate through the caller's context rather than the dialog's own.
     */
    private Context context;

    private View conentView;

    public EleShareCommonProgressDlg(Context context) {
        super(context);
        this.context = context;
        initDialog();
    }

    public EleShareCommonProgressDlg(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initDialog();
    }

    protected EleShareCommonProgressDlg(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initDialog();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        // Because inflation happens in onCreate, the content view exists only after the dialog is
        // first created, which normally happens when it is shown.
        conentView = inflater.inflate(R.layout.ele_share_dialog_progress, null);
        setContentView(conentView);
    }

    public void initDialog() {
        this.setCanceledOnTouchOutside(true);
    }
}
