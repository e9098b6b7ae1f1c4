package com.nd.sdp.uc.nduc.bean;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.nd.sdp.uc.nduc.R;

/**
 * The state of one view that a layout binds: its text (as a string or a string id), hint, input
 * type, visibility, and whether it is checked, enabled or should take the focus.
 */
public class CommonViewParams {
    private final ObservableField<String> textString = new ObservableField<>("");
    // String ids start as the empty string, so that a view bound to one that is never set shows nothing.
    private final ObservableInt text = new ObservableInt(R.string.nduc_empty);
    private final ObservableInt hint = new ObservableInt(R.string.nduc_empty);
    private final ObservableInt inputType = new ObservableInt();
    private final ObservableInt visibility = new ObservableInt(View.VISIBLE);
    private final ObservableBoolean checked = new ObservableBoolean();
    private final ObservableBoolean enabled = new ObservableBoolean(true);
    private final ObservableBoolean requestFocus = new ObservableBoolean();

    public ObservableField<String> getTextString() {
        return textString;
    }

    public ObservableInt getText() {
        return text;
    }

    public ObservableInt getHint() {
        return hint;
    }

    public ObservableInt getInputType() {
        return inputType;
    }

    public ObservableInt getVisibility() {
        return visibility;
    }

    public ObservableBoolean getChecked() {
        return checked;
    }

    public ObservableBoolean getEnabled() {
        return enabled;
    }

    public ObservableBoolean getRequestFocus() {
        return requestFocus;
    }
}
