// Stand-in for the maker's dialog library (com.nd.ent.dialog), which no registry serves: what a loading dialog
// says and whether it may be cancelled.
package com.nd.ent.dialog;

import java.io.Serializable;

public class LoadingDialogParam implements Serializable {
    String message;
    boolean cancelable;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final LoadingDialogParam param = new LoadingDialogParam();

        public Builder setMessage(String message) {
            param.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            param.cancelable = cancelable;
            return this;
        }

        public LoadingDialogParam build() {
            return param;
        }
    }
}
