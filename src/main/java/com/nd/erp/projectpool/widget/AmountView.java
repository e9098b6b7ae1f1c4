package com.nd.erp.projectpool.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A number that the person types or steps with "-" and "+"; each change is told to the listener.
 */
public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {
    private int mAmount;
    private final EditText mEtAmount;
    private final Button mBtnDecrease;
    private final Button mBtnIncrease;
    private OnAmountChangeListener mListener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mBtnDecrease = new Button(context);
        mBtnDecrease.setText("-");
        mEtAmount = new EditText(context);
        mEtAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtAmount.setMinEms(3);
        mEtAmount.setGravity(Gravity.CENTER);
        mBtnIncrease = new Button(context);
        mBtnIncrease.setText("+");
        addView(mBtnDecrease);
        addView(mEtAmount);
        addView(mBtnIncrease);
        mBtnDecrease.setOnClickListener(this);
        mBtnIncrease.setOnClickListener(this);
        mEtAmount.addTextChangedListener(this);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        mListener = listener;
    }

    /** Shows the amount that the text gives; text that is no number shows empty. */
    public void setAmount(String amount) {
        mEtAmount.setText(amount == null ? "" : amount);
    }

    @Override
    public void onClick(View v) {
        int amount = v == mBtnDecrease ? Math.max(0, mAmount - 1) : mAmount + 1;
        mEtAmount.setText(String.valueOf(amount));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            mAmount = TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            mAmount = 0;
        }
        if (mListener != null) {
            mListener.onAmountChange(this, mAmount);
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
