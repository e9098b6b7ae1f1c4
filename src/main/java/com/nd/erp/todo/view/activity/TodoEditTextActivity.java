/*
 * A single-line text editor started for a result. The caller passes a hint, an initial value, a
 * length limit and optionally a field title through intent extras. Confirming returns the trimmed
 * text under the "result" extra with RESULT_OK, and the back button returns RESULT_CANCELED. A
 * positive limit both drives the character counter and becomes an InputFilter on the input box.
 */
package com.nd.erp.todo.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nd.android.brametra.helper.Helper;
import com.nd.brametra.common.sdk.cloudatlas.BrameTraAspectEvent;
import com.nd.brametra.library.mvp.BaseActivity;
import com.nd.erp.todo.R;
import com.nd.erp.todo.common.TextLengthWatcher;

/**
 * 标题编辑页
 */
public class TodoEditTextActivity extends BaseActivity{

    /**
     * Extra keys read in processLogic. The edited text comes back under the separate key "result".
     */
    public static final String KEY_INPUT_HINT = "inputHint";
    public static final String KEY_INPUT_VALUE = "inputValue";
    public static final String KEY_INPUT_LIMIT = "inputLimit";
    public static final String KEY_INPUT_TITLE = "inputTitle";

    private TextView mTvTitle;
    private ImageButton mBtnLeft;
    private TextView mBtnRight;
    private EditText mEtInputBox;
    private TextView mTvCount;

    /**
     * The Fragment overload sends the result to the fragment's onActivityResult and sets no field
     * title.
     */
    public static void startForResult(Fragment fragment, String inputHint, String inputValue, int inputLimit, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), TodoEditTextActivity.class);
        intent.putExtra(KEY_INPUT_HINT, inputHint);
        intent.putExtra(KEY_INPUT_VALUE, inputValue);
        intent.putExtra(KEY_INPUT_LIMIT, inputLimit);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, String inputHint, String inputValue, int inputLimit, int requestCode) {
        Intent intent = new Intent(activity, TodoEditTextActivity.class);
        intent.putExtra(KEY_INPUT_HINT, inputHint);
        intent.putExtra(KEY_INPUT_VALUE, inputValue);
        intent.putExtra(KEY_INPUT_LIMIT, inputLimit);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The only overload that sets KEY_INPUT_TITLE. The others leave the layout's default title.
     */
    public static void startForResult(Activity activity, String inputHint, String inputValue, String inputTitle,int inputLimit, int requestCode) {
        Intent intent = new Intent(activity, TodoEditTextActivity.class);
        intent.putExtra(KEY_INPUT_HINT, inputHint);
        intent.putExtra(KEY_INPUT_VALUE, inputValue);
        intent.putExtra(KEY_INPUT_LIMIT, inputLimit);
        intent.putExtra(KEY_INPUT_TITLE,inputTitle);
        activity.startActivityForResult(intent, requestCode);
    }
    
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_edit_text);
    }

    @Override
    protected void loadIntent() {

    }

    @Override
    protected void bindViews() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtnLeft = (ImageButton) findViewById(R.id.btn_left);
        mBtnRight = (TextView) findViewById(R.id.btn_right);
        mEtInputBox = (EditText) findViewById(R.id.et_text);
        mTvCount = (TextView) findViewById(R.id.tv_content_count);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra(KEY_INPUT_TITLE);
        // A missing or empty title leaves the layout's text untouched.
        if(Helper.isNotEmpty(title)){
            mTvTitle.setText(title);
        }
        // A missing limit becomes -1. It is passed to the watcher as it is, but a length filter is
        // added only when the limit is positive.
        int limit = getIntent().getIntExtra(KEY_INPUT_LIMIT, -1);
        mEtInputBox.addTextChangedListener(new TextLengthWatcher(limit, mEtInputBox, mTvCount));
        mEtInputBox.setHint(getIntent().getStringExtra(KEY_INPUT_HINT));

        // The value is set after the watcher is attached, so the watcher sees the initial text.
        // The cursor is then placed at the end.
        mEtInputBox.setText(getIntent().getStringExtra(KEY_INPUT_VALUE));
        mEtInputBox.setSelection(mEtInputBox.length());

        if (limit > 0) {
            // Keeps any existing filters and adds the length limit. For example, one existing
            // filter gives an array of 2 with LengthFilter last. The filter is added after
            // setText, so an initial value longer than the limit is kept.
            InputFilter[] filters = mEtInputBox.getFilters();
            filters = filters == null ? new InputFilter[0] : filters;
            InputFilter[] newFilters = new InputFilter[filters.length + 1];
            // keep the existing filters and append the length limit
            System.arraycopy(filters, 0, newFilters, 0, filters.length);
            newFilters[newFilters.length-1] = new InputFilter.LengthFilter(limit);
            mEtInputBox.setFilters(newFilters);
        }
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
                String text = mEtInputBox.getText().toString().trim();
                // Reuses the launching intent as the result, so the caller also gets the input
                // extras back alongside "result".
                Intent data = getIntent();
                data.putExtra("result", text);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics event for entering the page, paired with the leave event in onPause.
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_enter_todo_edit_text_page","ERP任务-进入任务名称编辑页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_leave_todo_edit_text_page","ERP任务-离开任务名称编辑页面");
    }
}
