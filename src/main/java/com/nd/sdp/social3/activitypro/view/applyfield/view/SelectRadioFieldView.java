/*
 * Shows a single-choice field as a vertical list of radio rows. setField inflates the layout,
 * shows the required marker and title, and gives the field's options to a new adapter that holds
 * the one selected position. getValue and validate read the chosen option text back from that
 * adapter.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.view;

import android.content.Context;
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

import java.util.List;

/**
 * Description: 单选按钮字段配置界面
 */
public class SelectRadioFieldView extends FrameLayout implements FieldViewProxy{

    private ApplyField mField;
    private TextView mFieldLabel;

    /**
     * Exists only after setField with a non-null field. validate reaches it only when mField is
     * non-null.
     */
    private SelectRadioOptionViewAdapter mAdapter;
    private RecyclerView mRecyclerView;

    public SelectRadioFieldView(Context context) {
        this(context, null);
    }

    public SelectRadioFieldView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectRadioFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setField(ApplyField field) {
        this.mField = field;
        intiView();
    }

    @Override
    public ApplyField getField() {
        return mField;
    }

    @Override
    public View getView() {
        return this;
    }

    private void intiView() {
        // Inflates and attaches the layout even for a null field; the adapter is then never
        // created and getValue returns null.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.act_apply_field_view_select_radio, this, true);
        if (mField == null) {
            return;
        }

        TextView vSymbol = (TextView) rootView.findViewById(R.id.field_symbol);
        if (mField.isNotNull()) {
            vSymbol.setVisibility(VISIBLE);
        } else {
            vSymbol.setVisibility(GONE);
        }

        mFieldLabel = (TextView) rootView.findViewById(R.id.field_label);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_options);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mAdapter = new SelectRadioOptionViewAdapter(getContext());
        mFieldLabel.setText(mField.getTitle());
        mAdapter.setOptions(mField.getOptions());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public String getFieldType() {
        if(mField != null)
            return mField.getFieldType();
        return null;
    }

    @Override
    public Object getValue() {
        if(mAdapter != null){
            // Returns the chosen option's text itself, or null when nothing is chosen.
            return mAdapter.getSelectOption();
        }
        return null;
    }

    @Override
    public String validate() {
        if(mField == null){
            return getContext().getString(R.string.act_common_error_system);
        }
        if(mField.isNotNull()){//必填
            // Treats a null selection as missing for a required field.
            if(StringUtil.isEmpty(mAdapter.getSelectOption())){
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
