package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.exception.GroupExceptionUtil;

import java.util.Map;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The advanced join verification of a group (the settings' join-policy row opens it where the config's
 * use_advanced_group_verification is on): the group's join requests then meet the entry conditions, its request
 * policy {@link GroupJoinRequestPolicy#NEW_POLICY_NEED} on the server; the page answers RESULT_OK once it is set.
 */
public class GroupJoinSettingActivity extends AppCompatActivity {
    private static final String KEY_GID = "gid";

    public static void start(Activity activity, long gid, GroupJoinRequestPolicy policy, int requestCode) {
        Intent intent = new Intent(activity, GroupJoinSettingActivity.class);
        intent.putExtra(KEY_GID, gid);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_join_setting);
        setTitle(R.string.im_chat_group_join_policy);
        final long gid = getIntent().getLongExtra(KEY_GID, 0);
        findViewById(R.id.btn_group_join_conditions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyGroups.INSTANCE.getModificationObservable(gid, "request_policy",
                        String.valueOf(GroupJoinRequestPolicy.NEW_POLICY_NEED.getValue()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Map<String, Object>>() {
                            @Override
                            public void call(Map<String, Object> result) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                ToastUtils.display(GroupJoinSettingActivity.this, GroupExceptionUtil.getExceptionMessage(e,
                                        R.string.im_chat_group_modify_request_policy_failed));
                            }
                        });
            }
        });
    }
}
