package com.nd.sdp.uc.nduc.model.accountinput;

import android.text.Editable;
import android.text.InputType;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.sdp.uc.nduc.model.AccountInputModule;

/**
 * The email address field of the email sign-in; it offers the configured mail domains.
 */
public class AIMEmail extends AccountInputModule {

    private TextWatcherAdapter mOnAccountTextChangeListener;

    private AIMEmail(MldController controller) {
        super(controller);
        setAccountItemHintId(R.string.nduc_input_email);
        setAccountItemInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    @Override
    public String getEmailSuffix() {
        return ConfigPropertyHelper.getEmailSuffix();
    }

    @Override
    public String getLoginCredential() {
        return getAccount();
    }

    @Override
    protected void onAccountTextChanged(Editable s) {
        if (mOnAccountTextChangeListener != null) {
            mOnAccountTextChangeListener.afterTextChanged(s);
        }
    }

    public static class Builder {
        private final AIMEmail mModule;

        private Builder(MldController controller) {
            mModule = new AIMEmail(controller);
        }

        public static Builder create(MldController controller) {
            return new Builder(controller);
        }

        public Builder withEmail(String email) {
            mModule.setAccountItemTextString(email);
            return this;
        }

        public Builder setOnAccountTextChangeListener(TextWatcherAdapter listener) {
            mModule.mOnAccountTextChangeListener = listener;
            return this;
        }

        public AIMEmail build() {
            return mModule;
        }
    }
}
