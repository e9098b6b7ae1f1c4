/*
 * Shows the user's groups for one GroupTag in a pinned-header list, with a progress bar and an
 * empty-state layout. init inflates the layout and wires in the adapter from the overridable
 * generateAdapter. It also sets the empty tip text. refresh receives synced groups, keeps those
 * matching mTag, hides the progress bar and toggles the empty layout. Item clicks go to the
 * listener set by setOnGroupItemClickListener. release detaches the adapter.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.module_im.R;
import com.nd.module_im.common.widget.pinnedListView.PinnedHeaderListView;
import com.nd.module_im.group.adapter.MyGroupsViewAdapter;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

public class GroupsView extends FrameLayout implements IGroupSyncListener {
    protected PinnedHeaderListView mListView;
    protected MyGroupsViewAdapter mAdapter;
    private ProgressBar mProgressBar;
    protected List<Group> mGroups = new ArrayList<>();

    protected MyGroupsOnItemClickListener mListener;

    protected View layoutEmpty;
    protected TextView tvEmptyTip;
    protected GroupTag mTag = GroupTag.GROUP;

    public interface MyGroupsOnItemClickListener {
        void onItemClick(View v, Group item);
    }

    public GroupsView(Context context) {
        super(context);
        init(context);
    }

    public GroupsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * Only this constructor sets mTag. The others keep the plain group tag, GROUP.
     */
    public GroupsView(Context context, GroupTag tag) {
        super(context);
        // mTag must be assigned before init, because init reads it to build the empty tip label.
        mTag = tag;
        init(context);
    }

    protected void init(Context context) {
        LayoutInflater inflater = StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme);
        inflater.inflate(R.layout.im_chat_my_groups_view, this);
        layoutEmpty = findViewById(R.id.layout_empty);
        mListView = (PinnedHeaderListView) findViewById(R.id.phlv_list_view);
        View pinnedHeader = inflater.inflate(R.layout.im_chat_pinned_header_listview_side_header_mini, mListView, false);
        mListView.setPinnedHeaderView(pinnedHeader);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_load_progress);
        tvEmptyTip = (TextView) findViewById(R.id.tv_empty_tip);
        // generateAdapter runs inside init, which runs from the constructor. An override therefore
        // runs before the subclass's own field initializers.
        mAdapter = generateAdapter();
        mAdapter.setPinnedHeaderTextColor(getResources().getColor(R.color.im_chat_pinned_header_text));
        mAdapter.setPinnedHeaderBackgroundColor(getResources().getColor(R.color.common_window_background));
        mListView.setAdapter(mAdapter);
        // The adapter is also the list's scroll listener. setOnScrollListener below hands an extra
        // listener to the adapter, not to the list.
        mListView.setOnScrollListener(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mListener != null) {
                    Group item = mAdapter.getItem(i);
                    mListener.onItemClick(view, item);
                }
            }
        });
        try {
            // FAMOUS_TEACHER is replaced in mTag itself. The change affects the empty tip label
            // and also every later refresh filter.
            if (mTag == GroupTag.FAMOUS_TEACHER) {
                mTag = GroupTag.FAMOUS_TEACHER_JY;
            }
            // Any failure while building the tip is swallowed, so the layout's own text stays in
            // place.
            tvEmptyTip.setText(String.format(getResources().getString(R.string.chat_group_empty_tip),
                    GroupUtil.getGroupLabel(getContext(), mTag)));
        } catch (Throwable t) {
        }
    }

    protected MyGroupsViewAdapter generateAdapter() {
        // Default adapter with group tag labels hidden. Subclasses can return a differently set up
        // adapter.
        MyGroupsViewAdapter myGroupsViewAdapter = new MyGroupsViewAdapter(false);
        myGroupsViewAdapter.setGroupTagIsVisibility(false);
        return myGroupsViewAdapter;
    }

    @Override
    public void refresh(List<Group> list) {
        // Matches are copied into a new list, so the caller's list is left untouched. list must
        // not be null, because it is iterated.
        List<Group> mLists = new ArrayList<>();
        for (Group group : list) {
            if (mTag.isSameGroupTag(group.getTag())) {
                mLists.add(group);
            }
        }
        mAdapter.setData(mLists);
        mProgressBar.setVisibility(View.GONE);
        // The empty layout shows whenever nothing matches mTag, even if the input held groups of
        // other tags.
        if (ListUtils.isEmpty(mLists)) {
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGroupLevelChange(Group group) {
        // A level change just redraws the rows already in the adapter.
        if (mAdapter == null) {
            return;
        }
        mAdapter.notifyDataSetChanged();
    }


    public void setOnGroupItemClickListener(@Nullable MyGroupsOnItemClickListener listener) {
        mListener = listener;
    }


    public void release() {
        if (mAdapter != null) {
            // Detaches the adapter. Call this when the view is discarded.
            mAdapter.detach();
        }

    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        if (mAdapter != null) {
            mAdapter.setOnScrollListener(listener);
        }
    }
}
