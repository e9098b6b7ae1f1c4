/*
 * Represents one search hit in a conversation, with its match count and either a server HistoryMsg
 * or a local message id, and resolves it lazily to an IMessage. getMessage tries the cached
 * IMessage first, then translates the HistoryMsg, then reads the local database, and each of these
 * paths stores its result in the message field so later calls reuse it. equals and hashCode use
 * the same nine fields, so equal objects give equal hashes.
 */
package com.nd.android.coresdk.message.search.history;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.db.MessageDbOperator;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.search.interfaces.ISoughtMessage;
import com.nd.sdp.im.common.executor.ImComExecutor;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SoughtMessage implements ISoughtMessage {
	@JsonProperty("contact_user")
	private String chatterUri;
	@JsonProperty("convid")
	private String conversationId;
	/**
	 * Has no JSON key here; setEntityGroupType and setEntityGroupValue both write it, and
	 * getMessage passes it to the HistoryMsg translation.
	 */
	private int entityGroupType;
	private boolean fromServer = true;
	private long lastTime;
	private String localMsgId;
	@JsonProperty("doc_count")
	private int matchCount;
	@JsonProperty("message")
	private HistoryMsg msg;
	/**
	 * Cache of the resolved message; once non-null, getMessage returns it without translation or
	 * database access.
	 */
	private IMessage message;

	public SoughtMessage() {
	}

	@Override
	public boolean equals(Object given) {
		if (this == given) {
			return true;
		} else if (given != null) {
			// Exact class comparison rather than instanceof, so a subclass instance never equals a
			// SoughtMessage.
			Class class1 = given.getClass();
			if (SoughtMessage.class == class1) {
				SoughtMessage obj = (SoughtMessage) given;
				if (matchCount != obj.matchCount) {
					return false;
				}
				if (lastTime != obj.lastTime) {
					return false;
				}
				if (fromServer != obj.fromServer) {
					return false;
				}
				if (entityGroupType != obj.entityGroupType) {
					return false;
				}
				if (!conversationId.equals(obj.conversationId)) {
					return false;
				}
				if (localMsgId != null ? !localMsgId.equals(obj.localMsgId) : obj.localMsgId != null) {
					return false;
				}
				if (msg != null ? !msg.equals(obj.msg) : obj.msg != null) {
					return false;
				}
				if (message != null ? !message.equals(obj.message) : obj.message != null) {
					return false;
				}
				if (chatterUri != null ? !chatterUri.equals(obj.chatterUri) : obj.chatterUri != null) {
					return false;
				}
				return true;
			}
		}
		return false;
	}

	public String getChatterUri() {
		return chatterUri;
	}

	public String getConversationId() {
		return conversationId;
	}

	public int getEntityGroupType() {
		return entityGroupType;
	}

	public long getLastTime() {
		return lastTime;
	}

	public int getMatchCount() {
		return matchCount;
	}

	public Observable<IMessage> getMessage() {
		IMessage message2 = message;
		if (message2 != null) {
			return Observable.just(message2);
		}
		// A server hit carries its HistoryMsg, so it is translated right away and cached, and the
		// Observable emits on the caller's thread.
		if (msg != null) {
			message = IMSDKMessageUtils.translateHistoryMsg(msg, conversationId, entityGroupType);
			Observable<IMessage> observable = Observable.just(message);
			return observable;
		}
		// not cached and not from the server: load from the local database
		return Observable.create(new Observable.OnSubscribe<IMessage>() {
			@Override
			public void call(Subscriber<? super IMessage> subscriber) {
				// Runs on the IO scheduler each time the Observable is subscribed, until the cache
				// is set; whatever the lookup returns is cached and emitted on the Android main
				// thread.
				message = MessageDbOperator.getMessageByLocalMsgId(conversationId, localMsgId);
				subscriber.onNext(message);
				subscriber.onCompleted();
			}
		}).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
				.observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public int hashCode() {
		// Each null reference field contributes 0, and every step multiplies by 31 before adding
		// the next field.
		int i = conversationId.hashCode() * 31;
		int j;
		if (localMsgId != null) {
			j = localMsgId.hashCode();
		} else {
			j = 0;
		}
		i = (i + j) * 31 + matchCount;
		// Folds the 64-bit lastTime into an int by xoring its high and low halves: 0x100000002L
		// becomes 0x100000003L after the xor, and the int cast keeps 3.
		i = (i * 31 + (int) (lastTime ^ lastTime >>> 32)) * 31;
		int k;
		if (fromServer) {
			k = 1;
		} else {
			k = 0;
		}
		i = i + k;
		if (msg != null) {
			j = msg.hashCode();
		} else {
			j = 0;
		}
		i = (i * 31 + j) * 31;
		if (message != null) {
			j = message.hashCode();
		} else {
			j = 0;
		}
		i = (i + j) * 31;
		if (chatterUri != null) {
			j = chatterUri.hashCode();
		} else {
			j = 0;
		}
		return (i + j) * 31 + entityGroupType;
	}

	public boolean isFromServer() {
		return fromServer;
	}

	public void setChatterUri(String chatterUri) {
		this.chatterUri = chatterUri;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public void setEntityGroupType(int i) {
		entityGroupType = i;
	}

	public void setEntityGroupValue(int value) {
		entityGroupType = value;
	}

	public void setFromServer(boolean flag) {
		fromServer = flag;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	public void setLocalMsgId(String localMsgId) {
		this.localMsgId = localMsgId;
	}

	public void setMatchCount(int matchCount) {
		this.matchCount = matchCount;
	}

	public void setMsg(HistoryMsg msg) {
		this.msg = msg;
	}
}
