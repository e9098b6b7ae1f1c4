// Stand-in for the maker's text-editor censor framework (com.nd.module_texteditor): says how a text is to be checked.
package com.nd.module_texteditor.framework.censor.action.multi;

public interface MultipleCensorActionDelegate {
    String getScopeCode();

    String getHighlightTag();

    String getErrorToastMessage();

    boolean isAutoShowErrorToast();

    int getReplaceStrategy();
}
