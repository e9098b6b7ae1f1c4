package com.nd.sdp.social3.activitypro.view.applyfield.view;

import android.view.View;
import android.widget.EditText;

import com.nd.sdp.social3.conference.entity.ApplyField;

import java.util.List;

/**
 * A field of the sign-up form as the applicant fills it in: the field it shows, its view, its value and the check of
 * that value (null when it passes).
 */
public interface FieldViewProxy {
    void setField(ApplyField field);

    ApplyField getField();

    View getView();

    Object getValue();

    String getFieldType();

    String validate();

    List<EditText> getEditList();
}
