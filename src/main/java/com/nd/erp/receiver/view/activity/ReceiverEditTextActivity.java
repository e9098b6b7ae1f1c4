/*
 * Single-field text editor started for a result. Through startForResult the caller passes a hint,
 * the initial text and an optional length cap as extras. Confirming returns the text under the
 * "result" extra with RESULT_OK, while the back button returns RESULT_CANCELED with no data. An
 * emoji-filtering text watcher is attached to the input box.
 */
package com.nd.erp.receiver.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.brametra.library.mvp.BaseActivity;
import com.nd.erp.receiver.R;
import com.nd.erp.receiver.view.widget.EmojiFilterTextWatch;

/**
 * 通用的编辑输入框界面，具体作用根据点击的按钮来区分
 */
public class ReceiverEditTextActivity extends BaseActivity {

    //extra key
    public static final String KEY_INPUT_HINT = "inputHint";
    public static final String KEY_INPUT_VALUE = "inputValue";
    public static final String KEY_INPUT_LIMIT = "inputLimit";

    private ImageButton mBtnLeft;
    private EditText mEtInputBox;
    private TextView mBtnRight;

    /**
     * Overload without a cap; it passes -1, which applies no length limit.
     */
    public static void startForResult(Activity activity, String inputHint, String inputValue, int requestCode) {
        startForResult(activity, inputHint, inputValue, -1, requestCode);
    }

    public static void startForResult(Activity activity, String inputHint, String inputValue, int inputLimit, int requestCode) {
        Intent intent = new Intent(activity, ReceiverEditTextActivity.class);
        intent.putExtra(KEY_INPUT_HINT, inputHint);
        intent.putExtra(KEY_INPUT_VALUE, inputValue);
        // The cap takes effect only when it is greater than zero. ReceiverCustomGroupEditActivity
        // passes 48 for names and 100 for memos.
        intent.putExtra(KEY_INPUT_LIMIT, inputLimit);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.receiver_activity_edit_text);
    }

    @Override
    protected void bindViews() {
        mBtnLeft = (ImageButton) findViewById(R.id.btn_left);
        mBtnRight = (TextView) findViewById(R.id.btn_right);
        mEtInputBox = (EditText) findViewById(R.id.et_text);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mEtInputBox.addTextChangedListener(new EmojiFilterTextWatch(mEtInputBox));
        mEtInputBox.setHint(getIntent().getStringExtra(KEY_INPUT_HINT));
        mEtInputBox.setText(getIntent().getStringExtra(KEY_INPUT_VALUE));
        // Moves the cursor to the end of the preset text, for example to position 5 for "hello".
        mEtInputBox.setSelection(mEtInputBox.length());
        int inputLimit = getIntent().getIntExtra(KEY_INPUT_LIMIT, -1);
        // A limit of zero or below, including the -1 default, adds no filter.
        if (inputLimit > 0) {
            InputFilter[] inputFilters = mEtInputBox.getFilters();
            if (inputFilters == null) {
                inputFilters = new InputFilter[0];
            }
            // setFilters replaces the whole array, so the array is made one slot larger to hold
            // the old filters plus the new one.
            InputFilter[] filters = new InputFilter[inputFilters.length + 1];
            // keep the existing filters and append the length limit
            System.arraycopy(inputFilters, 0, filters, 0, inputFilters.length);
            InputFilter limitFilter = new InputFilter.LengthFilter(inputLimit);
            filters[filters.length - 1] = limitFilter;
            mEtInputBox.setFilters(filters);
        }
    }

    @Override
    protected void loadIntent() {

    }

    @Override
    protected void setListener() {
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result = mEtInputBox.getText().toString();
                // Reuses the launching Intent, so the caller also gets back its own hint, value
                // and limit extras alongside "result".
                Intent intent = getIntent();
                intent.putExtra("result", result);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
