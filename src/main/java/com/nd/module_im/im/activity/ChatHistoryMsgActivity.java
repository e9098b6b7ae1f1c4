package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.business.cloudMessage.CloudMessage;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.adapter.ChatMessageAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The history of a chat that the IM server keeps (its roaming messages, which the device may no longer hold): the
 * conversation's messages a page at a time through the core's cloud messages, newest at the end, and "Earlier
 * messages" for the page before; "No messages" where the server has none.
 */
public class ChatHistoryMsgActivity extends BaseIMCompatActivity {
    private static final String CONTACT_ID = "contact_id";
    private static final String CONVERSATION_ID = "conversation_id";
    private static final int PAGE_SIZE = 20;

    private final ChatMessageAdapter mAdapter = new ChatMessageAdapter(this.<CharSequence>bindToLifecycle());
    private CloudMessage mCloudMessage;
    private View mEarlier;
    private long mEarliestMsgId;

    /** The history of the conversation with the contact (args: none from its callers). */
    public static void start(Context context, String contactId, String conversationId, Bundle args) {
        Intent intent = new Intent(context, ChatHistoryMsgActivity.class);
        intent.putExtra(CONTACT_ID, contactId);
        intent.putExtra(CONVERSATION_ID, conversationId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_history_msg);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.im_chat_view_history_msg);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_history_msg);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        mEarlier = findViewById(R.id.btn_history_earlier);
        mEarlier.setOnClickListener(v -> loadEarlier());
        IIMConversation conversation = CoreSdkImpl.getConversationService()
                .getConversation(getIntent().getStringExtra(CONVERSATION_ID));
        mCloudMessage = conversation == null ? null : conversation.getBusiness(CloudMessage.class);
        loadEarlier();
    }

    /** The page of messages before the earliest shown (the newest page first). */
    private void loadEarlier() {
        mEarlier.setVisibility(View.GONE);
        if (mCloudMessage == null) {
            showEmpty();
            return;
        }
        mCloudMessage.getHistoryMessages(mEarliestMsgId, PAGE_SIZE)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CloudMessage.QueryHistoryResult>bindToLifecycle())
                .subscribe(result -> {
                    List<IMessage> messages = result.messages == null ? new ArrayList<IMessage>() : result.messages;
                    if (!messages.isEmpty()) {
                        mEarliestMsgId = result.minMsgId;
                        List<IMessage> oldestFirst = new ArrayList<>(messages);
                        Collections.sort(oldestFirst, (a, b) -> Long.compare(a.getMsgId(), b.getMsgId()));
                        mAdapter.addEarlier(oldestFirst);
                    }
                    mEarlier.setVisibility(messages.size() < PAGE_SIZE ? View.GONE : View.VISIBLE);
                    showEmpty();
                }, throwable -> {
                    throwable.printStackTrace();
                    mEarlier.setVisibility(View.VISIBLE);
                    showEmpty();
                });
    }

    private void showEmpty() {
        findViewById(R.id.tv_history_empty).setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
