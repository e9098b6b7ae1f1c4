// Stand-in for the maker's text-editor censor framework (com.nd.module_texteditor): a text field whose text a censor
// service checks. The censor service can't be had, so a check always ends in onCensorFailure and nothing is passed.
package com.nd.module_texteditor.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.module_texteditor.framework.censor.AbstractCensorTextEditor;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.action.multi.MultipleCensorActionDelegate;

public class CensorTextEditor extends AbstractCensorTextEditor {
    private MultipleCensorActionDelegate mCensorActionDelegate;

    public CensorTextEditor(Context context) {
        super(context);
    }

    public CensorTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCensorActionDelegate(MultipleCensorActionDelegate delegate) {
        mCensorActionDelegate = delegate;
    }

    public void setCheckStragtegy(int strategy) {
    }

    public void setCensorHighlightTextColor(String color) {
    }

    public void getEditDataWithCensorCheckAsync(CensorProgressListener listener) {
        listener.onCensorStart();
        listener.onCensorFailure(new UnsupportedOperationException("no censor service for scope "
                + (mCensorActionDelegate == null ? null : mCensorActionDelegate.getScopeCode())));
    }
}
