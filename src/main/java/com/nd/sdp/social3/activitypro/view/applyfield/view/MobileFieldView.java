package com.nd.sdp.social3.activitypro.view.applyfield.view;

import android.content.Context;
import android.text.InputType;

import com.nd.sdp.social3.conference.entity.ApplyField;

/**
 * Description:手机号配置界面
 */
public class MobileFieldView extends TextFieldViewSingle {
    public MobileFieldView(Context context) {
        super(context);
    }

    @Override
    public void setField(ApplyField field) {
        super.setField(field);
        if (getFieldValueView() != null) {
            getFieldValueView().setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }
}
