package com.nd.sdp.uc.nduc.helper;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.uc.nduc.bean.OrgRecord;
import com.nd.sdp.uc.nduc.custom.MobileOrEmailAutoCompleteTextView;
import com.nd.sdp.uc.nduc.custom.OrgRecordAutoCompleteTextView;

import rx.functions.Action1;

/**
 * The binding adapters of the component's layouts.
 */
public final class DataBindingHelper {

    private DataBindingHelper() {
    }

    public static void addTextWatcher(TextView view, TextWatcher watcher) {
        com.nd.sdp.nduc.base.helper.DataBindingHelper.addTextWatcher(view, watcher);
    }

    public static void addEmailSuffixList(MobileOrEmailAutoCompleteTextView view, String emailSuffix) {
        view.setEmailSuffix(emailSuffix);
    }

    public static void addOrgRecord(OrgRecordAutoCompleteTextView view, OrgRecord orgRecord) {
        view.setOrgRecord(orgRecord);
    }

    public static void setOnOrgRecordSelectItemAction1(OrgRecordAutoCompleteTextView view, Action1<OrgRecord> action) {
        view.setOnSelectAction(action);
    }

    /** A tip's visibility: shown when it has text. */
    public static int strToInt(CharSequence text) {
        return TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
    }
}
