package com.nd.ele.android.exp.core.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nd.ele.android.exp.core.R;

/**
 * The response button of a prepare page's bottom bar: what
 * the person may do ("Start now", "Continue"...), a tip under it, a loading state; a tap goes to the page. The
 * page may set it before the fragment has its views: the values are kept and shown when it has them.
 */
public class ExpResponseBtnFragment extends Fragment {

    public interface OnBtnClickListener {
        void onBtnClick();
    }

    private OnBtnClickListener mListener;
    private String mContent;
    private String mTip;
    private boolean mEnabled = true;
    private boolean mLoading;
    private Button mBtnResponse;
    private TextView mTvTip;
    private ProgressBar mPbLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ele_exp_core_fragment_response_btn, container, false);
        mBtnResponse = view.findViewById(R.id.btn_response);
        mTvTip = view.findViewById(R.id.tv_response_tip);
        mPbLoading = view.findViewById(R.id.pb_response_loading);
        mBtnResponse.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBtnClick();
            }
        });
        refresh();
        return view;
    }

    public void setOnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    public void setContent(String content) {
        mContent = content;
        refresh();
    }

    public void setTip(String tip) {
        mTip = tip;
        refresh();
    }

    public void setRawTip(String tip) {
        setTip(tip);
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        refresh();
    }

    public void setIsLoading(boolean loading) {
        mLoading = loading;
        refresh();
    }

    private void refresh() {
        if (mBtnResponse == null) {
            return;
        }
        mBtnResponse.setText(mContent);
        mBtnResponse.setEnabled(mEnabled && !mLoading);
        mTvTip.setText(mTip);
        mTvTip.setVisibility(TextUtils.isEmpty(mTip) || TextUtils.isEmpty(mTip.trim()) ? View.GONE : View.VISIBLE);
        mPbLoading.setVisibility(mLoading ? View.VISIBLE : View.GONE);
    }
}
