/*
 * Holds the state of a screen that lists registration entries under tabs and lets a reviewer tick
 * entries and approve them in one batch. The constructor fills the tab titles and a fixed status
 * list. loadApplyTemplate fetches the form template, and addOrRemoveCheckedItem keeps the ticked
 * set that passApplyInfoList turns into ids for one approval call. Each server call runs on an io
 * thread and reports a Response on the main thread.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApplyInfoActivityViewModel extends BasicViewModel {

    private static final String TAG = "ApplyInfoViewModel";

    public MutableLiveData<List<String>> mTabsLiveData = new MutableLiveData<>();

    /**
     * Fixed values 1, 2 and 3 filled by initStatus.
     */
    public MutableLiveData<List<Integer>> mStatusLiveData = new MutableLiveData<>();

    public MutableLiveData<ApplyTemplate> applyTemplateLD = new MutableLiveData<>();
    public MutableLiveData<Response> applyTemplateResponseLD = new MutableLiveData<>();

    public MutableLiveData<Response> passResponseLD = new MutableLiveData<>();

    public MutableLiveData<Response> rejectResponseLD = new MutableLiveData<>();

    public MutableLiveData<ApplyInfo> detailApproveLD = new MutableLiveData<>();

    /**
     * Entries the user has ticked; null until the first addOrRemoveCheckedItem call.
     */
    public ArrayList<ApplyInfo> checkedApplyInfoList;

    public String mScopeId;
    public String mScopeType;
    /**
     * Must be non-empty for passApplyInfoList to send anything.
     */
    public String applyId;

    public ApplyInfoActivityViewModel(@NonNull Application application) {
        super(application);

        initTab();
    }

    private void initTab() {
        List<String> tabs = mTabsLiveData.getValue();
        // Titles come from the string array resource only when none are set yet.
        if (tabs == null) {
            tabs = Arrays.asList((getResources().getStringArray(R.array.act_apply_info_tabs)));
            mTabsLiveData.setValue(tabs);
        }

        initStatus(tabs.size());
    }

    private void initStatus(int tabCount) {
        // tabCount only sizes the list; exactly three values are added whatever the tab count.
        List<Integer> status = new ArrayList<>(tabCount);
        status.add(1);
        status.add(2);
        status.add(3);

        mStatusLiveData.setValue(status);
    }

    /**
     * 查询报名信息模板
     */
    public void loadApplyTemplate(String scopeId, String templateId) {
        Observable.create(e -> {
            ApplyTemplate applyTemplate = RepositoryManager.getRepository().getApplyBizRepository()
                    .queryApplyTemplate(scopeId, templateId);
            // postValue is used because this runs on the io thread; the response is set separately
            // once the emission reaches the main thread.
            applyTemplateLD.postValue(applyTemplate);
            e.onNext(true);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> applyTemplateResponseLD.setValue(new Response()),
                        error -> {
                            Log.e(TAG, "loadApplyTemplate fail.", error);
                            applyTemplateResponseLD.setValue(instance(error));
                        });
    }

    /**
     * 通过勾选项批量审核通过报名信息
     */
    public void passApplyInfoList(String contextId) {
        List<String> applyInfoIdList = getApplyInfoIdList();
        // Returns quietly, with no response, when applyId is empty or nothing is ticked.
        if (StringUtil.isEmpty(applyId) || applyInfoIdList == null || applyInfoIdList.isEmpty()) {
            return;
        }

        Observable.create(e -> {
            RepositoryManager.getRepository().getApplyBizRepository()
                    .approveApplyInfoList(contextId, applyId, applyInfoIdList, 2, null, null);
            e.onNext(true);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> passResponseLD.setValue(new Response()),
                        error -> {
                            Log.e(TAG, "passApplyInfoList fail.", error);
                            passResponseLD.setValue(instance(error));
                        });
    }

    private List<String> getApplyInfoIdList() {
        // Returns null rather than an empty list when nothing is ticked; the caller tests for
        // both.
        if (checkedApplyInfoList == null || checkedApplyInfoList.isEmpty()) {
            return null;
        }

        List<String> applyInfoIdList = new ArrayList<>(checkedApplyInfoList.size());
        for (ApplyInfo applyInfo : checkedApplyInfoList) {
            applyInfoIdList.add(applyInfo.getId());
        }
        return applyInfoIdList;
    }

    public void addOrRemoveCheckedItem(ApplyInfo applyInfo, boolean isAdd) {
        if (checkedApplyInfoList == null) {
            checkedApplyInfoList = new ArrayList<>();
        }
        if (isAdd) {
            // contains uses ApplyInfo equality, so the same entry is never added twice and
            // removing an absent entry does nothing.
            if (!checkedApplyInfoList.contains(applyInfo)) {
                checkedApplyInfoList.add(applyInfo);
            }
        } else {
            if (checkedApplyInfoList.contains(applyInfo)) {
                checkedApplyInfoList.remove(applyInfo);
            }
        }
    }
}
