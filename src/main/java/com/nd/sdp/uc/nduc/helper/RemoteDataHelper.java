/*
 * Wraps synchronous calls of the account SDK as RxJava 1 Observables, plus a few plain blocking
 * helpers. The calls cover login, registration, verification codes, password changes and resets,
 * org membership and token exchange, guardians, agreements, third-party platforms and file upload.
 * Most wrappers take one of two shapes. One is Observable.create with a try/catch that emits one
 * item, often null, and then completes, or hands NdUcSdkException to onError. The other is
 * Observable.fromCallable, where any thrown exception becomes onError. Calls tied to an account
 * first resolve an ICurrentUser (the person user, the org user, or one found by an account type
 * string), and list fetches page through results 100 at a time. Shared mutable state is limited to
 * the cached isV4 flag and the GlobalConfigData fields that getOnlyRealOrgInfosObservable writes.
 */
package com.nd.sdp.uc.nduc.helper;

import android.text.TextUtils;

import com.nd.sdp.uc.nduc.GlobalConfigData;
import com.nd.sdp.uc.nduc.bean.ThirdInfo;
import com.nd.sdp.uc.nduc.bean.ThirdLoginInfo;
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil;
import com.nd.sdp.uc.nduc.util.FrameworkUtil;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.OtherParamsBuilder;
import com.nd.uc.account.bean.AccountPublicInfo;
import com.nd.uc.account.bean.AccountSuspendedTime;
import com.nd.uc.account.bean.Agreement;
import com.nd.uc.account.bean.AppInfoWithDefaultOrg;
import com.nd.uc.account.bean.ApplicationItem;
import com.nd.uc.account.bean.BizAttributeConfig;
import com.nd.uc.account.bean.CsToken;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.bean.Guardian;
import com.nd.uc.account.bean.GuardianStatusInfo;
import com.nd.uc.account.bean.Institution;
import com.nd.uc.account.bean.Invitation;
import com.nd.uc.account.bean.InvitationOperationResult;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.PersonAccount;
import com.nd.uc.account.bean.RealNameAuthenResult;
import com.nd.uc.account.bean.SubAccount;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.interfaces.ICurrentUser;
import com.nd.uc.thirdLogin.IThirdPlatformAuthFactory;
import com.nd.uc.thirdLogin.ThirdLoginManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Final and used only through static members. Nothing here adds a scheduler, so each returned
 * Observable runs its SDK work on whatever thread subscribes, unless the caller applies
 * subscribeOn. Each subscription repeats the work, because create and fromCallable produce cold
 * sources.
 */
public final class RemoteDataHelper {

    /**
     * Log tag used by the Logger.w calls in the catch blocks below.
     */
    private static final String TAG = RemoteDataHelper.class.getSimpleName();
    /**
     * Cache behind isV4(). Null means not yet looked up. Once it holds true or false, isV4()
     * returns that value without another SDK call. The field is public and non-final, so setting
     * it back to null from outside makes the next isV4() call query the SDK again.
     */
    public static Boolean isV4;

    /**
     * Blocking token exchange toward the org user identified by userId. It passes the fixed values
     * 1 and 0 and two empty strings around userId, and any NdUcSdkException goes straight to the
     * caller. Compare exchangeTokenOfOrg2PersonObservable, which uses 2 as the first argument and
     * puts its id in the second slot instead of the fourth.
     */
    public static void exchangeTokenOfPerson2Org(final long userId) throws NdUcSdkException {
        NdUc.getIAuthenticationManager().exchangeToken(1, 0, "", userId, "");
    }

    /**
     * Cold wrapper around exchangeTokenOfPerson2Org. On each subscription it performs the
     * exchange, emits a single null and completes, or prints the stack trace and hands the
     * exception to onError. The null item only signals success. joinOrgObservable and
     * boundByOrgAccountObservable chain this through flatMap after their own step.
     */
    public static Observable<Object> exchangeTokenOfPerson2OrgObservable(final long userId) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    exchangeTokenOfPerson2Org(userId);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    // 组织账户转成个人帐户
    public static Observable<Object> exchangeTokenOfOrg2PersonObservable(final long accountId) {
        // Reverse of exchangeTokenOfPerson2Org. The first argument is 2 instead of 1, accountId
        // goes in the second slot, and the fourth slot is 0. fromCallable emits the returned null
        // as its only item, and any exception the SDK throws becomes onError.
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                NdUc.getIAuthenticationManager().exchangeToken(2, accountId, "", 0, "");
                return null;
            }
        });
    }

    /**
     * Emits the full, paged list from getAssociateUsers in one onNext. Only NdUcSdkException is
     * caught here. getAssociateUsers reports a missing user as that same type, so that case also
     * reaches onError.
     */
    public static Observable<List<User>> getAssociateUsersObservable(final boolean isFilter, final String accountType) {
        return Observable.<List<User>>create(new Observable.OnSubscribe<List<User>>() {
            @Override
            public void call(Subscriber<? super List<User>> subscriber) {
                try {
                    // The whole paging loop runs inside this call, so nothing is emitted until
                    // every page has been fetched.
                    subscriber.onNext(getAssociateUsers(isFilter, accountType));
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Same list as getAssociateUsersObservable, minus users whose org is the default root org of
     * the configured app's institution. The two SDK calls run one after the other: first the
     * associated users, then the institution info.
     */
    public static Observable<List<User>> getAssociateUsersWithoutDefaultOrgObservable(final boolean isFilter,
                                                                                      final String accountType) {
        return Observable.<List<User>>create(new Observable.OnSubscribe<List<User>>() {
            @Override
            public void call(Subscriber<? super List<User>> subscriber) {
                try {
                    final List<User> associateUsers = getAssociateUsers(isFilter, accountType);
                    final Institution institution = NdUc.getIOrgManager().getInstitutionInfo(
                            ConfigPropertyHelper.getAppId());
                    // A missing institution, or a default org id of 0, leaves nothing to filter,
                    // so the unfiltered list is emitted as is.
                    if (institution == null || institution.getDefaultOrgId() == 0) {
                        //没有获取到默认根组织，直接返回
                        subscriber.onNext(associateUsers);
                        subscriber.onCompleted();
                        return;
                    }

                    //过滤掉默认根组织
                    final List<User> list = new ArrayList<>(associateUsers.size());
                    for (final User user : associateUsers) {
                        if (user.getOrgId() != institution.getDefaultOrgId()) {
                            list.add(user);
                        }
                    }
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Fetches users associated with an account without a logged-in session, passing codeType and
     * code in place of a session. It pages 100 at a time at offsets 0, 100, 200 and so on.
     * Example: 250 users take three calls returning 100, 100 and 50, giving a list of 250. The
     * same code is sent with every page request, and each request carries isDeleteCode false along
     * with isFilter.
     */
    public static ArrayList<User> getAssociateUsersNotLogin(
            long accountId,
            String codeType,
            String code,
            boolean isFilter) throws NdUcSdkException {
        int offset = 0;
        ArrayList<User> list = new ArrayList<>();
        while (true) {
            List<User> pageUsers = NdUc.getIAccountManager().getAssociateUsers(
                    accountId,
                    offset,
                    100,
                    codeType,
                    code,
                    OtherParamsBuilder.create()
                            .withIsFilter(isFilter)
                            .withIsDeleteCode(false)
                            .build());

            // An empty page ends the loop. This is how the loop stops when the total is an exact
            // multiple of 100: with 200 users, the call at offset 200 comes back empty.
            if (CollectionUtils.isEmpty(pageUsers)) {
                break;
            }
            list.addAll(pageUsers);
            // A page shorter than 100 is treated as the last, so no further request is made after
            // it.
            if (pageUsers.size() < 100) {
                break;
            }

            offset += 100;
        }

        return list;
    }

    /**
     * Resolves the logged-in user for accountType and pages through its associated users 100 per
     * request, with the same stop rules as getAssociateUsersNotLogin. A null user is wrapped in
     * NdUcSdkException, so callers deal with one checked exception type. Any SDK failure on a
     * later page propagates and discards the pages already gathered.
     */
    public static ArrayList<User> getAssociateUsers(boolean isFilter, String accountType) throws NdUcSdkException {
        final ICurrentUser currentUser = NdUc.getIAuthenticationManager().getCurrentUserByAccountType(accountType);
        if (currentUser == null) {
            throw new NdUcSdkException(new IllegalArgumentException("指定帐户为空！"));
        }
        int offset = 0;
        final ArrayList<User> list = new ArrayList<>();
        while (true) {
            List<User> pageUsers = currentUser.getAssociateUsers(
                    offset,
                    100,
                    OtherParamsBuilder.create()
                            .withIsFilter(isFilter)
                            .build());

            if (CollectionUtils.isEmpty(pageUsers)) {
                break;
            }
            list.addAll(pageUsers);
            if (pageUsers.size() < 100) {
                break;
            }

            offset += 100;
        }

        return list;
    }

    /**
     * Convenience overload. Passing -1 as isAck makes the two-argument version send null params,
     * so no ack value reaches the SDK.
     */
    public static Observable<List<ApplicationItem>> getApplyingItemListObservable(final int applyStatus) {
        return getApplyingItemListObservable(applyStatus, -1);
    }

    /**
     * Pages through the person user's application items with the given applyStatus, 100 per call,
     * and emits the complete list once. A missing person user ends in onError before any request
     * is made. An SDK failure on any page stops the loop, logs the message and reports only the
     * error, dropping the pages already collected.
     */
    public static Observable<List<ApplicationItem>> getApplyingItemListObservable(final int applyStatus, final int isAck) {
        return Observable.<List<ApplicationItem>>create(new Observable.OnSubscribe<List<ApplicationItem>>() {
            @Override
            public void call(Subscriber<? super List<ApplicationItem>> subscriber) {
                final ICurrentUser currentUser = NdUc.getIAuthenticationManager().getPersonUser();
                if (currentUser == null) {
                    subscriber.onError(new IllegalArgumentException("个人帐户为空！"));
                    return;
                }

                int offset = 0;
                List<ApplicationItem> list = new ArrayList<>();
                while (true) {
                    List<ApplicationItem> pageItems = null;
                    try {
                        Map<String, Object> mapParams = null;
                        // Only non-negative isAck values are sent. For negative values, mapParams
                        // stays null for every page.
                        if (isAck >= 0) {
                            mapParams = OtherParamsBuilder.create()
                                    .withIsAck(isAck)
                                    .build();
                        }
                        pageItems = currentUser.getApplicationItems(applyStatus, offset, 100, mapParams);
                    } catch (NdUcSdkException e) {
                        Logger.w(TAG, e.getMessage());
                        subscriber.onError(e);
                        return;
                    }
                    if (CollectionUtils.isEmpty(pageItems)) {
                        break;
                    }
                    list.addAll(pageItems);
                    if (pageItems.size() < 100) {
                        break;
                    }
                    offset += 100;
                }

                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Marks the person user's refused applications as read and emits null. When no person user is
     * logged in, the IllegalArgumentException thrown inside the callable reaches subscribers
     * through onError.
     */
    public static Observable<?> haveReadApplyingDeclineList() {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                final ICurrentUser currentUser = NdUc.getIAuthenticationManager().getPersonUser();
                if (currentUser == null) {
                    throw new IllegalArgumentException("个人帐户为空！");
                }

                currentUser.haveReadRefusedApplications();

                return null;
            }
        });
    }

    /**
     * Blocking existence check by login credential with no extra params. It returns the hasAccount
     * flag of the public info. accountExistObservable is the Observable form of the same lookup.
     */
    public static boolean isAccountExist(String loginName) throws NdUcSdkException {
        final AccountPublicInfo accountPublicInfo =
                NdUc.getIAccountManager().getAccountPublicInfoByLoginCredential(
                        loginName, null);
        return accountPublicInfo.isHasAccount();
    }

    //组织办公账户绑定手机
    public static void updateOrgMobile(String newLoginCredential, String verificationCode, String countryCode, String password) throws NdUcSdkException {
        // Blocking mobile update for the logged-in org user. It requires an org user to be logged
        // in, and the SDK exception goes to the caller.
        NdUc.getIAuthenticationManager().getOrgUser().updateMobile(
                newLoginCredential, verificationCode, countryCode, password);
    }

    //组织办公账户绑定手机
    public static Observable<Boolean> updateMobileWithOrgObservable(
            final String newLoginCredential,
            final String verificationCode,
            final String countryCode,
            final String password) {
        // Observable form of updateOrgMobile that emits true on success. On failure it prints the
        // exception and passes it to onError.
        return Observable.<Boolean>create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    updateOrgMobile(newLoginCredential, verificationCode, countryCode, password);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Looks up a single org by code. It wraps orgCode in a one-element list, asks for the public
     * infos under appId, and emits the first entry. An empty result becomes a bare
     * IllegalArgumentException, so subscribers get onError instead of a null org.
     */
    public static Observable<Org> orgPublicInfoObservable(final String appId, final String orgCode) {
        return Observable.create(new Observable.OnSubscribe<Org>() {
            @Override
            public void call(Subscriber<? super Org> subscriber) {
                try {
                    final List<String> codeList = new ArrayList<>();
                    codeList.add(orgCode);
                    final List<Org> orgList = NdUc.getIOrgManager().getOrgPublicInfos(appId, codeList);
                    if (!CollectionUtils.isEmpty(orgList)) {
                        subscriber.onNext(orgList.get(0));
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new IllegalArgumentException());
                    }
                } catch (NdUcSdkException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * List form of the lookup above. The whole result list is emitted, and an empty result is
     * reported as an error, not as an empty list.
     */
    public static Observable<List<Org>> orgPublicInfoObservable(final String appId, final List<String> orgCodeList) {
        return Observable.create(new Observable.OnSubscribe<List<Org>>() {
            @Override
            public void call(Subscriber<? super List<Org>> subscriber) {
                try {
                    final List<Org> orgList = NdUc.getIOrgManager().getOrgPublicInfos(appId, orgCodeList);
                    if (!CollectionUtils.isEmpty(orgList)) {
                        subscriber.onNext(orgList);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new IllegalArgumentException());
                    }
                } catch (NdUcSdkException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Emits whether an account exists for loginName, built on getAccountPublicInfoOb. The emitted
     * Boolean is the input type of accountExistToOpType, so the two can be chained with map.
     */
    public static Observable<Boolean> accountExistObservable(final String loginName) {
        return getAccountPublicInfoOb(loginName)
                .map(new Func1<AccountPublicInfo, Boolean>() {
                    @Override
                    public Boolean call(AccountPublicInfo accountPublicInfo) {
                        return accountPublicInfo.isHasAccount();
                    }
                });
    }

    /**
     * The op type of the code sent to a login name: log in (5) when it has an account, register (0)
     * when it has none.
     */
    public static final Func1<Boolean, Integer> accountExistToOpType = new Func1<Boolean, Integer>() {
        @Override
        public Integer call(Boolean exist) {
            return exist ? 5 : 0;
        }
    };

    /**
     * Lazy wrapper over getAccountPublicInfo(String). The SDK call runs at subscription, and its
     * exception becomes onError.
     */
    public static Observable<AccountPublicInfo> getAccountPublicInfoOb(final String loginName) {
        return Observable.fromCallable(new Callable<AccountPublicInfo>() {
            @Override
            public AccountPublicInfo call() throws Exception {
                return getAccountPublicInfo(loginName);
            }
        });
    }

    /**
     * Lazy wrapper over getCDNRUL. Whatever that method returns is emitted as the single item.
     */
    public static Observable<String> getCDNRULOb(final long userId, final int size) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getCDNRUL(userId, size);
            }
        });
    }

    /**
     * Same as the one-argument form, but also sets the third-platform flag in the params from
     * needThirdPlatformInfo.
     */
    public static Observable<AccountPublicInfo> getAccountPublicInfoOb(final String loginName,
                                                                        final boolean needThirdPlatformInfo) {
        return Observable.fromCallable(new Callable<AccountPublicInfo>() {
            @Override
            public AccountPublicInfo call() throws Exception {
                return getAccountPublicInfo(loginName, needThirdPlatformInfo);
            }
        });
    }

    /**
     * Three-flag variant. It adds the disabled-account flag to the params of the two-flag call.
     */
    public static Observable<AccountPublicInfo> getAccountPublicInfoOb(final String loginName, final boolean needThirdPlatformInfo, final boolean needDisabledAccount) {
        return Observable.fromCallable(new Callable<AccountPublicInfo>() {
            @Override
            public AccountPublicInfo call() throws Exception {
                return getAccountPublicInfo(loginName, needThirdPlatformInfo, needDisabledAccount);
            }
        });
    }

    /**
     * Passes null params, so neither the third-platform flag nor the disabled-account flag is
     * sent.
     */
    public static AccountPublicInfo getAccountPublicInfo(String loginName) throws NdUcSdkException {
        return NdUc.getIAccountManager().getAccountPublicInfoByLoginCredential(
                loginName, null);
    }

    /**
     * Builds params carrying only the third-platform flag.
     */
    public static AccountPublicInfo getAccountPublicInfo(String loginName, boolean needThirdPlatformInfo) throws NdUcSdkException {
        return NdUc.getIAccountManager().getAccountPublicInfoByLoginCredential(
                loginName, OtherParamsBuilder.create()
                        .withThirdPlatform(needThirdPlatformInfo)
                        .build());
    }

    /**
     * Builds params carrying both flags. The other overloads leave out one or both of them.
     */
    public static AccountPublicInfo getAccountPublicInfo(String loginName, boolean needThirdPlatformInfo, boolean needDisabledAccount) throws NdUcSdkException {
        return NdUc.getIAccountManager().getAccountPublicInfoByLoginCredential(
                loginName, OtherParamsBuilder.create()
                        .withThirdPlatform(needThirdPlatformInfo)
                        .withDisabledAccount(needDisabledAccount)
                        .build());
    }

    /**
     * Builds the third-party login entries from the factories registered with ThirdLoginManager,
     * skipping null factories, then orders them by a fixed platform list. Each entry carries the
     * factory's text id, logo id and platform string. The result is a new list, so callers may
     * modify it.
     */
    public static ArrayList<ThirdLoginInfo> getThirdPlatformList() {
        List<IThirdPlatformAuthFactory> factoryList = ThirdLoginManager.getInstance().getFactorys();
        ArrayList<ThirdLoginInfo> thirdLoginInfoList = new ArrayList<>();
        for (IThirdPlatformAuthFactory iThirdPlatformAuthFactory : factoryList) {
            if (iThirdPlatformAuthFactory == null) {
                continue;
            }

            ThirdLoginInfo temp = new ThirdLoginInfo(
                    iThirdPlatformAuthFactory.getTextId(),
                    iThirdPlatformAuthFactory.getLogoId(),
                    iThirdPlatformAuthFactory.getPlatform());

            thirdLoginInfoList.add(temp);
        }

        Collections.sort(thirdLoginInfoList, new Comparator<ThirdLoginInfo>() {
            @Override
            public int compare(ThirdLoginInfo lhs, ThirdLoginInfo rhs) {
                // Fixed order for known platforms. indexOf gives each platform its position in
                // this list, or -1 if the platform is not listed.
                final List<String> list = Arrays.asList(
                        "qq",
                        "weixin",
                        "sinawb",
                        "facebook",
                        "twitter",
                        "nd99",
                        "google");

                // Subtracting positions gives ascending order. A platform at position 1 compared
                // with one at position 4 gives -3, so it sorts first. Unlisted platforms score -1
                // and sort ahead of every listed one. Two unlisted platforms compare equal and
                // keep their factory order, because Collections.sort is stable.
                return list.indexOf(lhs.getPlatform()) - list.indexOf(rhs.getPlatform());
            }
        });

        return thirdLoginInfoList;
    }

    /**
     * Joins the org given by orgId and nodeId, then switches the session by exchanging the token
     * toward the org user's id. flatMap runs the exchange only after joinOrg has emitted, so a
     * failed join skips the exchange. If there is no org user after the join, the chain fails with
     * IllegalArgumentException.
     */
    public static Observable<Object> joinOrgObservable(final long orgId,
                                                       final long nodeId,
                                                       final Map<String, Object> authenticateInfo) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // authenticateInfo is forwarded only when it has entries. A null or empty map
                    // sends null params, not an empty auth-info entry.
                    NdUc.getIAuthenticationManager().joinOrg(orgId, nodeId, authenticateInfo != null && authenticateInfo.size() > 0 ? OtherParamsBuilder.create()
                            .withAuthInfo(authenticateInfo)
                            .build() : null);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        })
                .flatMap(new Func1<Object, Observable<?>>() {
                    @Override
                    public Observable<?> call(Object nothing) {
                        // The org user is read after joinOrg returns, so the id used for the
                        // exchange reflects the state the join left.
                        final ICurrentUser orgUser = NdUc.getIAuthenticationManager().getOrgUser();
                        if (orgUser == null) {
                            return Observable.error(new IllegalArgumentException());
                        }
                        // The whole chain completes only after the exchange Observable emits its
                        // null and completes.
                        return exchangeTokenOfPerson2OrgObservable(orgUser.getCurrentUserId());
                    }
                });
    }

    /**
     * Changes the real name on a pending application to orgId and emits the updated
     * ApplicationItem the SDK returns. The second argument is fixed at 0, and only the real name
     * is sent in params.
     */
    public static Observable<ApplicationItem> modifyApplyingInfoObservable(
            final long orgId,
            final String realName) {
        return Observable.create(new Observable.OnSubscribe<ApplicationItem>() {
            @Override
            public void call(Subscriber<? super ApplicationItem> subscriber) {
                try {
                    subscriber.onNext(NdUc.getIAuthenticationManager().modifyApplyingInfo(
                            orgId,
                            0,
                            OtherParamsBuilder.create()
                                    .withRealName(realName)
                                    .build()));
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Registers by mobile number, password and verification code, with the country code and
     * register channel sent in the params map. It emits null on success. A failure is printed,
     * logged with its message and passed to onError.
     */
    public static Observable<Object> registerByMobileObservable(
            final String mobile,
            final String loginPsw,
            final String verificationCode,
            final String countryCode,
            final String registerChannel) {

        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    NdUc.getIAuthenticationManager().registerByMobile(
                            mobile,
                            loginPsw,
                            verificationCode,
                            OtherParamsBuilder.create()
                                    .withCountryCode(countryCode)
                                    .withRegisterChannel(registerChannel)
                                    .build());
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    // 注册失败
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Email counterpart of registerByMobileObservable. It sends null params, so no country code or
     * register channel goes with it.
     */
    public static Observable<Object> registerByEmailObservable(
            final String email,
            final String loginPsw,
            final String verificationCode) {

        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    NdUc.getIAuthenticationManager().registerByEmail(
                            email,
                            loginPsw,
                            verificationCode,
                            null);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    // 注册失败
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }

            }
        });
    }

    // 根据用户名注册
    public static Observable<Object> registerByUserNameObservable(
            final String loginName,
            final String loginPsw) {

        // Registers with a user name and password only. No verification code is sent and the
        // params are null. Failures are printed, logged and passed to onError.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    NdUc.getIAuthenticationManager().registerByUserName(
                            loginName,
                            loginPsw,
                            null);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    // 注册失败
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }

            }
        });
    }

    /**
     * Changes the person user's password with the plain updatePassword call. isUnifyPsw() is not
     * consulted here. A missing person user is reported through onError before any SDK call is
     * made.
     */
    public static Observable<Object> updatePersonUserPassword(
            final String oldPassword,
            final String newPassword) {

        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    final ICurrentUser personUser = NdUc.getIAuthenticationManager().getPersonUser();
                    if (personUser == null) {
                        subscriber.onError(new IllegalArgumentException("PersonUser is null!"));
                        return;
                    }
                    personUser.updatePassword(oldPassword, newPassword);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Org-user counterpart of updatePersonUserPassword, with the same null check, the same plain
     * updatePassword call and the same error handling.
     */
    public static Observable<Object> updateOrgUserPasswordObservable(
            final String oldPassword,
            final String newPassword) {

        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    final ICurrentUser orgUser = NdUc.getIAuthenticationManager().getOrgUser();
                    if (orgUser == null) {
                        subscriber.onError(new IllegalArgumentException("OrgUser is null!"));
                        return;
                    }

                    orgUser.updatePassword(oldPassword, newPassword);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Overload that passes smsType 0, which leaves the SMS type out of the request params.
     */
    public static Observable<Integer> sendSmsCodeObservable(
            final int opType,
            final String mobile,
            final String identifyCode,
            final String countryCode) {

        return sendSmsCodeObservable(opType, mobile, identifyCode, countryCode, 0);
    }

    /**
     * Asks the session manager to send an SMS code for opType to mobile, passing identifyCode
     * through unchanged. On success it emits opType itself, so a chained step can read which
     * operation was requested.
     */
    public static Observable<Integer> sendSmsCodeObservable(
            final int opType,
            final String mobile,
            final String identifyCode,
            final String countryCode,
            final int smsType) {

        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    Map<String, Object> params = null;
                    // The country code is always included. The SMS type is added only when it is
                    // nonzero, which is why the two-argument builder exists.
                    if (smsType != 0) {
                        params = OtherParamsBuilder.create()
                                .withCountryCode(countryCode)
                                .withSmsType(smsType)
                                .build();
                    } else {
                        params = OtherParamsBuilder.create()
                                .withCountryCode(countryCode)
                                .build();
                    }

                    NdUc.getISessionManager().sendSmsCode(opType, mobile, identifyCode, params);
                    subscriber.onNext(opType);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Email version of sendSmsCodeObservable. It emits null instead of the op type and sends no
     * params at all.
     */
    public static Observable<Object> sendEmailCodeObservable(
            final int opType,
            final String email,
            final String identifyCode) {

        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    NdUc.getISessionManager().sendEmailCode(opType, email, identifyCode);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Replaces the org user's initial password and emits null. A missing org user ends in onError
     * before any SDK call is made.
     */
    public static Observable<Void> resetInitialPasswordObservable(
            final String newPassword) {

        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    final ICurrentUser orgUser = NdUc.getIAuthenticationManager().getOrgUser();
                    if (orgUser == null) {
                        subscriber.onError(new IllegalArgumentException("OrgUser is null!"));
                        return;
                    }
                    // The secure or plain variant is chosen when the Observable is subscribed, not
                    // when it is built, so a config change in between takes effect.
                    if (ConfigPropertyHelper.isUnifyPsw()) {
                        orgUser.resetInitialPasswordSecure(newPassword);
                    } else {
                        orgUser.resetInitialPassword(newPassword);
                    }
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Default overload that passes isForceNet true to getCurrentUserInfoObservable.
     */
    public static Observable<CurrentUserInfo> getCurrentUserInfoObservable(
            final String accountType) {

        return getCurrentUserInfoObservable(accountType, true);
    }

    /**
     * Emits the real-name authentication result for the user of accountType, sending null params.
     * fromCallable turns any exception from the user lookup or from the call into onError.
     */
    public static Observable<RealNameAuthenResult> getRealNameAuthenObservable(final String accountType) {
        return Observable.fromCallable(new Callable<RealNameAuthenResult>() {
            @Override
            public RealNameAuthenResult call() throws Exception {
                return NdUc.getIAuthenticationManager().getCurrentUserByAccountType(accountType)
                        .getRealNameAuthenResult(null);
            }
        });
    }

    /**
     * Fetches the person user's invitation list, with a fixed first argument of 1 and null params,
     * and emits it unchanged.
     */
    public static Observable<List<Invitation>> getInvitationsObservable() {
        return Observable.<List<Invitation>>fromCallable(new Callable<List<Invitation>>() {
            @Override
            public List<Invitation> call() throws Exception {
                final List<Invitation> invitationsList = NdUc.getIAuthenticationManager().getPersonUser().
                        getInvitationsList(1, null);
                return invitationsList;
            }
        });
    }

    /**
     * Accepts or rejects an invitation by status, id and operator user code, with null params. The
     * return value of the SDK call is not captured, so the single emitted item is null whatever
     * the SDK returns.
     */
    public static Observable<Object> getInvitationsResultObservable(final int invitationStatus,
                                                                    final String invitationId,
                                                                    final String invitationOperationUserCode) {
        return Observable.<Object>fromCallable(new Callable<Object>() {
            @Override
            public InvitationOperationResult call() throws Exception {
                NdUc.getIAuthenticationManager().getPersonUser().
                        acceptOrRejectInvitation(invitationStatus, invitationId,
                                invitationOperationUserCode, null);
                return null;
            }
        });
    }

    /**
     * Observable form of getCurrentUserInfo. Any NdUcSdkException, including the ones it raises
     * for a bad type or a missing user, is printed, logged and sent to onError.
     */
    public static Observable<CurrentUserInfo> getCurrentUserInfoObservable(
            final String accountType,
            final boolean isForceNet) {

        return Observable.<CurrentUserInfo>create(new Observable.OnSubscribe<CurrentUserInfo>() {
            @Override
            public void call(Subscriber<? super CurrentUserInfo> subscriber) {
                try {
                    final CurrentUserInfo currentUserInfo = getCurrentUserInfo(accountType, isForceNet);
                    subscriber.onNext(currentUserInfo);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Maps the account type string to a user. "person" selects the person user, "org" the org
     * user, and "current_user" the SDK's current user. Any other value, including null, throws
     * NdUcSdkException wrapping IllegalArgumentException, and so does a missing user. isForceNet
     * is passed through as the force-net param of the info request.
     */
    public static CurrentUserInfo getCurrentUserInfo(final String accountType, boolean isForceNet) throws NdUcSdkException {
        ICurrentUser currentUser = null;
        // TextUtils.equals accepts null, so a null accountType falls through to the type-error
        // branch instead of failing here.
        if (TextUtils.equals(accountType, "person")) {
            currentUser = NdUc.getIAuthenticationManager().getPersonUser();
        } else if (TextUtils.equals(accountType, "org")) {
            currentUser = NdUc.getIAuthenticationManager().getOrgUser();
        } else if (TextUtils.equals(accountType, "current_user")) {
            currentUser = NdUc.getIAuthenticationManager().getCurrentUser();
        } else {
            throw new NdUcSdkException(new IllegalArgumentException("Account type error!"));
        }

        if (currentUser == null) {
            throw new NdUcSdkException(new IllegalArgumentException("Current user is null!"));
        }

        final CurrentUserInfo currentUserInfo = currentUser.getCurrentUserInfo(
                OtherParamsBuilder.create()
                        .withForceNet(isForceNet)
                        .build());

        return currentUserInfo;
    }

    /**
     * Binds a mobile to the org user, checking first that one is logged in. It makes the same SDK
     * call as updateOrgMobile, but reports a missing org user as IllegalArgumentException through
     * onError.
     */
    public static Observable<Object> bindPersonAccountObservable(
            final String newLoginCredential,
            final String verificationCode,
            final String countryCode,
            final String password) {

        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    final ICurrentUser orgUser = NdUc.getIAuthenticationManager().getOrgUser();
                    if (orgUser == null) {
                        subscriber.onError(new IllegalArgumentException("OrgUser is null!"));
                        return;
                    }
                    orgUser.updateMobile(newLoginCredential, verificationCode, countryCode, password);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Binds a third-party account to the person user. An empty userName selects the three-argument
     * bind. Otherwise userName is passed first, ahead of appId, platform and token.
     */
    public static Observable<Object> personBindThirdAccountObservable(
            final String userName,
            final String appId,
            final String thirdPlatform,
            final String accessToken) {

        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    final ICurrentUser currentUser = NdUc.getIAuthenticationManager().getPersonUser();
                    if (currentUser == null) {
                        subscriber.onError(new IllegalArgumentException("OrgUser is null!"));
                        return;
                    }

                    if (TextUtils.isEmpty(userName)) {// 第三方帐号登录的第一次绑定 UserName 设为 null
                        currentUser.bindThirdAccount(appId, thirdPlatform, accessToken);
                    } else {
                        currentUser.bindThirdAccount(userName, appId, thirdPlatform, accessToken);
                    }

                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Resets the person password with a mobile verification code. It chooses the secure or plain
     * SDK call by isUnifyPsw(), and both branches send the country code in params.
     */
    public static Observable<Object> personResetPasswordByMobileObservable(
            final String mobile,
            final String verificationCode,
            final String newPassword,
            final String countryCode) {

        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    if (ConfigPropertyHelper.isUnifyPsw()) {
                        NdUc.getIAccountManager().resetPasswordByMobileSecure(mobile, verificationCode,
                                newPassword,
                                OtherParamsBuilder.create()
                                        .withCountryCode(countryCode)
                                        .build());
                    } else {
                        NdUc.getIAccountManager().resetPasswordByMobile(mobile, verificationCode,
                                newPassword,
                                OtherParamsBuilder.create()
                                        .withCountryCode(countryCode)
                                        .build());
                    }
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Email counterpart of the person password reset. The secure or plain call is chosen by
     * isUnifyPsw(), and no params are sent.
     */
    public static Observable<Object> personResetPasswordByEmailObservable(
            final String email,
            final String verificationCode,
            final String newPassword) {

        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    if (ConfigPropertyHelper.isUnifyPsw()) {
                        NdUc.getIAccountManager().resetPasswordByEmailSecure(email, verificationCode,
                                newPassword);
                    } else {
                        NdUc.getIAccountManager().resetPasswordByEmail(email, verificationCode,
                                newPassword);
                    }
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Resets an org account password by email, identifying the account by orgUserCode and orgCode.
     * The secure or plain call follows isUnifyPsw(), with null params in both branches.
     */
    public static Observable<Object> orgResetPasswordByEmailObservable(
            final String email,
            final String orgUserCode,
            final String orgCode,
            final String verificationCode,
            final String newPassword) {

        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    if (ConfigPropertyHelper.isUnifyPsw()) {
                        NdUc.getIAccountManager().resetOrgAccountPasswordByEmailSecure(orgUserCode, orgCode,
                                email, verificationCode, newPassword, null);
                    } else {
                        NdUc.getIAccountManager().resetOrgAccountPasswordByEmail(orgUserCode, orgCode, email,
                                verificationCode, newPassword, null);
                    }
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Mobile version of the org password reset. The country code is sent in params in both the
     * secure and the plain branch.
     */
    public static Observable<Object> orgResetPasswordByMobileObservable(
            final String mobile,
            final String orgUserCode,
            final String orgCode,
            final String verificationCode,
            final String newPassword,
            final String countryCode) {

        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    if (ConfigPropertyHelper.isUnifyPsw()) {
                        NdUc.getIAccountManager().resetOrgAccountPasswordByMobileSecure(
                                orgUserCode,
                                orgCode,
                                mobile,
                                verificationCode,
                                newPassword,
                                OtherParamsBuilder.create()
                                        .withCountryCode(countryCode)
                                        .build());
                    } else {
                        NdUc.getIAccountManager().resetOrgAccountPasswordByMobile(
                                orgUserCode,
                                orgCode,
                                mobile,
                                verificationCode,
                                newPassword,
                                OtherParamsBuilder.create()
                                        .withCountryCode(countryCode)
                                        .build());
                    }
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Checks an SMS code for opType without a logged-in user, sending the country code and
     * isDelete false in params. It emits null when checkSmsCode returns normally, and any
     * NdUcSdkException goes to onError.
     */
    public static Observable<Object> validSmsCodeObservable(
            final String mobile,
            final String smsCode,
            final int opType,
            final String countryCode) {

        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    NdUc.getISessionManager().checkSmsCode(mobile, smsCode, opType,
                            OtherParamsBuilder.create()
                                    .withCountryCode(countryCode)
                                    .withIsDelete(false)
                                    .build());
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Email version of validSmsCodeObservable. It also sends isDelete false, and no country code.
     */
    public static Observable<Object> validEmailCodeObservable(final String email, final String
            emailCode, final int opType) {

        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    NdUc.getISessionManager().checkEmailCode(email, emailCode, opType, OtherParamsBuilder.create().
                            withIsDelete(false).build());
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    //更新个人帐户手机
    public static Observable<Object> updateMobileWithPersonObservable(final String newLoginCredential,
                                                                      final String verificationCode,
                                                                      final String countryCode) {
        // Updates the person user's mobile. The fourth argument, which the org variant fills with
        // a password, is null here. It requires a logged-in person user.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    NdUc.getIAuthenticationManager().getPersonUser().updateMobile(newLoginCredential,
                            verificationCode,
                            countryCode,
                            null);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    //更新个人帐户邮箱
    public static Observable<Object> updateEmailWithPersonObservable(final String newLoginCredential,
                                                                      final String verificationCode) {
        // Updates the person user's email. A fixed 0 comes first, then the verification code, then
        // the new address, then null params. It requires a logged-in person user.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    NdUc.getIAuthenticationManager().getPersonUser().updateEmail(0, verificationCode,
                            newLoginCredential, null);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    // 手机号码之验证码登录
    public static Observable<Object> smsLoginObservable(final String mobile, final String smsCode, final String countryCode) {
        // Logs in with a mobile verification code, using the secure SDK call when isUnifyPsw() is
        // set. Both branches send the country code. Failures are printed, logged and passed to
        // onError.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    if (ConfigPropertyHelper.isUnifyPsw()) {
                        NdUc.getIAuthenticationManager().securitySmsLogin(mobile, smsCode, OtherParamsBuilder.create().withCountryCode(countryCode).build());
                    } else {
                        NdUc.getIAuthenticationManager().smsLogin(mobile, smsCode, OtherParamsBuilder.create().withCountryCode(countryCode).build());
                    }
                    // 登录成功
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    // 第三方帐号直接登录（不绑定身份帐号），帐号不存在时由服务端注册
    public static Observable<Object> thirdLoginObservable(final ThirdInfo thirdInfo) {
        // Requires a non-null ThirdInfo. A null one fails through onError before any SDK call is
        // made. Failures are logged but not printed.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                if (thirdInfo == null) {
                    subscriber.onError(new IllegalArgumentException("ThirdInfo is null!!!"));
                    return;
                }
                try {
                    Map<String, Object> params = new HashMap<>();
                    // The app key travels in params under this key. Platform, open id and access
                    // token are passed as direct arguments.
                    params.put("third_plat_app_id", thirdInfo.getAppKey());
                    NdUc.getIAuthenticationManager().thirdLogin(thirdInfo.getSourcePlat(), thirdInfo.getOpenId(),
                            thirdInfo.getThirdAccessToken(), params);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Binds a third-party account described by ThirdInfo to the person user. The open id takes the
     * place userName has in personBindThirdAccountObservable: when empty it selects the
     * three-argument bind, otherwise it is passed first. A null ThirdInfo or a missing person user
     * fails before the SDK call is made.
     */
    public static Observable<Object> bindThirdAccountObservable(final ThirdInfo thirdInfo) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                if (thirdInfo == null) {
                    subscriber.onError(new IllegalArgumentException("ThirdInfo is null!!!"));
                    return;
                }
                final ICurrentUser currentUser = NdUc.getIAuthenticationManager().getPersonUser();
                if (currentUser == null) {
                    subscriber.onError(new IllegalArgumentException("个人帐户为空！"));
                    return;
                }

                try {
                    if (TextUtils.isEmpty(thirdInfo.getOpenId())) {// 第三方帐号登录的第一次绑定 UserName 设为 null
                        currentUser.bindThirdAccount(
                                thirdInfo.getAppKey(),
                                thirdInfo.getSourcePlat(),
                                thirdInfo.getThirdAccessToken());
                    } else {
                        currentUser.bindThirdAccount(
                                thirdInfo.getOpenId(),
                                thirdInfo.getAppKey(),
                                thirdInfo.getSourcePlat(),
                                thirdInfo.getThirdAccessToken());
                    }
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

            }
        });
    }

    /**
     * Plain password change for the person user, without the isUnifyPsw() choice. It requires a
     * logged-in person user, and a failure is printed and passed to onError without logging.
     */
    public static Observable<Object> updatePasswordWithPersonObservable(final String oldPwd, final String newPwd) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    NdUc.getIAuthenticationManager().getPersonUser().updatePassword(oldPwd, newPwd);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Changes the password of the user for accountType. An empty accountType is replaced by the
     * person user's type, or by the org user's type when no person user is logged in. If no user
     * matches, it logs a warning and completes with a null item instead of failing.
     */
    public static Observable<Void> updatePasswordOb(final String accountType, final String oldPwd, final String newPwd) {
        return Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                String pAccountType = accountType;
                if (StringUtils.isEmpty(pAccountType)) {
                    final ICurrentUser pUser = NdUc.getIAuthenticationManager().getPersonUser();
                    if (pUser != null) {
                        pAccountType = pUser.getAccountType();
                    } else {
                        // This branch is reached only when no person user is logged in, and it
                        // relies on an org user being present.
                        pAccountType = NdUc.getIAuthenticationManager().getOrgUser().getAccountType();
                    }
                }
                final ICurrentUser currentUser =
                        NdUc.getIAuthenticationManager().getCurrentUserByAccountType(pAccountType);
                if (currentUser == null) {
                    Logger.w(TAG, "currentUser 为空！");
                    return null;
                }

                // In the secure path nothing follows the update. The token exchange below belongs
                // to the plain path only.
                if (ConfigPropertyHelper.isUnifyPsw()) {
                    currentUser.updatePasswordSecure(oldPwd, newPwd, null);
                } else {
                    currentUser.updatePassword(oldPwd, newPwd);

                    // The exchange runs only after updatePassword returns, so a failed update
                    // never triggers it. isV4() may itself make an SDK call on its first use.
                    if (isV4()) {
                        exchangeTokenOfPerson2Org(currentUser.getCurrentUserId());
                    }
                }
                return null;
            }
        });
    }

    /**
     * Emits the default org id of the configured app's institution. It emits 0L when there is no
     * institution or the default is 0, so every successful run emits a number.
     */
    public static Observable<Long> getDefaultOrgIdObservable() {
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                try {
                    final Institution institution = NdUc.getIOrgManager().getInstitutionInfo(
                            ConfigPropertyHelper.getAppId());
                    if (institution == null || institution.getDefaultOrgId() == 0) {// 没有获取到默认根结点，直接返回
                        subscriber.onNext(0L);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onNext(institution.getDefaultOrgId());
                        subscriber.onCompleted();
                    }
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Checks that an org user code under orgCode matches the given mobile, and emits the Boolean
     * result. The SDK call is shared with the email check: this one passes 1 with the mobile and a
     * country code, the email one passes 2 with null params.
     */
    public static Observable<Boolean> checkOrgUserCodeMatchMobile(
            final String userCode,
            final String orgCode,
            final String mobile,
            final String countryCode) {

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(
                            NdUc.getIAccountManager().checkOrgUserCodeMatchMobileOrEmail(
                                    userCode,
                                    orgCode,
                                    1,
                                    mobile,
                                    OtherParamsBuilder.create().
                                            withCountryCode(countryCode)
                                            .build()));
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Email form of the code match check. It passes 2 and the email, with null params.
     */
    public static Observable<Boolean> checkOrgUserCodeMatchEmail(
            final String userCode,
            final String orgCode,
            final String email) {

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    subscriber.onNext(NdUc.getIAccountManager().checkOrgUserCodeMatchMobileOrEmail
                            (userCode, orgCode, 2, email, null));
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Logs in with an email verification code, using the secure call when isUnifyPsw() is set,
     * with null params. Failures are logged but not printed.
     */
    public static Observable<Object> emailCodeLoginObservable(final String email, final String emailCode) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    if (ConfigPropertyHelper.isUnifyPsw()) {
                        NdUc.getIAuthenticationManager().securityEmailCodeLogin(email, emailCode, null);
                    } else {
                        NdUc.getIAuthenticationManager().emailCodeLogin(email, emailCode, null);
                    }

                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Emits whether the org user still has an initial password. A missing org user gives onError
     * with IllegalArgumentException.
     */
    public static Observable<Boolean> isInitialPasswordObservable() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    final ICurrentUser orgUser = NdUc.getIAuthenticationManager().getOrgUser();
                    if (orgUser == null) {
                        subscriber.onError(new IllegalArgumentException("组织帐户为空！"));
                        return;
                    }
                    subscriber.onNext(orgUser.isInitialPassword());
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * True when the SDK currently holds a person user.
     */
    public static boolean personAccountLogin() {
        return NdUc.getIAuthenticationManager().getPersonUser() != null;
    }

    /**
     * True when the SDK currently holds an org user.
     */
    public static boolean orgAccountLogin() {
        return NdUc.getIAuthenticationManager().getOrgUser() != null;
    }

    /**
     * Prefers the person user when both are logged in, and returns null when neither is. The
     * getter is called again after the check, so the returned value is whatever the SDK holds at
     * that moment.
     */
    public static ICurrentUser getValidCurrentUser() {
        if (personAccountLogin()) {
            return NdUc.getIAuthenticationManager().getPersonUser();
        } else if (orgAccountLogin()) {
            return NdUc.getIAuthenticationManager().getOrgUser();
        } else {
            return null;
        }
    }

    /**
     * Tests only for an org user, giving the same answer as orgAccountLogin.
     */
    public static boolean currentUserLogin() {
        return NdUc.getIAuthenticationManager().getOrgUser() != null;
    }

    /**
     * Loads the agreement for the app language, with fixed trailing arguments 0, 3 and 2.
     * needForceCache is inverted into the force-net flag, so true means no forced network fetch.
     */
    public static Observable<Agreement> getAgreementObservable(final boolean needForceCache) {
        return Observable.create(new Observable.OnSubscribe<Agreement>() {
            @Override
            public void call(Subscriber<? super Agreement> subscriber) {
                try {
                    final String language = FrameworkUtil.getAppLanguage();
                    final boolean needForceNet = !needForceCache;
                    final Agreement agreement = NdUc.getIOtherManager().getAgreement(
                            language,
                            OtherParamsBuilder.create()
                                    .withForceNet(needForceNet)
                                    .build(),
                            0,
                            3,
                            2);
                    subscriber.onNext(agreement);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    Logger.w(TAG, e.getMessage());
                    // Only errors that ErrorCodeUtil classes as network errors reach onError. Any
                    // other SDK error emits a null agreement and completes, so subscribers must
                    // handle a null item.
                    if (ErrorCodeUtil.networkError(e.getErrorCode())) {//需要重新加载
                        subscriber.onError(e);
                    } else {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                }
            }
        });
    }

    /**
     * Fetches the agreement details already read, for the app language, with the same fixed 0, 3
     * and 2 arguments used by getAgreementObservable.
     */
    public static Observable<List<? extends Agreement.AgreementDetail>> getHaveReadAgreementDetailList() {
        return Observable.fromCallable(new Callable<List<? extends Agreement.AgreementDetail>>() {
            @Override
            public List<? extends Agreement.AgreementDetail> call() throws Exception {
                return NdUc.getIOtherManager().getHaveReadAgreementDetailList(
                        FrameworkUtil.getAppLanguage(),
                        0,
                        3,
                        2);
            }
        });
    }

    /**
     * Marks the given agreement details as read and emits null.
     */
    public static Observable<Object> setAgreementDetailListHaveRead(final List<Agreement.AgreementDetail> agreementDetailList) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                NdUc.getIOtherManager().setAgreementDetailListHaveRead(agreementDetailList);
                return null;
            }
        });
    }

    /**
     * Observable form of login. It emits null on success, and logs and forwards the
     * NdUcSdkException otherwise.
     */
    public static Observable<Object> loginObservable(final String loginName,
                                                     final String password,
                                                     final String validCode,
                                                     final Map<String, Object> otherParams) {

        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    login(loginName, password, validCode, otherParams);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Chooses the login call. With isUnifyPsw() set it always uses securityLogin, whatever the
     * password. Otherwise a non-empty password uses the plain login.
     */
    public static void login(final String loginName,
                             final String password,
                             final String validCode,
                             final Map<String, Object> otherParams) throws NdUcSdkException {
        if (ConfigPropertyHelper.isUnifyPsw()) {
            NdUc.getIAuthenticationManager().securityLogin(loginName, password, validCode, otherParams);
        } else {
            // With an empty password, the value stored under zhitong_password in otherParams is
            // used instead. In this branch otherParams must be non-null, and a non-String value
            // fails the cast with ClassCastException.
            if (StringUtils.isEmpty(password)) {
                String zhiTongPwd = (String) otherParams.get("zhitong_password");
                NdUc.getIAuthenticationManager().loginWithUCTokenNo(loginName, zhiTongPwd, validCode, otherParams);
            } else {
                NdUc.getIAuthenticationManager().login(loginName, password, validCode, otherParams);
            }
        }
    }

    /**
     * Queries with isForbid false and emits only the remaining suspended time.
     */
    public static Observable<Long> accountSuspendedTimeObservable(final String loginName) {
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                try {
                    final AccountSuspendedTime time = NdUc.getIAccountManager().getAccountSuspendedTime(loginName, false);
                    subscriber.onNext(time.getRemainSuspendedTime());
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    // isForbid 为 true: 禁止
    public static Observable<AccountSuspendedTime> accountSuspendedTimeObservable(
            final String loginName,
            final boolean isForbid) {

        // Emits the whole AccountSuspendedTime object for the given isForbid, so callers can read
        // more than the remaining time.
        return Observable.create(new Observable.OnSubscribe<AccountSuspendedTime>() {
            @Override
            public void call(Subscriber<? super AccountSuspendedTime> subscriber) {
                try {
                    final AccountSuspendedTime time = NdUc.getIAccountManager().getAccountSuspendedTime(
                            loginName, isForbid);
                    subscriber.onNext(time);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 获取当前帐户的 userId
     *
     * @param accountType 帐户类型
     */
    public static long getCurrentUserId(final String accountType) {
        // Uses the same type mapping as getCurrentUserInfo. An unknown type throws an unchecked
        // IllegalArgumentException, and a missing user returns 0 instead of throwing.
        ICurrentUser currentUser = null;
        if (TextUtils.equals(accountType, "person")) {
            currentUser = NdUc.getIAuthenticationManager().getPersonUser();
        } else if (TextUtils.equals(accountType, "org")) {
            currentUser = NdUc.getIAuthenticationManager().getOrgUser();
        } else if (TextUtils.equals(accountType, "current_user")) {
            currentUser = NdUc.getIAuthenticationManager().getCurrentUser();
        } else {
            throw new IllegalArgumentException("帐户类型错误！");
        }

        if (currentUser == null) {
            return 0;
        }
        return currentUser.getCurrentUserId();
    }

    /**
     * Looks up a user's public info by login name within the org given by orgCode, and emits the
     * User.
     */
    public static Observable<User> getPublicInfoObservable(final String loginName, final String orgCode) {
        return Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                try {
                    final User user = NdUc.getIAccountManager().getAccountPublicInfo(loginName,
                            OtherParamsBuilder.create()
                                    .withOrgCode(orgCode)
                                    .build());
                    subscriber.onNext(user);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Emits the guardian status of an org user found by login name and org code.
     */
    public static Observable<GuardianStatusInfo> getOrgUserGuardianStatusInfo(final String loginName, final String orgCode) {
        return Observable.fromCallable(new Callable<GuardianStatusInfo>() {
            @Override
            public GuardianStatusInfo call() throws Exception {
                return NdUc.getIAccountManager().getOrgUserGuardianStatusInfo(loginName, orgCode, null);
            }
        }).onErrorReturn(new Func1<Throwable, GuardianStatusInfo>() {
            @Override
            public GuardianStatusInfo call(Throwable e) {
                return null;
            }
        });
    }

    /**
     * Binds to an org account, then exchanges the token toward the org user's id. This is the same
     * two-step flatMap pattern as joinOrgObservable, and it fails with IllegalArgumentException if
     * no org user exists afterwards.
     */
    public static Observable<Object> boundByOrgAccountObservable(final String orgUserCode,
                                                                  final String orgCode,
                                                                  final String password,
                                                                  final String identifyCode) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    NdUc.getIAuthenticationManager().boundByOrgAccount(orgUserCode, orgCode, password, identifyCode);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        }).flatMap(new Func1<Object, Observable<?>>() {
            @Override
            public Observable<?> call(Object nothing) {
                final ICurrentUser orgUser = NdUc.getIAuthenticationManager().getOrgUser();
                if (orgUser == null) {
                    return Observable.error(new IllegalArgumentException());
                }
                return exchangeTokenOfPerson2OrgObservable(orgUser.getCurrentUserId());
            }
        });
    }

    //取消申请
    public static Observable<Object> cancelApplication(final String applicationId) {
        // Cancels a pending application by id for the person user, and emits null. It requires a
        // logged-in person user.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    NdUc.getIAuthenticationManager().getPersonUser().cancelApplication(
                            applicationId);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Emits the org's attribute configs from the org manager, with null params.
     */
    public static Observable<List<? extends BizAttributeConfig>> getOrgAttributeConfigs(final long orgId) {
        return Observable.create(new Observable.OnSubscribe<List<? extends BizAttributeConfig>>() {
            @Override
            public void call(Subscriber<? super List<? extends BizAttributeConfig>> subscriber) {
                try {
                    subscriber.onNext(NdUc.getIOrgManager().getOrgAttributeConfigs(orgId, null));
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    // 查找机构下除默认组织外唯一的真实组织，并记录到 GlobalConfigData
    public static Observable<Org> getOnlyRealOrgInfosObservable() {
        // Classifies the institution's org list. A single org that is not DEFAULT_ORG is returned.
        // With two orgs, the second is returned if the first is DEFAULT_ORG, otherwise the first
        // is returned if the second is DEFAULT_ORG. Any other size, or no match, gives null.
        // Example: [DEFAULT_ORG, X] yields X, and three orgs yield null.
        return Observable.create(new Observable.OnSubscribe<Org>() {
            @Override
            public void call(Subscriber<? super Org> subscriber) {
                try {
                    final List<Org> orgInfosWithinInstitution =
                            NdUc.getIOrgManager().getOrgInfosWithinInstitution(null);
                    Org onlyRealOrg = null;
                    if (!CollectionUtils.isEmpty(orgInfosWithinInstitution)) {
                        if (orgInfosWithinInstitution.size() == 1) {
                            final Org itemOrg = orgInfosWithinInstitution.get(0);
                            if (!TextUtils.equals(itemOrg.getNodeType(), "DEFAULT_ORG")) {
                                onlyRealOrg = itemOrg;
                            }
                        } else if (orgInfosWithinInstitution.size() == 2) {
                            final Org itemOrg1 = orgInfosWithinInstitution.get(0);
                            final Org itemOrg2 = orgInfosWithinInstitution.get(1);
                            final String orgNodeTypeItem1 = itemOrg1.getNodeType();
                            final String orgNodeTypeItem2 = itemOrg2.getNodeType();
                            // When both orgs are DEFAULT_ORG this first test wins, so the second
                            // org is returned.
                            if (TextUtils.equals(orgNodeTypeItem1, "DEFAULT_ORG")) {
                                onlyRealOrg = itemOrg2;
                            } else if (TextUtils.equals(orgNodeTypeItem2, "DEFAULT_ORG")) {
                                onlyRealOrg = itemOrg1;
                            }
                        }
                    }

                    // Both fields are written before emitting, even when the result is null, so
                    // GlobalConfigData records that the check ran. They are left untouched when
                    // the SDK throws.
                    GlobalConfigData.sHasCheckedOnlyOrg = true;
                    GlobalConfigData.sOnlyRealOrg = onlyRealOrg;

                    subscriber.onNext(onlyRealOrg);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Resolves the user for accountType with the same three-way mapping as getCurrentUserInfo. An
     * unknown type or a missing user goes to onError, otherwise it emits the user's guardian.
     */
    public static Observable<Guardian> getGuardianObservable(final String accountType) {
        return Observable.create(new Observable.OnSubscribe<Guardian>() {
            @Override
            public void call(Subscriber<? super Guardian> subscriber) {
                ICurrentUser currentUser = null;
                if (TextUtils.equals(accountType, "person")) {
                    currentUser = NdUc.getIAuthenticationManager().getPersonUser();
                } else if (TextUtils.equals(accountType, "org")) {
                    currentUser = NdUc.getIAuthenticationManager().getOrgUser();
                } else if (TextUtils.equals(accountType, "current_user")) {
                    currentUser = NdUc.getIAuthenticationManager().getCurrentUser();
                } else {
                    subscriber.onError(new IllegalArgumentException("账户类型错误！"));
                    return;
                }

                if (currentUser == null) {
                    subscriber.onError(new IllegalArgumentException("当前账户为空！"));
                    return;
                }

                try {
                    subscriber.onNext(currentUser.getGuardian());
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Emits true when the guardian's isAdult equals 2 or its guardian status equals 1, and false
     * otherwise. The user is resolved and errors are handled as in getGuardianObservable.
     */
    public static Observable<Boolean> isBindGuardianObservable(final String accountType) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                ICurrentUser currentUser = null;
                if (TextUtils.equals(accountType, "person")) {
                    currentUser = NdUc.getIAuthenticationManager().getPersonUser();
                } else if (TextUtils.equals(accountType, "org")) {
                    currentUser = NdUc.getIAuthenticationManager().getOrgUser();
                } else if (TextUtils.equals(accountType, "current_user")) {
                    currentUser = NdUc.getIAuthenticationManager().getCurrentUser();
                } else {
                    subscriber.onError(new IllegalArgumentException("账户类型错误！"));
                    return;
                }

                if (currentUser == null) {
                    subscriber.onError(new IllegalArgumentException("当前账户为空！"));
                    return;
                }

                try {
                    Guardian guardian = currentUser.getGuardian();
                    subscriber.onNext(guardian.getIsAdult() == 2
                            || guardian.getGuardianStatus() == 1);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Pages through the person user's associated guardians, 100 per request, with the same stop
     * rules as getAssociateUsers. An SDK failure on any page goes to onError and drops the pages
     * already fetched.
     */
    public static Observable<List<Guardian>> getAssociateUsersGuardian() {
        return Observable.<List<Guardian>>create(new Observable.OnSubscribe<List<Guardian>>() {
            @Override
            public void call(Subscriber<? super List<Guardian>> subscriber) {
                final ICurrentUser currentUser = NdUc.getIAuthenticationManager().getPersonUser();
                if (currentUser == null) {
                    throw new IllegalArgumentException("当前账户为空！");
                }
                int offset = 0;
                final List<Guardian> assoicateGuardiansList = new ArrayList<>();
                while (true) {
                    List<Guardian> pageAssoicateGuardianList = null;
                    try {
                        pageAssoicateGuardianList = currentUser.getAssociateUsersGuardian(offset, 100);
                    } catch (NdUcSdkException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                        return;
                    }

                    if (CollectionUtils.isEmpty(pageAssoicateGuardianList)) {
                        break;
                    }
                    assoicateGuardiansList.addAll(pageAssoicateGuardianList);
                    if (pageAssoicateGuardianList.size() < 100) {
                        break;
                    }
                    offset += 100;
                }

                subscriber.onNext(assoicateGuardiansList);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emits the org user's account guardian. It requires a logged-in org user, and an SDK failure
     * is printed and passed to onError.
     */
    public static Observable<Guardian> getAccountGuardian() {
        return Observable.<Guardian>create(new Observable.OnSubscribe<Guardian>() {
            @Override
            public void call(Subscriber<? super Guardian> subscriber) {
                final ICurrentUser orgUser = NdUc.getIAuthenticationManager().getOrgUser();
                if (orgUser == null) {
                    throw new IllegalArgumentException("当前账户为空！");
                }

                try {
                    subscriber.onNext(orgUser.getAccountGuardian());
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Runs the org user's guardian check and emits null. A missing org user, or an exception
     * thrown by the check, becomes onError.
     */
    public static Observable<Object> verifyGuardianShipObservable() {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                final ICurrentUser orgUser = NdUc.getIAuthenticationManager().getOrgUser();
                if (orgUser == null) {
                    throw new IllegalArgumentException("组织账户为空！");
                }

                orgUser.checkGuardian();

                return null;
            }
        });
    }

    /**
     * Updates the person user's guardian when isGuardianExist is true, otherwise binds a new one.
     * The arguments are the same either way, with null params.
     */
    public static Observable<Object> personBindGuardianObservable(final int isAdult,
                                                                  final int ageGroup,
                                                                  final String guardianMobile,
                                                                  final String guardianEmail,
                                                                  final String verifyCode,
                                                                  final boolean isGuardianExist) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                final ICurrentUser personUser = NdUc.getIAuthenticationManager().getPersonUser();
                if (personUser == null) {
                    throw new IllegalArgumentException("组织账户为空！");
                }
                if (isGuardianExist) {
                    personUser.updateGuardian(isAdult, ageGroup, guardianMobile, guardianEmail, verifyCode, null);
                } else {
                    personUser.bindGuardian(isAdult, ageGroup, guardianMobile, guardianEmail, verifyCode, null);
                }

                return null;
            }
        });
    }

    /**
     * Org-user counterpart of personBindGuardianObservable, with the same choice between update
     * and bind.
     */
    public static Observable<Object> orgBindGuardianObservable(final int isAdult,
                                                               final int ageGroup,
                                                               final String guardianMobile,
                                                               final String guardianEmail,
                                                               final String verifyCode,
                                                               final boolean isGuardianExist) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                final ICurrentUser orgUser = NdUc.getIAuthenticationManager().getOrgUser();
                if (orgUser == null) {
                    throw new IllegalArgumentException("组织账户为空！");
                }
                if (isGuardianExist) {
                    orgUser.updateGuardian(isAdult, ageGroup, guardianMobile, guardianEmail, verifyCode, null);
                } else {
                    orgUser.bindGuardian(isAdult, ageGroup, guardianMobile, guardianEmail, verifyCode, null);
                }

                return null;
            }
        });
    }

    /**
     * Routes to the org or person guardian Observable by accountType. just().flatMap defers
     * building the inner Observable until subscription. Any type other than org or person fails
     * with IllegalArgumentException.
     */
    public static Observable<Object> bindGuardianObservable(final String accountType,
                                                             final int isAdult,
                                                             final int ageGroup,
                                                             final String guardianMobile,
                                                             final String guardianEmail,
                                                             final String verifyCode,
                                                             final boolean isGuardianExist) {
        return Observable.just(accountType)
                .flatMap(new Func1<String, Observable<?>>() {
                    @Override
                    public Observable<?> call(String accountType) {
                        if ("org".equals(accountType)) {
                            return orgBindGuardianObservable(
                                    isAdult, ageGroup, guardianMobile, guardianEmail, verifyCode, isGuardianExist);
                        } else if ("person".equals(accountType)) {
                            return personBindGuardianObservable(
                                    isAdult, ageGroup, guardianMobile, guardianEmail, verifyCode, isGuardianExist);
                        } else {
                            return Observable.error(new IllegalArgumentException("账户类型错误！"));
                        }
                    }
                });
    }

    /**
     * Fetches user infos for the given ids from the org manager, with null params, and emits them
     * as one list.
     */
    public static Observable<List<User>> getUsersObservable(final List<Long> userIds) {
        return Observable.fromCallable(new Callable<List<User>>() {
            @Override
            public List<User> call() throws Exception {
                return NdUc.getIOrgManager().getUserInfos(userIds, null);
            }
        });
    }

    //组织帐户复制个人帐户的监护人
    public static Observable<Object> copyPersonGuardianObservable(final long accountId) {
        // Requires a logged-in org user, and passes accountId straight to copyGuardian. A missing
        // user gives a bare IllegalArgumentException.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                final ICurrentUser orgUser = NdUc.getIAuthenticationManager().getOrgUser();
                if (orgUser == null) {
                    subscriber.onError(new IllegalArgumentException());
                    return;
                }
                try {
                    orgUser.copyGuardian(accountId);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    //个人帐户复制组织帐户的监护人
    public static Observable<Object> copyOrgGuardianObservable(final long userId) {
        // Requires a logged-in person user, and passes userId straight to copyGuardian.
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                final ICurrentUser personUser = NdUc.getIAuthenticationManager().getPersonUser();
                if (personUser == null) {
                    subscriber.onError(new IllegalArgumentException());
                    return;
                }
                try {
                    personUser.copyGuardian(userId);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Validates smsCode for opType against the user of accountType, with null params. No user for
     * that type fails with IllegalArgumentException.
     */
    public static Observable<Object> validMobileObservable(final String smsCode, final int opType, final String accountType) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                final ICurrentUser currentUser = NdUc.getIAuthenticationManager().getCurrentUserByAccountType(accountType);
                if (currentUser == null) {
                    throw new IllegalArgumentException();
                }

                currentUser.validMobile(smsCode, opType, null);

                return null;
            }
        });
    }

    /**
     * Sends an SMS code to the mobile bound to the user of accountType. The user is looked up by
     * accountType, so it need not be the org user despite the variable name.
     */
    public static Observable<Object> sendSmsCodeToMobileWithOrgObservable(final String identityCode,
                                                                          final int opType,
                                                                          final String accountType) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                final ICurrentUser orgUser = NdUc.getIAuthenticationManager().getCurrentUserByAccountType(accountType);
                if (orgUser == null) {
                    throw new IllegalArgumentException();
                }

                orgUser.sendSmsCodeToMobile(identityCode, opType, null);
                return null;
            }
        });
    }

    /**
     * Person-user form of the above. It finds the user with getPersonUser() instead of by account
     * type, and relies on a logged-in person user.
     */
    public static Observable<Object> sendSmsCodeToMobileWithPersonObservable(final String identityCode, final int opType) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                final ICurrentUser personUser = NdUc.getIAuthenticationManager().getPersonUser();
                personUser.sendSmsCodeToMobile(identityCode, opType, null);
                return null;
            }
        });
    }

    // 获取个人帐户绑定手机号码
    public static Observable<PersonAccount> getPersonAccountObservable() {
        // Lazy wrapper over getPersonAccount(). Its exceptions become onError.
        return Observable.fromCallable(new Callable<PersonAccount>() {
            @Override
            public PersonAccount call() throws Exception {
                return getPersonAccount();
            }
        });
    }

    /**
     * Reads the personal account linked to the logged-in org user. It requires an org user.
     */
    public static PersonAccount getPersonAccount() throws NdUcSdkException {
        return NdUc.getIAuthenticationManager().getOrgUser().getPersonAccountWithOrgUser();
    }

    /**
     * Looks up the linked personal account without a session, by userId, loginName and orgCode.
     * isUserCode is passed through unchanged, with null params.
     */
    public static PersonAccount getPersonAccount(final long userId,
                                                 final String loginName,
                                                 final String orgCode,
                                                 final boolean isUserCode) throws NdUcSdkException {
        return NdUc.getIAccountManager().getPersonAccountWithOrgUser(
                userId, loginName, orgCode, isUserCode, null);
    }

    /**
     * Real-name authentication by mobile code for the user of accountType, with null params. A
     * missing user fails with IllegalArgumentException.
     */
    public static Observable<Object> authRealNameByMobile(final String mobile,
                                                          final String countryCode,
                                                          final String smsCode,
                                                          final String accountType) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                final ICurrentUser currentUser = NdUc.getIAuthenticationManager().getCurrentUserByAccountType(accountType);
                if (currentUser == null) {
                    throw new IllegalArgumentException();
                }

                currentUser.authRealNameByMobile(mobile, countryCode, smsCode, null);

                return null;
            }
        });
    }

    /**
     * Logs out the one account type given. The type is wrapped in a one-element list because the
     * SDK call takes a list.
     */
    public static Observable<Object> logoutObservable(final String accountType) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                List<String> logoutAccountTypeList = new ArrayList<String>();
                logoutAccountTypeList.add(accountType);
                NdUc.getIAuthenticationManager().logout(logoutAccountTypeList, null);
                return null;
            }
        });
    }

    /**
     * Changes a password for accountUserName without a session. Unlike most calls here, the secure
     * branch is chosen by the caller's isSecurity flag, not by isUnifyPsw(). otherParam is passed
     * through unchanged in both branches.
     */
    public static Observable<Object> modifyPswOnTimeObservable(
            final boolean isSecurity,
            final String accountUserName,
            final String oldPsw,
            final String newPsw,
            final String checkCode,
            final String loginNameType,
            final Map<String, Object> otherParam) {

        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (isSecurity) {
                    NdUc.getIAuthenticationManager().modifyPswOnTimeSecure(
                            accountUserName,
                            oldPsw,
                            newPsw,
                            checkCode,
                            loginNameType,
                            otherParam);
                } else {
                    NdUc.getIAuthenticationManager().modifyPswOnTime(
                            accountUserName,
                            oldPsw,
                            newPsw,
                            checkCode,
                            loginNameType,
                            otherParam);
                }

                return null;
            }
        });
    }

    /**
     * Binds the person account to the org account through the org user. Both users must be logged
     * in, otherwise it fails with IllegalArgumentException before any SDK call is made.
     */
    public static Observable<Object> bindPersonAccountObservable() {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                final ICurrentUser orgUser = NdUc.getIAuthenticationManager().getOrgUser();
                final ICurrentUser personUser = NdUc.getIAuthenticationManager().getPersonUser();
                if (orgUser == null || personUser == null) {
                    throw new IllegalArgumentException();
                }

                orgUser.bindPersonAccount();

                return null;
            }
        });
    }

    /**
     * Checks the bind relation of a personal account's guardian by mobile. It passes 1, the
     * mobile, an empty email and the country code, while the email form passes 2, an empty mobile,
     * the email and null params.
     */
    public static Observable<Object> checkGuardianPersonBindRelationWithMobile(
            final String key,
            final String mobile,
            final String countryCode) {

        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                NdUc.getIAccountManager().checkGuardianPersonBindRelation(
                        key,
                        1,
                        mobile,
                        "",
                        OtherParamsBuilder.create().withCountryCode(countryCode).build());

                return null;
            }
        });
    }

    /**
     * Email form of the person guardian bind check. The mobile slot is empty and the params are
     * null.
     */
    public static Observable<Object> checkGuardianPersonBindRelationWithEmail(
            final String key,
            final String email) {

        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                NdUc.getIAccountManager().checkGuardianPersonBindRelation(
                        key,
                        2,
                        "",
                        email,
                        null);

                return null;
            }
        });
    }

    /**
     * Org-account form of the guardian bind check by mobile, with the same argument pattern as the
     * person form.
     */
    public static Observable<Object> checkGuardianOrgBindRelationWithMobile(
            final String key,
            final String mobile,
            final String countryCode) {

        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                NdUc.getIAccountManager().checkGuardianOrgBindRelation(
                        key,
                        1,
                        mobile,
                        "",
                        OtherParamsBuilder.create().withCountryCode(countryCode).build());

                return null;
            }
        });
    }

    /**
     * Org-account email form. It passes 2 with an empty mobile and null params.
     */
    public static Observable<Object> checkGuardianOrgBindRelationWithEmail(
            final String key,
            final String email) {

        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                NdUc.getIAccountManager().checkGuardianOrgBindRelation(
                        key,
                        2,
                        "",
                        email,
                        null);

                return null;
            }
        });
    }

    /**
     * Resets an org password with a guardian's SMS code. It uses the secure variant when
     * isUnifyPsw() is set, and both branches send the country code.
     */
    public static Observable<Object> resetOrgPswByGuardianSmsCode(
            final String bindContact,
            final String mobile,
            final String verificationCode,
            final String newPsw,
            final String countryCode) {

        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (ConfigPropertyHelper.isUnifyPsw()) {
                    NdUc.getIAccountManager().resetOrgPswByGuardianSmsCodeSecure(
                            bindContact, mobile, verificationCode, newPsw,
                            OtherParamsBuilder.create().withCountryCode(countryCode).build());
                } else {
                    NdUc.getIAccountManager().resetOrgPswByGuardianSmsCode(
                            bindContact, mobile, verificationCode, newPsw,
                            OtherParamsBuilder.create().withCountryCode(countryCode).build());
                }

                return null;
            }
        });
    }

    /**
     * Person form of the guardian SMS reset. It calls only the plain reset, whatever isUnifyPsw()
     * returns.
     */
    public static Observable<Object> resetPersonPswByGuardianSmsCode(
            final String bindContact,
            final String mobile,
            final String verificationCode,
            final String newPsw,
            final String countryCode) {

        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                NdUc.getIAccountManager().resetPersonPswByGuardianSmsCode(
                        bindContact, mobile, verificationCode, newPsw,
                        OtherParamsBuilder.create().withCountryCode(countryCode).build());

                return null;
            }
        });
    }

    /**
     * Uploads localPath to fullFilePath on the CS server named in config, and emits the resulting
     * Dentry. CSClient is given an IGetToken callback for its tokens, together with the fixed
     * arguments "", 1 and a trailing null.
     */
    public static Observable<Dentry> upload(final String localPath, final String fullFilePath) {
        return Observable.fromCallable(new Callable<Dentry>() {
            @Override
            public Dentry call() throws Exception {
                return CSClient.uploadCoverByPathSync(ConfigPropertyHelper.getCsServerName(), localPath, fullFilePath, "", 1, new IGetToken() {
                    @Override
                    public TokenInfo getToken(IGetToken.TokenType tokenType, String path, String appId, String biz) throws Exception {
                        CsToken vecToken = NdUc.getIOtherManager().getCsToken(tokenType.toString(), path, appId, "", biz);
                        TokenInfo tokenInfo = new TokenInfo();
                        tokenInfo.dateTime = vecToken.getDataTime();
                        tokenInfo.expireAt = vecToken.getExpiresAt();
                        tokenInfo.policy = vecToken.getPolicy();
                        tokenInfo.token = vecToken.getToken();
                        return tokenInfo;
                    }
                }, null);
            }
        });
    }

    /**
     * One-key login. The SDK call takes type before appId, the reverse of this method's parameter
     * order, and sends null params.
     */
    public static Observable<Object> oneKeyLogin(final String appId,
                                                  final String type,
                                                  final String token) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                NdUc.getIAuthenticationManager().oneKeyLogin(type, appId, token, null);
                return null;
            }
        });
    }

    //是否v4环境
    public static boolean isV4() {
        // Returns the cached answer when one is present. Otherwise it asks the SDK for the app's
        // info with default org and caches its enableV4() value. Once set, later calls make no SDK
        // call until the field is set back to null.
        if (isV4 != null) {
            return isV4;
        }

        try {
            final AppInfoWithDefaultOrg defaultOrg = NdUc.getIOtherManager()
                    .getAppInfoWithDefaultOrg(ConfigPropertyHelper.getAppId(), null);
            // A null response is cached as false, the same as a failed lookup below.
            if (defaultOrg == null) {
                isV4 = false;
            } else {
                isV4 = defaultOrg.enableV4();
            }
        } catch (NdUcSdkException e) {
            e.printStackTrace();
            // A failed lookup is also cached, so later calls return false without retrying.
            isV4 = false;
        }

        return isV4;
    }

    //是否v4环境
    public static Observable<Boolean> isV4Observable() {
        // Runs isV4() at subscription, so a first, uncached call makes its SDK request on the
        // subscribing thread.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return isV4();
            }
        });
    }

    /**
     * Emits true when the person user's getParent() returns non-null, and false otherwise. A
     * missing person user gives onError.
     */
    public static Observable<Boolean> isBindParentObservable() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                final ICurrentUser currentUser = NdUc.getIAuthenticationManager().getPersonUser();
                if (currentUser == null) {
                    subscriber.onError(new IllegalArgumentException("当前账户为空！"));
                    return;
                }

                try {
                    subscriber.onNext(currentUser.getParent() != null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Binds a parent by mobile, country code and verification code to the person user, passing
     * isDelete through. A missing person user fails with IllegalArgumentException.
     */
    public static Observable<Object> personBindParentObservable(final String mobile,
                                                                 final String countryCode,
                                                                 final String verificationCode,
                                                                 final boolean isDelete) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                final ICurrentUser currentUser = NdUc.getIAuthenticationManager().getPersonUser();
                if (currentUser == null) {
                    throw new IllegalArgumentException("个人账户为空！");
                }
                currentUser.bindParent(mobile, countryCode, verificationCode, isDelete);
                return null;
            }
        });
    }

    /**
     * Emits the sub-accounts of accountId from the other-manager.
     */
    public static Observable<List<? extends SubAccount>> getSubAccountListObservable(final long accountId) {
        return Observable.fromCallable(new Callable<List<? extends SubAccount>>() {
            @Override
            public List<? extends SubAccount> call() throws Exception {
                return NdUc.getIOtherManager().getSubAccountList(accountId);
            }
        });
    }

    /**
     * Registers by user name and binds a guardian mobile in one SDK call, with the country code
     * and register channel sent in params. Failures are printed, logged and passed to onError.
     */
    public static Observable<Object> registerByUserNameBindGuardianObservable(
            final String loginName,
            final String loginPsw,
            final String mobile,
            final String countryCode,
            final String verificationCode,
            final String registerChannel) {

        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    NdUc.getIAuthenticationManager().registerByUserNameBindGuardian(
                            loginName,
                            loginPsw,
                            mobile,
                            verificationCode,
                            OtherParamsBuilder.create()
                                    .withCountryCode(countryCode)
                                    .withRegisterChannel(registerChannel)
                                    .build());
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    // 注册失败
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }

            }
        });
    }

    /**
     * Emits the personal accounts whose guardian uses guardianMobile.
     */
    public static Observable<List<? extends SubAccount>> getPersonAccountsByGuardianObservable(final String guardianMobile) {
        return Observable.fromCallable(new Callable<List<? extends SubAccount>>() {
            @Override
            public List<? extends SubAccount> call() throws Exception {
                return NdUc.getIAccountManager().getPersonAccountsByGuardian(guardianMobile);
            }
        });
    }

    public static String getCDNRUL(long userId, int size) throws NdUcSdkException {
        return null;
    }
}
