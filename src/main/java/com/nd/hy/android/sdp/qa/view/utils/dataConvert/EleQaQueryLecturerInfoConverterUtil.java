/*
 * Fills lecturer names and avatars into question and answer reply lists through a two-stage RxJava
 * pipeline. The beforeBatch stage reads the lecturer cache by customId and user id. It writes
 * cached names into the DisplayUser of each role-1 item and builds a QueryLecturerInfoPayload that
 * says whether any lecturer lacked a live entry. The batchUpdate stage sends the payload's JSON
 * request through the key-value provider, caches the returned users and a null-name entry for each
 * requested id left unanswered, with a thirty-minute expiry, then fills the list again from the
 * cache. The stages must run in that order, because the second reads the provider, queryUidList
 * and queryObjStr set by the first; the lists are edited in place and travel inside the payload.
 */
package com.nd.hy.android.sdp.qa.view.utils.dataConvert;

import android.text.TextUtils;

import com.nd.contentService.ContentService;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.cache.user.CachedUserInfo;
import com.nd.hy.android.sdp.qa.cache.user.EleQaLecturerInfoCache;
import com.nd.hy.android.sdp.qa.provider.EleQaProviderHelper;
import com.nd.hy.android.sdp.qa.view.model.AnswerReplyList;
import com.nd.hy.android.sdp.qa.view.model.DisplayUser;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * <p>
 * 讲师信息换表
 * </p>
 */
public class EleQaQueryLecturerInfoConverterUtil {

	private static final String LOG_TAG = "LecturerInfoConverUtil";

	/**
	 * Only static methods are offered, and the private constructor keeps the class from being
	 * instantiated.
	 */
	private EleQaQueryLecturerInfoConverterUtil() {
	}

	/**
	 * 在此方法中，将根据缓存中的讲师名和头像等信息填充item中的相关内容
	 */
	public static final Observable<QueryLecturerInfoPayload> beforeBatchUpdateLecturerInfoForQuestionReplyList(
			final String customId, final QuestionReplyList questionReplyList) {

		// The work runs on subscription, not when this method is called. On the normal path it
		// emits one payload and completes whether or not a query is needed, so the downstream
		// batchUpdateLecturerInfoForQuestionReplyList always receives a payload to act on.
		return Observable.create(new Observable.OnSubscribe<QueryLecturerInfoPayload>() {
			@Override
			public void call(Subscriber<? super QueryLecturerInfoPayload> subscriber) {
				// 生成默认的payload
				QueryLecturerInfoPayload payload = new QueryLecturerInfoPayload();
				// 默认为 不可查询
				payload.allowQuery = false;
				// customId is set before the early-out so the payload keeps it even when nothing
				// will be queried.
				payload.customId = customId;

				// The provider is looked up anew on each subscription; when it is null the
				// early-out leaves payload.provider unset, and the second stage then just re-emits
				// the payload.
				IKvDataProvider provider = AppFactory.instance().getIApfData()
						.getDataCenter().getKvProvider("com.nd.sdp.component.ele-qa-glue.lecture");

				// Early-out: with no customId, no provider or an empty list, the payload goes on
				// with allowQuery false and a null provider, carrying the list unchanged.
				if (TextUtils.isEmpty(customId) || provider == null || questionReplyList == null ||
						questionReplyList.getReplyList() == null || questionReplyList.getReplyList().isEmpty()) {
					payload.questionReplyList = questionReplyList;
					subscriber.onNext(payload);
					subscriber.onCompleted();
					return;
				}

				payload.provider = provider;
				// 标识是否应该发起网络请求区查询讲师信息
				boolean canQuery = false;
				// One timestamp is used for the whole pass, so every cache lookup in this loop
				// judges expiry against the same instant.
				long currentTime = System.currentTimeMillis();

				try {
					// Every role-1 uid is collected, cached or not, so the later request asks for
					// all lecturers in the list and not only the stale ones.
					List<Long> needCheckUidList = new ArrayList<Long>();
					for (QuestionReplyList.ReplyItem item : questionReplyList.getReplyList()) {
						// role == 1 辅导 ；
						if (item != null && item.getAnswer_role() == 1) {
							long uid = item.getUid();
							needCheckUidList.add(uid);

							// If the live entry has a null userName, the item is left untouched
							// here and no query is triggered for that uid either.
							boolean hasAvailableInfo = EleQaLecturerInfoCache.getInstance().hasAvailableCachedLecturerUserInfo(
									customId, uid, currentTime);

							// 缓存中有 且未过期
							if (hasAvailableInfo) {
								CachedUserInfo theUserInfo = EleQaLecturerInfoCache.getInstance().getCachedLecturerInfo(
										customId, uid, currentTime);

								if (theUserInfo != null) {

									String userName = theUserInfo.userName;
									String avatar = theUserInfo.avatar;

									if (userName != null) {
										item.setHasLecturerInfo(true);

										// An existing DisplayUser is reused so its other fields
										// survive; only id, name and icon are overwritten.
										if (item.getDisplayUser() == null) {
											DisplayUser displayUser = new DisplayUser();
											displayUser.setUserId(uid);
											displayUser.setIcon(avatar);
											displayUser.setUserName(userName);
											item.setDisplayUser(displayUser);
										} else {
											DisplayUser displayUser = item.getDisplayUser();
											displayUser.setUserId(uid);
											displayUser.setUserName(userName);
											displayUser.setIcon(avatar);
										}
									}

								}

								// 缓存中没有 或者已经过期
							} else {
								// 将网络请求的标识更改为true
								if (!canQuery) {
									// One missing or stale lecturer is enough to request the whole
									// uid list; the flag is never reset inside the loop.
									canQuery = true;
								}
							}

						} else {
							// 非辅导的不看
						}
					}

					// Nulls and duplicates are dropped, and because a HashSet is used the order
					// need not follow the replies. Example: uids 7, 3, 7 give a two-element list
					// holding 3 and 7.
					List<Long> thePayloadUidList = deRepetition(needCheckUidList);
					payload.queryUidList = thePayloadUidList;

					// Example: a list holding 3 and 7 becomes "3,7"; an empty list gives "".
					String uidArrayStr = wrapListToArrayStr(thePayloadUidList);

					JSONObject jsonObject = new JSONObject();
					// When canQuery is true, customId was already checked non-empty and at least
					// one uid was added, so all three keys are present; user_ids carries the comma
					// string, not a JSON array.
					if (!TextUtils.isEmpty(customId) && canQuery && !TextUtils.isEmpty(uidArrayStr)) {
						jsonObject.put("provider_action", "post_batch_query_by_user");
						jsonObject.put("resource_id", customId);
						jsonObject.put("user_ids", uidArrayStr);
					}

					// queryObjStr stays null when nothing needs fetching; the second stage does
					// not read it then, because allowQuery is false.
					if (canQuery) {
						payload.queryObjStr = jsonObject.toString();
					}

				} catch (Exception e) {
				}

				// These are set after the try, so an exception part-way still emits the list
				// together with whatever canQuery had reached.
				payload.questionReplyList = questionReplyList;
				payload.allowQuery = canQuery;
				// 经过一轮遍历之后，没有对应的内容也应当emit到下一层去
				subscriber.onNext(payload);
				subscriber.onCompleted();
			}
		});

	}

	/**
	 * 在此方法中查询讲师信息，缓存到本地，然后继续完善questionReplyList中对应讲师的信息
	 */
	public static final Observable<QueryLecturerInfoPayload> batchUpdateLecturerInfoForQuestionReplyList(final QueryLecturerInfoPayload payload) {
		// Pass-through when the first stage found no query needed or had no provider; the payload
		// is re-emitted unchanged.
		if (payload == null || TextUtils.isEmpty(payload.customId) ||
				payload.provider == null || !payload.allowQuery) {
			return Observable.create(new Observable.OnSubscribe<QueryLecturerInfoPayload>() {
				@Override
				public void call(Subscriber<? super QueryLecturerInfoPayload> subscriber) {
					subscriber.onNext(payload);
					subscriber.onCompleted();
				}
			});
		}

		// nowTime serves both as the base of the new expiry and as the instant for the cache reads
		// below, so entries saved in this pass are read back against a time thirty minutes before
		// they expire.
		final long nowTime = System.currentTimeMillis();
		final long newExpire = calculateNewExpireFromNow(nowTime);

		final String customId = payload.customId;

		// The request built by the first stage goes to the provider, and each string it emits is
		// turned by flatMap into one payload emission.
		return EleQaProviderHelper.getStringValueByNotify(payload.provider,
				payload.queryObjStr)
				.flatMap(new Func1<String, Observable<QueryLecturerInfoPayload>>() {
					@Override
					public Observable<QueryLecturerInfoPayload> call(final String dataStr) {

						return Observable.create(new Observable.OnSubscribe<QueryLecturerInfoPayload>() {
							@Override
							public void call(Subscriber<? super QueryLecturerInfoPayload> subscriber) {
								try {
									// 用来标记是哪些没有查询到
									Set<Long> notFoundUserIds = new HashSet<Long>();
									// This starts from all requested uids; each uid found in the
									// response is removed, so what remains are the ids the service
									// did not return.
									if (payload.queryUidList != null && !payload.queryUidList.isEmpty()) {
										notFoundUserIds.addAll(payload.queryUidList);
									}

									JSONObject rootObject = new JSONObject(dataStr);

									// A missing "result" or "data" key makes getString throw into
									// the outer catch. That skips the null-name marking, but the
									// list is still refreshed from the cache below.
									String resultStr = rootObject.getString("result");
									if ((resultStr.equalsIgnoreCase("success")) && !TextUtils.isEmpty(rootObject
											.getString("data"))) {

										JSONArray userArray = new JSONArray(rootObject.getString("data"));
										if (userArray.length() > 0) {
											for (int i = 0; i < userArray.length(); ++i) {
												try {
													// Each element has its own try, so one malformed
													// user is skipped without losing the rest. The uid
													// is removed from the not-found set before name and
													// photo_id are read, so a user whose later fields
													// fail is neither saved nor marked as not found.
													if (userArray.get(i) instanceof JSONObject) {
														JSONObject userObj = (JSONObject) userArray.get(i);

														long theUserId = userObj.getLong("user_id");
														notFoundUserIds.remove(theUserId);

														String theUserName = userObj.getString("name");
														String photoId = userObj.getString("photo_id");

														String avatar;
														// 使用sc获取拼接的sc下载地址
														if (!TextUtils.isEmpty(photoId)) {
															// A non-empty photo id becomes a content-service
															// download URL at the SIZE_80 picture size; an empty
															// one leaves the avatar null.
															avatar = ContentService.instance
																	.getDownloadPictureUrl(photoId, CsManager.CS_FILE_SIZE.SIZE_80);
														} else {
															avatar = null;
														}

														EleQaLecturerInfoCache.getInstance().saveLecturerName(customId,
																theUserId, theUserName, avatar, newExpire);

													}
												} catch (Exception e) {
												}

											}
										}

									}

									// 其余的没有查询到，标识为null
									for (Long uid : notFoundUserIds) {
										// Ids with no answer get a null name and avatar until
										// newExpire; the fill pass below turns such entries into
										// the ele_qa_role_admin fallback name.
										if (uid != null) {
											EleQaLecturerInfoCache.getInstance().saveLecturerName(
													customId, uid, null, null, newExpire);
										}
									}
								} catch (Exception e) {
								}

								// 使用结果更新问题列表中相应的讲师信息
								if (payload.questionReplyList != null && payload.questionReplyList.getReplyList() != null &&
										!payload.questionReplyList.getReplyList().isEmpty()) {
									// Second fill: each role-1 uid is read back from the cache
									// just written, so items that had stale entries in the first
									// stage now get fresh names; a null CachedUserInfo leaves the
									// item as it was.
									for (QuestionReplyList.ReplyItem item : payload.questionReplyList.getReplyList()) {
										// role == 1 辅导 ；
										if (item != null && item.getAnswer_role() == 1) {
											long uid = item.getUid();
											CachedUserInfo theUserInfo = EleQaLecturerInfoCache.getInstance().getCachedLecturerInfo(
													customId, uid, nowTime);
											if (theUserInfo != null) {
												String userName = theUserInfo.userName;
												String avatar = theUserInfo.avatar;

												// With a name, hasLecturerInfo is set and name and
												// icon are copied. With a null name, the name
												// becomes the ele_qa_role_admin string resource, the
												// icon is kept and hasLecturerInfo is not set.
												if (userName != null) {
													item.setHasLecturerInfo(true);
													if (item.getDisplayUser() == null) {
														DisplayUser displayUser = new DisplayUser();
														displayUser.setUserId(uid);
														displayUser.setUserName(userName);
														displayUser.setIcon(avatar);
														item.setDisplayUser(displayUser);
													} else {
														DisplayUser displayUser = item.getDisplayUser();
														displayUser.setUserId(uid);
														displayUser.setUserName(userName);
														displayUser.setIcon(avatar);
													}
												} else {
													if (item.getDisplayUser() == null) {
														DisplayUser displayUser = new DisplayUser();
														displayUser.setUserId(uid);
														displayUser.setUserName(AppContextUtil.getString(com.nd.hy.android.sdp.qa.R.string.ele_qa_role_admin));

														item.setDisplayUser(displayUser);
													} else {
														DisplayUser displayUser = item.getDisplayUser();
														displayUser.setUserId(uid);
														displayUser.setUserName(AppContextUtil.getString(com.nd.hy.android.sdp.qa.R.string.ele_qa_role_admin));
													}
												}

											}
										}
									}
								}

								// Runs even after a parsing failure, so downstream always gets the
								// payload for each provider string.
								subscriber.onNext(payload);
								subscriber.onCompleted();
							}
						});

					}
				});

	}


	// ----------------------------------------------------------------
	//
	// answerReplyList 版本
	//
	// ----------------------------------------------------------------

	/**
	 * 在此方法中，将根据缓存中的讲师名和头像等信息填充item中的相关内容
	 */
	public static final Observable<QueryLecturerInfoPayload> beforeBatchUpdateLecturerInfoForAnswerReplyList(
			final String customId, final AnswerReplyList answerReplyList) {

		// This mirrors the question-list version, but it walks ReplyReturnVo items, takes the role
		// from getReplierRole and the uid from getCreateUser, and keeps the list in
		// answerReplyList.
		return Observable.create(new Observable.OnSubscribe<QueryLecturerInfoPayload>() {
			@Override
			public void call(Subscriber<? super QueryLecturerInfoPayload> subscriber) {
				// 生成默认的payload
				QueryLecturerInfoPayload payload = new QueryLecturerInfoPayload();
				// 默认为 不可查询
				payload.allowQuery = false;
				payload.customId = customId;

				IKvDataProvider provider = AppFactory.instance().getIApfData()
						.getDataCenter().getKvProvider("com.nd.sdp.component.ele-qa-glue.lecture");

				// Same early-out rules as the question version: allowQuery stays false and
				// provider stays null.
				if (TextUtils.isEmpty(customId) || provider == null || answerReplyList == null ||
						answerReplyList.getReplyList() == null || answerReplyList.getReplyList().isEmpty()) {
					payload.answerReplyList = answerReplyList;
					subscriber.onNext(payload);
					subscriber.onCompleted();
					return;
				}

				payload.provider = provider;
				// 标识是否应该发起网络请求区查询讲师信息
				boolean canQuery = false;
				long currentTime = System.currentTimeMillis();

				try {
					// All role-1 creators are collected, so the request covers cached lecturers as
					// well.
					List<Long> needCheckUidList = new ArrayList<Long>();
					for (ReplyReturnVo item : answerReplyList.getReplyList()) {
						// role == 1 辅导 ；
						if (item != null && item.getReplierRole() == 1) {
							long uid = item.getCreateUser();
							needCheckUidList.add(uid);

							boolean hasAvailableInfo = EleQaLecturerInfoCache.getInstance().hasAvailableCachedLecturerUserInfo(
									customId, uid, currentTime);

							// 缓存中有 且未过期
							if (hasAvailableInfo) {
								CachedUserInfo theUserInfo = EleQaLecturerInfoCache.getInstance().getCachedLecturerInfo(
										customId, uid, currentTime);

								if (theUserInfo != null) {

									String userName = theUserInfo.userName;
									String avatar = theUserInfo.avatar;

									if (userName != null) {
										item.setHasLecturerInfo(true);

										if (item.getDisplayUser() == null) {
											DisplayUser displayUser = new DisplayUser();
											displayUser.setUserId(uid);
											displayUser.setIcon(avatar);
											displayUser.setUserName(userName);
											item.setDisplayUser(displayUser);
										} else {
											DisplayUser displayUser = item.getDisplayUser();
											displayUser.setUserId(uid);
											displayUser.setUserName(userName);
											displayUser.setIcon(avatar);
										}
									}

								}

								// 缓存中没有 或者已经过期
							} else {
								// 将网络请求的标识更改为true
								if (!canQuery) {
									canQuery = true;
								}
							}

						} else {
							// 非辅导的不看
						}
					}

					// Duplicates and nulls are removed before the uid string is built, so each id
					// appears once in user_ids.
					List<Long> thePayloadUidList = deRepetition(needCheckUidList);
					payload.queryUidList = thePayloadUidList;

					String uidArrayStr = wrapListToArrayStr(thePayloadUidList);

					JSONObject jsonObject = new JSONObject();
					if (!TextUtils.isEmpty(customId) && canQuery && !TextUtils.isEmpty(uidArrayStr)) {
						jsonObject.put("provider_action", "post_batch_query_by_user");
						jsonObject.put("resource_id", customId);
						jsonObject.put("user_ids", uidArrayStr);
					}

					if (canQuery) {
						payload.queryObjStr = jsonObject.toString();
					}

				} catch (Exception e) {
				}

				// Set outside the try so a failed pass still emits the list.
				payload.answerReplyList = answerReplyList;
				payload.allowQuery = canQuery;
				// 经过一轮遍历之后，没有对应的内容也应当emit到下一层去
				subscriber.onNext(payload);
				subscriber.onCompleted();
			}
		});

	}

	/**
	 * 在此方法中查询讲师信息，缓存到本地，然后继续完善answerReplyList中对应讲师的信息
	 */
	public static final Observable<QueryLecturerInfoPayload> batchUpdateLecturerInfoForAnswerReplyList(final QueryLecturerInfoPayload payload) {
		// Returns the payload untouched when no request should be sent.
		if (payload == null || TextUtils.isEmpty(payload.customId) ||
				payload.provider == null || !payload.allowQuery) {
			return Observable.create(new Observable.OnSubscribe<QueryLecturerInfoPayload>() {
				@Override
				public void call(Subscriber<? super QueryLecturerInfoPayload> subscriber) {
					subscriber.onNext(payload);
					subscriber.onCompleted();
				}
			});
		}

		// The same instant drives the expiry of new entries and the read-back below.
		final long nowTime = System.currentTimeMillis();
		final long newExpire = calculateNewExpireFromNow(nowTime);

		final String customId = payload.customId;

		return EleQaProviderHelper.getStringValueByNotify(payload.provider,
				payload.queryObjStr)
				.flatMap(new Func1<String, Observable<QueryLecturerInfoPayload>>() {
					@Override
					public Observable<QueryLecturerInfoPayload> call(final String dataStr) {

						return Observable.create(new Observable.OnSubscribe<QueryLecturerInfoPayload>() {
							@Override
							public void call(Subscriber<? super QueryLecturerInfoPayload> subscriber) {
								try {
									// 用来标记是哪些没有查询到
									Set<Long> notFoundUserIds = new HashSet<Long>();
									// Requested ids start as not found and are struck off as the
									// response names them.
									if (payload.queryUidList != null && !payload.queryUidList.isEmpty()) {
										notFoundUserIds.addAll(payload.queryUidList);
									}

									JSONObject rootObject = new JSONObject(dataStr);

									String resultStr = rootObject.getString("result");
									if ((resultStr.equalsIgnoreCase("success")) && !TextUtils.isEmpty(rootObject
											.getString("data"))) {

										JSONArray userArray = new JSONArray(rootObject.getString("data"));
										if (userArray.length() > 0) {
											for (int i = 0; i < userArray.length(); ++i) {
												try {
													// Per-element try: one bad user entry does not stop
													// the others from being cached.
													if (userArray.get(i) instanceof JSONObject) {
														JSONObject userObj = (JSONObject) userArray.get(i);

														long theUserId = userObj.getLong("user_id");
														notFoundUserIds.remove(theUserId);

														String theUserName = userObj.getString("name");
														String photoId = userObj.getString("photo_id");

														String avatar;
														// 使用sc获取拼接的sc下载地址
														if (!TextUtils.isEmpty(photoId)) {
															avatar = ContentService.instance
																	.getDownloadPictureUrl(photoId, CsManager.CS_FILE_SIZE.SIZE_80);
														} else {
															avatar = null;
														}

														EleQaLecturerInfoCache.getInstance().saveLecturerName(customId,
																theUserId, theUserName, avatar, newExpire);

													}
												} catch (Exception e) {
												}

											}
										}

									}

									// 其余的没有查询到，标识为null
									for (Long uid : notFoundUserIds) {
										// Unanswered ids are cached with null name and avatar
										// until newExpire.
										if (uid != null) {
											EleQaLecturerInfoCache.getInstance().saveLecturerName(
													customId, uid, null, null, newExpire);
										}
									}
								} catch (Exception e) {
								}

								// 使用结果更新回答列表中相应的讲师信息
								if (payload.answerReplyList != null && payload.answerReplyList.getReplyList() != null &&
										!payload.answerReplyList.getReplyList().isEmpty()) {
									// Refill from the cache read at nowTime, with the same name
									// and admin-fallback rules as the question version.
									for (ReplyReturnVo item : payload.answerReplyList.getReplyList()) {
										// role == 1 辅导 ；
										if (item != null && item.getReplierRole() == 1) {
											long uid = item.getCreateUser();
											CachedUserInfo theUserInfo = EleQaLecturerInfoCache.getInstance().getCachedLecturerInfo(
													customId, uid, nowTime);
											if (theUserInfo != null) {
												String userName = theUserInfo.userName;
												String avatar = theUserInfo.avatar;

												if (userName != null) {
													item.setHasLecturerInfo(true);
													if (item.getDisplayUser() == null) {
														DisplayUser displayUser = new DisplayUser();
														displayUser.setUserId(uid);
														displayUser.setUserName(userName);
														displayUser.setIcon(avatar);
														item.setDisplayUser(displayUser);
													} else {
														DisplayUser displayUser = item.getDisplayUser();
														displayUser.setUserId(uid);
														displayUser.setUserName(userName);
														displayUser.setIcon(avatar);
													}
												} else {
													if (item.getDisplayUser() == null) {
														DisplayUser displayUser = new DisplayUser();
														displayUser.setUserId(uid);
														displayUser.setUserName(AppContextUtil.getString(com.nd.hy.android.sdp.qa.R.string.ele_qa_role_admin));

														item.setDisplayUser(displayUser);
													} else {
														DisplayUser displayUser = item.getDisplayUser();
														displayUser.setUserId(uid);
														displayUser.setUserName(AppContextUtil.getString(com.nd.hy.android.sdp.qa.R.string.ele_qa_role_admin));
													}
												}

											}
										}
									}
								}

								// One payload is emitted per provider string, whatever happened in
								// the parsing above.
								subscriber.onNext(payload);
								subscriber.onCompleted();
							}
						});

					}
				});

	}


	// ---------------------------------------------------------------------
	//
	// helper function
	//
	// ---------------------------------------------------------------------

	// 对list去重
	private static final List<Long> deRepetition(List<Long> uidList) {
		// A null or empty list is returned as the same object; otherwise a new list without nulls
		// or duplicates is built.
		if (uidList == null || uidList.isEmpty()) {
			return uidList;
		} else {
			Set<Long> thePostSet = new HashSet<Long>();
			for (Long uid : uidList) {
				if (uid != null) {
					thePostSet.add(uid);
				}
			}
			List<Long> result = new ArrayList<Long>(thePostSet);
			return result;
		}

	}

	// 将list字符转为以 逗号 分隔的字符串
	private static final String wrapListToArrayStr(List<Long> uidList) {
		// A null or empty list yields "".
		StringBuilder build = new StringBuilder();

		if (uidList != null && !uidList.isEmpty()) {
			Iterator<Long> iterator = uidList.iterator();
			while (iterator.hasNext()) {
				Long theUid = iterator.next();
				if (theUid != null) {
					build.append(String.valueOf(theUid));
				}

				// The comma is appended only when another element follows, so there is no trailing
				// separator: a single uid 5 gives "5".
				if (iterator.hasNext()) {
					build.append(",");
				}
			}

		}

		return build.toString();
	}

	private static long calculateNewExpireFromNow(long now) {
		// 半小时后过期
		long thirtyMinuteFromNow = now + 1 * 30 * 60 * 1000;
		return thirtyMinuteFromNow;
	}

}
