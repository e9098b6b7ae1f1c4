/*
 * Holds one shared censor action delegate for the note component. getDefault builds it on the
 * first call as an anonymous NewMultipleCensorActionDelegate and returns that same object
 * afterwards. The delegate reports the component name as its scope code, supplies a highlight tag
 * and an error message taken from app resources, and turns off automatic error toasts.
 */
package com.nd.ele.android.note.censor;

import com.nd.ele.android.note.R;
import com.nd.module_texteditor.framework.censor.action.multi.MultipleCensorActionDelegate;
import com.nd.module_texteditor_censor_plugin.sdk.NewMultipleCensorActionDelegate;
import com.nd.smartcan.frame.util.AppContextUtils;

public class GlobalCensorDelegate {
    public static final String KEY_SENSITIVE_SCOPE_CODE = "KEY_SENSITIVE_SCOPE_CODE";
    public static final String COMPONENT_NAME = "教育-辅助-笔记";
    private static GlobalCensorDelegate sInstance;
    private MultipleCensorActionDelegate mDefault;

    private GlobalCensorDelegate() {
    }

    public final static GlobalCensorDelegate INSTANCE() {
        if (sInstance == null) {
            sInstance = new GlobalCensorDelegate();
        }

        return sInstance;
    }

    public MultipleCensorActionDelegate getDefault() {

        if (mDefault == null) {
            mDefault = new NewMultipleCensorActionDelegate() {

                String scopeCode = "";

                @Override
                public String getScopeCode() {
                    // The scope sent to the censor service is the component name constant.
                    return COMPONENT_NAME;
                }

                @Override
                public String getHighlightTag() {
                    return "HL";
                }

                @Override
                public String getErrorToastMessage() {
                    // The text is read through the application context each time it is asked for;
                    // it is not stored when the delegate is built.
                    return AppContextUtils.getContext().getString(R.string.ele_note_censor_check_error);
                }

                @Override
                public boolean isAutoShowErrorToast() {
                    // The delegate does not show the error toast itself, so showing any message is
                    // left to the caller, which can take the text from getErrorToastMessage.
                    return false;
                }

                @Override
                public int getReplaceStrategy() {
                    return 18;
                }
            };
        }
        return mDefault;
    }
}
