/*
 * Apply-form editor for a single-line text field, reusing the shared title input and reporting the
 * title as an ApplyField typed TEXT.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.editor;

import android.content.Context;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.conference.entity.ApplyField;

/**
 * 单行文本
 *
 */

public class TextSingleFieldEditor extends TextFieldBaseEditor {

    public TextSingleFieldEditor(Context context) {
        super(context);
        setHint(R.string.act_apply_form_hint_text_single_line);
    }

    @Override
    public ApplyField getField() {
        // No options or other attributes are set, only type and title.
        ApplyField field  = new ApplyField();
        field.setFieldType("TEXT");
        field.setTitle(getLabel());
        return field;
    }
}
