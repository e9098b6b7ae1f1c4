/*
 * Starts a configured join-organization page for a result, then reads the JSON string it returns
 * under "maf_result" and finishes with the incoming result code. A result_code of 1, or an
 * unreadable result, starts a background chain that fetches the default organization id and the
 * associated "person" users together. That chain then either exchanges the token for the user
 * already in that organization or joins it. Any other code takes the "token" object from the JSON
 * and stores it through the account manager. Every branch ends in setResult and finish, except
 * that a failed background chain reports -999.
 */
package com.nd.sdp.uc.nduc.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.internal.bean.response.auth.LoginResponse;
import com.nd.uc.account.internal.di.NdUcDagger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class NdUcCustomJoinOrgActivity extends CommonBaseCompatActivity {
    private static final String UC_JOIN_ORG_RESULT_EVENT = "uc_join_org_result_event";
    /**
     * Request code handed to the page launcher; onActivityResult does not compare against it, so
     * any returned result is processed.
     */
    private static int REQUEST_CODE = 2023;
    /**
     * Caller-supplied "tag" extra, used only as a prefix in the log messages.
     */
    private String mTag;

    /**
     * 加入自定义组织
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mTag = intent.getStringExtra("tag");

        // The page to open comes from component configuration rather than a fixed address.
        String appId = ConfigPropertyHelper.customJoinOrgCmp();
        PageUri pageUri = new PageUri(appId);
        // The listener supplies both the request code and this activity as the host, so the
        // launched page's result comes back to onActivityResult below.
        AppFactory.instance().getIApfPage().goPageForResult(pageUri, new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return REQUEST_CODE;
            }

            @Override
            public Activity getActivityContext() {
                return NdUcCustomJoinOrgActivity.this;
            }
        });
    }

    /**
     * 加入自定义组织回调
     *
     * @param requestCode Request code of passed in {@link #startActivityForResult(Intent, int)}
     * @param resultCode  Result code returned with {@link Activity#setResult(int, Intent)}
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no extras there is nothing to parse, so the caller gets the page's result
        // unchanged.
        if (data == null || data.getExtras() == null) {
            setResult(resultCode, data);
            finish();
            return;
        }
        Bundle bundle = data.getExtras();
        String result = bundle.getString("maf_result");
        // an unparsable result is handled like result_code 1
        int code = 1;
        JSONObject json = null;
        try {
            try {
                json = new JSONObject(result);
                int code1 = json.getInt("result_code");
                code = code1;
            } catch (JSONException e) {
                Logger.w("logincheck-ex", mTag + "NdUcCustomJoinOrgActivity onInterrupt Throwable");
            }
        } finally {
            // When the code is known and is not 1, the activity is finished here, before the token
            // branch below runs; finish only schedules closing, so that branch still executes.
            if (code != 1) {
                setResult(resultCode, data);
                finish();
            }
        }

        if (code == 1) {
            // zip emits only after both sources have produced a value, pairing the default org id
            // with the user list.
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
                        public Observable<?> call(Pair<Long, List<User>> result) {
                            long org_id = result.first;


                            // 获取默认组织中的用户id
                            long uid_in_default_org = getUserInDefaultOrg(result.second, result.first);
                            // 已经关联默认组织下的person类型账号--换用该账号token
                            if (uid_in_default_org > 0) {
                                return RemoteDataHelper.exchangeTokenOfPerson2OrgObservable(uid_in_default_org);
                            } else {
                                // 没有关联默认组织下的person类型账号--直接加入该组织
                                return RemoteDataHelper.joinOrgObservable(org_id, 0, null);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {
                            setResult(resultCode, data);
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.w("logincheck-ex", mTag + "NdUcCustomJoinOrgActivity onInterrupt Throwable");
                            // -999 tells the caller the join or token exchange failed, instead of
                            // forwarding the page's own result code.
                            setResult(-999, data);
                            finish();
                        }

                        @Override
                        public void onNext(Object o) {

                        }
                    });
        } else {
            // 调用token赋值方法
            LoginResponse loginResponse = null;
            try {
                if (json.getJSONObject("token") == null) {
                    setResult(resultCode, data);
                    finish();
                    return;
                }
                // The nested "token" object is serialized back to a string so the generic parser
                // can map it onto LoginResponse.
                loginResponse = ClientResourceUtils.stringToObj(json.getJSONObject("token").toString(), LoginResponse.class);
                NdUcDagger.instance.getNdUcCmp().getAccountManager().updateToken(loginResponse);
                Logger.w("logincheck-custom-join-org-callback", mTag + "NdUcCustomJoinOrgActivity onInterrupt response" + loginResponse);

                //赋值token
                NdUcDagger.instance.getNdUcCmp().getAccountManager().updateToken(loginResponse);
            } catch (NdUcSdkException ndUcSdkExc) {
                ndUcSdkExc.printStackTrace();
            } catch (Exception e) {
                Logger.w("logincheck-ex", mTag + "NdUcCustomJoinOrgActivity onInterrupt Throwable");
            }
            // Reached after success or a caught exception, so the caller always gets the page's
            // original result code.
            setResult(resultCode, data);
            finish();

        }
    }

    /**
     * Scans in list order and returns the uid of the first user whose org id equals the default,
     * e.g. users in orgs 5 and 9 with default 9 give the second user's uid; a null or empty list,
     * or no match, gives 0.
     */
    private static long getUserInDefaultOrg(List<User> users, long default_org_id) {
        if (!CollectionUtils.isEmpty(users)) {
            for (User u : users) {
                if (u.getOrgId() == default_org_id) {
                    return u.getUid();
                }
            }
        }
        return 0;
    }
}
