package com.nd.im.friend.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.ui.util.ToastUtils;
import com.nd.sdp.android.im.friend_ui.R;
import com.nd.sdp.im.common.executor.ImComExecutor;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Gives a friend a remark name: the field shows the one the friend has, Save stores the new one on the friend
 * server and ends the page with RESULT_OK.
 */
public class FriendRemarkNameActivity extends BaseFriendCompatActivity {
    private static final String KEY_UID = "uid";

    private String mUid;
    private EditText mRemarkName;

    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, FriendRemarkNameActivity.class);
        intent.putExtra(KEY_UID, uid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Activity activity, String uid, int requestCode) {
        Intent intent = new Intent(activity, FriendRemarkNameActivity.class);
        intent.putExtra(KEY_UID, uid);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_friend_activity_remark_name);
        setTitle(R.string.im_friend_remark_name);
        mUid = getIntent().getStringExtra(KEY_UID);
        mRemarkName = (EditText) findViewById(R.id.et_remark_name);
        Friend friend = MyFriendsImpl.getInstance().getFriendLocal(mUid);
        if (friend != null && friend.getRemarkName() != null) {
            mRemarkName.setText(friend.getRemarkName());
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(mRemarkName.getText().toString().trim());
            }
        });
    }

    private void save(final String remarkName) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    MyFriendsImpl.getInstance().setRemarkName(mUid, remarkName);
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
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.display(FriendRemarkNameActivity.this, R.string.im_friend_save_failed);
                    }
                });
    }
}
