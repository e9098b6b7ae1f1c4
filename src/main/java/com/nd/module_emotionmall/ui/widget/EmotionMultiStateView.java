/*
 * Download button on a package detail page. It shows a price, a privilege requirement or a
 * download label, then a progress bar, then a gray installing or completed label. setPackage must
 * come first, because setStatus returns unchanged while mPackage is null. A null record resets the
 * idle display. Record states 1 to 4 mean idle, downloading, installing and completed, and any
 * other state leaves the view as it is. The view is disabled by setProgress and by states 2 to 4,
 * and enabled again only through initViewStatus.
 */
package com.nd.module_emotionmall.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.payment.PaymentHelper;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.bean.Privilege;
import com.nd.module_emotionmall.sdk.model.mall_record.EmotionDownloadRecord;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.ui.widget.RoundCornerProgressBar.RoundCornerProgressBar;
import com.nd.module_emotionmall.util.PackageCheckUtils;

/**
 * 表情详情下载动画加载框
 */

public class EmotionMultiStateView extends FrameLayout {

    private RoundCornerProgressBar mRoundPro;
    private UnitTextView mUnitTextView;
    private Package mPackage;

    private Resources mResources;

    /**
     * Default text for initViewStatus. States 3 and 4 set it to installing or completed, and state
     * 1 sets it back to the download string.
     */
    private String mStrDownload;


    public EmotionMultiStateView(Context context) {
        super(context);
        initView(context);
    }

    public EmotionMultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public EmotionMultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.emotionmall_layout_multi_state, this);
        mResources = getResources();
        mStrDownload = mResources.getString(R.string.emotionmall_download);
        mRoundPro = (RoundCornerProgressBar) view.findViewById(R.id.progressbar_round);
        mUnitTextView = (UnitTextView) view.findViewById(R.id.unit_textview);
    }

    /**
     * Resets to the blue download text and enables the view, then may override the text. A
     * VIP-required package uses only its first privilege: for VIP with level 3 the vip string is
     * formatted with "3", and a missing ext or level 0 formats it with "". UC_RANK works the same
     * way with a second usage string. Otherwise a payable package shows its price; the non-cash
     * channels cast the price to int, and an unknown pay type keeps the download text.
     */
    private void initViewStatus() {
        mUnitTextView.setVisibility(VISIBLE);
        mUnitTextView.setText(mStrDownload);
        mUnitTextView.setViewBlue();
        setEnabled(true);
        boolean isVipRequired = PackageCheckUtils.isVipRequired(mPackage);
        if (isVipRequired) {
            Privilege privilege = mPackage.getPrivileges().get(0);

            if (PaymentChannel.VIP.value.equals(privilege.getName())) {
                Privilege.ExtBean ext = privilege.getExt();
                String strLevel;
                if (ext == null || ext.getLevel() <= 0) {
                    strLevel = getResources().getString(R.string.emotionmall_vip, "");
                } else {
                    strLevel = getResources().getString(R.string.emotionmall_vip, String.valueOf(ext.getLevel()));
                }
                mUnitTextView.setText(strLevel);
            } else if (PaymentChannel.UC_RANK.value.equals(privilege.getName())) {
                Privilege.ExtBean ext = privilege.getExt();
                String strLevel;
                if (ext == null || ext.getLevel() <= 0) {
                    strLevel = getResources().getString(R.string.emotionmall_level, "");
                } else {
                    strLevel = getResources().getString(R.string.emotionmall_level, String.valueOf(ext.getLevel()));
                }
                mUnitTextView.setText(strLevel, getResources().getString(R.string.emotionmall_level_use));
            }
        } else {
            boolean isBillPayable = PackageCheckUtils.isBillPayable(mPackage);
            if (isBillPayable) {
                if (mPackage.getPayType().equals(PaymentChannel.CASH.value)) {
                    mUnitTextView.setText("¥" + mPackage.getPrice());
                } else if (mPackage.getPayType().equals(PaymentChannel.EMONEY.value)) {
                    mUnitTextView.setText("" + (int) mPackage.getPrice(), PaymentHelper.getInstance().getWalletEmoneyName());
                } else if (mPackage.getPayType().equals(PaymentChannel.GOLD.value)) {
                    mUnitTextView.setText("" + (int) mPackage.getPrice(), "积分");
                } else if (mPackage.getPayType().equals(PaymentChannel.GUARDCOIN.value)) {
                    mUnitTextView.setText("" + (int) mPackage.getPrice(), "守护币");
                } else {
                    return;
                }
            }
        }
    }


    public void setPackage(Package aPackage) {
        mPackage = aPackage;
    }

    /**
     * Scales the value by 100 before passing it to the bar, as state 2 does, and hides the text
     * while progress is shown.
     */
    public void setProgress(int progress) {
        mRoundPro.setProgress(progress * 100);
        mRoundPro.setVisibility(VISIBLE);
        mUnitTextView.setVisibility(GONE);
        setEnabled(false);
    }


    /**
     * Records states 2 to 4 fall through to the final setEnabled(false). State 1, a null record
     * and unknown states return early with the enabled state unchanged or reset by initViewStatus.
     */
    public void setStatus(EmotionDownloadRecord info) {
        if (mPackage == null) {
            return;
        }
        if (info != null) {
            switch (info.getState()) {
                case 1:
                    mStrDownload = mResources.getString(R.string.emotionmall_download);
                    initViewStatus();
                    return;
                case 2:
                    float progress = info.getDownloadProgress();
                    // Uses the same 100 scaling as setProgress, but does not make the bar visible.
                    mRoundPro.setProgress(progress * 100);
                    mUnitTextView.setVisibility(GONE);
                    break;
                case 3:
                case 4:
                    Log.e("EVENTBUS","emotion installed");
                    // States 3 and 4 share the gray styling and differ only in the label chosen
                    // here.
                    if (info.getState() == 3) {
                        mStrDownload = mResources.getString(R.string.emotionmall_installing);
                    } else if (info.getState() == 4) {
                        mStrDownload = mResources.getString(R.string.emotionmall_download_completed);
                    }
                    mUnitTextView.setVisibility(VISIBLE);
                    mUnitTextView.setText(mStrDownload);
                    mUnitTextView.setViewGray();
                    break;
                default:
                    return;
            }
        } else {
            initViewStatus();
            return;
        }
        setEnabled(false);
    }
}
