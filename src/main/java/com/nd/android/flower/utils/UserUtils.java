/*
 * Wraps the shared user helper for user lookups. It checks whether a birthday is today, picks a
 * display name that falls back to the numeric id, and provides an Observable that turns a list of
 * ids into names on the IO scheduler, in the same order as the input.
 */
package com.nd.android.flower.utils;

import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 用户相关工具方法;
 */
public class UserUtils {

	/**
	 * 判断是否是今日生日。
	 *
	 * @param strDate 生日
	 */
	public static boolean isBirthToday(String strDate) {
		return UserAdapterHelper.isBirthdayToday(strDate, false);
	}

	/**
	 * 查询用户名
	 *
	 * @param uids 用户id;
	 * @return 用户名;
	 */
	public static Observable<List<String>> queryUserNameMulti(final List<Long> uids){
		// The lookup runs only when subscribed, on Schedulers.io, and emits exactly one list
		// before completing.
		return Observable.create(new Observable.OnSubscribe<List<String>>() {
			@Override
			public void call(Subscriber<? super List<String>> subscriber) {
				List<String> names = new ArrayList<>();
				List<UserInfo> userInfos = UserAdapterHelper.getUsers(uids);
				if(userInfos == null){
					userInfos = new ArrayList<>();
				}
				// Each input id adds exactly one name, even if the id repeats. An id with no
				// matching user adds the id as text, so [5, 9] with only user 9 found gives ["5",
				// display name of 9].
				for (long uid : uids) {
					boolean hasUser = false;
					for(UserInfo userInfo : userInfos){
						if (userInfo != null && userInfo.getUid() == uid) {
							names.add(userInfo.getDisplayName());
							hasUser = true;
							break;
						}
					}
					if(!hasUser){
						names.add(String.valueOf(uid));
					}
				}
				subscriber.onNext(names);
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io());
	}

	/**
	 * A null user gives the id as text, the same fallback that queryUserNameMulti uses.
	 */
	public static String getDisplayName(UserInfo userInfo, long uid) {
		if (userInfo == null) {
			return String.valueOf(uid);
		}
		return UserAdapterHelper.getDisplayName(userInfo);
	}
}
