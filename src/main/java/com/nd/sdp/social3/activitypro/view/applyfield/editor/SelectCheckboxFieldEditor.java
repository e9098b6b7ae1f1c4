/*
 * Multi-choice variant of the single-choice editor: it keeps the same title input and option list,
 * uses a different hint, and its getField tags the result CHECKBOX instead of RADIO.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.editor;

import android.content.Context;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.conference.entity.ApplyField;

/**
 * 多选项
 *
 */
public class SelectCheckboxFieldEditor extends SelectRadioFieldEditor {

    public SelectCheckboxFieldEditor(Context context) {
        super(context);
        setHint(R.string.act_apply_form_hint_select_checkbox);
    }

    @Override
    public ApplyField getField() {
        // Mirrors the parent's getField apart from the type string, so validation and option
        // editing stay shared with the parent.
        ApplyField field = new ApplyField();
        field.setFieldType("CHECKBOX");
        field.setTitle(getLabel());
        field.setOptions(getOptionValue());
        return field;
    }

}
