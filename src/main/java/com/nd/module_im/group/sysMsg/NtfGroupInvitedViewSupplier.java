/*
 * Builds the display text for a group-invitation system message. It reads the group id, group name
 * and operator id from the message JSON, then looks up the operator's display name through the
 * contact cache. It maps that name into a localized invite sentence. getActionPresenter lazily
 * creates one item presenter, and that presenter is reused for as long as a view exists.
 */
package com.nd.module_im.group.sysMsg;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.presenter.impl.NtfGroupInvitedItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysMsg.BaseSysMsgViewSupplier;
import com.nd.module_im.sysMsg.ISysMsgActionPresenter;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 群邀请提醒
 */
public class NtfGroupInvitedViewSupplier extends BaseSysMsgViewSupplier {
	public NtfGroupInvitedViewSupplier(Context context, SystemMessageImpl systemMsg, BaseSysMsgItemPresenter.View view) {
		super(context, systemMsg, view);
	}

	@Override
	public ISysMsgActionPresenter getActionPresenter() {
		// Without a view, no presenter is built and null is returned. Otherwise the first call
		// creates the presenter and caches it in mActionPresenter for later calls.
		if (null == mView) {
			return null;
		}

		if (null == mActionPresenter) {
			mActionPresenter = new NtfGroupInvitedItemPresenter(mContext, mView, mSystemMessage);
		}

		return mActionPresenter;
	}

	@Override
	public Observable<Pair<Boolean, CharSequence>> getContentObservable() {
		return getContentObservable_groupInvited(mContext, mJSONObject);
	}

	/**
	 * @param context      上下文
	 * @param msgInfo      原系统消息JSON信息
	 */
	private Observable<Pair<Boolean, CharSequence>> getContentObservable_groupInvited(final Context context, JSONObject msgInfo) {
		// The id is read first from the top-level "gid", then from "info.gid". If the "info"
		// object is missing, or both places give an empty id, the method returns null instead of
		// an Observable, so callers must handle null.
		String gid = msgInfo.optString("gid");
		JSONObject gInfo = msgInfo.optJSONObject("info");
		if (null == gInfo) {
			return null;
		}
		if (TextUtils.isEmpty(gid)) {
			gid = gInfo.optString("gid");
		}
		if (TextUtils.isEmpty(gid)) {
			return null;
		}

		final String operator = msgInfo.optString("operator");
		final String gName = gInfo.optString("gname");
		return ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, operator)
				.map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
					@Override
					public Pair<Boolean, CharSequence> call(NameValue nameValue) {
						// The flag in nameValue.first is passed through as the pair's Boolean. The
						// name in second fills the first format argument, and the group name fills
						// the second.
						String opName = nameValue.second.toString();
						return Pair.create(nameValue.first, context.getString(
								nd.sdp.android.im.group_invitation.R.string.im_chat_group_invite, opName, gName));
					}
				});
	}
}
