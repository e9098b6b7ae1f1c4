package com.nd.sdp.uc.nduc.model.accountinput;

import android.text.Editable;
import android.text.InputType;
import android.view.View;

import androidx.databinding.ObservableField;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.bean.OrgRecord;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.sdp.uc.nduc.model.AccountInputModule;

import rx.functions.Action1;

/**
 * The organisation sign-in fields: the organisation's code (the switch item, which also offers
 * the organisations picked before) and the user's code within it (the account item).
 */
public class AIMOrgUserCode extends AccountInputModule {

    private final ObservableField<OrgRecord> mOrgRecord = new ObservableField<>();
    private final Action1<OrgRecord> mOrgRecordAction1 = new Action1<OrgRecord>() {
        @Override
        public void call(OrgRecord orgRecord) {
            mOrgRecord.set(orgRecord);
            setSwitchItemTextString(orgRecord == null ? "" : orgRecord.getOrgCode());
        }
    };
    private TextWatcherAdapter mOnAccountTextChangeListener;
    private TextWatcherAdapter mOnOrgSelectItemTextChangeListener;
    private View.OnFocusChangeListener mOnFocusChangeListener;

    private AIMOrgUserCode(MldController controller) {
        super(controller);
        setSwitchItemVisibility(View.VISIBLE);
        setSwitchItemEnable(true);
        setSwitchItemHint(R.string.nduc_please_input_org_code);
        setAccountItemHintId(R.string.nduc_org_user_code_input_hint);
        setAccountItemInputType(InputType.TYPE_CLASS_TEXT);
    }

    /** The organisation code as typed or picked. */
    public String getOrgCode() {
        String code = getVpSwitchItem().getTextString().get();
        return code == null ? "" : code.trim();
    }

    /** The picked organisation's name, when the code is still the picked one's. */
    public String getOrgName() {
        OrgRecord record = mOrgRecord.get();
        return record != null && getOrgCode().equals(record.getOrgCode()) ? record.getOrgName() : null;
    }

    /** Not known before sign-in: the server tells it. */
    public long getOrgId() {
        return 0L;
    }

    @Override
    public ObservableField<OrgRecord> getOrgRecord() {
        return mOrgRecord;
    }

    @Override
    public Action1<OrgRecord> getOrgRecordAction1() {
        return mOrgRecordAction1;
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

    @Override
    protected void onSwitchTextChanged(Editable s) {
        if (mOnOrgSelectItemTextChangeListener != null) {
            mOnOrgSelectItemTextChangeListener.afterTextChanged(s);
        }
    }

    @Override
    protected void onAccountItemFocusChanged(boolean hasFocus) {
        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChange(null, hasFocus);
        }
    }

    public static class Builder {
        private final AIMOrgUserCode mModule;

        private Builder(MldController controller) {
            mModule = new AIMOrgUserCode(controller);
        }

        public static Builder create(MldController controller) {
            return new Builder(controller);
        }

        public Builder setOnAccountTextChangeListener(TextWatcherAdapter listener) {
            mModule.mOnAccountTextChangeListener = listener;
            return this;
        }

        public Builder setOnFocusChangeListener(View.OnFocusChangeListener listener) {
            mModule.mOnFocusChangeListener = listener;
            return this;
        }

        public Builder setOnOrgSelectItemTextChangeListener(TextWatcherAdapter listener) {
            mModule.mOnOrgSelectItemTextChangeListener = listener;
            return this;
        }

        public AIMOrgUserCode build() {
            return mModule;
        }
    }
}
