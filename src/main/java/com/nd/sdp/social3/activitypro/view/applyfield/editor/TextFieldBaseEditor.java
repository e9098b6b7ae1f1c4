/*
 * Base for apply-form editors whose only setting is a title. It inflates a title input with a
 * counter, limits the title to MAX_LENGTH characters and keeps the counter in step as the user
 * types. Subclasses set a hint and implement getField to tag the title with their field type,
 * while setField, validate and getEditList are shared.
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

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.ApplyField;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本类型基类
 *
 */

public abstract class TextFieldBaseEditor extends FrameLayout implements FieldEditorProxy {

    /**
     * Character cap applied to the title in intiView.
     */
    public final static int MAX_LENGTH = 100;

    private EditText mFieldLabel;
    private TextView mTvCount;
    private int mMaxLength;

    public TextFieldBaseEditor(Context context) {
        this(context, null);
    }

    public TextFieldBaseEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextFieldBaseEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        intiView();
    }

    private void intiView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.act_apply_field_editor_text_base, this, true);
        mFieldLabel = (EditText) view.findViewById(R.id.field_label);
        mTvCount = (TextView) view.findViewById(R.id.field_count);
        // Runs during construction after the views are found, so the guard in setMaxLength lets it
        // through.
        setMaxLength(MAX_LENGTH);
    }

    public void setHint(int value) {
        mFieldLabel.setHint(value);
    }

    public String getLabel() {
        return mFieldLabel.getText().toString();
    }

    /**
     * Only the title is restored; a null field is ignored.
     */
    @Override
    public void setField(ApplyField field) {
        if (field != null) {
            mFieldLabel.setText(field.getTitle());
        }
    }

    /**
     * Does nothing if the title view has not been found. Otherwise it shows the counter as 0 of
     * the max, replaces the input filters with one length filter and updates the count on each
     * change, so pasting 150 characters with a max of 100 keeps 100 and shows 100 of 100.
     */
    protected void setMaxLength(int maxLength) {
        if (mFieldLabel == null) {
            return;
        }
        mMaxLength = maxLength;
        mTvCount.setText(getContext().getString(R.string.act_common_text_count_limit, 0, mMaxLength));
        mFieldLabel.setVisibility(VISIBLE);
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

    @Override
    public String validate() {
        // Only the title is checked; a null result means valid.
        if (StringUtil.isEmpty(getLabel())) {
            return getContext().getString(R.string.act_apply_form_field_title_no_null);
        }
        return null;
    }

    @Override
    public List<EditText> getEditList() {
        // Single-element list because this editor has only the title input.
        List<EditText> editText = new ArrayList<>(1);
        editText.add(mFieldLabel);
        return editText;
    }

    @Override
    public View getFieldView() {
        return this;
    }
}
