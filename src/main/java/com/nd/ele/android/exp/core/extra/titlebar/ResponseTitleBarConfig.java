package com.nd.ele.android.exp.core.extra.titlebar;

import java.io.Serializable;

/**
 * The response page's title bar settings.
 */
public class ResponseTitleBarConfig implements Serializable {

    private String title;
    private boolean pagingEnabled;
    private boolean dismissSubmitPaperBtn;

    public String getTitle() {
        return title;
    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }

    public boolean isDismissSubmitPaperBtn() {
        return dismissSubmitPaperBtn;
    }

    public static class Builder {

        private final ResponseTitleBarConfig mConfig = new ResponseTitleBarConfig();

        public Builder setTitle(String title) {
            mConfig.title = title;
            return this;
        }

        public Builder setPagingEnabled(boolean pagingEnabled) {
            mConfig.pagingEnabled = pagingEnabled;
            return this;
        }

        public Builder setDismissSubmitPaperBtn(boolean dismissSubmitPaperBtn) {
            mConfig.dismissSubmitPaperBtn = dismissSubmitPaperBtn;
            return this;
        }

        public ResponseTitleBarConfig build() {
            return mConfig;
        }
    }
}
