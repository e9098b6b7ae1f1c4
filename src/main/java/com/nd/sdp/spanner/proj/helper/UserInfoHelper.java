/*
 * Wraps account-service lookups for the current user or a given user in RxJava Observables that
 * each emit a single value and then complete. User ids come in as long or String. String ids are
 * parsed by fmtUserId, and empty or unparsable text becomes 0. An id of 0 skips the service call.
 * Name lookups go through getUserInfo, which wraps the fetched User in a RunFuture that may hold
 * null, then map it to a name that fitUserName can shorten. The avatar and user-info fetches catch
 * any Throwable, print it, and emit an empty or null result instead of an error.
 */
package com.nd.sdp.spanner.proj.helper;

import android.text.TextUtils;

import com.nd.sdp.spanner.AppContext;
import com.nd.sdp.spanner.core.utils.ArrayUtils;
import com.nd.sdp.spanner.core.wrap.RunFuture;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.OtherParamsBuilder;
import com.nd.uc.account.bean.User;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * User相关的基础信息获取
 */
public final class UserInfoHelper {

    /**
     * Role values returned by getCurrentUserRole are upper-cased, so these upper-case constants
     * are the values to pass to chkCurrentUserRole.
     */
    public static final String ROLE_UNKNOWN  = "UNKNOWN";
    public static final String ROLE_STUDENT  = "STUDENT";
    public static final String ROLE_TEACHER  = "TEACHER";
    public static final String ROLE_GUARDIAN = "GUARDIAN";

    /**
     * Event name sent through the app event bus, and the key read from the first result map to get
     * the role text.
     */
    private static final String QUERY_ROLE_EVENT = "EVENT_QUERY_CURRENT_ROLE";
    private static final String QUERY_ROLE_KEY   = "role";

    /**
     * Suffix fitUserName appends after cutting a name, so a cut name is up to three characters
     * longer than fitLength.
     */
    private static final String NAME_OMIT = "...";

    public static boolean isGuest() {
        return UCManager.getInstance().isGuest();
    }

    public static long getCurrentUserId() {
        return UCManager.getInstance().getCurrentUserId();
    }

    /**
     * 通过事件查询当前用户角色
     *
     * @return 大写的角色名, 查询不到时返回 ROLE_UNKNOWN
     */
    public static Observable<String> getCurrentUserRole() {

        // An id of 0 is treated as no logged-in user, so the event is not fired at all.
        if (getCurrentUserId() == 0) {
            return Observable.just(ROLE_UNKNOWN);
        }

        // No subscribeOn is applied here, so the synchronous event is triggered on whatever thread
        // subscribes.
        return Observable.create(e -> {

            MapScriptable[] results = AppFactory.instance()
                                                .getIApfEvent()
                                                .triggerEventSync(AppContext.getContext(),
                                                                  QUERY_ROLE_EVENT,
                                                                  null);

            MapScriptable resultData = null;

            // Only the first handler result is used, and resultData is assigned only when the
            // array is non-empty.
            boolean hasRole = !ArrayUtils.isEmpty(results) && (resultData = results[0]) != null;

            if (hasRole) {

                // A non-String value under the key throws ClassCastException inside create, which
                // reaches the subscriber as onError.
                String roleInfo = (String) resultData.get(QUERY_ROLE_KEY);

                if (!TextUtils.isEmpty(roleInfo)) {
                    // Upper-casing lets a handler answer "teacher" and still match ROLE_TEACHER.
                    e.onNext(roleInfo.toUpperCase());
                    e.onComplete();
                    return;
                }
            }

            // Reached when there are no results, the first result is null, or the role text is
            // empty.
            e.onNext(ROLE_UNKNOWN);
            e.onComplete();
        });
    }

    /**
     * 判断当前用户角色是否为指定角色
     */
    public static Observable<Boolean> chkCurrentUserRole(String curRole) {
        // The comparison is exact and case-sensitive against the upper-cased role, so a lower-case
        // or null curRole yields false.
        return getCurrentUserRole()
                .map(role -> TextUtils.equals(curRole, role));
    }

    public static Observable<String> getCurrentUserAvatar(int size) {
        return getUserAvatar(getCurrentUserId(), size);
    }

    public static Observable<String> getCurrentUserNickName() {
        return getUserNickName(getCurrentUserId());
    }

    public static Observable<String> getCurrentUserNickName(int fitLength) {
        return getUserNickName(getCurrentUserId(), fitLength);
    }

    public static Observable<String> getCurrentUserRealName() {
        return getUserRealName(getCurrentUserId());
    }

    public static Observable<String> getCurrentUserRealName(int fitLength) {
        return getUserRealName(getCurrentUserId(), fitLength);
    }

    public static Observable<String> getCurrentUserShowName() {
        return getUserShowName(getCurrentUserId());
    }

    public static Observable<String> getCurrentUserShowName(int fitLength) {
        return getUserShowName(getCurrentUserId(), fitLength);
    }

    public static Observable<String> getUserAvatar(long userId, int size) {

        if (userId != 0) {
            // The finally block guarantees one emission even when the service throws, and a null
            // URL is turned into "".
            return Observable.create(e -> {
                String avatar = "";
                try {
                    avatar = NdUc.getIOrgManager().getAvatarUrl(userId, size);
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    e.onNext(avatar == null ? "" : avatar);
                    e.onComplete();
                }
            });
        }

        return Observable.just("");
    }

    public static Observable<String> getUserAvatar(String userId, int size) {
        return getUserAvatar(fmtUserId(userId), size);
    }

    public static Observable<String> getUserNickName(long userId) {
        return getUserNickName(userId, -1);
    }

    /**
     * A fitLength of -1, as the shorter overloads pass, disables truncation. The fetch runs on the
     * io scheduler, and a missing user or empty nickname gives "".
     */
    public static Observable<String> getUserNickName(long userId, int fitLength) {
        return getUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .map(future -> {

                    User user = future.getResult();
                    String nickName = null;
                    boolean hasUser = user != null
                            && !TextUtils.isEmpty(nickName = user.getNickName());

                    return hasUser ? fitUserName(nickName, fitLength) : "";
                });
    }

    public static Observable<String> getUserNickName(String userId) {
        return getUserNickName(userId, -1);
    }

    public static Observable<String> getUserNickName(String userId, int fitLength) {
        return getUserNickName(fmtUserId(userId), fitLength);
    }

    public static Observable<String> getUserRealName(long userId) {
        return getUserRealName(userId, -1);
    }

    public static Observable<String> getUserRealName(long userId, int fitLength) {
        return getUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .map(future -> {

                    User user = future.getResult();
                    String realName = null;
                    boolean hasUser = user != null
                        && !TextUtils.isEmpty(realName = user.getRealName());

                    return hasUser ? fitUserName(realName, fitLength) : "";
                });
    }

    public static Observable<String> getUserRealName(String userId) {
        return getUserRealName(userId, -1);
    }

    public static Observable<String> getUserRealName(String userId, int fitLength) {
        return getUserRealName(fmtUserId(userId), fitLength);
    }

    public static Observable<String> getUserShowName(long userId) {
        return getUserShowName(userId, -1);
    }

    /**
     * The name is chosen in this order: real name, then nickname, then the user's uid. For
     * example, an empty real name with the nickname "Tom" gives "Tom".
     */
    public static Observable<String> getUserShowName(long userId, int fitLength) {
        return getUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .map(future -> {

                    User user = future.getResult();
                    String showName = null;

                    if (user != null) {

                        showName = user.getRealName();

                        if (TextUtils.isEmpty(showName)) {
                            showName = user.getNickName();
                        }

                        if (TextUtils.isEmpty(showName)) {
                            // Concatenating with "" never gives an empty string, so once user is
                            // non-null the check below always passes. The return at the end is
                            // then reached only when no user was fetched.
                            showName = user.getUid() + "";

                        }

                        if (!TextUtils.isEmpty(showName)) {
                            return fitUserName(showName, fitLength);
                        }
                    }

                    // Without a user, the requested id is shown, e.g. 12345 with fitLength 3
                    // becomes "123...".
                    return fitUserName(userId + "", fitLength);
                });
    }

    public static Observable<String> getUserShowName(String userId) {
        return getUserShowName(userId, -1);
    }

    public static Observable<String> getUserShowName(String userId, int fitLength) {
        return getUserShowName(fmtUserId(userId), fitLength);
    }

    /**
     * Null, empty, non-numeric or out-of-range text (for example "abc" or "12a") yields 0, which
     * the callers treat as "no user".
     */
    private static long fmtUserId(String userId) {

        long id = 0;

        if (!TextUtils.isEmpty(userId)) {
            try {
                id = Long.valueOf(userId);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        return id;
    }

    private static String fitUserName(String realName, int fitLength) {

        // The name must be non-null. Callers only pass non-empty names or id text. For example,
        // "Alexander" with fitLength 4 becomes "Alex...", while any fitLength of 0 or below
        // returns the name unchanged.
        boolean fitReq = fitLength > 0 && realName.length() > fitLength;

        return fitReq ? (realName.substring(0, fitLength) + NAME_OMIT) : realName;
    }

    private static Observable<RunFuture<User>> getUserInfo(long userId) {

        // An id of 0 yields RunFuture.none() without touching the service.
        return userId == 0 ? Observable.just(RunFuture.none()) : Observable.create(e -> {

            RunFuture<User> future = null;
            try {
                User user = NdUc.getIOrgManager()
                                .getUserInfoDegrade(userId, OtherParamsBuilder.create()
                                                                .withCanceled(true)
                                                                .build());

                future = RunFuture.with(user);
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                // On failure, the future wraps null, so the name mappers see a missing user rather
                // than an error.
                if (future == null) {
                    future = RunFuture.with(null);
                }
                e.onNext(future);
                e.onComplete();
            }
        });
    }
}
