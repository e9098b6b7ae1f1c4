/*
 * Apply-form editor for an attachment field: it reuses the base editor's title input, sets its own
 * hint and reports the entered title with the ATTACHMENT type.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.editor;

import android.content.Context;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.conference.entity.ApplyField;

/**
 * 附件类型
 *
 */

public class AttachmentFieldEditor extends TextFieldBaseEditor {

    public AttachmentFieldEditor(Context context) {
        super(context);
        setHint(R.string.act_apply_form_hint_attachment);
    }

    @Override
    public ApplyField getField() {
        // Only the type and title are filled in; no options are set for this field kind.
        ApplyField field  = new ApplyField();
        field.setFieldType("ATTACHMENT");
        field.setTitle(getLabel());
        return field;
    }
}
