/*
 * Editor for a single-choice apply field: a title input with a live character counter above a
 * vertical list of option rows managed by SelectOptionEditorAdapter. It starts with two blank
 * options, and the add area appends more. getField and setField move the title and option values
 * between the view and an ApplyField tagged RADIO. validate checks the title and every option, and
 * getEditList hands out the title input followed by the adapter's collected option inputs.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.editor;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.ApplyField;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选项
 *
 */

public class SelectRadioFieldEditor extends FrameLayout implements FieldEditorProxy {

    private EditText mFieldLabel;
    private TextView mTvCount;
    private RecyclerView mRecyclerView;
    /**
     * Holds the option texts; every read of the options here goes through it.
     */
    private SelectOptionEditorAdapter mAdapter;

    private int mMaxLength;

    public SelectRadioFieldEditor(Context context) {
        this(context, null);
    }

    public SelectRadioFieldEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectRadioFieldEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        intiView();
    }

    private void intiView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.act_apply_field_editor_select_radio, this, true);
        mFieldLabel = (EditText) view.findViewById(R.id.field_label);
        mTvCount = (TextView) view.findViewById(R.id.field_count);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_options);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The editor starts with two blank options.
        mAdapter = new SelectOptionEditorAdapter(getContext(), 2);
        mRecyclerView.setAdapter(mAdapter);

        view.findViewById(R.id.layout_add_field).setOnClickListener(v -> mAdapter.add());

        // Title limited to 100 characters, the same as the text editors' MAX_LENGTH.
        setMaxLength(100);
    }

    /**
     * Returns early unless the title input has been found. Otherwise it sets the counter to 0 of
     * max, caps input length with a filter and refreshes the counter after each edit; typing 12
     * characters with a max of 100 shows 12 and 100 in the count string.
     */
    protected void setMaxLength(int maxLength) {
        if (mFieldLabel == null) {
            return;
        }
        mMaxLength = maxLength;
        mTvCount.setText(getContext().getString(R.string.act_common_text_count_limit, 0, mMaxLength));
        mFieldLabel.setVisibility(VISIBLE);
        // Replaces any existing input filters on the title with just this length filter.
        mFieldLabel.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(maxLength)});
        mFieldLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvCount.setText(getContext().getString(R.string.act_common_text_count_limit,
                        s.toString().length(), mMaxLength));
            }
        });
    }

    public void setHint(int value) {
        mFieldLabel.setHint(value);
    }

    public String getLabel() {
        return mFieldLabel.getText().toString();
    }

    public List<String> getOptionValue() {
        return mAdapter.getOptionValue();
    }

    @Override
    public ApplyField getField() {
        ApplyField field = new ApplyField();
        field.setFieldType("RADIO");
        field.setTitle(getLabel());
        field.setOptions(mAdapter.getOptionValue());
        return field;
    }

    @Override
    public void setField(ApplyField field) {
        // A null field leaves the editor as it is; otherwise the title is set, and the options are
        // replaced unless the field's option list is null.
        if (field != null) {
            mFieldLabel.setText(field.getTitle());
            mAdapter.setOptions(field.getOptions());
        }
    }

    @Override
    public String validate() {
        // Checks run in order and the first failure's message is returned; null means valid.
        if (StringUtil.isEmpty(getLabel())) {
            return getContext().getString(R.string.act_apply_form_field_title_no_null);
        }

        List<String> options = mAdapter.getOptionValue();
        // An empty list, such as after all rows were deleted, fails with the same message as a
        // blank option.
        if (options == null || options.size() == 0) {
            return getContext().getString(R.string.act_apply_form_field_select_options_no_null);
        }

        // 是否选项为空
        for (String value : options) {
            if (StringUtil.isEmpty(value)) {
                return getContext().getString(R.string.act_apply_form_field_select_options_no_null);
            }
        }

        return null;
    }

    @Override
    public List<EditText> getEditList() {
        // Title input first, then option inputs in the order they were first bound.
        List<EditText> editText = new ArrayList<>();
        editText.add(mFieldLabel);
        editText.addAll(mAdapter.getEditList());
        return editText;
    }

    @Override
    public View getFieldView() {
        return this;
    }
}
