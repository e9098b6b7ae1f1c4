package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * One member of a group chosen (the settings' transfer row asks for the group's new owner): the group's members but
 * the user, by their group nickname, else their uri; a tap answers RESULT_OK with the member's uri (RESULT_KEY_UID).
 */
public class GroupMemberChooseActivity extends AppCompatActivity {
    public static final String RESULT_KEY_UID = "RESULT_KEY_UID";
    private static final String KEY_GID = "KEY_GID";
    private static final String KEY_TYPE = "KEY_TYPE";

    /** @param type the kind of choice that the caller asks for */
    public static void startActivity(Activity activity, long gid, int requestCode, int type) {
        Intent intent = new Intent(activity, GroupMemberChooseActivity.class);
        intent.putExtra(KEY_GID, gid);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_member_choose);
        setTitle(R.string.im_chat_transfer_group);
        final ListView list = (ListView) findViewById(R.id.lv_group_members);
        final long gid = getIntent().getLongExtra(KEY_GID, 0);
        Observable.fromCallable(() -> {
            Group group = ContactSdkUtil.getGroupByGid(gid);
            List<GroupMember> others = new ArrayList<>();
            if (group != null) {
                for (GroupMember member : group.getMembersAll()) {
                    if (!member.getUri().equals(IMGlobalVariable.getCurrentUri())) {
                        others.add(member);
                    }
                }
            }
            return others;
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<GroupMember>>() {
                    @Override
                    public void call(final List<GroupMember> members) {
                        List<String> names = new ArrayList<>();
                        for (GroupMember member : members) {
                            String nick = member.getNickName();
                            names.add(nick == null || nick.isEmpty() ? member.getUri() : nick);
                        }
                        list.setAdapter(new ArrayAdapter<>(GroupMemberChooseActivity.this,
                                android.R.layout.simple_list_item_1, names));
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                setResult(RESULT_OK, new Intent().putExtra(RESULT_KEY_UID, members.get(position).getUri()));
                                finish();
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        ToastUtils.display(GroupMemberChooseActivity.this, GroupExceptionUtil.getExceptionMessage(e,
                                R.string.im_chat_get_members_in_the_group_failed));
                    }
                });
    }
}
