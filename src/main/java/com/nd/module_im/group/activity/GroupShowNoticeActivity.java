package com.nd.module_im.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.List;

import nd.sdp.android.im.contact.group.model.GroupNotice;
import nd.sdp.android.im.contact.group.model.ResultGetGroupNoticeList;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * A group's notice: the latest one that the group server keeps, and, where the page may edit it, a new one published.
 */
public class GroupShowNoticeActivity extends AppCompatActivity {
    private static final String KEY_GID = "gid";
    private static final String KEY_EDIT = "edit";

    private Group mGroup;
    private TextView mTvNotice;
    private EditText mEtNotice;

    /** From a page that names itself (the group settings' "setting_page"): the notice may be edited there. */
    public static void start(Context context, long gid, String from) {
        start(context, gid, "setting_page".equals(from));
    }

    public static void start(Context context, long gid, boolean isEdit) {
        Intent intent = new Intent(context, GroupShowNoticeActivity.class);
        intent.putExtra(KEY_GID, gid);
        intent.putExtra(KEY_EDIT, isEdit);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_show_notice);
        setTitle(R.string.im_chat_group_notice);
        mGroup = MyGroups.getInstance().getLocalGroupByGid(getIntent().getLongExtra(KEY_GID, 0));
        if (mGroup == null) {
            finish();
            return;
        }
        mTvNotice = (TextView) findViewById(R.id.tv_group_notice);
        mEtNotice = (EditText) findViewById(R.id.et_group_notice);
        Button publish = (Button) findViewById(R.id.btn_publish_notice);
        int editable = getIntent().getBooleanExtra(KEY_EDIT, false) ? View.VISIBLE : View.GONE;
        mEtNotice.setVisibility(editable);
        publish.setVisibility(editable);
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish(mEtNotice.getText().toString().trim());
            }
        });
        loadNotice();
    }

    private void loadNotice() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                ResultGetGroupNoticeList result = mGroup.getNoticebyPage(0, 1);
                List<GroupNotice> notices = result == null ? null : result.getItems();
                subscriber.onNext(notices == null || notices.isEmpty() ? null : notices.get(0).getContent());
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String notice) {
                        showNotice(notice);
                    }
                });
    }

    private void showNotice(String notice) {
        if (TextUtils.isEmpty(notice)) {
            mTvNotice.setText(R.string.im_chat_group_notice_none);
        } else {
            mTvNotice.setText(notice);
        }
    }

    private void publish(final String notice) {
        if (TextUtils.isEmpty(notice)) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<GroupNotice>() {
            @Override
            public void call(Subscriber<? super GroupNotice> subscriber) {
                try {
                    subscriber.onNext(mGroup.postNotice(notice));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupNotice>() {
                    @Override
                    public void call(GroupNotice published) {
                        mEtNotice.setText("");
                        showNotice(published.getContent());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.display(GroupShowNoticeActivity.this, R.string.im_chat_group_notice_publish_failed);
                    }
                });
    }
}
