package com.nd.module_im.group.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.util.MessageUtils;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * A member page that chooses members of the group: a "select all" row heads the list (setHeaderView), a tap on a
 * member checks it, the chosen members' avatars stand above the finish button, which hands the choice back
 * (setResultAtAll). The user is not among the members to choose unless a page keeps it (filterSelf).
 */
public abstract class GroupMemberAtActivity extends GroupMemberBaseActivity {
    protected CheckBox mAllCheckBox;
    protected Button mBtFinish;
    protected BaseAdapter mSelectedAdapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.im_chat_activity_group_member_at);
        mBtFinish = (Button) findViewById(R.id.btn_finish);
        mBtFinish.setEnabled(false);
        mBtFinish.setOnClickListener(v -> setResultAtAll());
        mSelectedAdapter = new SelectedAdapter();
        ((GridView) findViewById(R.id.gv_selected)).setAdapter(mSelectedAdapter);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.im_chat_group_member_choose);
    }

    @Override
    public void getDataSuccess(List<GroupMember> result, List<RoleInfo> roleInfos) {
        filterSelf(result);
        super.getDataSuccess(result, roleInfos);
        mAdapter.refresh(result, roleInfos);
        if (mListView.getHeaderViewsCount() == 0) {
            setHeaderView(result.size());
        }
    }

    /** Heads the list with the "select all" row (the number of members to choose from: sid); a tap on a member checks it. */
    @Override
    protected void setHeaderView(int sid) {
        View header = LayoutInflater.from(this).inflate(R.layout.im_chat_group_member_select_all, mListView, false);
        ((TextView) header.findViewById(R.id.tv_select_all)).setText(getHeaderTitle());
        // the row's tap chooses all or none; the box shows whether all are chosen
        mAllCheckBox = (CheckBox) header.findViewById(R.id.cb_select_all);
        header.setOnClickListener(v -> onSelectAll());
        mListView.addHeaderView(header);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= mListView.getHeaderViewsCount()) {
                    mAdapter.select(view);
                }
            }
        });
    }

    /** The title of the "select all" row. */
    protected abstract String getHeaderTitle();

    /** Hands the chosen members back and closes the page. */
    protected abstract void setResultAtAll();

    /** Takes the user out of the members to choose from. */
    protected void filterSelf(List<GroupMember> groupMemberList) {
        String me = MessageUtils.getCurrentUri();
        for (int i = groupMemberList.size() - 1; i >= 0; i--) {
            if (me.equals(groupMemberList.get(i).getUri())) {
                groupMemberList.remove(i);
            }
        }
    }

    /** The "select all" row was tapped: all the members are chosen, or none. */
    protected abstract void onSelectAll();

    /** The chosen members' avatars. */
    private class SelectedAdapter extends BaseAdapter {
        private List<GroupMember> selected() {
            return mAdapter == null ? null : mAdapter.getSelectGroupMembers();
        }

        @Override
        public int getCount() {
            return selected() == null ? 0 : selected().size();
        }

        @Override
        public GroupMember getItem(int position) {
            return selected().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView avatar = convertView == null ? (ImageView) getLayoutInflater()
                    .inflate(R.layout.im_chat_item_memberavatar, parent, false) : (ImageView) convertView;
            AvatarManger.instance.displayAvatar(MessageEntity.PERSON, getItem(position).getUri(), avatar, true);
            return avatar;
        }
    }
}
