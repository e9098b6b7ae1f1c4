/*
 * Decides, during a login check, whether and how the signed-in person account must be switched to
 * or bound with an organization account before the interceptor chain continues. process() filters
 * out cases needing no work, then routes by business type to handleConsumerSwitch or
 * handleBusinessSwitch, the latter delegating to toCustom when a custom join component is
 * configured. Each path builds one RxJava chain that does network calls on the io scheduler, shows
 * dialogs or starts activities on the main thread, and ends in an Observer. That Observer calls
 * callback.onContinue on completion and callback.onInterrupt on error, ignoring emitted values.
 * Dialog and activity steps only complete once the user acts, so the chain waits on them.
 */
package com.nd.sdp.uc.nduc.interceptor.imp.exchangeorg;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.helper.BundleHelper;
import com.nd.sdp.uc.nduc.helper.KRemoterDataHelper;
import com.nd.sdp.uc.nduc.helper.ParamsHelper;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.interceptor.CheckInterceptor;
import com.nd.sdp.uc.nduc.interceptor.InterceptorCallback;
import com.nd.sdp.uc.nduc.interceptor.InterceptorParam;
import com.nd.sdp.uc.nduc.listener.OnResultListener;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.sdp.uc.nduc.mld.handler.DialogMldHandler;
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil;
import com.nd.sdp.uc.nduc.util.FrameworkUtil;
import com.nd.sdp.uc.nduc.util.ResourceUtil;
import com.nd.sdp.uc.nduc.view.base.view.DynamicRecycleViewFragment;
import com.nd.sdp.uc.nduc.view.check.bindorgaccount.viewmodel.AddingOrgAccountResultViewModel;
import com.nd.sdp.uc.nduc.view.check.bindorgaccount.viewmodel.FillingAuthInfoViewModel;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.ApplicationItem;
import com.nd.uc.account.bean.BizAttributeConfig;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 切换组织账号拦截器
 */
public class ExchangeOrgAccountInterceptor extends CheckInterceptor {
    /**
     * Prefixed to the warning messages logged under the "logincheck-ex" tag when a switch chain
     * fails.
     */
    private static final String TAG = ExchangeOrgAccountInterceptor.class.getSimpleName();

    /**
     * The controller goes to the superclass; getMldController() later returns it to show dialogs
     * and start container activities from inside the Rx chains.
     */
    public ExchangeOrgAccountInterceptor(MldController mldController) {
        super(mldController);
    }

    /**
     * Handles the toC case. It fetches the default org id and the associated "person" users
     * together. If one of those users belongs to the default org, it exchanges the token to that
     * user. Otherwise the default org's join type decides: review-based orgs check pending and
     * then rejected applications before joining, open orgs join at once, and any other type fails
     * the chain.
     */
    private void handleConsumerSwitch(
            final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        // zip waits for one value from each source and pairs them, so both requests run and an
        // error from either one fails the whole chain.
        Observable.zip(RemoteDataHelper.getDefaultOrgIdObservable(),
                RemoteDataHelper.getAssociateUsersObservable(true, "person"),
                new Func2<Long, List<User>, Pair<Long, List<User>>>() {
                    @Override
                    public Pair<Long, List<User>> call(Long orgId, List<User> users) {
                        return Pair.create(orgId, users);
                    }
                })
                .flatMap(new Func1<Pair<Long, List<User>>, Observable<?>>() {
                    @Override
                    public Observable<?> call(final Pair<Long, List<User>> pair) {
                        final long orgId = pair.first;
                        // Returns the uid of the first associated user whose org id equals the
                        // default org id, or 0 if no user matches.
                        long userIdInDefaultOrg = getUserInDefaultOrg(pair.second, orgId);
                        if (userIdInDefaultOrg > 0L) {// 存在组织账号，则使用默认组织的账号登录
                            // The token exchange's completion completes the outer chain, which
                            // then continues the interceptor chain.
                            return RemoteDataHelper.exchangeTokenOfPerson2OrgObservable(userIdInDefaultOrg);
                        }

                        // The default org's public info is looked up by passing the key "org_id"
                        // with the id as a string.
                        return RemoteDataHelper.orgPublicInfoObservable("org_id", String.valueOf(orgId))
                                .flatMap(new Func1<Org, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Org org) {
                                        // Only join types 0 and 1 are handled below; any other
                                        // value ends in the error branch.
                                        final int personJoinType = org.getPersonJoinType();

                                        if(personJoinType == 0) {// 需要审核类
                                            // The first query, with argument 1, is mapped to this
                                            // org's application item. A null result means no
                                            // matching item was found.
                                            return RemoteDataHelper.getApplyingItemListObservable(1)
                                                    .map(new Func1<List<ApplicationItem>, ApplicationItem>() {

                                                        @Override
                                                        public ApplicationItem call(List<ApplicationItem> applicationItemList) {
                                                            // Returning null is allowed in RxJava 1 and passes a
                                                            // null item to the next flatMap, which treats it as
                                                            // "not found".
                                                            if (CollectionUtils.isEmpty(applicationItemList)) {
                                                                return null;
                                                            }

                                                            // The match is by org id only, and the first
                                                            // matching item wins. For example, items for orgs 5
                                                            // and 7 searched for org 7 yield the second item.
                                                            for(ApplicationItem item : applicationItemList) {
                                                                if(item.getOrgId() == orgId) {
                                                                    return item;
                                                                }
                                                            }
                                                            return null;
                                                        }
                                                    }).flatMap(new Func1<ApplicationItem, Observable<?>>() {
                                                        @Override
                                                        public Observable<?> call(ApplicationItem item) {
                                                            // With no item in the first query, a second query
                                                            // with argument 3 is searched the same way for this
                                                            // org.
                                                            if(item == null) {
                                                                return RemoteDataHelper.getApplyingItemListObservable(3)
                                                                        .map(new Func1<List<ApplicationItem>, ApplicationItem>() {

                                                                            @Override
                                                                            public ApplicationItem call(List<ApplicationItem> applicationItemList) {
                                                                                if (CollectionUtils.isEmpty(applicationItemList)) {
                                                                                    return null;
                                                                                }

                                                                                for (ApplicationItem item : applicationItemList) {
                                                                                    if (item.getOrgId() == orgId) {
                                                                                        return item;
                                                                                    }
                                                                                }
                                                                                return null;
                                                                            }
                                                                        }).flatMap(new Func1<ApplicationItem, Observable<?>>() {

                                                                            @Override
                                                                            public Observable<?> call(final ApplicationItem applicationItem) {
                                                                                // No item in either query leads straight into the
                                                                                // joining flow for the default org.
                                                                                if(applicationItem == null) {
                                                                                    return getAddingOrgAccountObservable(orgId);
                                                                                } else {
                                                                                    // The rejection dialog shows the app name and the
                                                                                    // item's reject reason. The only exit from this
                                                                                    // Observable is the positive button, which emits and
                                                                                    // completes; until it is pressed the chain stays
                                                                                    // pending.
                                                                                    return Observable.create(new Observable.OnSubscribe<Object>() {
                                                                                        @Override
                                                                                        public void call(final Subscriber<? super Object> subscriber) {
                                                                                            // 申请被拒绝，需要继续绑定组织账号
                                                                                            getMldController().showDialog(
                                                                                                    DialogMldHandler.Builder
                                                                                                            .create()
                                                                                                            .withTitle(R.string.nduc_tip)
                                                                                                            .withMsg(ResourceUtil.getFormatString(R.string.nduc_switch_org_account_refused_msg_tip
                                                                                                                    , FrameworkUtil.getAppName(interceptorParam.getContext())
                                                                                                                    , applicationItem.getRejectReason()))
                                                                                                            .withPositiveButton(R.string.nduc_switch_org_account_refused_button_text, new DialogInterface.OnClickListener() {
                                                                                                                @Override
                                                                                                                public void onClick(DialogInterface dialog, int which) {
                                                                                                                    subscriber.onNext(null);
                                                                                                                    subscriber.onCompleted();
                                                                                                                }
                                                                                                            })
                                                                                                            .build()
                                                                                            );
                                                                                        }
                                                                                    }).subscribeOn(AndroidSchedulers.mainThread())
                                                                                            .observeOn(Schedulers.io())
                                                                                            .flatMap(new Func1<Object, Observable<?>>() {
                                                                                                // Runs on io because of the preceding observeOn, so
                                                                                                // the joining flow's network calls start off the
                                                                                                // main thread after the user confirms.
                                                                                                @Override
                                                                                                public Observable<?> call(Object o) {
                                                                                                   return getAddingOrgAccountObservable(orgId);
                                                                                                }
                                                                                            });
                                                                                }
                                                                            }
                                                                        });
                                                            } else {
                                                                // An item found in the first query shows a waiting
                                                                // dialog. Confirming completes the chain without
                                                                // joining, so the interceptor chain still continues.
                                                                // The dialog is built on the main thread because of
                                                                // subscribeOn.
                                                                return Observable.create(new Observable.OnSubscribe<Object>() {
                                                                    @Override
                                                                    public void call(final Subscriber<? super Object> subscriber) {
                                                                        // 正在申请，需要等待结果
                                                                        getMldController().showDialog(
                                                                                DialogMldHandler.Builder
                                                                                        .create()
                                                                                        .withTitle(R.string.nduc_tip)
                                                                                        .withMsg(ResourceUtil.getFormatString(R.string.nduc_switch_org_account_applying_msg_tip
                                                                                                , FrameworkUtil.getAppName(interceptorParam.getContext())))
                                                                                        .withPositiveButton(R.string.nduc_switch_org_account_applying_button_text, new DialogInterface.OnClickListener() {
                                                                                            @Override
                                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                                subscriber.onNext(null);
                                                                                                subscriber.onCompleted();
                                                                                            }
                                                                                        })
                                                                                        .build()
                                                                        );
                                                                    }
                                                                }).subscribeOn(AndroidSchedulers.mainThread());
                                                            }
                                                        }
                                                    });
                                        } else if(personJoinType == 1){// 不需要认证类
                                            // Join type 1 skips the application checks and goes
                                            // directly to the joining flow.
                                            return getAddingOrgAccountObservable(orgId);
                                        }else {
                                            // The error reaches onError below, which interrupts
                                            // the interceptor chain.
                                            return Observable.error(new IllegalArgumentException("默认组织加入类型错误！"));
                                        }
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    // Completion is the only success signal, since the inner steps emit nothing
                    // meaningful.
                    @Override
                    public void onCompleted() {
                        callback.onContinue(interceptorParam);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.w("logincheck-ex", TAG + "toC onInterrupt Throwable");
                        callback.onInterrupt(e);
                    }

                    // Emitted values, such as token exchange results or dialog nulls, are ignored.
                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    /**
     * Builds the flow that adds the person to an org. It fetches the org's attribute configs. If
     * there are none, it joins directly. Otherwise it opens the form page where the user fills
     * them in. Both UI branches complete on any activity result, whatever its result code.
     */
    private Observable<Object> getAddingOrgAccountObservable(final long orgId) {
        return RemoteDataHelper.getOrgAttributeConfigs(orgId).flatMap(
                new Func1<List<? extends BizAttributeConfig>, Observable<?>>() {
                    @Override
                    public Observable<?> call(List<? extends BizAttributeConfig > orgPropertyList) {
                        // When CollectionUtils reports the config list empty, no form is needed
                        // and the join request is sent with 0L and null as its extra arguments.
                        if(CollectionUtils.isEmpty(orgPropertyList)) {// 不需要填写信息，直接加入
                            return RemoteDataHelper.joinOrgObservable(orgId, 0L, null)
                                    .onErrorResumeNext(new Func1<Throwable, Observable<?>>() {
                                        @Override
                                        public Observable<?> call(Throwable throwable) {
                                            // Only an NdUcSdkException whose error code
                                            // ErrorCodeUtil.needApplication accepts is turned into
                                            // the result page. Other failures pass through
                                            // unchanged.
                                            if (throwable instanceof NdUcSdkException
                                                    && ErrorCodeUtil.needApplication(((NdUcSdkException) throwable).getErrorCode())) {
                                                return  Observable.create(new Observable.OnSubscribe<Object>() {

                                                    @Override
                                                    public void call(final Subscriber<? super Object> subscriber) {
                                                        // The result page receives adding-result type 3
                                                        // through BundleHelper.
                                                        Bundle arguments = BundleHelper.create().withAddingResultType(3).build();

                                                        // Request code 100 is shared with the form page. The
                                                        // listener ignores resultCode and data, so closing
                                                        // the page completes the flow either way.
                                                        getMldController().startContainerActivityForResult(100, AddingOrgAccountResultViewModel.class, arguments, new OnResultListener() {
                                                            @Override
                                                            public void onResult(int requestCode, int resultCode, Bundle data) {
                                                                subscriber.onNext(null);
                                                                subscriber.onCompleted();
                                                            }
                                                        });
                                                    }
                                                }).subscribeOn(AndroidSchedulers.mainThread());
                                            } else {
                                                // Re-emitting the original error lets the caller's
                                                // Observer interrupt the interceptor chain.
                                                return Observable.error(throwable);
                                            }
                                        }
                                    });
                        } else {// 需要填写信息
                            return  Observable.create(new Observable.OnSubscribe<Object>() {
                                @Override
                                public void call(final Subscriber<? super Object> subscriber) {
                                    // The form page needs the org id to load the fields that must
                                    // be filled in.
                                    Bundle bundle = BundleHelper.create().withOrgId(orgId).build();

                                    // The form runs inside DynamicRecycleViewFragment with
                                    // FillingAuthInfoViewModel. As with the result page, any
                                    // returned result completes the flow.
                                    getMldController().startContainActivityForResult(100, DynamicRecycleViewFragment.class, FillingAuthInfoViewModel.class, bundle, new OnResultListener() {
                                        @Override
                                        public void onResult(int requestCode, int resultCode, Bundle data) {
                                            subscriber.onNext(null);
                                            subscriber.onCompleted();
                                        }
                                    });
                                }
                            }).subscribeOn(AndroidSchedulers.mainThread());
                        }
                    }
                });
    }

    /**
     * Linear scan returning the uid of the first user whose org id equals orgId. For example,
     * users (org 5, uid 11) and (org 7, uid 22) give 22 for org 7 and 0 for org 9.
     */
    private static long getUserInDefaultOrg(List<User> userList, long orgId) {
        if(!CollectionUtils.isEmpty(userList)) {
            for (User user :userList) {
                if(user.getOrgId() == orgId) {
                    return user.getUid();
                }
            }
        }
        // 0 means "no match" and also covers an empty list. The caller only exchanges tokens when
        // the value is greater than 0.
        return 0L;
    }

    /**
     * Used by the toB path when a custom join component is configured. The first decision rests on
     * the associated users returned by the WithoutDefaultOrg request. When no org account is
     * found, it joins or binds. Otherwise it exchanges to the saved default user or shows the
     * bound-accounts list.
     */
    private void toCustom(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        // subscribeOn(io) here moves this request and the flatMap work below off the main thread.
        RemoteDataHelper.getAssociateUsersWithoutDefaultOrgObservable(true, "person")
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<List<User>, Observable<?>>() {
                    @Override
                    public Observable<?> call(List<User> userList) {
                        // An empty list leads to binding. The strategy variable is assigned in
                        // each branch that does not return early, so it is always set before use.
                        if (userList.size() == 0) {
                            SwitchModeStrategy strategy;
                            // Forced binding before login first tries the configured auto-join org
                            // id. A value of 0 means none is configured.
                            if(ConfigPropertyHelper.isForceOrgAccountBeforeLogin()) {// 强制绑定组织账号
                                long autoJoinOrgId = ConfigPropertyHelper.getAutoJoinOrgId();
                                if(autoJoinOrgId != 0L) {// 有自动加入组织号（自动加入，并跳转）
                                    // Any join failure, not just a specific error code, falls back
                                    // to the manual binding strategy instead of interrupting.
                                    return  RemoteDataHelper.joinOrgObservable(autoJoinOrgId, 0L, null)
                                            .onErrorResumeNext(new Func1<Throwable, Observable<?>>() {
                                                @Override
                                                public Observable<?> call(Throwable throwable) {
                                                    return new NoneAssociatedUserStrategy().switchOrgAccountObservable(getMldController());
                                                }
                                            });
                                } else {// 手动绑定
                                    strategy = new NoneAssociatedUserStrategy();
                                }
                            } else {
                                strategy = new NoneAssociatedUserStrategy();
                            }
                            // Shared exit for both manual-binding branches.
                            return strategy.switchOrgAccountObservable(getMldController());
                        } else {
                            // With showOnlyFirst enabled and a saved default switch user with a
                            // positive id, the token is exchanged directly and the list page is
                            // skipped.
                            if (ConfigPropertyHelper.showOnlyFirst()) {
                                long userId = KRemoterDataHelper.INSTANCE.getDefaultSwitchUser();
                                if (userId > 0) {// 存在绑定关系
                                    return RemoteDataHelper.exchangeTokenOfPerson2OrgObservable(userId);
                                }
                            }

                            // The list page is fed a fresh fetch from getAssociateUsersObservable,
                            // not the list checked above.
                            return RemoteDataHelper.getAssociateUsersObservable(true, "person")
                                    .flatMap(new Func1<List<User>, Observable<?>>() {
                                        @Override
                                        public Observable<?> call(List<User> userList) {
                                            // The strategy's Observable decides when this flow
                                            // completes, and so when the interceptor chain
                                            // continues.
                                            return new GoBoundOrgAccountsListPageStrategy(userList).switchOrgAccountObservable(getMldController());
                                        }
                                    });
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        // The callback is always invoked on the main thread because of the
                        // observeOn above.
                        callback.onContinue(interceptorParam);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures log the same "toB" message as handleBusinessSwitch, then
                        // interrupt the chain with the throwable.
                        Logger.w("logincheck-ex", TAG + "toB onInterrupt Throwable");
                        callback.onInterrupt(e);
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    /**
     * Handles the toB case by the number of associated "person" users. One user means a token
     * exchange. More than one means the saved default user or the list page. None means a join or
     * binding strategy chosen by configuration.
     */
    private void handleBusinessSwitch(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        // A non-empty custom join component hands the whole decision to toCustom, and this method
        // stops here.
        if(!StringUtils.isEmpty(ConfigPropertyHelper.customJoinOrgCmp())) {// 客户定制
            toCustom(interceptorParam, callback);
            return;
        }
        RemoteDataHelper.getAssociateUsersObservable(true, "person").subscribeOn(Schedulers.io())
                .flatMap(new Func1<List<User>, Observable<?>>() {
                    @Override
                    public Observable<?> call(List<User> userList) {
                        // Exactly one associated account is switched to automatically.
                        if (userList.size() == 1) {// 有关联的组织账号，交换token
                            // On V4 with an org user already present in the authentication
                            // manager, Observable.empty completes at once, so the chain continues
                            // without exchanging.
                            if(RemoteDataHelper.isV4() && NdUc.getIAuthenticationManager().getOrgUser() != null) {
                                return Observable.empty();
                            }else {
                                return RemoteDataHelper.exchangeTokenOfPerson2OrgObservable(userList.get(0).getUid());
                            }
                        }
                        SwitchModeStrategy strategy;
                        // Several accounts first try the saved default switch user when
                        // showOnlyFirst is on, then fall back to letting the user pick from the
                        // list page.
                        if (userList.size() > 1) {
                            if (ConfigPropertyHelper.showOnlyFirst()) {
                                long userId = KRemoterDataHelper.INSTANCE.getDefaultSwitchUser();
                                if (userId > 0) {// 存在绑定关系
                                    return RemoteDataHelper.exchangeTokenOfPerson2OrgObservable(userId);
                                }
                            }
                            strategy = new GoBoundOrgAccountsListPageStrategy(userList);
                        } else if (ConfigPropertyHelper.isForceOrgAccountBeforeLogin()) {// 登录前绑定组织账号
                            // No associated account while binding is forced before login: the
                            // auto-join org is tried first if its id is non-zero.
                            long autoJoinOrgId = ConfigPropertyHelper.getAutoJoinOrgId();
                            if(autoJoinOrgId != 0L) {// 有自动加入组织号（自动加入，并跳转）
                                // As in toCustom, any join error falls back to manual binding.
                                return  RemoteDataHelper.joinOrgObservable(autoJoinOrgId, 0L, null)
                                        .onErrorResumeNext(new Func1<Throwable, Observable<?>>() {
                                            @Override
                                            public Observable<?> call(Throwable throwable) {
                                                return new NoneAssociatedUserStrategy().switchOrgAccountObservable(getMldController());
                                            }
                                        });
                            }
                            // 手动绑定
                            strategy = new NoneAssociatedUserStrategy();
                        } else {// 登录后绑定组织账号
                            // With no associated account and no forced binding, binding is
                            // deferred via BindOrgAccountAfterLoginStrategy.
                            strategy = new BindOrgAccountAfterLoginStrategy();
                        }
                        // Shared exit for every case that did not return early above.
                        return strategy.switchOrgAccountObservable(getMldController());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onCompleted() {
                        // Completion of whichever branch ran continues the interceptor chain on
                        // the main thread.
                        callback.onContinue(interceptorParam);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the branches that propagate them interrupt the chain. The
                        // join branches are covered by their own fallbacks.
                        Logger.w("logincheck-ex", TAG + "toB onInterrupt Throwable");
                        callback.onInterrupt(e);
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    /**
     * Entry point of the interceptor. It either continues the chain at once or starts one of the
     * async switch flows. In the async case the callback is invoked later, from that flow's
     * Observer.
     */
    @Override
    public void process(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        Bundle bundle = interceptorParam.getExtras();
        ParamsHelper paramsHelper = ParamsHelper.Companion.createByBundle(bundle);
        // The auto-login flag is read through ParamsHelper from the param's extras. Auto login, or
        // no person-account login, needs no switch.
        if (paramsHelper.getAutoLogin() || !RemoteDataHelper.personAccountLogin()) { // 自动登录或个人账号未登录时直接放行
            callback.onContinue(interceptorParam);
            return;
        }

        // An existing org-account login is accepted as is, unless a custom join component is
        // configured. In that case the flow below still runs, and the toB path reaches toCustom.
        if(RemoteDataHelper.orgAccountLogin() && StringUtils.isEmpty(ConfigPropertyHelper.customJoinOrgCmp())) {// 已经有组织账号登录，且未开启自定义组件
            callback.onContinue(interceptorParam);
            return;
        }

        // Business type 1 selects the toC path. Every other value, including unexpected ones,
        // takes the toB path.
        final int businessType = ConfigPropertyHelper.getBusinessType();
        if(businessType == 1) {// toC逻辑
            handleConsumerSwitch(interceptorParam, callback);
        } else {// toB逻辑
            handleBusinessSwitch(interceptorParam, callback);
        }
    }
}
