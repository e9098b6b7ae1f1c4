/*
 * A one-line apply form text field with a 50-character cap and a live counter, built on
 * TextFieldBaseView.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nd.sdp.social3.conference.entity.ApplyField;

public class TextSingleFieldView extends TextFieldBaseView {

    public TextSingleFieldView(@NonNull Context context) {
        this(context, null);
    }

    public TextSingleFieldView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextSingleFieldView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setField(ApplyField field) {
        super.setField(field);
        // Must run after super.setField, which binds the EditText; before that, setMaxLength finds
        // it null and does nothing.
        setMaxLength(50);
    }
}
