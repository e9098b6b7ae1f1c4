/*
 * Shows an attachment row for one sign-up form field and turns the attached uploads into a JSON
 * value. The caller calls setField first; that inflates the layout, shows the required marker and
 * title, and routes row taps to the upload click listener. Later calls to setAttachmentList
 * replace the held models and refresh the count text. getValue and validate then read those
 * models, so both reflect only the last list that was passed in.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.AttachmentManager.AttachmentModel;
import com.nd.sdp.social3.conference.entity.ApplyField;
import com.nd.sdp.social3.conference.entity.Attachment;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 报名字段配置界面
 */
public class AttachmentFieldView extends FrameLayout implements FieldViewProxy{

    private ApplyField mField;

    private TextView mTvAttachmentCount;
    /**
     * Holds the caller's models in its own list. It stays null until setAttachmentList runs, and
     * getValue and validate both treat that as no attachments.
     */
    private List<AttachmentModel> mAttachmentModels;
    /**
     * Read only when the row is tapped. While it is null, taps do nothing.
     */
    private OnClickListener mUploadClickListener;

    public AttachmentFieldView(Context context) {
        super(context);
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

    /**
     * Copies the given models into the internal list so that later changes to the caller's list
     * don't show here. Three models show the count string formatted with 3; an empty or null list
     * clears the text. setField must have run with a non-null field first, because only then is
     * mTvAttachmentCount found.
     */
    public void setAttachmentList(List<AttachmentModel> attachmentModels) {
        if (mAttachmentModels == null) {
            mAttachmentModels = new ArrayList<>();
        }
        mAttachmentModels.clear();
        if (attachmentModels != null) {
            mAttachmentModels.addAll(attachmentModels);
        }
        if (mAttachmentModels.size() > 0) {
            mTvAttachmentCount.setText(getContext().getString(R.string.act_attachment_format_num, attachmentModels.size()));
        } else {
            mTvAttachmentCount.setText("");
        }
    }

    public List<AttachmentModel> getAttachmentModel() {
        return mAttachmentModels;
    }

    private void initView() {
        // The layout is inflated and attached even for a null field, so the view exists but stays
        // without a label, a count view or a click handler.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.act_apply_field_view_attachment, this, true);
        if (mField == null) {
            return;
        }

        TextView vSymbol = (TextView) rootView.findViewById(R.id.field_symbol);
        if (mField.isNotNull()) {
            vSymbol.setVisibility(VISIBLE);
        } else {
            vSymbol.setVisibility(GONE);
        }
        TextView vLabel = (TextView) rootView.findViewById(R.id.field_label);
        vLabel.setText(mField.getTitle());

        mTvAttachmentCount = (TextView) rootView.findViewById(R.id.field_value);

        // The listener field is read at click time, so setUploadClickListener may be called before
        // or after setField.
        rootView.setOnClickListener(view -> {
            if (mUploadClickListener != null) {
                mUploadClickListener.onClick(view);
            }
        });
    }

    @Override
    public ApplyField getField() {
        return mField;
    }

    @Override
    public Object getValue() {
        if (this.mAttachmentModels != null) {
            List<Attachment> results = new ArrayList<>();
            for (AttachmentModel model : mAttachmentModels) {
                Attachment result = model.getUploadResult();
                if (result != null) {
                    results.add(result);
                }
            }
            try {
                return JsonUtils.list2jsonStr(results);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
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
            if(mAttachmentModels == null || mAttachmentModels.size() == 0){
                return getContext().getString(R.string.act_apply_value_empty,mField.getTitle());
            }
        }
        return null;
    }

    public void setUploadClickListener(OnClickListener uploadClickListener) {
        this.mUploadClickListener = uploadClickListener;
    }

    @Override
    public List<EditText> getEditList() {
        return null;
    }
}
