// Stand-in for the maker's text-editor censor framework (com.nd.module_texteditor): says how a text is to be checked.
package com.nd.module_texteditor.framework.censor.action.multi;

import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.AbstractCensorTextEditor;

import java.util.List;

public interface MultipleCensorActionDelegate {
    String getScopeCode();

    String getHighlightTag();

    String getErrorToastMessage();

    boolean isAutoShowErrorToast();

    int getReplaceStrategy();

    /** Checks the texts of several editors at once; as with one editor, the censor service can't be had, so the
     * check ends in onCensorFailure. */
    default void requestMultipleEditorCensor(List<AbstractCensorTextEditor> editors, CensorProgressListener listener) {
        listener.onCensorStart();
        listener.onCensorFailure(new UnsupportedOperationException("no censor service for scope " + getScopeCode()));
    }
}
