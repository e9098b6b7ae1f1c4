// Stand-in for the maker's text-editor censor plug-in (com.nd.module_texteditor_censor_plugin): the delegate base that
// the plug-in's censor service reads.
package com.nd.module_texteditor_censor_plugin.sdk;

import com.nd.module_texteditor.framework.censor.action.multi.MultipleCensorActionDelegate;

public abstract class NewMultipleCensorActionDelegate implements MultipleCensorActionDelegate {
}
