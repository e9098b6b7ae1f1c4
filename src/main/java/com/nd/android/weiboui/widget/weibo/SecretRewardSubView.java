/*
 * Inflates a reward-amount row and keeps its number field within bounds. The row has minus and
 * plus buttons, a number field, a type label and a radio-style choice icon. The buttons and direct
 * edits all change the field's text, and NumLimitWatch rewrites that text after every change, so
 * all clamping happens in one place. setRewardType should be called before editing, because the
 * watcher reads mRewardType on each change to pick the upper limit. getCurrentInfo reads the field
 * back into a SecretUnlockInfo.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.SecretUnlockInfo;
import com.nd.weibo.WeiboComponent;

public class SecretRewardSubView extends FrameLayout {

    private ImageView mMinusIv;
    private ImageView mPlusIv;
    private EditText mEtNum;
    private TextView mTvType;
    private ImageView mSecretChooseIv;
    /**
     * Chooses which upper limit NumLimitWatch applies; it defaults to 0, so without a call the
     * first limit is used.
     */
    private int mRewardType;

    public SecretRewardSubView(Context context) {
        super(context);
        init();
    }

    public SecretRewardSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.weibo_view_item_secret_reward, this);
        mMinusIv = (ImageView) findViewById(R.id.iv_minus);
        mPlusIv = (ImageView) findViewById(R.id.iv_plus);
        mSecretChooseIv = (ImageView) findViewById(R.id.iv_secret_choose);
        mEtNum = (EditText) findViewById(R.id.et_num);
        mTvType = (TextView) findViewById(R.id.tv_type);

        // Listeners are attached only after all child views are looked up, since both click
        // handlers and the watcher read mEtNum.
        initListener();
    }

    private void initListener() {
        mMinusIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or non-numeric field counts as 0, so a minus press on it writes "-1",
                // which the watcher then raises to 1.
                int num = 0;
                try {
                    num = Integer.parseInt(mEtNum.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Pressing minus on "1" writes "0"; the watcher sees the leading zero and resets
                // the field to "1", so this button cannot take the value below 1.
                num--;
                mEtNum.setText(String.valueOf(num));
            }
        });

        mPlusIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = 0;
                try {
                    num = Integer.parseInt(mEtNum.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // A press past the type's maximum is undone by the watcher: for a limit of 10,
                // "10" becomes "11" and is written back as "10".
                num++;
                mEtNum.setText(String.valueOf(num));
            }
        });

        mEtNum.addTextChangedListener(new NumLimitWatch());
    }

    public void setRewardType(int rewardType) {
        this.mRewardType = rewardType;
    }

    public void setTypeText(String type) {
        mTvType.setText(type);
    }

    public void updateChooseState(boolean isSelect) {
        if (isSelect) {
            mSecretChooseIv.setImageResource(R.drawable.general_radiobutton_icon_pressed);
        } else {
            mSecretChooseIv.setImageResource(R.drawable.general_radiobutton_icon_normal);
        }
    }

    /**
     * Returns a new SecretUnlockInfo whose unlock count is the field's number; an empty or
     * unparsable field gives 0.
     */
    public SecretUnlockInfo getCurrentInfo() {
        SecretUnlockInfo info = new SecretUnlockInfo();
        int num = 0;
        try {
            num = Integer.parseInt(mEtNum.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        info.setUnlockNum(num);
        return info;
    }

    /**
     * The text set here passes through NumLimitWatch, so values of 0 or less become 1 and values
     * over the type's limit are cut to it.
     */
    public void setEtNum(int num) {
        mEtNum.setText(num + "");
    }

    /**
     * Keeps the entered amount at least 1 and at most the configured maximum
     * for the current reward type (0: e-money, 1: flower).
     */
    private class NumLimitWatch implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each setText below re-enters this method with the new text; the recursion ends
            // because "1" or the limit value passes the checks and returns early.
            int num = 0;
            try {
                // Empty text is left alone so the user can clear the field while typing;
                // getCurrentInfo then reads 0.
                if (s.toString().equals("")) {
                    return;
                } else if (s.toString().startsWith("0")) {
                    mEtNum.setText("1");
                    return;
                }
                // Text too large for an int, such as "99999999999", throws here; num stays 0, "0"
                // is written, and the re-entered call turns it into "1".
                num = Integer.parseInt(s.toString());
                if (num <= 0) {
                    num = 1;
                } else {
                    // In-range values return without rewriting, which stops an endless setText
                    // loop; a reward type other than 0 or 1 gets no upper limit.
                    if (mRewardType == 0) {
                        if (num > WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT) {
                            num = WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT;
                        } else {
                            return;
                        }
                    } else if (mRewardType == 1) {
                        if (num > WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT) {
                            num = WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            mEtNum.setText(num + "");
        }
    }
}
