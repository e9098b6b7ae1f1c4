/*
 * Keeps the message list of a chat room screen in step with one conversation and with the view's
 * adapter. A conversation observer turns SDK events into MessageOperation items on two Rx
 * subjects. Sends, deletes and recalls are handled one by one on the main thread, while received
 * messages are collected into 500 ms batches first. Every change goes through mSdpMessages, whose
 * listener passes it on to the adapter. The class also sends outgoing messages with a sender-info
 * header and pages history backwards using the minMsgId cursor.
 */
package com.torsavio.chatroom.core.im.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.torsavio.chatroom.R;
import com.torsavio.chatroom.SmartLiveChatRoomEngine;
import com.torsavio.chatroom.core.im.bean.LimitList;
import com.torsavio.chatroom.core.im.msgheader.LiveSenderMessageHeader;
import com.torsavio.chatroom.core.im.presenter.IChatFragmentPresenter;
import com.torsavio.chatroom.impl.im.fragment.ChatUIInterface;
import com.torsavio.chatroom.impl.im.interfac.IMeetInterface;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import nd.sdp.android.im.core.im.messageImpl.UnknownMessageImpl;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.ICustomMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Nothing in this class assigns mConversation, so afterInitConversation, sendMessage and
 * getHistroyMessage do nothing until it is set elsewhere.
 */
abstract class ChatFragmentPresenter implements IChatFragmentPresenter {
	protected IMeetInterface mMeetInterface;
	String mContactId;
	long loginType;
	IConversation mConversation;
	private IView mView;
    public Subscription mHistroyMessageSubscribe;
	private static final String TAG = "ChatFragmentPresenter";
	/**
	 * Cursor for paging history backwards; each page lowers it, and a value of 0 or 1 means there
	 * is no more history to load.
	 */
	private long minMsgId = Integer.MAX_VALUE;
	private Subscription mPostDelaySubscribe;
	private PublishSubject<MessageOperation> mPostDelayRefreshSubject;
	private PublishSubject<MessageOperation> mRealTimePublishSubject;
	private Subscription mRealTimeSubscribe;
	/**
	 * Capacity comes from the engine setting. Each listener callback checks that a view and an
	 * adapter exist, so any change made before onViewAttached reaches no adapter.
	 */
	final LimitList<ISDPMessage> mSdpMessages = new LimitList<>(SmartLiveChatRoomEngine.getChatRoomMessageLimit(), new LimitList.OnListChangeListener() {
		@Override
		public void onRemoved(int positionStart, int itemCount) {
			if (mView != null && mView.getAdapter() != null) {
				mView.getAdapter().notifyItemRangeRemoved(positionStart, itemCount);
			}
		}

		@Override
		public void onAdded(int positionStart, int itemCount) {
			if (mView != null && mView.getAdapter() != null) {
				mView.getAdapter().notifyItemRangeInserted(positionStart, itemCount);
			}
		}

		@Override
		public void onSeted(int position) {
			if (mView != null && mView.getAdapter() != null) {
				mView.getAdapter().notifyItemChanged(position);
			}
		}
	});


	/**
	 * Each callback only wraps the message and pushes it into a subject; the list itself is
	 * changed later, on the main thread.
	 */
	private IConversationObserver observer = new IConversationObserver() {
		@Override
		public void onMessageSend(ISDPMessage sdpMessage) {
			if (sdpMessage == null) {
				return;
			}
			if (sdpMessage.getStatus() == MessageStatus.SEND_FAIL) {
				mView.toast(R.string.smart_chat_room_send_fail);
			} else if (sdpMessage.getStatus() == MessageStatus.SEND_SUCCESS) {
				if (specialProcess(sdpMessage)) {
					return;
				}
				// mRealTimePublishSubject is created only inside initSubscriber, so this call must
				// come before onNext or the subject may be null.
				initSubscriber();
				MessageOperation op = new MessageOperation(sdpMessage, MsgOperType.send);
				mRealTimePublishSubject.onNext(op);
			}
		}

		@Override
		public void onMessageReceived(ISDPMessage sdpMessage) {
			if (sdpMessage == null || specialProcess(sdpMessage)) {
				return;
			}
			initSubscriber();
			MessageOperation op = new MessageOperation(sdpMessage, MsgOperType.receive);
			// Received messages go to the buffered subject, so a burst of arrivals becomes a
			// single doReceiveMessage call.
			mPostDelayRefreshSubject.onNext(op);
		}

		@Override
		public void onMessageDeleted(ISDPMessage sdpMessage, String convId) {
			// The check stops only when both arguments are empty; a null message with a
			// conversation id still passes and is then dropped by the null check in the real-time
			// handler.
			if (sdpMessage == null && TextUtils.isEmpty(convId)) {
				Logger.e("chat", "notify delete message error:empty message and conversationId");
				return;
			}
			initSubscriber();
			MessageOperation op = new MessageOperation(sdpMessage, MsgOperType.delete);
			mRealTimePublishSubject.onNext(op);
		}

		@Override
		public void onMessageRecalled(ISDPMessage sdpMessage) {
			if (sdpMessage == null) {
				return;
			}
			initSubscriber();
			MessageOperation op = new MessageOperation(sdpMessage, MsgOperType.recalled);
			mRealTimePublishSubject.onNext(op);
		}
	};
	/**
	 * Retry counter for the buffered pipeline, read and reset only by autoTry.
	 */
	private int retryTime = 0;

	@Override
	public void onViewAttached(IView view) {
		mView = ParamUtils.checkNotNull(view, "mView == null.");
	}

	@Override
	public void onDestroy() {
		// Removes the observer and cancels the three subscriptions; the subjects stay, and a later
		// initSubscriber would subscribe again.
		if (mConversation != null) {
			mConversation.removeConversationObserver(observer);
		}
		if (mPostDelaySubscribe != null) {
			mPostDelaySubscribe.unsubscribe();
		}
		if (mRealTimeSubscribe != null) {
			mRealTimeSubscribe.unsubscribe();
		}
		if (mHistroyMessageSubscribe != null) {
			mHistroyMessageSubscribe.unsubscribe();
		}
	}

	@Override
	public void initArguments(Bundle arguments) {
		mContactId = arguments.getString("contactId");
		loginType = arguments.getLong("loginType");
	}

	@Override
	public void onFinished() {

	}

	@Override
	public void afterInitConversation() {
		if (mConversation == null) {
			return;
		}
		// Removing before adding means repeated calls leave at most one registration of the
		// observer.
		mConversation.removeConversationObserver(observer);
		mConversation.addConversationObserver(observer);
	}

	/**
	 * The subject is created lazily, once. Each call builds a new buffered chain over it, and
	 * empty 500 ms windows are filtered out. For example, three receives within one window reach
	 * onNext as one list of three.
	 */
	private Observable<List<MessageOperation>> getPostDelaySubscribe() {
		if (mPostDelayRefreshSubject == null) {
			mPostDelayRefreshSubject = PublishSubject.create();
		}
		return mPostDelayRefreshSubject.buffer(500, TimeUnit.MILLISECONDS)
				.filter(new Func1<List<MessageOperation>, Boolean>() {
					@Override
					public Boolean call(List<MessageOperation> messages) {
						return !messages.isEmpty();
					}
				}).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Returns true on the first three calls. On the fourth, retryTime reaches 4, is reset to 0,
	 * and the method returns false, after which the cycle starts again. Nothing resets the counter
	 * after a successful batch.
	 */
	private boolean autoTry() {
		retryTime++;
		if (retryTime > 3) {
			retryTime = 0;
			return false;
		}
		return true;
	}

	private Subscriber<List<MessageOperation>> getPostSub() {
		return new Subscriber<List<MessageOperation>>() {
			@Override
			public void onCompleted() { }

			@Override
			public void onError(Throwable throwable) {
				// Drops the failed subscription and builds a new one while autoTry allows it. A
				// TimeoutException is not logged.
				if (RxJavaUtils.isSubscribed(mPostDelaySubscribe)) {
					mPostDelaySubscribe.unsubscribe();
				}
				if (autoTry()) {
					mPostDelaySubscribe = getPostDelaySubscribe().subscribe(getPostSub());
				}
				if (throwable != null) {
					if (throwable instanceof TimeoutException) {
						return;
					}
					Logger.e(TAG, "getPostSub error" + throwable.getMessage());
				} else {
					Logger.w(TAG, "subscriberOnReceive throwable is null");
				}
			}

			@Override
			public void onNext(List<MessageOperation> messages) {
				doReceiveMessage(messages);
			}
		};
	}

	private void initSubscriber() {
		if (mPostDelaySubscribe == null || mPostDelaySubscribe.isUnsubscribed()) {
			mPostDelaySubscribe = getPostDelaySubscribe().subscribe(getPostSub());
		}
		if (mRealTimeSubscribe == null || mRealTimeSubscribe.isUnsubscribed()) {
			// A new subject is made each time the real-time subscription is rebuilt, which is why
			// every producer calls initSubscriber just before onNext.
			mRealTimePublishSubject = PublishSubject.create();
			mRealTimeSubscribe = mRealTimePublishSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MessageOperation>() {
				@Override
				public void call(MessageOperation operation) {
					if (operation == null) {
						return;
					}
					final ISDPMessage message = operation.message;
					switch (operation.operation) {
						case send:
							doSendMessage(message);
							break;
						// Receives never come through this subject; they take the buffered path.
						case receive:
							break;
						case delete:
						case recalled:
							// Messages are found by indexOf equality. A delete removes the item
							// (notifyItemRangeRemoved), while a recall replaces it in place so the
							// adapter gets notifyItemChanged.
							if (message != null) {
								int index = mSdpMessages.indexOf(message);
								if (index > -1) {
									if (operation.operation == MsgOperType.delete) {
										mSdpMessages.remove(index);
									} else {
										mSdpMessages.set(index, message);
									}
								}
							}
							break;
						default:
							break;
					}
				}},new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
						if (throwable != null) {
							Logger.e(TAG, throwable.getMessage());
						} else {
							Logger.w(TAG, "subscriberOnReceive throwable is null");
						}
						// Asks initSubscriber to rebuild, which it does only if the subscription
						// already reports itself unsubscribed.
						initSubscriber();
						}
					});
		}
	}


	@Override
	public void doReceiveMessage(List<MessageOperation> operations) {
		mView.checkShowPopMessage();
		for (MessageOperation operation : operations) {
			final ISDPMessage message = operation.message;
			if (message != null) {
				// Bumps the new-message counter for each message actually stored, except a read
				// message while the counter is still 0. Once the count is 1, read messages also
				// bump it.
				if (addMessage(false, message) && !(message.isRead() && mView.get_tv_new_message().getCount()==0)) {
					mView.get_tv_new_message().addCount();
				}
			}
		}
		// Sorts once per batch instead of once per message. Messages are marked read only while
		// the view is not paused.
		resortSdpMsgsAndNotify();
		if (!mView.IsPause()) {
			mConversation.setAllMessagesRead();
		}
	}

	private boolean addMessage(boolean isSend, ISDPMessage message) {//新的消息，并且（是接收的消息，或者发送是成功的消息）
		// Returns true only when the message was stored. notifyUiNewMessage fires for any new
		// qualifying message, even one that isChatMessage rejects.
		if (!mSdpMessages.contains(message) &&
				(!isSend || message.getStatus() == MessageStatus.SEND_SUCCESS)) {
			notifyUiNewMessage(isSend, message);
			if (isChatMessage(message)) {
				mSdpMessages.add(message);
				return true;
			}
		}
		return false;
	}

	/**
	 * Text and box messages always count. Custom messages count only if their raw JSON has a "cmd"
	 * equal to one of the three listed values. Unparsable JSON is caught, and the message is not
	 * treated as chat.
	 */
	public boolean isChatMessage(ISDPMessage message) {
		boolean ret = false;
		if (message instanceof ITextMessage) {
			ret = true;
		} else if (message instanceof ICustomMessage) {
			try {
				Map map = JsonUtils.json2map(message.getRawMessage());
				if (map != null && map.containsKey("cmd")) {
					String type = map.get("cmd").toString();
					if ("ENTERTAINMENT_REWARD".equals(type))
					{
						ret = true;
					} else if ("REWARD".equals(type))
					{
						ret = true;
					} else if ("LIVE_VIP_BARRAGE".equals(type)) {
						ret = true;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (message instanceof IBoxMessage) {
			ret = true;
		}
		return ret;
	}

	private void resortSdpMsgsAndNotify() {
		// Copies the current order so the result of the sort can be compared item by item, by
		// reference.
		ISDPMessage[] sdpMessages = new ISDPMessage[mSdpMessages.size()];
		for (int i = 0; i < mSdpMessages.size(); i++) {
			sdpMessages[i] = mSdpMessages.get(i);
		}
		Collections.sort(mSdpMessages);
		for (int i = 0; i < mSdpMessages.size(); i++) {
			// The adapter gets a full refresh only if sorting moved at least one item; otherwise
			// the earlier range notifications are enough.
			if (mSdpMessages.get(i) != sdpMessages[i]) {
				mView.getAdapter().notifyDataSetChanged();
				return;
			}
		}
	}

	private void notifyUiNewMessage(boolean isSend, ISDPMessage message) {
		if (message == null) {
			return;
		}
		// Only fires when the host activity implements ChatUIInterface. Unknown messages are
		// reported here even though isChatMessage never stores them.
		if ((message instanceof ITextMessage || message instanceof ICustomMessage ||
				message instanceof IBoxMessage || message instanceof UnknownMessageImpl) &&
				mView.getHostActivity() instanceof ChatUIInterface) {
			final ChatUIInterface chatUIInterface = (ChatUIInterface) mView.getHostActivity();
			if (isSend) {
				chatUIInterface.onMessageSend(message);
			} else {
				chatUIInterface.onMessageReceived(message);
			}
		}
	}

	@Override
	public void doSendMessage(ISDPMessage message) {
		// A forbidden message only shows a hint, and only while the view is active; the method
		// still goes on to update the list.
		if (MessageStatus.SEND_FORBIDDEN.equals(message.getStatus())) {
			if (!mView.IsPause()) {
				showForbiddenString();
			}
		}
		int index = mSdpMessages.indexOf(message);
		// For a message already in the list, a successful send replaces the stored object, while
		// any other status is only copied onto the stored instance. A new message that addMessage
		// rejects returns early, so there is no sort and no scroll.
		if (index > -1) {
			if (message.getStatus() == MessageStatus.SEND_SUCCESS) {
				mSdpMessages.set(index, message);
			} else {
				mSdpMessages.get(index).setStatus(message.getStatus());
			}
		} else if (!addMessage(true, message)) {
			return;
		}
		resortSdpMsgsAndNotify();
		// Keeps the newest message in view after each send update.
		mView.getLayoutManager().scrollToPosition(mSdpMessages.size() - 1);
	}


	@Override
	public void showForbiddenString() {

	}

	@Override
	public boolean specialProcess(final ISDPMessage message) {
		// Returning false here lets every message through to the normal list handling.
		return false;
	}

	@Override
	public void sendMessage(final ISDPMessage message) {
		if (message == null) {
			return;
		}
		if (mConversation == null) {
			return;
		}

		Observable<JSONObject> observable;
		// The sender info comes from the meet interface when one is set, keyed by the current user
		// id, or otherwise from the organisation lookup.
		if (mMeetInterface != null) {
			Logger.i(TAG, "mMeetInterface:" + mMeetInterface);
			observable = mMeetInterface.getMeetUserInfo(Long.toString(UCManager.getInstance().getCurrentUserId()))
					.map(new Func1<String, JSONObject>() {
						@Override
						public JSONObject call(String userInfo) {
							Logger.i(TAG, "mMeetInterface.getMeetUserInfo:" + userInfo);
							try {
								return new JSONObject(userInfo);
							} catch (JSONException e) {
								e.printStackTrace();
								Logger.w(TAG, "mMeetInterface.getMeetUserInfo to json fail:" + e.getMessage());
							}
							return null;
						}
					});
		} else {
			observable = getUserInfo(UCManager.getInstance().getCurrentUserId());
		}
		// The user info is fetched on the io scheduler and the message is sent on the main thread.
		// If the lookup fails, the message is still sent, only without the header.
		observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<JSONObject>() {
					@Override
					public void call(JSONObject info) {
						String value = info.toString();
						// The header is attached only when the JSON text is non-empty.
						if (!TextUtils.isEmpty(value)) {
							LiveSenderMessageHeader h = message.createHeader(LiveSenderMessageHeader.class);
							h.setValue(value);
						}
						mConversation.sendMessage(message);
					}
				},
				new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						Logger.w(TAG, "sendMessage getUserInfo error:" + throwable.getMessage());
						mConversation.sendMessage(message);
					}
				});
	}


	/**
	 * This observable never signals an error. If the lookup throws, the fields put so far are kept
	 * and the object is still emitted. For example, a failure on the first lookup emits {}, which
	 * sendMessage still attaches as a header.
	 */
	public Observable<JSONObject> getUserInfo(final long uid) {
		return Observable.create(new Observable.OnSubscribe<JSONObject>() {
			@Override
			public void call(Subscriber<? super JSONObject> subscriber) {
				JSONObject userInfoObj = new JSONObject();
				try {
					UserInfo userInfo = Org.getIOrgManager().getUserInfo(uid);
					userInfoObj.put("uid", Long.toString(userInfo.getUid()));
					userInfoObj.put("user_id", userInfo.getUid());
					userInfoObj.put("nick_name", userInfo.getNickName());
					userInfoObj.put("real_name", userInfo.getRealName());
					userInfoObj.put("avatar_url", UCManager.getInstance().getAvatarWithUid(userInfo.getUid(),
							null, 120));
				} catch (Exception e) {
					e.printStackTrace();
				}
				subscriber.onNext(userInfoObj);
				subscriber.onCompleted();
			}
		});
	}


	@Override
	public void getHistroyMessage(int offset, int limit, final long arrivetime) {
		if (mConversation == null) {
			return;
		}
        // Requests messages below the cursor, never below 1. The first call passes
        // Integer.MAX_VALUE − 1, and a cursor of 0 or 1 passes 1.
        mHistroyMessageSubscribe = mConversation.getHistoryMessages((minMsgId - 1)>0?(minMsgId - 1):1, offset, limit)
				.subscribeOn(Schedulers.io())
				.map(new Func1<IConversation.QueryHistoryResult, List<ISDPMessage>>() {
					@Override
					public List<ISDPMessage> call(IConversation.QueryHistoryResult queryHistoryResult) {
						// If a page does not lower the cursor, it yields null, so the view gets no
						// data and only the no-more-history check runs.
						if (minMsgId <= queryHistoryResult.minMsgId) {
							return null;
						} else {
							minMsgId = queryHistoryResult.minMsgId;
							return queryHistoryResult.messages;
						}
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<List<ISDPMessage>>() {
					@Override
					public void call(List<ISDPMessage> sdpMessageList) {
						List<ISDPMessage> msgList = new ArrayList<ISDPMessage>();
						if (sdpMessageList != null) {
							for (int iCount = 0; iCount < sdpMessageList.size(); iCount++) {
								ISDPMessage isdpMessage = sdpMessageList.get(iCount);
								if (!(isdpMessage instanceof UnknownMessageImpl)) {
									// Only messages whose time shifted right by 32 bits is greater
									// than arrivetime are kept. Reaching an older one sets the
									// cursor to 0, which stops further paging.
									if ((isdpMessage.getTime() >> 32) > arrivetime) {
										msgList.add(isdpMessage);
									} else {
										minMsgId = 0;
									}
								}
							}
							// The page is reversed before it is handed to the view.
							Collections.reverse(msgList);
							mView.addHistroyData(msgList);
						}
						if (minMsgId <= 1) {
							mView.hasNoHistroyData();
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// Any failure in the history chain is reported to the view as a load
						// error.
						mView.getHistroyDataError();
					}
				});
	}

	@Override
	public void checkConversation() {
		if (mConversation == null) {
			((ChatUIInterface) mView.getHostActivity()).onChatError();
		}
	}

	@Override
	public LimitList<ISDPMessage> getSdpMessages() {
		// Returns the live list rather than a copy, so callers' changes also fire the adapter
		// notifications.
		return mSdpMessages;
	}

	@Override
	public IConversation getConversation() {
		return mConversation;
	}

	@Override
	public String getContactId() {
		return mContactId;
	}

}
