package com.nd.erp.todo.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.android.brametra.utils.SharePreferenceUtils;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.erp.todo.entity.EnTodoAffair;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.entity.OftenPerson;
import com.nd.erp.todo.presenter.inter.ITodoEditPresenter;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITodoEditView;
import com.nd.erp.todo.view.utils.CensorUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TodoEditPresenter extends BaseMvpPresenter<ITodoEditView> implements ITodoEditPresenter {
    /**
     * Codes 11, 12 and 13 are routed by onActivityResult and by the cache helpers to addReceiver,
     * addSource and addCCs.
     */
    private static final int REQUEST_CODE_RECEIVER = 11;
    private static final int REQUEST_CODE_SOURCE = 12;
    private static final int REQUEST_CODE_CC = 13;

    private Context mContext;
    /**
     * Captured once in bindContext and not cleared by detachView. Callbacks that use it reach the
     * view held at bind time even after detach.
     */
    private ITodoEditView mTodoEditView;
    private ProgressSubscriber<EnResponse> mSaveSubscriber;

    /**
     * Kept in fields so detachView can unsubscribe loads that are still running.
     */
    private Subscriber<Holder> mDetailSubscriber;
    private Subscriber<List<OftenPerson>> mOftenReceiverSubscriber;

    @Override
    public void bindContext(Context context) {
        mContext = context;
        checkViewAttach();
        mTodoEditView = getMvpView();
    }

    @Override
    public void requestReceivers(UserWrapper receiver) {
        // Opens the single-user picker with the receiver title; the chosen user returns under
        // REQUEST_CODE_RECEIVER.
        startActivityForUser(mContext.getResources().getString(R.string.erp_todo_addtodo_select_receiver), REQUEST_CODE_RECEIVER);
    }

    @Override
    public void requestSource(UserWrapper source) {
        startActivityForUser(mContext.getResources().getString(R.string.erp_todo_addtodo_select_source), REQUEST_CODE_SOURCE);
    }

    private void startActivityForUser(String title, int requestCode) {
        // Casts mContext to Activity, so bindContext must have been given an Activity.
        UserWrapper.startActivityForUser((Activity) mContext, title, requestCode);
    }

    @Override
    public void requestCCs(List<UserWrapper> ccs) {
        // Opens the multi-user picker; its result comes back under REQUEST_CODE_CC and is parsed
        // by addCCs.
        UserWrapper.startActivityForUsers((Activity) mContext, ccs, REQUEST_CODE_CC, R.string.erp_todo_addtodo_select_cc);
    }

    @Override
    public void loadOrderDetail(final String orderCode) {
        mDetailSubscriber = new Subscriber<Holder>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ErpTodo", e);
            }

            @Override
            public void onNext(Holder holder) {
                // Skips the update if the view was detached while the detail was loading.
                if(getMvpView() != null) {
                    getMvpView().onOrderDetailLoaded(holder.detail, holder.receiver, holder.source, holder.cc);
                }
            }
        };
        Observable.create(new Observable.OnSubscribe<Holder>() {
            @Override
            public void call(Subscriber<? super Holder> subscriber) {
                // The detail fetch and all three id-to-user lookups run on the IO thread. An
                // exception in any of them reaches onError, where it is only logged and the view
                // gets nothing.
                EnTaskDetail response = ApiWrapper.getTaskDetail(orderCode);
                // The receiver comes from the task's SOuPersonUcUid and the source from its
                // SInPersonUcUid.
                UserWrapper receiver = UserWrapper.id2User(response.getTask().getSOuPersonUcUid());
                UserWrapper source = UserWrapper.id2User(response.getTask().getSInPersonUcUid());
                List<UserWrapper> cc = UserWrapper.id2Users(getCopyUcids(response));
                subscriber.onNext(new Holder(response, receiver, source, cc));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mDetailSubscriber);
    }

    /**
     * Maps each code in the copy list to its UC id through getCopyInfoList, keeping list order.
     * For example, codes ["A","B"] with map {"A":"101"} give ["101", null]. A null copy list gives
     * an empty list; the map is read only when the list is present.
     */
    private List<String> getCopyUcids(EnTaskDetail response) {
        List<String> ccs = new ArrayList<>();
        List<String> codes = response.getCopyList();
        if(codes != null) {
            Map<String, String> maps = response.getCopyInfoList();
            for(String code : codes) {
                ccs.add(maps.get(code));
            }
        }
        return ccs;
    }

    @Override
    public void loadOftenData() {
        // onNext uses the cached mTodoEditView directly, with no detach check.
        mOftenReceiverSubscriber = new Subscriber<List<OftenPerson>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ErpTodo", e);
            }

            @Override
            public void onNext(List<OftenPerson> oftenPersons) {
                mTodoEditView.onOftenReceiverLoaded(oftenPersons);
            }
        };
        Observable.create(new Observable.OnSubscribe<List<OftenPerson>>() {
            @Override
            public void call(Subscriber<? super List<OftenPerson>> subscriber) {
                subscriber.onNext(ApiWrapper.getOftenReceiver());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOftenReceiverSubscriber);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result, such as a cancelled picker, returns before any routing.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_RECEIVER) {
            addReceiver(data);
        } else if (requestCode == REQUEST_CODE_SOURCE) {
            addSource(data);
        } else if (requestCode == REQUEST_CODE_CC) {
            addCCs(data);
        }
    }


    /**
     * 判断UC ID是否已缓存,已缓存自动返回
     * @param id UC ID
     * @return 已缓存?true:false
     */
    private boolean isCached(int requestCode,long id){
        // Reads a JSON list of OrgPeople from shared preferences under "work_personid". If id
        // matches one of their getLUcPeocode values, it wraps every matching person in an Intent
        // under "result" and feeds it to the handler for requestCode, then returns true. A missing
        // or empty cache returns false.
        SharePreferenceUtils mSharePreferenceUtils = new SharePreferenceUtils(mContext);
        Gson gson = new Gson();

        ArrayList<OrgPeople> mPeople = gson.fromJson(mSharePreferenceUtils.getString("work_personid"),
                new TypeToken<ArrayList<OrgPeople>>(){}.getType());
        if(mPeople != null && mPeople.size() != 0){
            ArrayList<Long> peopleId = new ArrayList<Long>();
            for (OrgPeople people:mPeople){
                peopleId.add(people.getLUcPeocode());
            }
            // If the id is absent, nothing is routed and the caller gets false.
            if(peopleId.contains(id)){
                ArrayList<OrgPeople> result = new ArrayList<OrgPeople>();
                for (OrgPeople people:mPeople){
                    if(id == people.getLUcPeocode()){
                        result.add(people);
                    }
                }
                Intent res = new Intent();
                // The Intent goes through the same add method as a real picker result.
                res.putExtra("result",result);
                if (requestCode == REQUEST_CODE_RECEIVER) {
                    addReceiver(res);
                } else if (requestCode == REQUEST_CODE_SOURCE) {
                    addSource(res);
                } else if (requestCode == REQUEST_CODE_CC) {
                    addCCs(res);
                }
                return true;
            }else {
                return false;
            }
        }
        return false;
    }

    /**
     * 判断UC ID是否已缓存,已缓存自动返回
     * @param ids UC ID集合
     * @return 已缓存?true:false
     */
    private boolean isCacheds(int requestCode,ArrayList<Long> ids){
        // Same as isCached, but for several ids, and the same "work_personid" cache is parsed on
        // every call.
        SharePreferenceUtils mSharePreferenceUtils = new SharePreferenceUtils(mContext);
        Gson gson = new Gson();

        ArrayList<OrgPeople> mPeople = gson.fromJson(mSharePreferenceUtils.getString("work_personid"),
                new TypeToken<ArrayList<OrgPeople>>(){}.getType());
        if(mPeople != null && mPeople.size() != 0){
            ArrayList<Long> peopleId = new ArrayList<Long>();
            for (OrgPeople people:mPeople){
                peopleId.add(people.getLUcPeocode());
            }
            // Every id must be cached, or nothing is routed. For example, ids [1,2] against cache
            // [1,3] return false. An empty ids list passes containsAll and routes an empty result
            // when the cache is non-empty.
            if(peopleId.containsAll(ids)){
                ArrayList<OrgPeople> result = new ArrayList<OrgPeople>();
                // The result follows cache order, not the order of ids. A person listed twice in
                // the cache is added twice.
                for (OrgPeople people:mPeople){
                    for (Long id:ids){
                        if(id == people.getLUcPeocode()){
                            result.add(people);
                        }
                    }
                }
                Intent res = new Intent();
                res.putExtra("result",result);
                if (requestCode == REQUEST_CODE_RECEIVER) {
                    addReceiver(res);
                } else if (requestCode == REQUEST_CODE_SOURCE) {
                    addSource(res);
                } else if (requestCode == REQUEST_CODE_CC) {
                    addCCs(res);
                }
                return true;
            }else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void addReceivers2(UserWrapper user) {
        // Passes the user straight to the view on the calling thread, with no parsing step.
        mTodoEditView.onReceiverAdd(user);
    }

    @Override
    public void addReceiver(final Intent data) {

        // Parses the single picker choice on the IO thread, then delivers it to onReceiverAdd on
        // the main thread; errors are only logged.
        Observable.create(new Observable.OnSubscribe<UserWrapper>() {
            @Override
            public void call(Subscriber<? super UserWrapper> subscriber) {
                subscriber.onNext(UserWrapper.onUserChoice(data));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserWrapper>() {
                    @Override
                    public void call(UserWrapper user) {
                        mTodoEditView.onReceiverAdd(user);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ThrowableLogUtils.exception("ErpTodo", throwable);
                    }
                });
    }

    @Override
    public void addSource(final Intent data) {
        Observable.create(new Observable.OnSubscribe<UserWrapper>() {
            @Override
            public void call(Subscriber<? super UserWrapper> subscriber) {
                subscriber.onNext(UserWrapper.onUserChoice(data));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserWrapper>() {
                    @Override
                    public void call(UserWrapper user) {
                        // The single parsed user becomes the source; an unknown request code never
                        // reaches here.
                        mTodoEditView.onSourceSet(user);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ThrowableLogUtils.exception("ErpTodo", throwable);
                    }
                });
    }

    @Override
    public void addCCs(final Intent data) {
        Observable.create(new Observable.OnSubscribe<List<UserWrapper>>() {
            @Override
            public void call(Subscriber<? super List<UserWrapper>> subscriber) {
                subscriber.onNext(UserWrapper.onUsersChoice(data));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserWrapper>>() {
                    @Override
                    public void call(List<UserWrapper> users) {
                        // Builds the CC display names with mContext.
                        mTodoEditView.onCCAdd(users, UserWrapper.getDisplayUserName(users,mContext));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ThrowableLogUtils.exception("ErpTodo", throwable);
                    }
                });
    }

    @Override
    public void editTodo(final EnPeopleOrder order,
                         final String reason,
                         final String title,
                         final UserWrapper receiver,
                         final UserWrapper source,
                         final List<UserWrapper> ccs,
                         Date date,
                         String content,
                         final List<EnUploadResult> uploadResult,
                         final String xmCode1,
                         final String xmCode2,
                         final EnTodoAffair affair) {
        // Checks run in order and the first failure toasts and returns, so nothing is sent. Reason
        // and content emptiness are tested untrimmed, so whitespace alone passes. Title is trimmed
        // before its checks, so a blank title fails.
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showShortSafe(mContext, R.string.erp_todo_edit_reason_empty_demand);
            return;
        }
        if (CensorUtil.isContainCensorWords(reason)) {
            ToastUtils.showShortSafe(mContext, R.string.erp_todo_add_todo_censor_reason);
            return;
        }

        if(TextUtils.isEmpty(title.trim())){
            ToastUtils.showShortSafe(mContext, R.string.erp_todo_add_todo_verify_title);
            return;
        }
        if(CensorUtil.isContainCensorWords(title.trim())){
            ToastUtils.showShortSafe(mContext, R.string.erp_todo_add_todo_censor_title);
            return;
        }

        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortSafe(mContext, R.string.erp_todo_edit_warn_empty_demand);
            return;
        }
        if(CensorUtil.isContainCensorWords(content.trim())){
            ToastUtils.showShortSafe(mContext, R.string.erp_todo_add_todo_censor_content);
            return;
        }


        // A deadline earlier than the current time is rejected; a deadline equal to now passes.
        if (new Date().compareTo(date) > 0) {
            ToastUtils.showShortSafe(mContext, R.string.erp_todo_edit_warn_date_too_early);
            return;
        }

        // A null entry in the upload list stops the save.
        for (EnUploadResult result : uploadResult) {
            if (result == null) {
                ToastUtils.showShortSafe(mContext, R.string.erp_todo_add_todo_verify_attachment);
                return;
            }
        }

        // An unchanged deadline is sent as null. For example, a date equal to order.getDemDate()
        // gives a null finalDate.
        final Date finalDate = date.compareTo(order.getDemDate()) == 0 ? null : date;
        String tag = mContext.getResources().getString(R.string.erp_todo_edit_tag).trim();
        // When content lacks the edit tag, it is rebuilt as the order's getDepDemandTemp, then the
        // tag, then the new text. For example, template "old" and text "new" give "old" + tag +
        // "new".
        if (!content.contains(tag)) {
            content = String.format(Locale.getDefault(), "%s%s%s", order.getDepDemandTemp(), tag, content);
        }
        final String finalContent = content;

        // A missing receiver or source is sent as an empty code.
        final String receiverCode = receiver == null ? "" : receiver.code;
        final String sourceCode = source == null ? "" : source.code;
        final List<String> copyCodes = UserWrapper.getReceiverCode(ccs);
        mSaveSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<EnResponse>() {
            @Override
            public void onNext(EnResponse response) {
                // Success is a code of "1" or "Y". It returns RESULT_OK with the order code to the
                // caller and finishes the Activity. Otherwise it toasts getresultStr, or the
                // failure text when the response is null.
                if (response != null && ("1".equals(response.getcode()) || "Y".equals(response.getcode()))) {
                    Intent data = new Intent();
                    data.putExtra("code", order.getCode());
                    Activity activity = (Activity) mContext;
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                    ToastUtils.showShortSafe(mContext, R.string.erp_todo_task_operate_success);
                } else {
                    ToastUtils.showShortSafe(mContext, response == null ? mContext.getString(R.string.erp_todo_task_operate_failure) : response.getresultStr());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ErpTodo", e);
            }
        }, mContext);
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                subscriber.onNext(ApiWrapper.editTask(order, UserWrapper.getCurrentUserId(), reason,
                        title,finalDate, receiverCode, copyCodes, sourceCode,
                        finalContent, uploadResult,xmCode1,xmCode2,affair));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSaveSubscriber);
    }

    @Override
    public void detachView() {
        // Stops the two loads from calling back and cancels any save progress still showing;
        // mContext and mTodoEditView are kept.
        super.detachView();
        if(mDetailSubscriber != null) {
            mDetailSubscriber.unsubscribe();
        }
        if(mOftenReceiverSubscriber != null) {
            mOftenReceiverSubscriber.unsubscribe();
        }
        if(mSaveSubscriber != null) {
            mSaveSubscriber.onCancelProgress();
        }
    }

    /**
     * Lets one onNext carry the detail together with its resolved receiver, source and CC users to
     * the main thread.
     */
    private static class Holder {
        private EnTaskDetail detail;
        private UserWrapper receiver;
        private UserWrapper source;
        private List<UserWrapper> cc;

        Holder(EnTaskDetail detail, UserWrapper receiver, UserWrapper source, List<UserWrapper> cc) {
            this.detail = detail;
            this.receiver = receiver;
            this.source = source;
            this.cc = cc;
        }
    }
}
