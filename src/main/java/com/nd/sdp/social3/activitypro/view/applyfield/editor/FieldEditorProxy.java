package com.nd.sdp.social3.activitypro.view.applyfield.editor;

import android.view.View;
import android.widget.EditText;

import com.nd.sdp.social3.conference.entity.ApplyField;

import java.util.List;

/**
 * A field of the sign-up form as the publisher sets it up: the field it edits, its view, the check of what was
 * entered (null when it passes) and the texts to pass through the sensitive-word filter.
 */
public interface FieldEditorProxy {
    void setField(ApplyField field);

    ApplyField getField();

    View getFieldView();

    String validate();

    List<EditText> getEditList();
}
