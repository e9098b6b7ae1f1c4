/*
 * Base for one-line apply form fields that have no counter. setField stores the ApplyField and
 * builds the required marker and label from the text_single layout. Subclasses then adjust the
 * bound EditText through getFieldValueView, setHint and hideLine. Reading, validation and EditText
 * exposure work through the single mFieldValue, the same way as in the other field views.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.view;

import android.content.Context;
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

public abstract class TextFieldViewSingle extends FrameLayout implements FieldViewProxy {

    private EditText mFieldValue;

    protected ApplyField mField;

    public TextFieldViewSingle(@NonNull Context context) {
        this(context, null);
    }

    public TextFieldViewSingle(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextFieldViewSingle(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setField(ApplyField field) {
        this.mField = field;
        // Every call inflates another copy of the text_single layout into this frame.
        initView();
    }

    @Override
    public ApplyField getField() {
        return mField;
    }

    private void initView () {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.act_apply_field_view_text_single, this, true);

        if (mField == null) {
            return;
        }
        // Reached only with a non-null field, so subclasses get a null EditText when setField
        // received null.
        mFieldValue = root.findViewById(R.id.field_value);
        TextView symbol = root.findViewById(R.id.field_symbol);
        if (mField.isNotNull()) {
            symbol.setVisibility(VISIBLE);
        } else {
            symbol.setVisibility(GONE);
        }

        TextView label = root.findViewById(R.id.field_label);
        label.setText(mField.getTitle());
    }

    protected EditText getFieldValueView() {
        return mFieldValue;
    }

    /**
     * Looks up line1 in the inflated tree on each call; it works even when no field was set,
     * because the layout is inflated before the null check.
     */
    protected void hideLine() {
        findViewById(R.id.line1).setVisibility(GONE);
    }

    /**
     * Needs mFieldValue to be bound, so call it only after setField with a non-null field; res is
     * a string resource id.
     */
    protected void setHint(int res) {
        mFieldValue.setHint(res);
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

        // A required field fails on empty text as StringUtil.isEmpty judges it, and the message
        // names the field title.
        if (mField.isNotNull() && StringUtil.isEmpty((String) getValue())) {
            return getContext().getString(R.string.act_apply_value_empty, mField.getTitle());
        }

        return null;
    }

    @Override
    public List<EditText> getEditList() {
        List<EditText> list = new ArrayList<>(1);
        list.add(mFieldValue);
        return list;
    }

    @Override
    public View getView() {
        return this;
    }
}
