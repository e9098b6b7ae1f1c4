/*
 * Holds one lazily created text-censor delegate for the Q&A component. getDefault builds it on
 * first use and returns the same object afterwards. The delegate reports the component name as its
 * scope code, turns off the automatic error toast, and supplies its own error message and
 * highlight tag.
 */
package com.nd.hy.android.sdp.qa.censor;

import com.nd.hy.android.sdp.qa.R;
import com.nd.module_texteditor.framework.censor.action.multi.MultipleCensorActionDelegate;
import com.nd.module_texteditor_censor_plugin.sdk.NewMultipleCensorActionDelegate;
import com.nd.smartcan.frame.util.AppContextUtils;

public class GlobalCensorDelegate {

    private static GlobalCensorDelegate sInstance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static final GlobalCensorDelegate INSTANCE() {
        if (sInstance == null) {
            sInstance = new GlobalCensorDelegate();
        }
        return sInstance;
    }

    private GlobalCensorDelegate() {
    }

    private MultipleCensorActionDelegate mDefault;

    /**
     * Returned as the scope code by the default delegate.
     */
    public static final String COMPONENT_NAME = "教育-辅助-问答";

    // 敏感词场景码的键名
    public static final String KEY_SENSITIVE_SCOPE_CODE = "KEY_SENSITIVE_SCOPE_CODE";

    public MultipleCensorActionDelegate getDefault() {
        if (mDefault == null) {
            mDefault = new NewMultipleCensorActionDelegate() {

                String scopeCode = "";

                @Override
                public String getScopeCode() {
                    return COMPONENT_NAME;
                }

                @Override
                public int getReplaceStrategy() {
                    return 18;
                }

                @Override
                public boolean isAutoShowErrorToast() {
                    return false;
                }

                @Override
                public String getErrorToastMessage() {
                    // Looked up from the application context on every call rather than stored.
                    return AppContextUtils.getContext().getString(R.string.ele_qa_censor_check_error);
                }

                @Override
                public String getHighlightTag() {
                    return "HL";
                }
            };
        }

        return mDefault;
    }
}
