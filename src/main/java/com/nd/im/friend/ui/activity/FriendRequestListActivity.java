package com.nd.im.friend.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.FriendModule;
import com.nd.im.friend.sdk.friend.model.FriendRequest;
import com.nd.im.friend.ui.util.ToastUtils;
import com.nd.sdp.android.im.friend_ui.R;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The friend requests to the user, each with who asks and what they wrote; Accept makes that person a friend,
 * Refuse turns the request down; either takes it off the list.
 */
public class FriendRequestListActivity extends BaseFriendCompatActivity {
    private ViewGroup mRequests;
    private TextView mEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_friend_activity_request_list);
        setTitle(R.string.im_friend_new_friend);
        mRequests = (ViewGroup) findViewById(R.id.ll_requests);
        mEmpty = (TextView) findViewById(R.id.tv_empty);
        Observable.create(new Observable.OnSubscribe<List<FriendRequest>>() {
            @Override
            public void call(Subscriber<? super List<FriendRequest>> subscriber) {
                try {
                    List<FriendRequest> requests = MyFriendsImpl.getInstance().getFriendRequests();
                    for (FriendRequest request : requests) {
                        request.name = ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, request.uri)
                                .toBlocking().first().toString();
                    }
                    subscriber.onNext(requests);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<FriendRequest>>() {
                    @Override
                    public void call(List<FriendRequest> requests) {
                        for (FriendRequest request : requests) {
                            addRow(request);
                        }
                        mEmpty.setVisibility(requests.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void addRow(final FriendRequest request) {
        final View row = getLayoutInflater().inflate(R.layout.im_friend_item_request, mRequests, false);
        ((TextView) row.findViewById(R.id.tv_request_name)).setText(request.name);
        ((TextView) row.findViewById(R.id.tv_request_extra)).setText(request.extra);
        row.findViewById(R.id.btn_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(row, request.uri, true);
            }
        });
        row.findViewById(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(row, request.uri, false);
            }
        });
        mRequests.addView(row);
    }

    private void answer(final View row, final String uri, final boolean accept) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    MyFriendsImpl.getInstance().approveFriendRequest(uri, 0L, accept);
                    if (accept) {
                        FriendModule.getInstance().onAddFriend(uri);
                    }
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mRequests.removeView(row);
                        mEmpty.setVisibility(mRequests.getChildCount() == 0 ? View.VISIBLE : View.GONE);
                        ToastUtils.display(FriendRequestListActivity.this, accept ? R.string.im_friend_accepted : R.string.im_friend_refused);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.display(FriendRequestListActivity.this, R.string.im_friend_request_expired);
                    }
                });
    }
}
