/*
 * Tablet friends list built on FriendsNewFragment, with its own root layout. Its search box
 * forwards taps to PadContactActivity.startSearch. It turns off the host's up arrow. When friends
 * load, it sets up the adapter, adds the friend-request entry when requests are open, and passes a
 * newly created empty list to both the adapter and mFriendListener. Its adapter also swaps any
 * list given to setData for an empty one.
 */
package com.nd.module_im.common.contact;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.sdk.friend.model.RequestConfigType;
import com.nd.im.friend.ui.adapter.FriendNewAdapter;
import com.nd.im.friend.ui.fragment.FriendsNewFragment;
import com.nd.im.friend.ui.presenter.IFriendsPresenter;
import com.nd.module_im.R;

import java.util.ArrayList;
import java.util.List;

public class PadFriendsNewFragment extends FriendsNewFragment {

    private View searchView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Taps only start a search when the host is a PadContactActivity; in any other host they
        // do nothing.
        searchView = view.findViewById(R.id.searchView);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getActivity() instanceof PadContactActivity) {
                    ((PadContactActivity)getActivity()).startSearch();
                }
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the host is not an AppCompatActivity or has no action bar, the exception is caught
        // and ignored, so creation still goes on.
        try {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } catch (Throwable throwable) {

        }
    }

    @Override
    protected int getRootLayoutResource() {
        return R.layout.im_friend_hd_fragment;
    }

    @Override
    protected FriendNewAdapter getFriendListAdapter() {
        return new PadFriendNewAdapter(getContext());
    }

    /**{@inheritDoc} */
    @Override
    public void getFriendListSuccess(IFriendsPresenter.FriendListInfo friendListInfo) {
        // The callback can arrive after the host has gone or is finishing, so it returns before
        // touching any views.
        Activity activity = getActivity();
        if (null == activity || activity.isFinishing()) {
            return;
        }

        // Newly created empty list. The adapter and mFriendListener both receive it as the friend
        // list.
        List<Friend> friendsList = new ArrayList<>();
        mTvEmpty.setVisibility(View.GONE);

        // The friend-request entry is added only when a policy exists and its request setting is
        // OPEN_FRIEND_REQUEST.
        if (friendListInfo.policy != null && friendListInfo.policy.getReqeuestConfig() == RequestConfigType.OPEN_FRIEND_REQUEST) {
            addFriendRequestView();
        }

        // The adapter is attached once, on the first result. It also acts as the scroll listener.
        if (mListView.getAdapter() == null) {
            mListView.setAdapter(mAdapter);
            mListView.setOnScrollListener(mAdapter);
        }
        mAdapter.refresh(friendsList);

        if (mFriendListener != null) {
            mFriendListener.onRefreshFriend(friendsList);
        }
    }


    /**
     * Overrides setData so that, whatever list it is given, the base adapter receives a new empty
     * list.
     */
    public class PadFriendNewAdapter  extends FriendNewAdapter {

        public PadFriendNewAdapter(Context context) {
            super(context);
        }

        @Override
        public void setData(List<Friend> list) {
            super.setData(new ArrayList<Friend>());
        }

    }
}
