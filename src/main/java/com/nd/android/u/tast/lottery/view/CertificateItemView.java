/*
 * Shows one certificate row as a title and a value, with an icon that copies the shown value to
 * the clipboard and confirms with a toast. The layout is inflated and its views are looked up
 * once, in the constructor, so bindData can refill the same row any number of times; the copy
 * handler reads whatever text the value view holds when tapped.
 */
package com.nd.android.u.tast.lottery.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.bean.CertificateItem;
import com.nd.android.u.tast.lottery.util.CommUtil2;
import com.nd.android.u.tast.lottery.util.ToastUtil2;

public class CertificateItemView extends LinearLayout {

    private TextView mTitleTv;
    private TextView mPswTv;
    private ImageView mCopyIv;
    private CertificateItem mCertificateItem;

    public CertificateItemView(Context context) {
        this(context, null);
    }

    public CertificateItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CertificateItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Inflates into this view itself, so the children found below live under this
        // LinearLayout.
        inflate(getContext(), R.layout.lot_receive_prize_certificate_item, this);
        mTitleTv = (TextView)findViewById(R.id.tv_title);
        mPswTv = (TextView)findViewById(R.id.tv_psw);
        mCopyIv = (ImageView)findViewById(R.id.iv_copy);
        mCopyIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text on screen, not the bean field, so a tap before any bindData call
                // copies whatever the value view already holds.
                CommUtil2.copyToClipboard(getContext(), mPswTv.getText().toString());
                ToastUtil2.showToastResource(getContext(), R.string.lot_copy_success);

            }
        });
    }

    /**
     * A null item is ignored and the previous contents stay on screen.
     */
    public void bindData(CertificateItem certificateItem) {
        if (certificateItem  != null) {
            mCertificateItem = certificateItem;

            mTitleTv.setText(mCertificateItem.getTitle());
            mPswTv.setText(mCertificateItem.getValue());

            // A value of exactly "-" means there is nothing to copy; INVISIBLE rather than GONE
            // keeps the icon's space, so the row's layout does not shift.
            if (TextUtils.equals("-", mCertificateItem.getValue())) {
                mCopyIv.setVisibility(View.INVISIBLE);
            } else {
                // Shown again for any other value, since a reused row may have been hidden by an
                // earlier bind.
                mCopyIv.setVisibility(View.VISIBLE);
            }
        }
    }
}
