/*
 * Drives the task detail screen: it loads one task, decides from the current user's relation to
 * the task which actions to offer, and runs or launches those actions. loadData fetches the detail
 * on an io thread and stores it in mEnTaskDetail before handing it to the view. calcPeopleType,
 * getActionList and one of the initActionButton overloads then turn that stored detail into menu
 * items or buttons whose ids are string resource ids. Actions either open another screen, whose
 * result comes back through onActivityResult and triggers a reload, or call the server directly
 * through a ReloadSubscriber that reloads the detail on success. bindContext must run first, with
 * an Activity, because most actions cast mContext to Activity.
 */
package com.nd.erp.todo.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import nd.erp.sdk.util.BaseHelper;
import nd.erp.sdk.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nd.android.brametra.utils.SharePreferenceUtils;
import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.view.FlowLayout;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.erp.todo.presenter.inter.ITodoDetailPresenter;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.activity.TodoAcceptanceActivity;
import com.nd.erp.todo.view.activity.TodoActionAcceptDelayActivity;
import com.nd.erp.todo.view.activity.TodoActionApplyDelayActivity;
import com.nd.erp.todo.view.activity.TodoActionRefuseActivity;
import com.nd.erp.todo.view.activity.TodoActionRefuseDelayActivity;
import com.nd.erp.todo.view.activity.TodoActionReworkActivity;
import com.nd.erp.todo.view.activity.TodoActionStopActivity;
import com.nd.erp.todo.view.activity.TodoChildrenTasksActivity;
import com.nd.erp.todo.view.activity.TodoEditActivity;
import com.nd.erp.todo.view.activity.TodoFeedbackActivity;
import com.nd.erp.todo.view.inter.ITodoDetailView;

import java.util.ArrayList;
import java.util.List;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TodoDetailPresenter extends BaseMvpPresenter<ITodoDetailView> implements ITodoDetailPresenter, View.OnClickListener {
    /**
     * Request codes for screens started here; onActivityResult matches on them to choose between
     * reloading the detail and running the other-accept call.
     */
    private static final int REQUEST_CODE_EDIT      = 0X000C;
    private static final int REQUEST_CODE_DISTRIBUTION = 0X000D;
    private static final int REQUEST_CODE_OTHER_ACCEPT = 0X000E;
    private static final int REQUEST_CODE_FEEDBACK     = 0X000F;

    /**
     * Set by bindContext and cast to Activity by most action methods, so it must be an Activity
     * before any action runs.
     */
    private Context mContext;
    /**
     * Last loaded or last acted-on task detail; onActivityResult, doOtherAccept and the menu and
     * button builders all read it, so it must be non-null before they run.
     */
    private EnTaskDetail mEnTaskDetail;
    /**
     * Subscriber of the latest loadData call; each call replaces it, and detachView unsubscribes
     * only the one held here.
     */
    private Subscriber<EnTaskDetail> mDataLoadSubscriber;
    /**
     * Shared by every direct server action, so starting a new action first unsubscribes the
     * previous one and only the newest result reaches processResult.
     */
    private ReloadSubscriber mReloadSubscriber;

    /**
     * Stores the context that later actions cast to Activity and use for toasts and string
     * lookups.
     */
    @Override
    public void bindContext(Context context) {
        mContext = context;
        checkViewAttach();
    }


    /**
     * Stops delivery of a pending action result; a no-op when no action has run yet.
     */
    private void unsubscribePreSubscriber() {
        if (mReloadSubscriber != null) {
            mReloadSubscriber.unsubscribe();
        }
    }

    /**
     * Unsubscribes both pending action and pending load so no toast or view callback arrives after
     * the view is gone.
     */
    @Override
    public void detachView() {
        super.detachView();
        unsubscribePreSubscriber();
        if (mDataLoadSubscriber != null) {
            mDataLoadSubscriber.unsubscribe();
        }
    }

    /**
     * Fetches the task detail off the main thread and delivers it on the main thread, where it is
     * stored and passed to the view.
     */
    @Override
    public void loadData(EnPeopleOrder afterFinish, String code) {
        // An empty or null code falls back to the order's own code, so afterFinish may be null
        // only when code is non-empty.
        String taskCode = TextUtils.isEmpty(code) ? afterFinish.getCode() : code;
        // Created anew on every call; onError shows the generic failure toast, not the detailed
        // message inside the throwable.
        mDataLoadSubscriber = new Subscriber<EnTaskDetail>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ErpTodo", e);
                e.printStackTrace();
                ToastUtils.showShortSafe(mContext, mContext.getString(R.string.erp_todo_task_operate_failure));
            }

            @Override
            public void onNext(EnTaskDetail enTaskDetail) {
                // A null detail or a detail without a task is routed to onError, so the view only
                // ever receives details that have a task.
                if (enTaskDetail == null || enTaskDetail.getTask() == null) {
                    onError(new Throwable(mContext.getResources().getString(R.string.erp_todo_task_detail_data_empty)));
                    return;
                }
                // Stored before the view is told, so menu and button builders triggered by
                // onDataLoaded read this new detail.
                mEnTaskDetail = enTaskDetail;
                // The view may have detached while the request was in flight; the detail is still
                // kept in that case.
                if (getMvpView() != null) {
                    getMvpView().onDataLoaded(enTaskDetail);
                }
            }
        };
        // The blocking ApiWrapper call runs on the io scheduler; observeOn moves onNext and
        // onError back to the main thread for toasts and view updates.
        Observable.create(new Observable.OnSubscribe<EnTaskDetail>() {
            @Override
            public void call(Subscriber<? super EnTaskDetail> subscriber) {
                EnTaskDetail enTaskDetail = ApiWrapper.getTaskDetail(taskCode);
                subscriber.onNext(enTaskDetail);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mDataLoadSubscriber);
    }

    /**
     * Reloads or continues an action after a started screen returns; resultCode is not checked,
     * only whether data is present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A screen that returns no data, as when closed without a result, causes no reload at all.
        if (data == null) {
            return;
        }
        // The reload branches reuse mEnTaskDetail, which the launching action method stored before
        // starting the screen.
        switch (requestCode) {
            case REQUEST_CODE_EDIT:
            case REQUEST_CODE_DISTRIBUTION:
            case REQUEST_CODE_FEEDBACK: {
                loadData(mEnTaskDetail.getTask(), mEnTaskDetail.getTask().getCode());
                break;
            }
            // The returned data carries the picked user, which doOtherAccept sends to the server.
            case REQUEST_CODE_OTHER_ACCEPT: {
                doOtherAccept(data);
                break;
            }
            default: {
                //请求码 498~504 返回时同样刷新详情
                if (requestCode > 497 && requestCode < 505) {
                    loadData(mEnTaskDetail.getTask(), mEnTaskDetail.getTask().getCode());
                }
            }
        }
    }

    private boolean isCachedOther (int requestCode, final ArrayList<Long> resultUserIdList) {
        SharePreferenceUtils cacheUtils = new SharePreferenceUtils(mContext);
        Gson gson = new Gson();
        String strCache = cacheUtils.getString("work_personid");
        ArrayList<OrgPeople> cachedPeopleList = gson.fromJson(strCache, new TypeToken<ArrayList<OrgPeople>>(){}.getType());

        if (cachedPeopleList == null || cachedPeopleList.size() == 0) {
            return false;
        }
        ArrayList<Long> cachedPeopleIds = new ArrayList<Long>();
        for (OrgPeople people : cachedPeopleList) {
            cachedPeopleIds.add(people.getLUcPeocode());
        }
        if (cachedPeopleIds.containsAll(resultUserIdList)) {
            ArrayList<OrgPeople> cachedResult = new ArrayList<>();
            for (OrgPeople people : cachedPeopleList) {
                for (Long resultUserId : resultUserIdList) {
                    if (resultUserId == people.getLUcPeocode()) {
                        cachedResult.add(people);
                    }
                }
            }
            Intent intent = new Intent();
            intent.putExtra("result", cachedResult);
            switch (requestCode) {
                case REQUEST_CODE_OTHER_ACCEPT: {
                    doOtherAccept(intent);
                    break;
                }
                default: {

                }
            }
            return true;
        }
        return false;
    }

    /**
     * Saves the detail for the reload in onActivityResult, then opens the children tasks screen
     * with the distribution request code.
     */
    @Override
    public void distribution(EnTaskDetail afterFinish, View v) {
        mEnTaskDetail = afterFinish;
        TodoChildrenTasksActivity.startForResult((Activity) mContext, afterFinish.getTask(), REQUEST_CODE_DISTRIBUTION);
    }

    /**
     * Shares REQUEST_CODE_DISTRIBUTION, so a returned result goes to the same reload branch as
     * distribution.
     */
    @Override
    public void acceptance(EnTaskDetail afterFinish, View v) {
        mEnTaskDetail = afterFinish;
        TodoAcceptanceActivity.startForResult((Activity) mContext, afterFinish.getTask(), REQUEST_CODE_DISTRIBUTION);
    }

    /**
     * The task is passed to the edit screen under the extra key "EnPeopleOrder"; a returned result
     * reloads through REQUEST_CODE_EDIT.
     */
    @Override
    public void modify(EnTaskDetail afterFinish, View v) {
        mEnTaskDetail = afterFinish;
        Intent intent = new Intent(mContext, TodoEditActivity.class);
        intent.putExtra("EnPeopleOrder", afterFinish.getTask());
        ((Activity) mContext).startActivityForResult(intent,REQUEST_CODE_EDIT);
    }

    /**
     * The request code is decided inside startForResult, not by a constant of this class.
     */
    @Override
    public void stop(EnTaskDetail afterFinish, View v) {
        mEnTaskDetail = afterFinish;
        TodoActionStopActivity.startForResult((Activity) mContext, afterFinish.getTask());
    }

    /**
     * When the task mark is "99", only a hint toast is shown and mEnTaskDetail stays unchanged;
     * otherwise the accept-delay screen opens.
     */
    @Override
    public void acceptDelay(EnTaskDetail afterFinish, View v) {
        if (afterFinish != null && afterFinish.getTask() != null
                && "99".equals(afterFinish.getTask().getMark())) {
            ToastHelper.displayToastShort(mContext, mContext.getResources().getString(R.string.erp_todo_not_task_hint));
        } else {
            mEnTaskDetail = afterFinish;
            TodoActionAcceptDelayActivity.startForResult((Activity) mContext, afterFinish.getTask());
        }
    }

    /**
     * Same "99" mark check as acceptDelay, leading to the refuse-delay screen instead.
     */
    @Override
    public void refuseDelay(EnTaskDetail afterFinish, View v) {
        if (afterFinish != null && afterFinish.getTask() != null
                && "99".equals(afterFinish.getTask().getMark())) {
            ToastHelper.displayToastShort(mContext, mContext.getResources().getString(R.string.erp_todo_not_task_hint));
        } else {
            mEnTaskDetail = afterFinish;
            TodoActionRefuseDelayActivity.startForResult((Activity) mContext, afterFinish.getTask());
        }
    }

    /**
     * Ends the task with a direct server call; no screen is opened and mEnTaskDetail is not
     * updated.
     */
    @Override
    public void finish(EnTaskDetail afterFinish, View v) {
        doFinish(afterFinish.getTask());
    }

    /**
     * Sends the end request with the order's person code and task code; on a "Y" response
     * processResult reloads that order.
     */
    private void doFinish(final EnPeopleOrder order) {
        // Must come before the field is replaced, or the old subscriber could no longer be reached
        // to stop it.
        unsubscribePreSubscriber();
        mReloadSubscriber = new ReloadSubscriber(order);
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                EnResponse response = ApiWrapper.endTask(order.getPersonCode(), order.getCode());
                subscriber.onNext(response);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mReloadSubscriber);
    }

    @Override
    public void rework(EnTaskDetail afterFinish, View v) {
        mEnTaskDetail = afterFinish;
        TodoActionReworkActivity.startForResult((Activity) mContext, afterFinish.getTask());
    }

    @Override
    public void refuse(EnTaskDetail afterFinish, View v) {
        mEnTaskDetail = afterFinish;
        TodoActionRefuseActivity.startForResult((Activity) mContext, afterFinish.getTask());
    }

    /**
     * Opens the user picker; the chosen user comes back with REQUEST_CODE_OTHER_ACCEPT and is
     * handled by doOtherAccept.
     */
    @Override
    public void otherAccept(EnTaskDetail afterFinish, View v) {
        mEnTaskDetail = afterFinish;
        UserWrapper.startActivityForUser((Activity) mContext,
                mContext.getResources().getString(R.string.erp_todo_addtodo_select_receiver),
                REQUEST_CODE_OTHER_ACCEPT);
    }

    /**
     * Confirms the task for the picked user; relies on mEnTaskDetail having been stored by
     * otherAccept before the picker opened.
     */
    public void doOtherAccept(Intent data) {
        unsubscribePreSubscriber();
        mReloadSubscriber = new ReloadSubscriber(mEnTaskDetail.getTask());
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                // Parsing of the picker result happens on the io thread, inside the observable,
                // not before subscribing.
                UserWrapper userWrapper = UserWrapper.onUserChoice(data);
                Log.i("todo_user", "code: "+userWrapper.code + ",id:"+userWrapper.id + ",name:"+userWrapper.name);
                // Passes false with the picked user's code, the task's XmCode and its attachments;
                // selfAccept uses true with the current user instead.
                EnResponse response = ApiWrapper.affirmTask(mEnTaskDetail.getTask().getCode(),
                        mEnTaskDetail.getTask().getXmCode(),
                        false,
                        userWrapper.code,
                        mEnTaskDetail.getAttaches());
                subscriber.onNext(response);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mReloadSubscriber);
    }

    /**
     * Confirms the task for the current user directly, with an empty XmCode string and no
     * attachments, then reloads on success.
     */
    @Override
    public void selfAccept(final EnTaskDetail order, View v) {
        unsubscribePreSubscriber();
        mReloadSubscriber = new ReloadSubscriber(order.getTask());
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                EnResponse response = ApiWrapper.affirmTask(order.getTask().getCode(), "", true
                        , UserWrapper.getCurrentUserId(), null);
                subscriber.onNext(response);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mReloadSubscriber);
    }

    /**
     * Sends the accept-rework request for the current user and the task code; success reloads the
     * detail.
     */
    @Override
    public void acceptRework(final EnTaskDetail order, View v) {
        unsubscribePreSubscriber();
        mReloadSubscriber = new ReloadSubscriber(order.getTask());
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                EnResponse response = ApiWrapper.acceptReworkTask(UserWrapper.getCurrentUserId(), order.getTask().getCode());
                subscriber.onNext(response);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mReloadSubscriber);
    }

    /**
     * Stores the detail so a returned result can reload it, then opens the apply-delay screen.
     */
    @Override
    public void applyDelay(EnTaskDetail afterFinish, View v) {
        mEnTaskDetail = afterFinish;
        TodoActionApplyDelayActivity.startForResult((Activity) mContext, afterFinish.getTask());
    }

    /**
     * Launches from the attached view cast to Activity rather than from mContext, and does not
     * update mEnTaskDetail before leaving.
     */
    @Override
    public void feedback(EnTaskDetail afterFinish, View v) {
        TodoFeedbackActivity.startForResult((Activity) getMvpView(), afterFinish.getTask(), REQUEST_CODE_FEEDBACK);
    }

    /**
     * Completes the task with a direct feedback call; no screen opens.
     */
    @Override
    public void complete(EnTaskDetail afterFinish, View v) {
        doComplete(afterFinish.getTask());
    }

    private void doComplete(final EnPeopleOrder order) {
        unsubscribePreSubscriber();
        mReloadSubscriber = new ReloadSubscriber(order);
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                // Uses the order's sOuPersonCode, unlike doFinish which uses getPersonCode, and
                // passes the fixed values 100, an empty string and null along with the task's
                // affair.
                EnResponse response = ApiWrapper.feedbackTask(order.getsOuPersonCode(), order.getCode(),
                        100, "", null, order.getAffair());
                subscriber.onNext(response);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mReloadSubscriber);
    }

    /**
     * Builds the options menu from mEnTaskDetail, so it must run after a detail has been loaded or
     * stored.
     */
    @Override
    public void onCreateMenu(Activity activity, Menu menu, boolean distributionAuth) {
        PeopleType peopleType = calcPeopleType(mEnTaskDetail);
        List<ActionType> actionTypes = getActionList(peopleType, mEnTaskDetail.getTask().getMark()
                , mEnTaskDetail.getTask().getState(), distributionAuth);
        initActionButton(menu, peopleType, actionTypes);
    }

    /**
     * Same action list as onCreateMenu, but rendered as buttons in the given FlowLayout.
     */
    @Override
    public void createActionButton(Activity activity, FlowLayout flowLayout, boolean distributionAuth) {
        PeopleType peopleType = calcPeopleType(mEnTaskDetail);
        List<ActionType> actionTypes = getActionList(peopleType, mEnTaskDetail.getTask().getMark()
                , mEnTaskDetail.getTask().getState(), distributionAuth);
        initActionButton(flowLayout, peopleType, actionTypes);
    }

    /**
     * Carries the order so processResult knows which task code to reload after the server answers.
     */
    private class SubscriberNextListener implements SubscriberOnNextListener<EnResponse> {
        private EnPeopleOrder order;
        SubscriberNextListener(EnPeopleOrder order) {
            super();
            this.order = order;
        }
        @Override
        public void onNext(EnResponse enResponse) {
            processResult(order, enResponse);
        }
    }

    /**
     * Success is only a non-null response whose code equals "Y": it shows the success toast and
     * reloads the order's detail.
     */
    private void processResult(EnPeopleOrder order, EnResponse enResponse) {
        if (enResponse != null && "Y".equals(enResponse.getcode())) {
            ToastUtils.showShortSafe(mContext, mContext.getString(R.string.erp_todo_task_operate_success));
            loadData(order, order.getCode());
        } else {
            // A null response shows the generic failure text; any other response shows the
            // server's own result string.
            ToastUtils.showShortSafe(mContext, enResponse == null ? mContext.getString(R.string.erp_todo_task_operate_failure)
                    : enResponse.getresultStr());
        }
    }

    /**
     * Sends results to SubscriberNextListener; its error listener only logs, so a failed call
     * shows no toast from this class.
     */
    private class ReloadSubscriber extends ProgressSubscriber<EnResponse> {
        ReloadSubscriber(EnPeopleOrder order) {
            super(new SubscriberNextListener(order), new SubscriberOnErrorListener() {
                @Override
                public void onError(Throwable e) {
                    ThrowableLogUtils.exception("ErpTodo", e);
                }
            }, mContext);
        }
    }

    /**
     * Checks the current user against the task's two person codes: both matching gives AllPeople,
     * only getPersonCode gives InPeople, only getsOuPersonCode gives OuPeople, anything else gives
     * ViewPeople.
     */
    private PeopleType calcPeopleType(EnTaskDetail order) {
        EnPeopleOrder task = order.getTask();
        PeopleType peopleType = PeopleType.ViewPeople;
        List<String> copyPeoples = order.getCopyList();
        if (TextUtils.equals(task.getPersonCode(), UserWrapper.getCurrentUserId())
                && TextUtils.equals(task.getsOuPersonCode(), UserWrapper.getCurrentUserId())) {
           peopleType = PeopleType.AllPeople;
        } else if (TextUtils.equals(task.getPersonCode(), UserWrapper.getCurrentUserId())) {
            peopleType = PeopleType.InPeople;
        } else if (TextUtils.equals(task.getsOuPersonCode(), UserWrapper.getCurrentUserId())) {
            peopleType = PeopleType.OuPeople;
        } else if (copyPeoples != null && copyPeoples.contains(UserWrapper.getCurrentUserId())) {
            peopleType = PeopleType.ViewPeople;
        }
        return peopleType;
    }

    /**
     * Maps user role, numeric mark and state to the ordered list of actions; results for InPeople
     * and OuPeople are simply joined for AllPeople.
     */
    private List<ActionType> getActionList(PeopleType peopleType, String typeString, String state, boolean distributionAuth) {
        // The mark must be non-null and numeric after trimming, or Integer.valueOf throws
        // NumberFormatException.
        typeString = typeString.trim();
        if (!TextUtils.isEmpty(state)) {
            state = state.trim();
        }
        int type = Integer.valueOf(typeString);

        // Example: AllPeople with mark 30, state "06001" and distributionAuth true gives
        // AcceptDelay, RejectDelay, Edit, Acceptance, Stop, Distribution, Feedback, Finish,
        // ApplyDelay in that order.
        List<ActionType> actions = new ArrayList<>();
        //状态 06001 特殊处理
        if ((peopleType == PeopleType.InPeople || peopleType == PeopleType.AllPeople)
                && TextUtils.equals(state, "06001")) {
            actions.add(ActionType.AcceptDelay);
            actions.add(ActionType.RejectDelay);
        }
        /******************************责任人操作************************************/
        if (peopleType == PeopleType.InPeople || peopleType == PeopleType.AllPeople) {
            // Marks not listed here add nothing for this role, so such a user may get only the
            // delay pair or an empty list.
            switch (type) {
                case 10:
                case 20:
                case 30:
                case 40:
                case 45:
                case 55:
                case 70:
                case 80:{
                    /**-可编辑 -可验收任务 -可终止任务 */
                    actions.add(ActionType.Edit);
                    actions.add(ActionType.Acceptance);
                    actions.add(ActionType.Stop);
                    break;
                    }
                case 50:{
                    /**-可编辑 -可验收任务 -可终止任务 */
                    actions.add(ActionType.Edit);
                    actions.add(ActionType.Acceptance);
                    actions.add(ActionType.Stop);
                    break;
                }
                case 60:{
                    /**-可编辑 -验收任务 -可结束任务 -可重开任务 */
                    actions.add(ActionType.Edit);
                    actions.add(ActionType.Acceptance);
                    actions.add(ActionType.End);
                    actions.add(ActionType.Rework);
                    break;
                }
                case 90:{
                    /**-验收任务 -可重开任务 */
                    actions.add(ActionType.Acceptance);
                    actions.add(ActionType.Rework);
                    break;
                }
                default: {

                }
            }
        }
        /******************************委托人操作************************************/
        if (peopleType == PeopleType.OuPeople || peopleType == PeopleType.AllPeople) {
            switch (type) {
                case 10 :{
                    actions.add(ActionType.SelfDo);
                    actions.add(ActionType.OtherDo);
                    actions.add(ActionType.Reject);
                    break;
                }
                case 30:
                case 40:
                case 45:
                case 50:
                case 55:
                case 80 :{
                    /**-可分发 -申请延期 -可反馈 -可完成 */
                    if (distributionAuth) {
                        actions.add(ActionType.Distribution);
                    }
                    actions.add(ActionType.Feedback);
                    actions.add(ActionType.Finish);
                    actions.add(ActionType.ApplyDelay);
                    break;
                }
                // Mark 70 offers accept-rework instead of feedback and apply-delay.
                case 70:{
                    /**-可分发 -可接收复工 -可完成 */
                    if (distributionAuth) {
                        actions.add(ActionType.Distribution);
                    }
                    actions.add(ActionType.AcceptRework);
                    actions.add(ActionType.Finish);
                    break;
                }
            }
        }
        return actions;
    }

    /**
     * Items use the string resource id both as item id and title, so a menu selection can be
     * matched by that id.
     */
    private void initActionButton(Menu menu, PeopleType peopleType, List<ActionType> actions) {
        // Without internet, for ViewPeople, or with no actions, the menu gets no action items at
        // all.
        if (!BaseHelper.hasInternet(mContext)
                || peopleType == PeopleType.ViewPeople
                || actions == null || actions.size() == 0) {
            return;
        }
        if (peopleType == PeopleType.InPeople || peopleType == PeopleType.AllPeople) {
            if (actions.contains(ActionType.Edit)) {
                menu.add(Menu.NONE, R.string.erp_todo_menu_modify, Menu.NONE, R.string.erp_todo_menu_modify);
            }
            if (actions.contains(ActionType.Stop)) {
                menu.add(Menu.NONE, R.string.erp_todo_task_action_stop, Menu.NONE, R.string.erp_todo_task_action_stop);
            }
            if (actions.contains(ActionType.End)) {
                menu.add(Menu.NONE, R.string.erp_todo_menu_finish, Menu.NONE, R.string.erp_todo_menu_finish);
            }
            if (actions.contains(ActionType.Rework)) {
                menu.add(Menu.NONE, R.string.erp_todo_menu_reword, Menu.NONE, R.string.erp_todo_menu_reword);
            }
            // AcceptDelay alone triggers both delay items; RejectDelay in the list is not checked
            // separately.
            if (actions.contains(ActionType.AcceptDelay)) {
                menu.add(Menu.NONE, R.string.erp_todo_menu_accept_delay, Menu.NONE, R.string.erp_todo_menu_accept_delay);
                menu.add(Menu.NONE, R.string.erp_todo_menu_refuse_delay, Menu.NONE, R.string.erp_todo_menu_refuse_delay);
            }

        }

        if (peopleType == PeopleType.OuPeople || peopleType == PeopleType.AllPeople) {
            // SelfDo stands for the whole group of self-accept, other-accept and refuse items.
            if (actions.contains(ActionType.SelfDo)) {
                menu.add(Menu.NONE, R.string.erp_todo_menu_self_accept, Menu.NONE, R.string.erp_todo_menu_self_accept);
                menu.add(Menu.NONE, R.string.erp_todo_menu_other_accept, Menu.NONE, R.string.erp_todo_menu_other_accept);
                menu.add(Menu.NONE, R.string.erp_todo_menu_refuse, Menu.NONE, R.string.erp_todo_menu_refuse);
            }
            // ApplyDelay also brings feedback and complete; mark 70 never yields ApplyDelay, so
            // complete is not added twice.
            if (actions.contains(ActionType.ApplyDelay)) {
                menu.add(Menu.NONE, R.string.erp_todo_menu_apply_delay, Menu.NONE, R.string.erp_todo_menu_apply_delay);
                menu.add(Menu.NONE, R.string.erp_todo_menu_feedback, Menu.NONE, R.string.erp_todo_menu_feedback);
                menu.add(Menu.NONE, R.string.erp_todo_menu_complete, Menu.NONE, R.string.erp_todo_menu_complete);
            }
            if (actions.contains(ActionType.AcceptRework)) {
                menu.add(Menu.NONE, R.string.erp_todo_menu_accept_rework, Menu.NONE, R.string.erp_todo_menu_accept_rework);
                menu.add(Menu.NONE, R.string.erp_todo_menu_complete, Menu.NONE, R.string.erp_todo_menu_complete);
            }
        }

        // Checked outside the role blocks, so these items are added for any role whose list
        // contains them.
        if (actions.contains(ActionType.Distribution)) {
            menu.add(Menu.NONE, R.string.erp_todo_menu_distribution, Menu.NONE, R.string.erp_todo_menu_distribution);
        }
        if (actions.contains(ActionType.Acceptance)) {
            menu.add(Menu.NONE, R.string.erp_todo_menu_acceptance, Menu.NONE, R.string.erp_todo_menu_acceptance);
        }
    }

    /**
     * Mirrors the menu version, except that no internet check is made here.
     */
    private void initActionButton(FlowLayout flowLayout, PeopleType peopleType, List<ActionType> actions) {
        // Clears old buttons first, so calling this again after a reload replaces rather than
        // appends.
        flowLayout.removeAllViews();
        if (peopleType == PeopleType.ViewPeople
                || actions == null || actions.size() == 0) {
            return;
        }

        if (peopleType == PeopleType.InPeople || peopleType == PeopleType.AllPeople) {
            if (actions.contains(ActionType.Edit)) {
                addActionButton(flowLayout, R.string.erp_todo_menu_modify, Menu.NONE, R.string.erp_todo_menu_modify);
            }
            if (actions.contains(ActionType.Stop)) {
                addActionButton(flowLayout, R.string.erp_todo_task_action_stop, Menu.NONE, R.string.erp_todo_task_action_stop);
            }
            if (actions.contains(ActionType.End)) {
                addActionButton(flowLayout, R.string.erp_todo_menu_finish, Menu.NONE, R.string.erp_todo_menu_finish);
            }
            if (actions.contains(ActionType.Rework)) {
                addActionButton(flowLayout, R.string.erp_todo_menu_reword, Menu.NONE, R.string.erp_todo_menu_reword);
            }
            if (actions.contains(ActionType.AcceptDelay)) {
                addActionButton(flowLayout, R.string.erp_todo_menu_accept_delay, Menu.NONE, R.string.erp_todo_menu_accept_delay);
                addActionButton(flowLayout, R.string.erp_todo_menu_refuse_delay, Menu.NONE, R.string.erp_todo_menu_refuse_delay);
            }

        }

        if (peopleType == PeopleType.OuPeople || peopleType == PeopleType.AllPeople) {
            if (actions.contains(ActionType.SelfDo)) {
                addActionButton(flowLayout, R.string.erp_todo_menu_self_accept, Menu.NONE, R.string.erp_todo_menu_self_accept);
                addActionButton(flowLayout, R.string.erp_todo_menu_other_accept, Menu.NONE, R.string.erp_todo_menu_other_accept);
                addActionButton(flowLayout, R.string.erp_todo_menu_refuse, Menu.NONE, R.string.erp_todo_menu_refuse);
            }
            if (actions.contains(ActionType.ApplyDelay)) {
                addActionButton(flowLayout, R.string.erp_todo_menu_apply_delay, Menu.NONE, R.string.erp_todo_menu_apply_delay);
                addActionButton(flowLayout, R.string.erp_todo_menu_feedback, Menu.NONE, R.string.erp_todo_menu_feedback);
                addActionButton(flowLayout, R.string.erp_todo_menu_complete, Menu.NONE, R.string.erp_todo_menu_complete);
            }
            if (actions.contains(ActionType.AcceptRework)) {
                addActionButton(flowLayout, R.string.erp_todo_menu_accept_rework, Menu.NONE, R.string.erp_todo_menu_accept_rework);
                addActionButton(flowLayout, R.string.erp_todo_menu_complete, Menu.NONE, R.string.erp_todo_menu_complete);
            }

        }

        if (actions.contains(ActionType.Distribution)) {
            addActionButton(flowLayout, R.string.erp_todo_menu_distribution, Menu.NONE, R.string.erp_todo_menu_distribution);
        }
        if (actions.contains(ActionType.Acceptance)) {
            addActionButton(flowLayout, R.string.erp_todo_menu_acceptance, Menu.NONE, R.string.erp_todo_menu_acceptance);
        }
    }

    /**
     * Adds one button sized to fit three per row; groupId is passed in but the button's id comes
     * from id alone.
     */
    private void addActionButton(FlowLayout flowLayout, int id, int groupId, int textResId) {
        Context context = flowLayout.getContext();
        int flowLayoutWidth = flowLayout.getWidth();
        // Before layout the FlowLayout reports width 0, so the screen width is used instead.
        flowLayoutWidth = flowLayoutWidth == 0 ?
                context.getResources().getDisplayMetrics().widthPixels : flowLayoutWidth;
        // Adding 0.5 before the int cast rounds the dp conversion to the nearest pixel.
        int horizontalPadding = (int) (BaseUtil.dp2px(context, 5) + 0.5f);
        int margin = (int) (BaseUtil.dp2px(context, 5) + 0.5f);
        // Six margins cover left and right of three buttons; for a width of 1080 with dp2px giving
        // 15, (1080 - 15 - 90) / 3 = 325 pixels per button.
        int buttonWidth = (flowLayoutWidth - horizontalPadding - margin * 6) / 3;
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(buttonWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin, margin, margin, margin);
        Button buttonView = new Button(context);
        // The string resource id becomes the view id, which onClick passes on, matching the menu
        // item ids.
        buttonView.setId(id);
        buttonView.setMinimumWidth(0);
        buttonView.setMinimumHeight(0);
        buttonView.setMinWidth(0);
        buttonView.setMinHeight(0);
        buttonView.setIncludeFontPadding(false);
        buttonView.setBackgroundResource(R.drawable.co_blue_btn_bg);
        buttonView.setTextColor(0xFFFFFFFF);
        buttonView.setText(textResId);
        buttonView.setGravity(Gravity.CENTER);
        // The presenter itself handles clicks, forwarding them to the view as action ids.
        buttonView.setOnClickListener(this);

        flowLayout.addView(buttonView, layoutParams);
    }

    /**
     * Forwards the clicked button's id, a string resource id, to the view; does nothing once the
     * view has detached.
     */
    @Override
    public void onClick(View v) {
        if (getMvpView() != null) {
            getMvpView().onActionClick(v.getId());
        }
    }

    /**
     * Actions getActionList can offer; initActionButton checks list membership, not order, to
     * decide which items appear.
     */
    private enum ActionType {
        SelfDo,
        OtherDo,
        Reject,
        Feedback,
        ApplyDelay,
        AcceptRework,
        Finish,
        Edit,
        Stop,
        AcceptDelay,
        RejectDelay,
        AcceptPause,
        RejectPause,
        End,
        Rework,
        Distribution,
        Acceptance,
    }

    /**
     * User's role toward a task as set by calcPeopleType; ViewPeople gets no action items or
     * buttons.
     */
    private enum PeopleType {
        InPeople,
        OuPeople,
        AllPeople,
        ViewPeople
    }
}
