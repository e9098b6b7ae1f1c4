/*
 * Enum singleton that records the time of conversation lookups that failed with a not-exist,
 * already-deleted or not-a-member server code, so callers can skip asking again within ten
 * seconds. The cache is created lazily by whichever of saving or checking runs first.
 * saveFailedConversation stores the failure time per id, and isNeedRequest compares it with the
 * current time.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.sdk.group.member.ExpiringLruCache;

/**
 * 用于缓存 实体组  网络请求错误 状态
 *
 */
public enum ConversationRequestCache {
	INSTANCE;

	protected ExpiringLruCache<String, Long> mUnExistConversationCache;

	private void initUnExistConversationCache() {
		if (mUnExistConversationCache == null) {
			// The 10 * 1000 argument matches the 10-second window checked in isNeedRequest.
			mUnExistConversationCache = new ExpiringLruCache<>(100, 10 * 1000);
		}
	}

	public void saveFailedConversation(ProxyException e, String convId) {
		Logger.e("ConversationRequestCache", "occur error and addUnExistConversationCache :" + convId);
		// Only a ResourceException with one of the three codes is stored; any other failure leaves
		// the cache untouched, so the next call asks again.
		if (e.getExceptionObject() != null && e.getExceptionObject() instanceof ResourceException) {
			ResourceException resourceException = (ResourceException) e.getExceptionObject();
			if (resourceException != null && resourceException.getExtraErrorInfo() != null
					&& ("IMCORE/CONV_NOT_EXIST".equals(resourceException.getExtraErrorInfo().getCode())
					|| ("IMCORE/CONV_ALREADY_DELETE".equals(resourceException.getExtraErrorInfo().getCode()))
					|| ("IMCORE/IS_NOT_CONV_MEMBER".equals(resourceException.getExtraErrorInfo().getCode())))) {
				initUnExistConversationCache();
				mUnExistConversationCache.put(convId, System.currentTimeMillis());
			}
		}
	}

	public boolean isNeedRequest(String conversationId) {
		initUnExistConversationCache();
		// Example: a failure stored at 1000 ms and checked at 9000 ms gives 8000, which is no more
		// than 10000, so false. Checked at 12000 ms it gives 11000, so true. Exactly 10000 still
		// gives false.
		Long timeStamp = mUnExistConversationCache.get(conversationId);
		if (timeStamp == null) {
			return true;
		} else if (System.currentTimeMillis() - timeStamp <= 1000 * 10) {
			// 10秒以内 不去请求
			return false;
		} else {
			return true;
		}
	}

}
