/*
 * Searches the locally stored members of one group for a keyword and shows each match with its
 * group nickname, role name and avatar. The search runs when the returned observable is
 * subscribed. It reads the group id and the role map from the condition's extras, filters the
 * members through searchMember, and wraps each match with the group id and the role resolved from
 * the map. The class is also its own config: local search mode, three items per section by
 * default. The view holder loads the member's name through the group-nick helper, shows the role
 * as the subtitle, and opens the member's avatar action on click.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.helper.GroupMemberNickHelperProxy;
import com.nd.module_im.search_v2.pojo.GroupMemberSearchResult;
import com.nd.module_im.search_v2.utils.MatchTypes;
import com.nd.module_im.search_v2.utils.SearchUtils;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchProviderConfig;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 群成员搜索 Provider
 *
 * 搜索群成员备注、群内昵称、好友名；
 */
public class GroupMemberProvider implements ISearchProviderConfig, ISearchProvider<GroupMemberSearchResult> {
    public static final String PROVIDER_SOURCE_CODE = "im_group_contact_members";

    /**
     * gid
     */
    public static final String PROVIDER_DATE_GID = "gid";

    /**
     * role_id : role_name
     */
    public static final String PROVIDER_DATE_ROLE_MAP = "im_group_role_map";


    /**
     * Number of items a section shows before it is expanded, as returned by
     * getDefaultSectionItemCount.
     */
    private static final int SECTION_COUNT = 3;

    @Override
    public int getDefaultSectionItemCount() {
        return SECTION_COUNT;
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.LOCAL;
    }

    @Override
    public int getItemViewType(GroupMemberSearchResult data) {
        return 0;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return 0;
    }

    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_layout_searchwidget_item_group_member, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, GroupMemberSearchResult data) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(data);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).recycle();
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<List<GroupMemberSearchResult>> getSearchObservable(ISearchCondition searchCondition) {

        // No scheduler is set here, so the member scan runs on whichever thread subscribes.
        return Observable.create(new Observable.OnSubscribe<List<GroupMemberSearchResult>>() {
            @Override
            public void call(Subscriber<? super List<GroupMemberSearchResult>> subscriber) {
                // Any failure goes to onError, including a missing gid extra (null unboxing), a
                // wrong extra type (ClassCastException) or a missing role map.
                try {
                    List<GroupMemberSearchResult> result = new ArrayList<>();

                    long gid = (Long) searchCondition.getExtraParams().get(PROVIDER_DATE_GID);
                    Bundle roleMap = (Bundle) searchCondition.getExtraParams().get(PROVIDER_DATE_ROLE_MAP);

                    List<GroupMember> members = searchMember(gid, searchCondition.getKeyword());
                    for (GroupMember member : members) {
                        int roleId = member.getRoleId();
                        String roleName = "";
                        // Role ids are stored as string keys in the Bundle. For example, role 2 is
                        // looked up as "2", and a role not in the map gets an empty name.
                        if (roleMap.containsKey(String.valueOf(roleId))) {
                            roleName = roleMap.getString(String.valueOf(roleId));
                        }

                        GroupMemberSearchResult data = new GroupMemberSearchResult(
                                member.getUri(),
                                String.valueOf(gid),
                                roleId,
                                roleName);
                        result.add(data);
                    }
                    subscriber.onNext(result);
                    subscriber.onCompleted();

                } catch (Throwable throwable) {
                    subscriber.onError(throwable);
                }
            }
        });
    }

    /**
     * Works in two passes: it first gathers the uris of matching members, then rebuilds the list
     * from memberList so the group's own order is kept. Exceptions from loading the group or its
     * members are passed on to the caller.
     */
    public List<GroupMember> searchMember(long gid, String keyword) throws Exception {
        List<GroupMember> memberList = MyGroups.getInstance().getLocalGroupByGid(gid).getMembersAllFromDb();

        List<String> uris = new LinkedList<>();
        // The note check uses the keyword as given and is case-sensitive. A member whose note does
        // not match must be in the contact cache; otherwise the member is skipped.
        for (GroupMember member : memberList) {
            String uid = member.getUri();

            //match remark
            if (member.getNote().contains(keyword)) {
                uris.add(uid);
            } else {
                IUser user = null;
                try {
                    user = (IUser) ContactCacheManagerProxy.getInstance().getContact(ContactCacheType.USER, uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (user == null) {
                   continue;
                }

                // The remark and user matchers get the lowercased keyword; the note check above
                // did not.
                String lowerKeyword = keyword.toLowerCase();
                MatchTypes matchResult;
                //match remark
                matchResult = SearchUtils.matchRemark(lowerKeyword, uid);
                if (matchResult == MatchTypes.NO_MATCH) {
                    matchResult = SearchUtils.matchUser(lowerKeyword, user);
                }
                if (matchResult == MatchTypes.NO_MATCH) {
                    continue;
                } else {
                    uris.add(uid);
                }
            }
        }


        // With no matches, returns a new empty list instead of scanning the members a second time.
        if (uris.size() == 0) {
            return new ArrayList<>();
        }

        List<GroupMember> resultList = new LinkedList<>();
        // uris is a LinkedList, so each contains call is a linear scan, and this pass costs
        // members times matches.
        for (GroupMember member : memberList) {
            if (uris.contains(member.getUri())) {
                resultList.add(member);
            }
        }
        return resultList;
    }

    @Override
    public String getSearchSourceCode() {
        return PROVIDER_SOURCE_CODE;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivAvatar;
        public TextView tvName;
        public TextView tvSubTitle;

        public ViewHolder(View view) {
            super(view);
            ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvSubTitle = (TextView) view.findViewById(R.id.tvSubTitle);
        }

        public void setData(final GroupMemberSearchResult data) {
            // A click opens the person avatar action for this member's uid.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AvatarManger.instance.clickAvatar(MessageEntity.PERSON, data.getUid(), v.getContext());
                }
            });
            // The name comes asynchronously from the group-nick helper. Both branches set the
            // emitted text, and an error clears the name.
            GroupMemberNickHelperProxy.getGroupMemberNameObs(data.getGid(), data.getUid()).subscribe(new Action1<CharSequence>() {
                @Override
                public void call(CharSequence s) {
                    if (IMGlobalVariable.getCurrentUri().equals(data.getUid())) {
                        tvName.setText(s);
                    } else {
                        tvName.setText(s);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    tvName.setText("");
                }
            });

            // Empty when the member's role id was not in the role map.
            tvSubTitle.setText(data.getRoleName());
            // Loads the avatar as a person (P2P) entity for the member's uid.
            AvatarManger.instance.displayAvatar(EntityGroupType.P2P, data.getUid(), ivAvatar, true);
        }

        public void recycle() {

        }
    }
}
