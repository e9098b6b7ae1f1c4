/*
 * Non-cancelable confirmation dialog showing a certificate image and a notice, with left and right
 * buttons that report to an OnClickListener. The caller sets the certificate with
 * setmCertificateMini and the mode with setmDialogType before showing it, since afterCreate reads
 * both when building the view. A single certificate gets a notice with its name highlighted, while
 * any other mode shows a fixed multi-certificate text. Either button calls the listener and then
 * dismisses.
 */
package com.nd.hy.elearnig.certificate.sdk.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.utils.DisplayUtil;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseDialogFragment;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.model.CertificateMini;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

/**
 * 证书的申请Dialog
 */
public class CtfApplyConfirmDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = CtfApplyConfirmDialog.class.getSimpleName();
    public static final int TYPE_ONE = 1;
    /**
     * Only TYPE_ONE is compared in initView. TYPE_MUTI and any other value, including the default
     * 0, take the multi-certificate branch.
     */
    public static final int TYPE_MUTI = 100;

    private ImageView       mIvTopPic;
    private TextView        mTvCenterText;
    private Button          mBtnLeft;
    private Button          mBtnRight;
    private CertificateMini mCertificateMini;
    private OnClickListener mOnClickListener;
    /**
     * Unset, this stays 0, which is not TYPE_ONE, so the multi-certificate text is shown.
     */
    private int             mDialogType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无边框样式
        setStyle(STYLE_NO_FRAME, R.style.EleCtfCustomDlg);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleCtfDialogWindowAnimFade;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_dialog_apply_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initData runs first so initView always has a CertificateMini to read url and name from.
        initData();
        initView();
        bindListener();

    }

    private void initData() {
        // With no certificate supplied, an empty one is used, so url and name are null in the
        // image load and notice text.
        if (mCertificateMini == null) {
            mCertificateMini = new CertificateMini();
        }
    }

    private void initView() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        // 30dp is converted to pixels for the current density and applied as left and right
        // margins on the root view.
        int margin= DisplayUtil.dip2px(getActivity(),30);
        layoutParams.setMargins(margin,0,margin,0);
        mRootView.setLayoutParams(layoutParams);
        mIvTopPic = (ImageView) findViewCall(R.id.iv_top_pic);
        mTvCenterText = (TextView) findViewCall(R.id.tv_center_text);
        mBtnLeft = (Button) findViewCall(R.id.btn_left);
        mBtnRight = (Button) findViewCall(R.id.btn_right);
        // Back press and outside taps cannot close the dialog, so the two buttons are the only way
        // out.
        setCancelable(false);
        // The default certificate drawable is shown while loading and if the image fails to load.
        Glide.with(getContext()).load(FixedEbpUrl.from(mCertificateMini.url)).placeholder(R.drawable.ele_ctf_elearning_certificate_default).error(R.drawable.ele_ctf_elearning_certificate_default).into(mIvTopPic);
        // In single mode the text is the prefix string, the certificate name and the suffix string
        // joined together.
        if (mDialogType == TYPE_ONE) {
            String noticePre = getString(R.string.ele_ctf_dialog_notice_one_pre);
            String noticeEnd = getString(R.string.ele_ctf_dialog_notice_one_end);
            String format = noticePre + mCertificateMini.name + noticeEnd;
            SpannableStringBuilder ssb = new SpannableStringBuilder(format);
            ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.color3));
            // The span covers only the name: it starts at noticePre.length() and ends at
            // format.length() - noticeEnd.length(). Example: "ab" + "XYZ" + "c" is 6 long, so the span
            // is 2 to 5.
            ssb.setSpan(fcs, noticePre.length(), format.length() - noticeEnd.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mTvCenterText.setText(ssb);
        } else {
            // The multi-certificate text is fixed and names no certificate.
            mTvCenterText.setText(getString(R.string.ele_ctf_dialog_notice_multi));
        }

    }

    public void bindListener() {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_right) {
            if (mOnClickListener != null) {
                // The listener is called before dismiss, so the callback runs while the dialog is
                // still showing.
                mOnClickListener.onRightBtnClick();
            }

        } else if (i == R.id.btn_left) {
            if (mOnClickListener != null) {
                mOnClickListener.onLeftBtnClick();
            }

        }
        // The dialog is dismissed after any click, with or without a listener.
        dismiss();
    }

    /**
     * 设置单个，和多个的类型
     *
     * @param dialogType
     */
    public void setmDialogType(int dialogType) {
        mDialogType = dialogType;
    }

    public void setmCertificateMini(CertificateMini certificateMini) {
        mCertificateMini = certificateMini;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Ln.d(TAG, "onDismiss");
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }


    public interface OnClickListener {
        /**
         * btn_right
         */
        void onRightBtnClick();

        /**
         * btn_left
         */
        void onLeftBtnClick();
    }
}
