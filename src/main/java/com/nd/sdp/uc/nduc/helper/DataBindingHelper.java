package com.nd.sdp.uc.nduc.helper;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.nd.sdp.uc.nduc.bean.OrgRecord;
import com.nd.sdp.uc.nduc.custom.MobileOrEmailAutoCompleteTextView;
import com.nd.sdp.uc.nduc.custom.OrgRecordAutoCompleteTextView;

import com.nd.uc.account.NdUc;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The binding adapters of the component's layouts.
 */
public final class DataBindingHelper {

    private static final int AVATAR_SIZE = 80;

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

    /** The avatar of the user uid (none for 0): its address is asked of the server off the main thread. */
    public static void loadOrgAvatar(final ImageView view, final long uid) {
        if (uid == 0) {
            return;
        }
        Observable.fromCallable(() -> NdUc.getIOrgManager().getAvatarUrl(uid, AVATAR_SIZE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> {
                    if (!TextUtils.isEmpty(url)) {
                        Glide.with(view.getContext()).load(url).into(view);
                    }
                }, error -> { });
    }
}
