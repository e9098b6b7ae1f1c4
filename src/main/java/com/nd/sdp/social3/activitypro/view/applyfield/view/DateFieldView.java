/*
 * Shows a date-and-time row for a sign-up form field and opens a picker when the row is tapped.
 * setField inflates the layout and wires the tap. The picked date is kept for the next picker and
 * shown as text, and getValue and validate read that shown text. Only the one-argument constructor
 * obtains a FragmentManager, which the picker needs.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TimePickerHelper;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.conference.entity.ApplyField;

import java.util.Date;
import java.util.List;

/**
 * Description: 日期字段配置界面
 */
public class DateFieldView extends FrameLayout implements FieldViewProxy{

    private ApplyField mField;
    private TextView mFieldValue;
    /**
     * Set only by the one-argument constructor, and only when the context is a FragmentActivity.
     * Otherwise it stays null and tapping the row does nothing.
     */
    private FragmentManager mFragmentMgr;
    /**
     * Holds the last picked date and is passed to the picker as its starting value. It is null
     * until the user picks a date.
     */
    private Date mDate;

    public DateFieldView(Context context) {
        this(context, null);
        if(context instanceof FragmentActivity){
            mFragmentMgr = ((FragmentActivity) context).getSupportFragmentManager();
        }
    }

    public DateFieldView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ApplyField getField() {
        return mField;
    }

    @Override
    public void setField(ApplyField field) {
        this.mField = field;
        initView();
    }

    @Override
    public View getView() {
        return this;
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.act_apply_field_view_date, this, true);
        if (mField == null) {
            return;
        }

        // The tap handler is set before the views are looked up, but it only takes effect once the
        // field is non-null.
        rootView.setOnClickListener(v -> {
            showTimePicker();
        });

        TextView vSymbol = (TextView) rootView.findViewById(R.id.field_symbol);
        if (mField.isNotNull()) {
            vSymbol.setVisibility(VISIBLE);
        } else {
            vSymbol.setVisibility(GONE);
        }

        mFieldValue = (TextView) rootView.findViewById(R.id.field_value);

        TextView vLabel = (TextView) rootView.findViewById(R.id.field_label);
        vLabel.setText(mField.getTitle());
    }


    private void showTimePicker() {
        if(mFragmentMgr == null){
            return;
        }
        TimePickerHelper.showTimePickerSimple(mFragmentMgr, mDate, results -> {
            // The picker must return exactly one result; any other count, or null, leaves both the
            // date and the text unchanged.
            if (results == null || results.length != 1) {
                return;
            }
            mDate = results[0].getSonarCalendar().getTime();
            if (mDate != null) {
                // Formats the date to minute precision, and this text, not mDate, is what getValue
                // later returns.
                String str = TimeUtil.getDataTime(mDate.getTime(), "yyyy-MM-dd HH:mm");
                mFieldValue.setText(str);
            }

        });
    }

    @Override
    public Object getValue() {
        if (mFieldValue != null) {
            return mFieldValue.getText().toString();
        } else {
            return null;
        }
    }

    @Override
    public String getFieldType() {
        if(mField != null){
            return mField.getFieldType();
        }
        return null;
    }

    @Override
    public String validate() {
        if(mField == null){
            return getContext().getString(R.string.act_common_error_system);
        }
        if(mField.isNotNull()){//必填
            //同时判断空和null
            if(StringUtil.isEmpty((String) getValue())){
                return getContext().getString(R.string.act_apply_value_empty,mField.getTitle());
            }
        }
        return null;
    }

    @Override
    public List<EditText> getEditList() {
        return null;
    }
}
