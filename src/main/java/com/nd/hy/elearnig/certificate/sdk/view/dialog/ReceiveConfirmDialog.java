/*
 * Shows a confirmation dialog for receiving a certificate. A caller builds it with newInstance,
 * passing whether a physical certificate exists, optionally sets an IOnConfirmListener, and shows
 * it. afterCreate finds the two buttons and attaches this dialog as their click listener. The
 * right button hands the stored flag back to the listener, and either button then closes the
 * dialog.
 */
package com.nd.hy.elearnig.certificate.sdk.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseDialogFragment;

public class ReceiveConfirmDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = ReceiveConfirmDialog.class.getSimpleName();

    private Button mBtnLeft;
    private Button mBtnRight;
    private IOnConfirmListener iOnConfirmListener;

    /**
     * The flag is held only in the mHasEntity field and is passed back unchanged through
     * onConfirm.
     */
    public static ReceiveConfirmDialog newInstance(boolean hasEntity) {

        ReceiveConfirmDialog dialog = new ReceiveConfirmDialog();
        dialog.setmHasEntity(hasEntity);
        return dialog;
    }

    private boolean mHasEntity;

    public void setmHasEntity(boolean mHasEntity) {
        this.mHasEntity = mHasEntity;
    }

    public void setiOnConfirmListener(IOnConfirmListener iOnConfirmListener) {
        this.iOnConfirmListener = iOnConfirmListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.EleCtfCustomDlg);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleCtfDialogWindowAnimFade;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_dialog_receive_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView has to run before bindListener, because bindListener dereferences the buttons
        // that initView assigns.
        initView();
        bindListener();
    }

    public void initView() {
        mBtnLeft = findViewCall(R.id.btn_left);
        mBtnRight = findViewCall(R.id.btn_right);
    }

    public void bindListener() {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Only the right button confirms. The left button, or a right click with no listener set,
        // just closes the dialog without notifying anyone.
        if (v.getId() == R.id.btn_right) {
            if(iOnConfirmListener!=null){
                iOnConfirmListener.onConfirm(mHasEntity);
            }
        }

        // dismiss comes after the callback for every click, so the listener runs while the dialog
        // is still showing.
        dismiss();
    }

    public interface IOnConfirmListener{

        /**
         * 点击确定
         * @param hasEntity 是否有实物证书
         */
        void onConfirm(boolean hasEntity);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        Ln.d("ReceiveConfirmDialog", "onDismiss");
    }
}
