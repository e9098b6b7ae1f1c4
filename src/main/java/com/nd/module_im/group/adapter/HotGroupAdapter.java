/*
 * Binds rows of a searchable list of open groups: the group name with the first match of the
 * search key coloured (case ignored), the member count and introduction from the group's detail
 * map, and the group avatar. It also sets a row click that opens the group detail page.
 */
package com.nd.module_im.group.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.nd.android.im.extend_group.ShowGroupDetailRoute;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.module_im.viewInterface.common.GroupAvatarManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * @Description 群开放adapter
 * @see GroupAdapter
 */
public class HotGroupAdapter extends GroupAdapter<Group> {
	public HotGroupAdapter(String key, List<Group> groups) {
		// The key and the list are stored by GroupAdapter and read here as mKey and mGroups.
		super(key, groups);
	}

	@Override
	public void onBindViewHolder(final GroupVH holder, final int position) {
		// Skips positions outside the list, such as a stale position after the list has shrunk.
		if (mGroups == null || mGroups.size() <= position) {
			return;
		}
		Group group = mGroups.get(position);
		if (group == null) {
			return;
		}

		String groupName = group.getGroupName();
		// Only the first match is coloured. For example, the name "Java Study" with the key "stu"
		// gives index 5 in the upper-cased name, so the span covers 5 to 8, which is "Stu" in the
		// original text.
		if (!TextUtils.isEmpty(mKey) && groupName.toUpperCase().contains(mKey.toUpperCase())) {

			SpannableString groupNameSp = new SpannableString(groupName);
			int keySpanColor = holder.itemView.getContext().getResources()
					.getColor(R.color.im_chat_search_group_key_span_color);
			int pos = groupName.toUpperCase().indexOf(mKey.toUpperCase());
			groupNameSp.setSpan(new ForegroundColorSpan(keySpanColor),pos,pos+mKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			CharSequence displayName = GroupUtil.getGroupNameWithTag(groupNameSp, group);
			holder.mTvName.setText(displayName);
		} else {
			holder.mTvName.setText(GroupUtil.getGroupNameWithTag(group));
		}
		// Without a detail map, both the count and the introduction are hidden.
		if (null != group.getGroupDetail()) {

			Map<String, Object> map = group.getGroupDetail();
			if (map.containsKey("member_num")) {
                // The "member_num" value is cast to Integer and passed into a string resource as
                // the displayed count.
                int count = (Integer) map.get("member_num");
                String numText = holder.itemView.getContext().getString(R.string.im_chat_group_member_count_display, count);
                holder.mTvMemberCount.setText(numText);
                holder.mTvMemberCount.setVisibility(View.VISIBLE);
            } else {
                holder.mTvMemberCount.setVisibility(View.GONE);
            }
			// The introduction is shown only when the key is present and its text is non-empty.
			if (map.containsKey("introduction")
					&& !TextUtils.isEmpty((String) map.get("introduction"))) {
                holder.mTvIntro.setText((String) map.get("introduction"));
                holder.mTvIntro.setVisibility(View.VISIBLE);
            } else {
                holder.mTvIntro.setVisibility(View.GONE);
            }
		} else {
			holder.mTvMemberCount.setVisibility(View.GONE);
			holder.mTvIntro.setVisibility(View.GONE);
		}
		// 设置头像
		AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, String.valueOf(group.getGid()), holder.mIvAvatar,
                true, GroupAvatarManager.buildAvatarRealPathMap(group.getAvatarPath(), group.getAvatarVersion()));
		// A new listener is set on every bind, so a recycled row opens the group it currently
		// shows.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At click time, mGroups is read again with the bound position, and its detail is
				// copied into a new map; without a detail no map goes, and the detail page loads it
				// by gid. isExist reports whether the group is in the local group list.
				Map<String, Object> detail = mGroups.get(position).getGroupDetail();
				HashMap<String, Object> map = detail == null ? null : new HashMap<>(detail);

				long gid = mGroups.get(position).getGid();
				Group group = MyGroupsProxy.getInstance().getLocalGroupByGid(gid);
				boolean isExist = (group != null);

				ShowGroupDetailRoute.showGroupDetail(holder.itemView.getContext(), gid, isExist, map);

			}
		});
	}
}
