// Stand-in for the maker's text-editor censor framework (com.nd.module_texteditor): the base of the text fields whose
// text a censor service checks (CensorTextEditor).
package com.nd.module_texteditor.framework.censor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public abstract class AbstractCensorTextEditor extends EditText {

    protected AbstractCensorTextEditor(Context context) {
        super(context);
    }

    protected AbstractCensorTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
