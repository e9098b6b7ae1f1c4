package com.nd.im.friend.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.ui.FriendComponent;
import com.nd.im.friend.ui.presenter.SearchResult;
import com.nd.im.friend.ui.presenter.impl.FriendSearchProvider;
import com.nd.sdp.android.im.friend_ui.R;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The user's friends, synchronised from the friend server, each under its remark name or the user's name; with the
 * argument show_new_friend a "New friends" row on top opens the friend requests. A friend's row (or a search
 * result) opens that person's page (event im_click_portrait).
 */
public class FriendsNewFragment extends Fragment {

    public interface OnFriendListener {
        void onRefreshFriend(List<Friend> friends);
    }

    private ArrayAdapter<SearchResult> mAdapter;
    private Subscription mLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        ListView list = new ListView(context);
        if (getArguments() != null && getArguments().getBoolean("show_new_friend")) {
            TextView newFriend = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, list, false);
            newFriend.setText(R.string.im_friend_new_friend);
            newFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppFactory.instance().goPage(v.getContext(), "cmp://com.nd.sdp.friend/" + FriendComponent.FRIEND_REQUEST_LIST);
                }
            });
            list.addHeaderView(newFriend);
        }
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<SearchResult>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof SearchResult) {
                    FriendsNewFragment.this.onItemClick(view, (SearchResult) item, null);
                }
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mLoading != null) {
            mLoading.unsubscribe();
        }
    }

    private void load() {
        if (mLoading != null) {
            mLoading.unsubscribe();
        }
        mLoading = Observable.create(new Observable.OnSubscribe<List<SearchResult>>() {
            @Override
            public void call(Subscriber<? super List<SearchResult>> subscriber) {
                try {
                    MyFriendsImpl.getInstance().syncFriends();
                } catch (Exception e) {
                    // the friends of the last sync stay
                }
                List<SearchResult> rows = new ArrayList<>();
                for (Friend friend : MyFriendsImpl.getInstance().getFriends()) {
                    rows.add(new SearchResult(friend.getFriendUri(), FriendSearchProvider.displayName(friend)));
                }
                subscriber.onNext(rows);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SearchResult>>() {
                    @Override
                    public void call(List<SearchResult> rows) {
                        mAdapter.clear();
                        mAdapter.addAll(rows);
                        if (getActivity() instanceof OnFriendListener) {
                            ((OnFriendListener) getActivity()).onRefreshFriend(MyFriendsImpl.getInstance().getFriends());
                        }
                    }
                });
    }

    public void onItemClick(View view, SearchResult searchResult, Bundle bundle) {
        MapScriptable<String, Object> data = new MapScriptable<>();
        data.put("uid", searchResult.getUid());
        AppFactory.instance().triggerEvent(view.getContext(), "im_click_portrait", data);
    }
}
