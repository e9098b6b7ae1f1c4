/*
 * Shared base for single-row apply form text fields that show a capped character counter. setField
 * stores the ApplyField and builds the label and required marker from the text_base layout.
 * Subclasses then call setMaxLength to cap the input and turn the counter on. Reading the value,
 * required-field validation and exposing the EditText all go through the one mFieldValue that
 * initView binds. A subclass only has to choose the limit, as TextSingleFieldView does with 50.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.view;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.ApplyField;

import java.util.ArrayList;
import java.util.List;

public abstract class TextFieldBaseView extends FrameLayout implements FieldViewProxy {

    /**
     * Read by the counter watcher on each edit, so the counter shows the latest value passed to
     * setMaxLength.
     */
    private int mMaxLength;

    private EditText mFieldValue;

    private TextView mFieldCount;

    protected ApplyField mField;

    public TextFieldBaseView(@NonNull Context context) {
        this(context, null);
    }

    public TextFieldBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextFieldBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setField(ApplyField field) {
        this.mField = field;
        // Inflates and attaches the text_base layout on every call; subclasses rely on mFieldValue
        // being bound here before they call setMaxLength.
        initView();
    }

    @Override
    public ApplyField getField() {
        return mField;
    }

    private void initView () {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.act_apply_field_view_text_base, this, true);

        if (mField == null) {
            return;
        }
        mFieldValue = root.findViewById(R.id.field_value);
        TextView symbol = root.findViewById(R.id.field_symbol);
        if (mField.isNotNull()) {
            symbol.setVisibility(VISIBLE);
        } else {
            symbol.setVisibility(GONE);
        }

        TextView label = root.findViewById(R.id.field_label);
        label.setText(mField.getTitle());

        // The counter view is only looked up here; it keeps its layout state until setMaxLength
        // makes it visible.
        mFieldCount = root.findViewById(R.id.field_count);
    }

    protected EditText getFieldValueView() {
        return mFieldValue;
    }

    /**
     * Must follow setField with a non-null field: while mFieldValue is still null, the call does
     * nothing at all.
     */
    protected void setMaxLength(int maxLength) {
        if (mFieldValue != null) {
            mMaxLength = maxLength;
            // Shows the counter, then replaces any existing input filters with a LengthFilter;
            // with a limit of 50, pasting 60 characters into an empty box keeps the first 50.
            mFieldCount.setVisibility(VISIBLE);
            //设置最大输入字数
            mFieldValue.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});

            // Every call adds another watcher, and each one formats the current length together
            // with mMaxLength, for example 7 and 50.
            mFieldValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mFieldCount.setText(getContext().getString(R.string.act_common_text_count_limit, s.toString().length(), mMaxLength));
                }
            });
        }
    }

    @Override
    public Object getValue() {
        if (mFieldValue != null) {
            return mFieldValue.getText().toString();
        }
        return null;
    }

    @Override
    public String getFieldType() {
        if (mField != null) {
            return mField.getFieldType();
        }
        return null;
    }

    @Override
    public String validate() {
        if (mField == null) {
            return getContext().getString(R.string.act_common_error_system); //系统错误
        }

        if (mField.isNotNull() && StringUtil.isEmpty((String) getValue())) {
            return getContext().getString(R.string.act_apply_value_empty, mField.getTitle());
        }

        return null;
    }

    @Override
    public List<EditText> getEditList() {
        // With a null field this list holds a single null entry, because mFieldValue was never
        // bound.
        List<EditText> list = new ArrayList<>(1);
        list.add(mFieldValue);
        return list;
    }

    @Override
    public View getView() {
        return this;
    }
}
