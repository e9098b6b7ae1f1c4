package com.nd.sdp.uc.nduc.view.check.bindorgaccount.viewmodel;

import android.app.Activity;
import android.os.Bundle;

import com.nd.sdp.uc.nduc.Const;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;

/**
 * The outcome of adding an organisation account (adding result type in the arguments): type 3
 * says that the application was sent and waits for the organisation's review. The button closes
 * the page.
 */
public class AddingOrgAccountResultViewModel extends BaseViewModel {

    private int mResultType;

    @Override
    public int getLayoutId() {
        return R.layout.nduc_fragment_adding_org_account_result;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initToolbar(R.string.nduc_adding_org_account_result_title);
        mResultType = getBundle() == null ? 0 : getBundle().getInt(Const.KEY_ADDING_RESULT_TYPE);
    }

    /** The text of the outcome. */
    public int getResultTextId() {
        return mResultType == 3 ? R.string.nduc_adding_org_account_result_applied : R.string.nduc_adding_org_account_result_added;
    }

    public void onComplete() {
        setResult(Activity.RESULT_OK, null);
    }

    @Override
    protected void onBackClick() {
        onComplete();
    }
}
