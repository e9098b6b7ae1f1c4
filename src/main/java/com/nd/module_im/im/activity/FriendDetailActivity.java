package com.nd.module_im.im.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.widget.friendDetail.SwitchCompatNoDisturb;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * The settings of a chat with a person (or the file assistant), which the chat's top menu item opens: the partner's
 * avatar and name, and the friend detail's switch that keeps the conversation's messages from disturbing. Extras:
 * FRIEND_ID, CONVERSATION_ID, CONVERSATION_NAME and MESSAGE_ENTITY (the SHOW_* extras hide options that this page
 * does not have).
 */
public class FriendDetailActivity extends BaseIMCompatActivity {
    private SwitchCompatNoDisturb mNoDisturb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_friend_detail);
        String uid = getIntent().getStringExtra("FRIEND_ID");
        String name = getIntent().getStringExtra("CONVERSATION_NAME");
        Object entity = getIntent().getSerializableExtra("MESSAGE_ENTITY");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.im_chat_top_menu_p2p_setting);
        ((TextView) findViewById(R.id.tv_friend_name)).setText(TextUtils.isEmpty(name) ? uid : name);
        AvatarManger.instance.displayAvatar(entity instanceof MessageEntity ? (MessageEntity) entity : MessageEntity.PERSON, uid,
                (ImageView) findViewById(R.id.iv_friend_avatar), true);
        mNoDisturb = (SwitchCompatNoDisturb) findViewById(R.id.switch_no_disturb);
        mNoDisturb.setConversation(getIntent().getStringExtra("CONVERSATION_ID"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        mNoDisturb.removeObserver();
        super.onDestroy();
    }
}
