/*
 * Drives an activity detail screen. It loads an activity together with the user's sign detail, the
 * user's apply record and, for status 2, its conclusion. The user can then apply, exit, cancel,
 * sign in or sign out, and the code checks whether the user's organisation nodes fall within the
 * activity's node limit. Each action runs its blocking repository call on an IO thread and posts
 * data LiveData from there, then sets a matching Response LiveData on the main thread.
 * loadActivityDetail must come first, because the apply, exit, cancel and node checks return
 * silently while the activity or record is null.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.conference.entity.ActConclusion;
import com.nd.sdp.social3.conference.entity.ActSign;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.sdp.social3.conference.entity.Note;
import com.nd.sdp.social3.conference.entity.UserSignDetail;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.sdp.social3.conference.repository.activity.IActivityBiz;
import com.nd.sdp.social3.conference.repository.apply.IApplyBiz;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityDetailViewModel extends BasicViewModel {
    private static final String TAG = "ActivityDetailViewModel";
    /**
     * Used for detail and conclusion queries. It is set by the instance initializer and can be
     * replaced through setActivityRepository.
     */
    private IActivityBiz mActivityRepository;
    private IApplyBiz mApplyRepository;
    public String mActivityId;
    public CharSequence mCurrentName;
    public String mTabName = "detail";

    public MutableLiveData<Note> mNoteLiveData = new MutableLiveData<>();
    public MutableLiveData<ActivityEntity> mActivityEntity = new MutableLiveData<>();
    public MutableLiveData<ApplyRecord> mApplyRecordLiveData = new MutableLiveData<>();
    /**
     * 签到信息
     */
    public MutableLiveData<UserSignDetail> signDetailLD = new MutableLiveData<>();
    public MutableLiveData<ActConclusion> conclusionLD = new MutableLiveData<>();

    public MutableLiveData<Response> mLoadActivityResponseLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> mApplySaveResponseLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> mApplyExitResponseLiveData = new MutableLiveData<>();

    public MutableLiveData<Response> mApplyCancelResponseLiveData = new MutableLiveData<>();

    public MutableLiveData<Response> mValidateNodeLimitResponse = new MutableLiveData<>();

    public MutableLiveData<Response> mAutoApplyLimitResponse = new MutableLiveData<>();

    public MutableLiveData<Response> signInResponseLD = new MutableLiveData<>();
    public MutableLiveData<Response> signOutResponseLD = new MutableLiveData<>();

    /**
     * Static, so one tab list is shared by every instance of this view model for the life of the
     * process.
     */
    public static MutableLiveData<List<TabEntity>> mTabsLiveData = new MutableLiveData<>();

    public static class TabEntity {
        public String title;
        public String name;

        public TabEntity(String title, String name) {
            this.title = title;
            this.name = name;
        }
    }

    {
        // The instance initializer runs after super(application) and before the constructor body,
        // so both repositories are set before any load call.
        mActivityRepository = RepositoryManager.getRepository().getActivityBizRepository();
        mApplyRepository = RepositoryManager.getRepository().getApplyBizRepository();
    }

    public ActivityDetailViewModel(@NonNull Application application) {
        super(application);
        // Only the first instance creates the empty tab list; later instances keep the list
        // already set. Because setValue is used here, the constructor has to run on the main
        // thread.
        if (mTabsLiveData.getValue() == null) {
            ArrayList<TabEntity> tabEntityList = new ArrayList<>();
            mTabsLiveData.setValue(tabEntityList);
        }
    }

    public void loadActivityDetail(String token, String activityId) {
        // Stored before the async load starts, so it holds the latest requested id even if that
        // load fails.
        mActivityId = activityId;

        Observable.create((ObservableOnSubscribe<ActivityEntity>) emitter -> {
            ActivityEntity entity = mActivityRepository.getActivityDetail(token, activityId);
            // Posted even when null, so observers also see a missing activity. The follow-up
            // queries run only for a non-null entity.
            mActivityEntity.postValue(entity);
            if (entity != null) {
                // 签到时要用到签到id
                if (entity.getActSign()!=null) {
                    UserSignDetail signDetail = RepositoryManager.getRepository().getSignBizRepository()
                            .getUserSignDetail(token, entity.getActSign().getClockId());
                    signDetailLD.postValue(signDetail);
                }
                // Runs for every non-null entity, so each load refreshes the apply record that
                // exitApply and cancelApply later read.
                ApplyRecord apply = mApplyRepository.getApply(token, entity.getApplyId());
                mApplyRecordLiveData.postValue(apply);

                // The conclusion is fetched only for status 2; for any other status conclusionLD
                // keeps its previous value.
                if (entity.getActStatus() == 2) {
                    ActConclusion conclusion = mActivityRepository.getConclusion(token, activityId);
                    conclusionLD.postValue(conclusion);
                }
            }
            // RxJava 2 rejects a null item, so a null entity arrives at the error consumer instead
            // of producing a success Response.
            emitter.onNext(entity);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(activityEntity -> {
            mLoadActivityResponseLiveData.setValue(new Response(activityEntity));
        }, throwable -> {
            Log.e(TAG, "Get activity entity fail.", throwable);
            mLoadActivityResponseLiveData.setValue(instance(throwable));
        });
    }

    /**
     * Sends the form fields in paramJson under the loaded activity's apply id. The returned record
     * goes both to mApplyRecordLiveData and, wrapped in a Response, to mApplySaveResponseLiveData.
     * Before an activity has loaded, the method returns without any Response.
     */
    public void doApply(String token, Map<String, String> paramJson, String remark) {
        if (mActivityEntity.getValue() == null) {
            return;
        }
        // Read on the calling thread, so a later reload does not change the id this request uses.
        String applyId = mActivityEntity.getValue().getApplyId();

        Observable.create((ObservableOnSubscribe<ApplyRecord>) emitter -> {
            ApplyRecord applyRecord = mApplyRepository.addApply(token, applyId, paramJson);
            mApplyRecordLiveData.postValue(applyRecord);
            emitter.onNext(applyRecord);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(applyRecord -> {
            mApplySaveResponseLiveData.setValue(new Response(applyRecord));
        }, throwable -> {
            Log.e(TAG, "Save apply fail.", throwable);
            mApplySaveResponseLiveData.setValue(instance(throwable));
        });
    }

    public void exitApply(String token) {
        if (mActivityEntity.getValue() == null) {
            return;
        }
        // Exit needs both the record's apply id and its own id. A record from loadActivityDetail
        // or doApply is therefore required; without one, no Response is set.
        ApplyRecord applyRecord = mApplyRecordLiveData.getValue();
        if (applyRecord == null) {
            return;
        }
        Observable.create((ObservableOnSubscribe<ApplyRecord>) emitter -> {
            ApplyRecord applyRecordResult = mApplyRepository.exitApply(token, applyRecord.getApplyId(), applyRecord.getId());
            // The returned record replaces the current one, so a following exit or cancel works on
            // the updated record.
            mApplyRecordLiveData.postValue(applyRecordResult);
            emitter.onNext(applyRecordResult);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(applyRecordNew -> {
            mApplyExitResponseLiveData.setValue(new Response(applyRecordNew));
        }, throwable -> {
            Log.e(TAG, "exit apply fail.", throwable);
            mApplyExitResponseLiveData.setValue(instance(throwable));
        });
    }

    public void cancelApply(String token) {
        if (mActivityEntity.getValue() == null) {
            return;
        }
        // Same preconditions as exitApply: a loaded activity and a current apply record.
        ApplyRecord applyRecord = mApplyRecordLiveData.getValue();
        if (applyRecord == null) {
            return;
        }
        Observable.create((ObservableOnSubscribe<ApplyRecord>) emitter -> {
            ApplyRecord applyRecordResult = mApplyRepository.cancelApply(token, applyRecord.getApplyId(), applyRecord.getId());
            mApplyRecordLiveData.postValue(applyRecordResult);
            emitter.onNext(applyRecordResult);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(applyRecordNew -> {
            mApplyCancelResponseLiveData.setValue(new Response(applyRecordNew));
        }, throwable -> {
            Log.e(TAG, "cancel apply fail.", throwable);
            mApplyCancelResponseLiveData.setValue(instance(throwable));
        });
    }

    /**
     * 校验用户节点有没有权限查看活动
     */
    public void validateNodeLimit() {
        // nodeLimitContain dereferences the entity and its apply settings without checks, so both
        // must be present before the background work starts.
        if (mActivityEntity.getValue() == null || mActivityEntity.getValue().getApply() == null){
            return;
        }
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            emitter.onNext(nodeLimitContain());
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            mValidateNodeLimitResponse.setValue(new Response(aBoolean));
        }, throwable -> {
            Log.e(TAG, "validate node limit fail.", throwable);
            mValidateNodeLimitResponse.setValue(instance(throwable));
        });
    }

    /**
     * 校验是否有权限查看
     */
    public void validateAutoNodeLimit() {
        if (mActivityEntity.getValue() == null || mActivityEntity.getValue().getApply() == null) {
            return;
        }

        // Same check as validateNodeLimit, but the result is reported on mAutoApplyLimitResponse,
        // so observers of one method never see the other's result.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            emitter.onNext(nodeLimitContain());
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            mAutoApplyLimitResponse.setValue(new Response(aBoolean));
        }, throwable -> {
            Log.e(TAG, "validate node limit fail.", throwable);
            mAutoApplyLimitResponse.setValue(instance(throwable));
        });
    }

    /**
     * Returns true when the activity sets no node limit. Otherwise it checks every parent-node
     * path of the current user against the limit ids. DaoException and OrgException escape the
     * emitter lambda and reach the caller's error consumer.
     */
    private boolean nodeLimitContain() throws DaoException, OrgException {
        List<String> nodeLimits = mActivityEntity.getValue().getApply().getNodeLimit();
        if (nodeLimits == null || nodeLimits.size() == 0) {
            return true;
        }
        long uid = ActUserUtil.getUid();
        // Example: with limits ["101", "205"] and user paths [[1, 101], [3]], the first path
        // contains node 101, so the result is true. With paths [[1, 7]], no node matches and the
        // result is false.
        return userInNodeLimit(nodeLimits, Org.getIOrgManager().getUserParentNodes(uid));
    }

    /**
     * Stops at the first path holding a matching node. A null or empty path list yields false.
     */
    private boolean userInNodeLimit(List<String> nodeLimits, List<List<NodeInfo>> allNodes) {
        if (allNodes == null || allNodes.size() == 0) {
            return false;
        }
        for (List<NodeInfo> item : allNodes) {
            if (userInNodeLimit2(nodeLimits, item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans one path node by node and stops at the first match; an empty path gives false.
     */
    private boolean userInNodeLimit2(List<String> nodeLimits, List<NodeInfo> allNodes) {
        if (allNodes == null || allNodes.size() == 0) {
            return false;
        }
        for (NodeInfo item : allNodes) {
            if (userInNodeLimit3(nodeLimits, item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The node id is converted to its string form so it can be compared with the string limit ids.
     * Null or empty limits count as unrestricted.
     */
    private boolean userInNodeLimit3(List<String> nodeLimits, @NonNull NodeInfo node) {
        if (nodeLimits == null || nodeLimits.size() == 0) {
            return true;
        }
        for (String nodeId : nodeLimits) {
            if (nodeId.equals("" + node.getNodeId())) {
                return true;
            }
        }
        return false;
    }

    public void doSignIn(String token, ActSign actSign, double longitude, double latitude, String address) {
        // Without sign settings there is no clock id to sign against, so the method returns and
        // signInResponseLD is not updated.
        if (actSign == null) {
            return;
        }
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            UserSignDetail signDetail = RepositoryManager.getRepository().getSignBizRepository()
                    .signIn(token, longitude, latitude, address, actSign.getClockId());
            // The detail returned here replaces the one loaded with the activity. The success
            // Response itself carries no data.
            signDetailLD.postValue(signDetail);
            emitter.onNext(true);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            signInResponseLD.setValue(new Response());
        }, throwable -> {
            Log.e(TAG, "doSignIn fail.", throwable);
            signInResponseLD.setValue(instance(throwable));
        });
    }

    public void doSignOut(String token, ActSign actSign, double longitude, double latitude, String address) {
        if (actSign == null) {
            return;
        }
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            UserSignDetail signDetail = RepositoryManager.getRepository().getSignBizRepository()
                    .signOut(token, longitude, latitude, address, actSign.getClockId());
            // Sign-out mirrors sign-in: it updates the same signDetailLD but reports on
            // signOutResponseLD.
            signDetailLD.postValue(signDetail);
            emitter.onNext(true);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            signOutResponseLD.setValue(new Response());
        }, throwable -> {
            Log.e(TAG, "doSignOut fail.", throwable);
            signOutResponseLD.setValue(instance(throwable));
        });
    }

    public MutableLiveData<Note> getNoteLiveData() {
        return mNoteLiveData;
    }

    public MutableLiveData<ActivityEntity> getActivityEntityLiveData() {
        return mActivityEntity;
    }

    /**
     * Replaces the repository that loadActivityDetail uses for detail and conclusion queries; the
     * apply repository is unaffected.
     */
    public void setActivityRepository(IActivityBiz repository){
        this.mActivityRepository = repository;
    }
}
