/*
 * Backs the screen that edits one custom group: it loads the group's members, saves or deletes the
 * group through the ReceiverMethods singleton, and turns picked user ids into member models. init
 * must run first, because every other method reads the stored Activity and the cached view.
 * Network results arrive in SubscriberOnNextListener callbacks wrapped in a ProgressSubscriber. A
 * successful save or delete sets RESULT_OK on the Activity and asks the view to go back. Member
 * conversion runs on an io thread and reports back on the main thread.
 */
package com.nd.erp.receiver.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.brametra.person.CloudUcUser;
import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.erp.receiver.R;
import com.nd.erp.receiver.model.CallResult;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.presenter.interfaces.ICustomGroupEditPresenter;
import com.nd.erp.receiver.service.ReceiverMethods;
import com.nd.erp.receiver.view.interfaces.ICustomGroupEditView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @Description : 自定义群组编辑(保存)presenter实现
 *
 */
public class CustomGroupEditPresenter extends BaseMvpPresenter<ICustomGroupEditView> implements ICustomGroupEditPresenter {
    private ICustomGroupEditView mCustomGroupEditView;
    private Activity mContext;

    @Override
    public void init(Activity context) {
        // The Activity serves as the toast and subscriber context, and is also the object
        // setResult is called on after a save or delete.
        mContext = context;
        // Runs the base class attach check before the view is read and cached for the callbacks
        // below.
        checkViewAttach();
        mCustomGroupEditView = getMvpView();
    }

    @Override
    public void loadData(Model group) {
        // A null group means there is nothing to load, so no request is sent and the view is not
        // called.
        if (group == null) {
            return;
        }
        SubscriberOnNextListener<List<Model>> callBack = new SubscriberOnNextListener<List<Model>>() {
            @Override
            public void onNext(List<Model> data) {
                // Quit members are dropped in place through the iterator, because removing inside
                // a for-each would throw ConcurrentModificationException; for example, five
                // members with two quit reach the view as three.
                Iterator<Model> iterator = data.iterator();
                while (iterator.hasNext()) {
                    Model per = iterator.next();
                    if (per.isQuit()) {
                        iterator.remove();
                    }
                }
                mCustomGroupEditView.onDataLoaded(data);
            }
        };
        // 机构类型 3: 自定义群组
        ReceiverMethods.getInstance().getSelectMultPeoFromDepCodeOrCotCode(
                new ProgressSubscriber<>(callBack, null, mContext), "3", group.getNodeCode(), "");
    }

    @Override
    public void saveGroup(final Model group, List<Model> members) {
        // The name must hold some non-whitespace text: null, "" and "   " all show the verify-name
        // toast and send nothing.
        if (group == null || TextUtils.isEmpty(group.getDepName()) || TextUtils.isEmpty(group.getDepName().trim())) {
            ToastUtils.showShortSafe(mContext, R.string.receiver_group_custom_verify_name);
            return;
        }

        SubscriberOnNextListener<CallResult> callBack = new SubscriberOnNextListener<CallResult>() {
            @Override
            public void onNext(CallResult data) {
                // RESULT_OK with a blank Intent tells the caller the group changed before this
                // screen closes.
                mContext.setResult(Activity.RESULT_OK, new Intent());
                mCustomGroupEditView.back();
            }
        };
        ReceiverMethods.getInstance().savePersonDefinedTeam(
                new ProgressSubscriber<>(callBack, null, mContext), group, members);
    }

    @Override
    public void deleteGroup(Model group) {
        // A null group sends no delete request and leaves the screen open.
        if (group == null) {
            return;
        }
        SubscriberOnNextListener<CallResult> callBack = new SubscriberOnNextListener<CallResult>() {
            @Override
            public void onNext(CallResult data) {
                mContext.setResult(Activity.RESULT_OK);
                mCustomGroupEditView.back();
            }
        };
        ReceiverMethods.getInstance().delPersonDefinedTeam(
                new ProgressSubscriber<>(callBack, null, mContext), group.getNodeCode()
        );
    }

    @Override
    public void addGroupMembers(List<String> ucIds) {
        // The ids are converted on the io scheduler and the models are handed to the view on the
        // main thread. Any exception thrown in the conversion reaches onError, which only prints
        // the trace, so the view gets no callback.
        Observable.just(ucIds).subscribeOn(Schedulers.io()).map(new Func1<List<String>, List<Model>>() {
            @Override
            public List<Model> call(List<String> users) {
                return ucId2Model(users);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Model>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<Model> data) {
                        mCustomGroupEditView.onMemberAdd(data);
                    }
                });
    }

    @Override
    public void destroy() {

    }

    /**
     * 将数据转成人员信息 CloudUcUser -> Model
     */
    private List<Model> ucId2Model(final List<String> ucIds) {
        // A null id list yields an empty, non-null list.
        List<Model> data = new ArrayList<>();
        if (ucIds == null) {
            return data;
        }
        long[] userUid = new long[ucIds.size()];
        // Each id must parse as a decimal long. A non-numeric id throws NumberFormatException
        // here, before the try, so it ends in the observer's onError rather than in the failure
        // toast.
        for (int i = 0; i < ucIds.size(); i++) {
            userUid[i] = Long.parseLong(ucIds.get(i));
        }
        try {
            // Each resolved user becomes a Model carrying code, name and uid. If resolution
            // throws, a failure toast is shown and the models built so far are still returned.
            for (CloudUcUser user : CloudUcUser.idString2Users(ucIds)) {
                Model model = new Model();
                model.setPersonCode(user.getUcCode());
                model.setPersonName(user.getUcName());
                model.setUcUid(user.getUcUid());
                data.add(model);
            }
        } catch (Exception e) {
            ToastUtils.showShortSafe(mContext, R.string.receiver_group_custom_get_user_fail);
            e.printStackTrace();
        }
        return data;
    }
}
