// Stand-in for the maker's text-editor censor framework (com.nd.module_texteditor): told how a censor check goes.
package com.nd.module_texteditor.framework.censor.action;

import com.nd.module_texteditor.framework.censor.result.CensorResult;

public interface CensorProgressListener {
    void onCensorStart();

    void onCensorResult(CensorResult censorResult);

    void onCensorFailure(Throwable throwable);
}
