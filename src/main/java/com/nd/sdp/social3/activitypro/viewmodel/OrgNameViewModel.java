/*
 * Resolves organization node ids to node names through the org manager on an IO thread. It
 * publishes the names to orgNameListLD in input order. getOrgNameList2 takes ids as strings, drops
 * any that fail to parse and delegates to getOrgNameList. Errors are only logged, so orgNameListLD
 * keeps its previous value when a lookup fails.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OrgNameViewModel extends BasicViewModel {
    private static final String TAG = "OrgNameViewModel";

    public MutableLiveData<List<String>> orgNameListLD = new MutableLiveData<>();
    public MutableLiveData<List<String>> orgIdListLiveData = new MutableLiveData<>();

    public OrgNameViewModel(Application application) {
        super(application);
    }

    @SuppressWarnings("unused")
    public void getOrgNameList2(List<String> orgIdList) {
        // Null or empty input returns at once, without any lookup or change to orgNameListLD.
        if (orgIdList == null || orgIdList.isEmpty()) {
            return;
        }
        List<Long> orgIdLongList = new ArrayList<>(orgIdList.size());
        for (String entity : orgIdList) {
            // An unparsable id is logged and skipped. For example, ["12", "x", "7"] becomes [12,
            // 7], and the resulting name list is shorter than the input.
            try {
                orgIdLongList.add(Long.parseLong(entity));
            } catch (NumberFormatException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        getOrgNameList(orgIdLongList);
    }

    public void getOrgNameList(List<Long> orgIdList) {
        Observable.create((ObservableOnSubscribe<List<String>>) e -> {
            List<String> orgNameList = new ArrayList<>();
            try {
                // A DaoException or OrgException on any id abandons the whole list, so no partial
                // names are emitted.
                for (long orgId : orgIdList) {
                    orgNameList.add(Org.getIOrgManager().getNode(orgId).getNodeName());
                }
                e.onNext(orgNameList);
            } catch (DaoException ex) {
                Log.e(TAG, ex.getMessage(), ex);
                e.onError(ex);
            } catch (OrgException ex) {
                Log.e(TAG, ex.getMessage(), ex);
                e.onError(ex);
            }
            e.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    orgNameListLD.setValue(s);
                }, throwable -> Log.e(TAG, "getOrgNameList fail.", throwable));
    }
}
