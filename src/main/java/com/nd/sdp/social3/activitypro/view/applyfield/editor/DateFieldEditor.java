/*
 * Apply-form editor for a date field: it reuses the base title input with a date hint and builds
 * an ApplyField typed DATE that carries only the title.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.editor;

import android.content.Context;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.conference.entity.ApplyField;

/**
 * 日期
 *
 */

public class DateFieldEditor extends TextFieldBaseEditor {

    public DateFieldEditor(Context context) {
        super(context);
        setHint(R.string.act_apply_form_hint_date);
    }

    @Override
    public ApplyField getField() {
        ApplyField field = new ApplyField();
        field.setFieldType("DATE");
        field.setTitle(getLabel());
        return field;
    }
}
