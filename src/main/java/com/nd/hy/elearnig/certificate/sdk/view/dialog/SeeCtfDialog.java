/*
 * Shows a notice about a certificate with a single OK button. Callers set the certificate detail
 * and an optional OnClickListener before the dialog is built. initView reads mCertificateDetailVo
 * only once, during afterCreate, so setting it afterwards does not change the text. afterCreate
 * runs initData, which is empty, then initView, then bindListener in that order. Clicking OK
 * notifies the listener, and every click closes the dialog.
 */
package com.nd.hy.elearnig.certificate.sdk.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseDialogFragment;

public class SeeCtfDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = SeeCtfDialog.class.getSimpleName();

    private OnClickListener mOnClickListener;
    private Button mBtnOk;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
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
        return R.layout.ele_ctf_dialog_see_certificate;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initView();
        bindListener();
    }

    private void initData() {
    }

    private CertificateDetailVo mCertificateDetailVo;
    private TextView mTvText1;
    private TextView mTvText2;

    public void setCertificateDetailVo(CertificateDetailVo certificateDetailVo) {
        this.mCertificateDetailVo = certificateDetailVo;
    }

    private void initView() {

        // Stretches the dialog window to fill the screen in both directions. This depends on
        // getDialog() and its window already existing at this point.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        mTvText1 = findViewCall(R.id.tv_text_1);
        mTvText2 = findViewCall(R.id.tv_text_2);
        mBtnOk = findViewCall(R.id.btn_ok);

        if (mCertificateDetailVo != null) {
            // Puts the certificate name into the format string resource. For example, a pattern
            // with one %s becomes that text with the name in place of the %s.
            String str = String.format(getString(R.string.ele_ctf_see_ctf_text_1), mCertificateDetailVo.getName());
            mTvText1.setText(str);

            // The second line appears only when getIsEntity returns exactly 1. A value of 0, any
            // other value, or no detail object keeps it INVISIBLE, which unlike GONE still keeps
            // its space in the layout.
            if (mCertificateDetailVo.getIsEntity() == 0) {

                mTvText2.setVisibility(View.INVISIBLE);
            } else if (mCertificateDetailVo.getIsEntity() == 1) {

                mTvText2.setVisibility(View.VISIBLE);
            } else {

                mTvText2.setVisibility(View.INVISIBLE);
            }

        } else {

            // With no detail object, the first text keeps whatever the layout defines and only the
            // second line is hidden.
            mTvText2.setVisibility(View.INVISIBLE);
        }
    }

    public void bindListener() {
        mBtnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_ok) {
            if (this.mOnClickListener != null) {
                this.mOnClickListener.onBtnOkClick();
            }
        }

        // Any clicked view closes the dialog, and this happens only after the OK callback has run.
        dismiss();
    }

    public interface OnClickListener {
        /**
         * 点击确定
         */
        void onBtnOkClick();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        Ln.d(TAG, "onDismiss");
    }
}
