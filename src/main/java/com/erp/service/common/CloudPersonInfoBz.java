/*
 * Exposes the signed-in user's ids, names, org data and request headers as static calls that
 * delegate to other managers. initUserInfo checks CloudUserEvent on the network executor and
 * reports on the main thread. If the user is not ready yet, the listener is parked in mListens
 * until userIsSuccess releases it. getUserRule fetches the user rule, syncs it and announces the
 * result through CloudUserEvent and the "cloud_user_set_result" app event. setSelOrg stores the
 * chosen org under the "selOrg" preference, which getSelOrg reads back and cloudLoginOut blanks,
 * and then asks for a relogin.
 */
package com.erp.service.common;

import android.content.Context;
import android.text.TextUtils;

import com.erp.service.bz.BzPost;
import com.erp.service.entity.OrgItem;
import com.erp.service.entity.PersonInfo;
import com.erp.service.entity.UserRule;
import com.erp.service.userapi.BrameTraHeaderInfo;
import com.erp.service.userapi.BrameTraUserManager;
import com.erp.service.userapi.CloudUserEvent;
import com.erp.service.userapi.UcUserInfoManager;
import com.erp.service.util.CloudPreferenceUtil;
import com.erp.service.util.JSONHelper;
import com.erp.service.util.ThreadPool;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Static facade over UcUserInfoManager and BrameTraUserManager. It also keeps the listeners
 * still waiting for the cloud user to become ready.
 */
public class CloudPersonInfoBz {
	/**
	 * Becomes true through setReLoginClearPersonInfo and setLogin. Nothing in this class sets it
	 * back to false. isNoClearPersonInfo reads it.
	 */
	private static boolean noClearPersonInfo = false;
	/**
	 * setSelOrg sets this to true before its save has run. setSureOrg can set it either way.
	 */
	private static boolean mIsSureOrg = false;
	/**
	 * Holds listeners queued by initUserInfo while the user was not yet ready. Entries are
	 * removed when userIsSuccess notifies them.
	 */
	private static volatile List<OnUserExternalInfoGetListener> mListens = new ArrayList<OnUserExternalInfoGetListener>();

	public static Map<String, String> getBrameTraHeader() {
		return BrameTraHeaderInfo.Factory.instance().getBrameTraHeader();
	}

	public static Map<String,String> getBrameTraHeader(String key,String defaultValue){
		return BrameTraHeaderInfo.Factory.instance().getBrameTraHeader(key, defaultValue);
	}


	public static Map<String, String> getNewBrameTraHeaser() {
		return BrameTraHeaderInfo.Factory.instance().getNewBrameTraHeaser();
	}

	public static Map<String,String> getNewBrameTraHeaser(String key,String defaultValue){
		return BrameTraHeaderInfo.Factory.instance().getNewBrameTraHeaser(key,defaultValue);
	}

	public static Map<String, String> getNdOfficeHeader() {
		return BrameTraHeaderInfo.Factory.instance().getNdOfficeHeader();
	}


	public static Map<String, String> getNdOfficeHeader(String key, String defaultValue) {
		return BrameTraHeaderInfo.Factory.instance().getNdOfficeHeader(key, defaultValue);
	}


	public static String getUserId() {
		return UcUserInfoManager.getUserCode();
	}

	public static String getNdUid() {
		return UcUserInfoManager.getUcUid();
	}

	public static String getNdOid() {
		return UcUserInfoManager.getNdOid();
	}


	public static String getOrgDepName() {
		return UcUserInfoManager.getOrgName();
	}
	
	public static String getOrgDepCode() {
		return UcUserInfoManager.getOrgCode();
	}
	
	public static String getOrgUserName() {
		return UcUserInfoManager.getUserName();
	}

	public static String getUcOid() {
		return BrameTraUserManager.getUcOid();
	}
	
	/**
	 * The UserInfo argument does not affect the result, which is the same value getUcOid returns.
	 */
	public static String getOrgObjectId(UserInfo ui) {
		return BrameTraUserManager.getUcOid();
	}
	/**
	 * Walks the parent list from its last index down to index 0 and returns the id of the first
	 * node typed "ORG". For example, with parents [10, 20, 30], where 30 is a department and 20 is
	 * "ORG", it returns 20. It returns 0 when the list is null or empty, when no parent is "ORG",
	 * or when any call throws.
	 */
	public static long getOrgIdByNodeId(long nodeId) {
		try {
			List<Long> parentNodes = Org.getIOrgManager().getParentNodes(nodeId);
		
			if (parentNodes == null || parentNodes.isEmpty()) return 0;
		

			for (int i = parentNodes.size() - 1; i >= 0; i--) {
				NodeInfo n = Org.getIOrgManager().getNode(parentNodes.get(i));
				
				// A null NodeInfo or a null node type throws here. The catch then makes the result
				// 0.
				if(n.getNodeType().equals("ORG")) {
					return n.getNodeId();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return 0;		
		}
		
		return 0;
	}
	public static String getUcUid() {
		return BrameTraUserManager.getUcUid();
	}

	public static String getPersonName() {
		return BrameTraUserManager.getPersonName();
	}

	public static String getComName() {
		return BrameTraUserManager.getComName();
	}

	public static String getDeptId() {
		return BrameTraUserManager.getDeptId();
	}

	public static String getDeptName() {
		return BrameTraUserManager.getDeptName();
	}

	public static String getPersonId() {
		return BrameTraUserManager.getPersonId();
	}

	public static String getComId() {
		return BrameTraUserManager.getComId();
	}

	public static boolean isIsAdmin() {
		return BrameTraUserManager.isIsAdmin();
	}

	public static String getDeptRules() {
		return BrameTraUserManager.getDeptRules();
	}


	/**
	 * Snapshots and clears the queue before notifying. Each parked listener is called once, and
	 * any listener added during the loop stays queued for the next call. Both callbacks receive
	 * true.
	 */
	public static void userIsSuccess() {
		List<OnUserExternalInfoGetListener> listeners = new ArrayList<OnUserExternalInfoGetListener>(mListens);
		mListens.clear();
		for (OnUserExternalInfoGetListener item : listeners) {
			item.onUidAndOidGetted(true);
			item.onUserExternalInfoGetted(true);
		}
	}

	@Deprecated
	public static Subscription initUserInfo(Context context, OnUserExternalInfoGetListener listener) {
		return initUserInfo(context, null, listener);
	}

	@Deprecated
	public static Subscription initUserInfo(Context context, Object reloginMsg,
											final OnUserExternalInfoGetListener onUserInfoRegetListener) {
			// The isSucces check runs on the network executor, and the result is delivered on the
			// main thread. A ready user gets both callbacks with true at once. Otherwise the
			// listener is queued. This path never calls a listener with false.
			Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
				@Override
				public void call(Subscriber<? super Boolean> subscriber) {
					subscriber.onNext(CloudUserEvent.getInstance().isSucces());
					subscriber.onCompleted();
				}
			})
				.subscribeOn(Schedulers.from(ThreadPool.getNetExecutor()))
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
					@Override
					public void onCompleted() {
						
					}

					@Override
					public void onError(Throwable e) {
						// A failure is only logged. The listener is neither called nor queued.
						Logger.i("BrameTraUserInit", "--------initUserInfo--- " +e.getMessage());
					}

					@Override
					public void onNext(Boolean pst) {
						Logger.i("BrameTraUserInit", "--------initUserInfo--- " +pst);
						if (onUserInfoRegetListener != null) {
							if (pst) {
								onUserInfoRegetListener.onUidAndOidGetted(true);
								onUserInfoRegetListener.onUserExternalInfoGetted(true);
							} else {
								// wait for userIsSuccess() to notify
								mListens.add(onUserInfoRegetListener);
							}
						}
					}
				});
			
		// Unsubscribing before delivery means onNext never runs, so the listener is neither
		// notified nor queued.
		return subscription;

	}


	@Deprecated
	public static Subscription reSetUserInfo(Context context, OnUserExternalInfoGetListener listener) {
		// Behaves exactly like initUserInfo(context, null, listener).
		return initUserInfo(context, null, listener);

	}
	
    @Deprecated
	public static void reInitUserInfo(Context context, OnUserExternalInfoGetListener onUserInfoRegetListener, boolean isRelogin) {
			// The Subscription is discarded, so callers of this method cannot cancel the check.
			initUserInfo(context, null, onUserInfoRegetListener);
	}

	public static void setReLoginClearPersonInfo(boolean isLog) {
		noClearPersonInfo = true;
	}

	private static boolean isRelogin() {
		return false;
	}

	public static void setIsRelogin(boolean isLog) {
	}

	public static boolean isNoClearPersonInfo() {
		return noClearPersonInfo;
	}

	public static void clearPersonInfo() {

	}

	/**
	 * Serialising the org, saving it and announcing it run on the network executor. The relogin
	 * request runs on the main thread afterwards, using the org's Ucuid as text. For example,
	 * Ucuid 123 becomes "123", which sendUCReLoginMsg parses back to 123L.
	 */
	public static void setSelOrg(final OrgItem orgItem, final Context context) {
		mIsSureOrg = true;
		Observable
				.create(new Observable.OnSubscribe<Boolean>() {
					@Override
					public void call(Subscriber<? super Boolean> subscriber) {
						// A null org emits nothing, so onNext and the relogin never run, yet
						// mIsSureOrg has already been set to true.
						if (orgItem != null) {
							CloudPreferenceUtil.putString("selOrg",
									JSONHelper.serialize(orgItem));
							CloudPersonInfoBz.setPersonInfo(orgItem
									.getUserRule());
							subscriber.onNext(true);
							subscriber.onCompleted();
						}

					}
				}).subscribeOn(Schedulers.from(ThreadPool.getNetExecutor()))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Boolean>() {

					@Override
					public void onCompleted() {
						
					}

					// Failures while serialising or saving are dropped without logging.
					@Override
					public void onError(Throwable e) {
						
					}

					@Override
					public void onNext(Boolean saved) {
						String uid = orgItem.getUcuid() + "";
						Logger.i("BrameTraUserInit", "--------setSelOrg---sendUCReLoginMsg ");
						CloudPersonInfoBz.sendUCReLoginMsg(uid, context);
					}
				});
		

	}

	private static void setPersonInfo(PersonInfo personInfo) {
	}

	/**
	 * Clears only the two user managers. The "selOrg" preference survives and is cleared by
	 * cloudLoginOut.
	 */
	public static void clearInfo(){
		UcUserInfoManager.clear();
		BrameTraUserManager.clear();
	}

	public static void destrorySubscriptions() {
		Logger.i("UserInfoDebug","clear");
	}

	public static String getOrgListData() {
		return "";
	}

	public static void setOrgListData(ArrayList<OrgItem> userRuleItem) {
	}

	/**
	 * An empty stored string, meaning the org was never set or was blanked by cloudLoginOut,
	 * yields null instead of a parse attempt.
	 */
	public static OrgItem getSelOrg() {
		String jsonOld = CloudPreferenceUtil.getString("selOrg", "");

		if (!TextUtils.isEmpty(jsonOld)) {
			return JSONHelper.deserialize(OrgItem.class, jsonOld);
		}

		return null;
	}

	public static boolean isSureOrg() {

		return mIsSureOrg;
	}

	public static void setSureOrg(boolean isSure) {
		mIsSureOrg = isSure;
	}

	public static void setsMobile(String s) {
	}

	public static String getsMobile() {
		return "";
	}

	public static String getSItems(CurrentUser cu, User user){
		return null;
	}

	public static void setUcUid(String s) {
	}

	public static void setUserId(String s) {
	}

	public static void setUcOid(String s) {

	}

	public static void setPersonName(String s) {

	}

	public static void setComName(String s) {

	}

	public static void setDeptId(String s) {

	}

	public static void setDeptName(String s) {

	}

	public static void setPersonId(String s) {

	}

	public static void setComId(String s) {

	}

	public static void setIsAdmin(boolean isAdmin) {

	}

	public static void setDeptRules(String s) {

	}

	/**
	 * Marks the person info as kept, then has UcUserInfoManager sync the user info.
	 */
	public static void setLogin(){
		noClearPersonInfo = true;
		UcUserInfoManager.syncUserInfo();
	}

	public static void setNdUid(String s) {

	}


	public static void setNdOid(String s) {

	}

	/**
	 * Order matters: the fetched rule is synced into BrameTraUserManager before onNext.
	 * Observers of CloudUserEvent then already see the new data. Any failure, in the fetch or the
	 * sync, goes to onError and fires "cloud_user_set_result" with false.
	 */
	public static void getUserRule(final String userId, final String sItems) {
		Observable
				.create(new Observable.OnSubscribe<UserRule>() {
					@Override
					public void call(Subscriber<? super UserRule> subscriber) {
                        try {
                            // The fetch and the sync both run on the network executor, before
                            // anything reaches the main thread.
                            UserRule userRule = BzPost.GetUserRule(userId, sItems);
                            BrameTraUserManager.syncCloudUserInfo(userRule);
                            subscriber.onNext(userRule);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
					}
				}).subscribeOn(Schedulers.from(ThreadPool.getNetExecutor()))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<UserRule>() {
					@Override
					public void onCompleted() {
						
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						Logger.i("getUserRule", "ss" + e.getMessage());
						// No context is passed in, so the event is fired with the application
						// context.
						triggerEvent(AppFactory.instance().getApplicationContext(), false);
					}

					@Override
					public void onNext(UserRule userRule) {
						Logger.i("BrameTraUserInit", "----发送cloudevent");
						// On success the CloudUserEvent post happens before the app-wide event,
						// and both run on the main thread.
						CloudUserEvent.getInstance().post(true);
						triggerEvent(AppFactory.instance().getApplicationContext(), true);
					}
				});

	}
	
	/**
	 * Wraps the flag under "result" and broadcasts it app-wide as "cloud_user_set_result".
	 */
	private static void triggerEvent(Context context, boolean key) {
		MapScriptable data = new MapScriptable();
		data.put("result", key);
		AppFactory.instance().triggerEvent(context, "cloud_user_set_result", data);
	}

	private static void setOrgDepName(String orgDepCode) {
		
	}

	private static void setOrgUserName(String fullName) {
	}

	/**
	 * Acts only when the uc_component's "v_org" is "VTESTCO" or "VCO". Any other value, including
	 * the "" fallback, makes this a no-op. The string must parse as a long, because Long.parseLong
	 * throws NumberFormatException otherwise. For example, "123" fires "uc_set_current_user" with
	 * uid 123L.
	 */
	public static void sendUCReLoginMsg(String s, Context context) {
		String v_org = CloudConfigManager.getInstance().getComProperty("com.nd.sdp.uc_component", "v_org", "");
		if ("VTESTCO".equals(v_org) || "VCO".equals(v_org)) {
			setIsRelogin(true);
			MapScriptable obt = new MapScriptable();
			obt.put("uid", Long.parseLong(s));
			setReLoginClearPersonInfo(false);
			AppFactory.instance().triggerEvent(context, "uc_set_current_user", obt);
		}
	}

	public static void setOidAndUserCodeByOldMethod(CurrentUser current) throws AccountException {

	}

	public static void cloudLoginOut() {
		// Writes an empty string instead of removing the key. getSelOrg treats that value as no
		// selection.
		CloudPreferenceUtil.putString("selOrg", "");

	}

	public static boolean isGetOrgData() {
		return BrameTraUserManager.isUserInfoIsSuccess();
	}

	public static void setIsGetOrgData(boolean s) {
	}
	
	/**
	 * String.replace swaps every "{personId}" in the base URL. For example, "…/{personId}/head"
	 * with "p1" becomes "…/p1/head". A null personId makes String.replace throw
	 * NullPointerException.
	 */
	public static String getHeadUrlByPersonId(String personId) {
	    return BzPost.headerBaseUrl.replace("{personId}", personId);
	}

	/**
	 * Every call site in this class fires both callbacks together, in this order, with true.
	 */
	public interface OnUserExternalInfoGetListener{
		void onUidAndOidGetted(boolean pst);
		
		void onUserExternalInfoGetted(boolean pst);
	}
}
