/*
 * Renders one multi-line text entry for an apply form field. setField stores the ApplyField and
 * inflates the textarea layout, then fills the required marker, the label and a live character
 * counter from that field. The host reads the typed text through getValue, checks it with
 * validate, and collects the EditText through getEditList. The EditText also coordinates touch
 * handling with a scrolling parent, so long text can be scrolled inside the box.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TextViewHelper;
import com.nd.sdp.social3.conference.entity.ApplyField;

import java.util.ArrayList;
import java.util.List;

/**
 * 多行文本域
 */
public class TextAreaFieldView extends FrameLayout implements FieldViewProxy {
    /**
     * Shown as the limit in the counter text: the format string receives the current length and
     * this value, for example 12 and 1000.
     */
    private static final int MAX_LENGTH = 1000;

    /**
     * Bound only when setField receives a non-null field; otherwise it stays null, and getValue
     * then returns null.
     */
    private EditText mFieldValue;

    private ApplyField mField;

    public TextAreaFieldView(@NonNull Context context) {
        this(context, null);
    }

    public TextAreaFieldView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextAreaFieldView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setField(ApplyField field) {
        this.mField = field;

        // Each call inflates another copy of the textarea layout and attaches it to this frame, so
        // this is the one place where the view gets built.
        initView();
    }

    @Override
    public ApplyField getField() {
        return mField;
    }

    private void initView () {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.act_apply_field_view_textarea, this, true);

        // The layout is already attached at this point, so a null field leaves an empty shell: the
        // label is unset, mFieldValue is null and no listeners are added.
        if (mField == null) {
            return;
        }

        mFieldValue = root.findViewById(R.id.field_value);
        TextView symbol = root.findViewById(R.id.field_symbol);
        // The required marker shows only for fields flagged as not-null, the same flag validate
        // checks.
        if (mField.isNotNull()) {
            symbol.setVisibility(VISIBLE);
        } else {
            symbol.setVisibility(GONE);
        }

        TextView label = root.findViewById(R.id.field_label);
        label.setText(mField.getTitle());

        TextView fieldCount = root.findViewById(R.id.field_count);

        mFieldValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter refreshes only after an edit, so before the first keystroke it shows
                // whatever the layout provides; typing "hello" passes 5 and 1000 to the format
                // string.
                fieldCount.setText(getContext().getString(R.string.act_common_text_count_limit, s.toString().length(), MAX_LENGTH));
            }
        });

        mFieldValue.setOnTouchListener((v, event) -> {

            // Only text that can actually scroll vertically claims the gesture, so short content
            // leaves drags to the enclosing container.
            if (TextViewHelper.canVerticalScroll(mFieldValue)) {
                //解决多行输入的scrollview滑动冲突问题
                mFieldValue.getParent().requestDisallowInterceptTouchEvent(true);
                // The claim is released on ACTION_UP, so the next gesture can reach the parent
                // again.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mFieldValue.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }

            // Returning false leaves the event to the EditText's own handling, so cursor placement
            // and focus still work.
            return false;
        });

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

        // A required field fails when its text is empty as StringUtil.isEmpty judges it; the
        // message is formatted with the field title.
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
