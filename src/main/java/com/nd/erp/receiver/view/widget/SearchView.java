/*
 * Search box built from an input field and a clear button inflated into this layout. Each text
 * change centres the field when it is empty and left-aligns it otherwise, and it shows the clear
 * button only while there is text. It then posts one search that hands the trimmed text to the
 * OnSearchListener on a later pass of the message loop. The clear button goes through the same
 * text-change path, so it also triggers a search with an empty string.
 */
package com.nd.erp.receiver.view.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nd.erp.receiver.R;

public class SearchView extends LinearLayout implements TextWatcher, View.OnClickListener {

    //Search Listener
    //////////////////////////////////////////////////
    public interface OnSearchListener {
        void onSearch(String text);
    }

    private OnSearchListener mOnSearchListener;
    //////////////////////////////////////////////////

    //Handler
    //////////////////////////////////////////////////
    private Handler mHandler = new Handler();
    /**
     * Reads the field when it runs, not when it is posted, so it always sends the latest text;
     * nothing happens until a listener is set.
     */
    private Runnable mSearch = new Runnable() {
        @Override
        public void run() {
            if (mOnSearchListener != null) {
                mOnSearchListener.onSearch(mEtInput.getText().toString().trim());
            }
        }
    };
    //////////////////////////////////////////////////

    private EditText mEtInput;
    private ImageButton mIbClear;

    public SearchView(Context context) {
        super(context);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    void init(Context context) {
        // Inflates into this view; the child views exist once inflate returns, so set them up now.
        LayoutInflater.from(context).inflate(R.layout.receiver_widget_search, this, true);
        onFinishInflate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // When the view is built from XML, the framework calls this again after init has already
        // run it; the null check keeps the text listener from being added twice.
        if (mEtInput != null) {
            return;
        }
        mEtInput = (EditText) findViewById(R.id.et_input);
        mEtInput.addTextChangedListener(this);
        //设置带图标的tip
        SpannableStringBuilder ssb = new SpannableStringBuilder(getResources().getString(R.string.receiver_main_search_tip));
        // The image replaces the first character of the tip string, so that string must hold at
        // least one character.
        ssb.setSpan(new ImageSpan(getResources().getDrawable(R.drawable.general_search_icon)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mEtInput.setHint(ssb);

        mIbClear = (ImageButton) findViewById(R.id.ib_clear);
        mIbClear.setOnClickListener(this);
    }

    public Editable getText() {
        return mEtInput.getText();
    }

    public void setOnSearchListener(OnSearchListener listener) {
        mOnSearchListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Null text empties the field, which fires afterTextChanged and so hides this button and
        // searches with an empty string.
        mEtInput.setText(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            mEtInput.setGravity(Gravity.CENTER);
            mIbClear.setVisibility(View.GONE);
        } else {
            mEtInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            mIbClear.setVisibility(View.VISIBLE);
        }
        // Dropping any still-pending run before posting means that several changes within one pass
        // of the loop lead to a single search.
        mHandler.removeCallbacks(mSearch);
        mHandler.postDelayed(mSearch, 0);
    }
}
