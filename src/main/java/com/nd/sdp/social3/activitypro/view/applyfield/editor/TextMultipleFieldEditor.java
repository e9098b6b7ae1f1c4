/*
 * Apply-form editor for a multi-line text field: the shared title input with its own hint,
 * reported as an ApplyField typed TEXTAREA that carries only the title.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.editor;

import android.content.Context;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.conference.entity.ApplyField;

/**
 * 多行文本
 *
 */

public class TextMultipleFieldEditor extends TextFieldBaseEditor {

    public TextMultipleFieldEditor(Context context) {
        super(context);
        setHint(R.string.act_apply_form_hint_text_multiple);
    }

    @Override
    public ApplyField getField() {
        // No options are set for this field kind, only type and title.
        ApplyField field = new ApplyField();
        field.setFieldType("TEXTAREA");
        field.setTitle(getLabel());
        return field;
    }
}
