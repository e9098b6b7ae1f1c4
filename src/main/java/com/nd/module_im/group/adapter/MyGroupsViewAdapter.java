package com.nd.module_im.group.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.nd.module_im.R;
import com.nd.module_im.common.widget.pinnedListView.PinnedHeaderListView;
import com.nd.module_im.group.util.GroupUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * The rows of the user's groups in a pinned-header list: the groups in order of their names' initials (the pinyin's
 * for Chinese names, "#" for a name that starts with no letter), each section under its initial, a row with the
 * group's name (with its tag's label where asked). It is the list's scroll listener, so the pinned header follows the
 * first visible row, and hands the scroll on to the listener that it is given.
 */
public class MyGroupsViewAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter {
    /** Whether the rows choose groups (a chooser's) rather than open them (the list page's). */
    private final boolean mChooseMode;
    private boolean mGroupTagVisible = true;
    private int mPinnedHeaderTextColor;
    private int mPinnedHeaderBackgroundColor;
    private AbsListView.OnScrollListener mOnScrollListener;
    private final List<Group> mGroups = new ArrayList<>();
    private final List<String> mSections = new ArrayList<>();

    public MyGroupsViewAdapter(boolean chooseMode) {
        mChooseMode = chooseMode;
    }

    public void setGroupTagIsVisibility(boolean visible) {
        mGroupTagVisible = visible;
    }

    public void setPinnedHeaderTextColor(int color) {
        mPinnedHeaderTextColor = color;
    }

    public void setPinnedHeaderBackgroundColor(int color) {
        mPinnedHeaderBackgroundColor = color;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /** Shows these groups, sorted into their sections. */
    public void setData(List<Group> groups) {
        List<Group> sorted = new ArrayList<>(groups);
        List<String> keys = new ArrayList<>();
        for (Group group : sorted) {
            keys.add(sortKey(group));
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            order.add(i);
        }
        Collections.sort(order, (a, b) -> keys.get(a).compareTo(keys.get(b)));
        mGroups.clear();
        mSections.clear();
        for (int i : order) {
            mGroups.add(sorted.get(i));
            mSections.add(section(keys.get(i)));
        }
        notifyDataSetChanged();
    }

    /** The name in letters, upper case: a Chinese name's pinyin; "#" first for a name that starts with no letter. */
    private static String sortKey(Group group) {
        String name = group.getGroupName() == null ? "" : group.getGroupName();
        String key;
        try {
            key = PinyinHelper.convertToPinyinString(name, "", PinyinFormat.WITHOUT_TONE).toUpperCase();
        } catch (Exception e) {
            key = name.toUpperCase();
        }
        return key.isEmpty() || key.charAt(0) < 'A' || key.charAt(0) > 'Z' ? "#" + key : key;
    }

    private static String section(String key) {
        return key.startsWith("#") ? "#" : key.substring(0, 1);
    }

    /** Lets go of the groups and of the scroll listener, when the view is discarded. */
    public void detach() {
        mOnScrollListener = null;
        mGroups.clear();
        mSections.clear();
    }

    @Override
    public int getCount() {
        return mGroups.size();
    }

    @Override
    public Group getItem(int position) {
        return mGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mGroups.get(position).getGid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_chat_list_item_my_group, parent, false);
        TextView section = (TextView) view.findViewById(R.id.tv_section);
        TextView name = (TextView) view.findViewById(R.id.tv_group_name);
        boolean first = position == 0 || !mSections.get(position).equals(mSections.get(position - 1));
        section.setVisibility(first ? View.VISIBLE : View.GONE);
        section.setText(mSections.get(position));
        section.setTextColor(mPinnedHeaderTextColor);
        section.setBackgroundColor(mPinnedHeaderBackgroundColor);
        name.setText(GroupUtil.getGroupNameWithTag(getItem(position), mGroupTagVisible));
        return view;
    }

    @Override
    public boolean configurePinnedHeader(View header, int position) {
        if (position < 0 || position >= mSections.size()) {
            return false;
        }
        TextView text = (TextView) header;
        text.setText(mSections.get(position));
        text.setTextColor(mPinnedHeaderTextColor);
        text.setBackgroundColor(mPinnedHeaderBackgroundColor);
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
