// Stand-in for the maker's dialog library (com.nd.ent.dialog), which no registry serves: what a dialog shows.
package com.nd.ent.dialog;

import java.io.Serializable;

public class DialogParam implements Serializable {
    String title;
    String message;
    int messageMaxLines;
    String negativeText;
    String positiveText;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final DialogParam param = new DialogParam();

        public Builder setTitle(String title) {
            param.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            param.message = message;
            return this;
        }

        public Builder setMessageMaxLines(int lines) {
            param.messageMaxLines = lines;
            return this;
        }

        public Builder setNegativeText(String text) {
            param.negativeText = text;
            return this;
        }

        public Builder setPositionText(String text) {
            param.positiveText = text;
            return this;
        }

        public DialogParam build() {
            return param;
        }
    }
}
