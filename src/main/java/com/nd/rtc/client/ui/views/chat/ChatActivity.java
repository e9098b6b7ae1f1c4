/*
 * Shows the in-conference chat screen: it loads the chat controller's message list into a
 * ChatMsgAdapter, lets the user pick a recipient (everyone or one participant) and sends typed
 * text as a ChatMessage through the chat controller. onCreate needs an initialized
 * ConferenceManager; it then builds the views, loads the data, registers an engine event handler
 * and a participant-change proxy, and pauses the controller's unread counter. Incoming messages
 * arrive through mRtcEngineEventHandler, are appended to the shared list and rerun the adapter's
 * time-row pass. onDestroy undoes those registrations and restarts unread counting. The current
 * recipient is kept in mReceiverId and mReceiverName, and updateName falls back to the all-members
 * id whenever that recipient is not a current participant.
 */
package com.nd.rtc.client.ui.views.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.rtc.client.sdk.adapter.Participant;
import com.nd.rtc.client.sdk.adapter.ParticipantManager;
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler;
import com.nd.rtc.client.sdk.adapter.model.ChatMessage;
import com.nd.rtc.client.ui.ConferenceManager;
import com.nd.rtc.client.ui.R;
import com.nd.rtc.client.ui.utils.InputMethodUtils;
import com.nd.rtc.client.ui.utils.ToastUtils;
import com.nd.rtc.client.ui.views.BaseActivity;
import com.nd.rtc.client.ui.views.dialogs.ChatContactDialog;
import com.nd.rtc.client.ui.views.fragments.SampleParticipantsChangeProxy;
import com.nd.rtc.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天窗口
 */

@Deprecated
public class ChatActivity extends BaseActivity implements View.OnClickListener,
        ParticipantManager.OnParticipantsChangeListener {

    /**
     * Intent extra key; onCreate reads it into mReceiverId.
     */
    public static final String RECEIVER_ID = "RECEIVER_ID"; //接收者ID


    private ImageView mIvBack;//返回

    private RecyclerView mRvMsg;//消息列表
    private LinearLayout mLlName;//名称栏
    private TextView mTvName;//发送至
    private TextView mTvHost;//主持人标识
    private TextView mTvPrivate;//私聊标识

    private EditText mEtMsg;//输入框
    private ImageView mIvSend;//发送

    private String mReceiverId;//接收者ID
    private String mReceiverName;//接收者名称


    private ChatMsgAdapter mAdapter;

    /**
     * Starts empty only so the adapter can be built; initData replaces it with the controller's
     * message list, which the adapter then edits in place, so the activity and the adapter end up
     * sharing one list.
     */
    private List<ChatMessage> mData = new ArrayList<>();

    /**
     * 以房间为维度显示聊天
     *
     * @param context
     */
    public static void startActivity(Context context) {
        // Addresses the screen to everyone by passing the controller's all-members id as the
        // recipient.
        startActivity(context, ConferenceManager.getInstance().getInConferenceService().getInConferenceChatController().getChatAllId());
    }

    /**
     * 跳转到这个页面
     *
     * @param context
     * @param receiverId 接收者ID
     */
    public static void startActivity(Context context, String receiverId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(RECEIVER_ID, receiverId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaves before any view or listener is set up; onDestroy detects this case through the
        // still-null mSampleParticipantsChangeProxy.
        if (!ConferenceManager.getInstance().checkInitialized(this)) {
            Logger.error("ParticipantActivity", "not initialize, finish activity");
            finish();
            return;
        }

        // The light status bar flag exists from API 23 and asks for dark status bar icons, so they
        // stay visible on the white bar color set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flag);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.ndrtc_text_white));
        }

        setContentView(R.layout.ndrtc_activity_chat);

        mReceiverId = getIntent().getStringExtra(RECEIVER_ID);

        // initView must run first because it creates mAdapter and finds the header views that
        // updateName and initData use.
        initView();
        initData();
        getInConferenceService().addHandler(mRtcEngineEventHandler);

        //设置停止未读计数器
        getInConferenceService().getInConferenceChatController().stopUnReadCount();
        // Sent as an in-process local broadcast for any receiver registered for this action.
        sendUnReadBroadcast();

        // Created last, so a non-null proxy means onCreate finished all of its registrations.
        mSampleParticipantsChangeProxy = new SampleParticipantsChangeProxy(this);

        //用于更新mReceiverName
        getInConferenceService().addOnParticipantsChangeListener(mSampleParticipantsChangeProxy);
    }

    private void sendUnReadBroadcast() {
        Intent  intent = new Intent("com.nd.rtc.client.intent.stop_unread");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only when onCreate returned early, in which case nothing was registered and nothing
        // must be removed.
        if (mSampleParticipantsChangeProxy == null) {
            return;
        }

        getInConferenceService().removeHandler(mRtcEngineEventHandler);

        //设置开启未读计数器
        getInConferenceService().getInConferenceChatController().startUnReadCount();

        mSampleParticipantsChangeProxy.dispose();
        getInConferenceService().removeOnParticipantsChangeListener(mSampleParticipantsChangeProxy);
    }

    private void initView() {
        mIvBack = findViewById(R.id.iv_back);

        mRvMsg = findViewById(R.id.rv_msg);
        mLlName = findViewById(R.id.ll_name);
        mTvName = findViewById(R.id.tv_name);
        mTvHost = findViewById(R.id.tv_host);
        mTvPrivate = findViewById(R.id.tv_private);

        // Needs mTvName, mTvHost and mTvPrivate, which are looked up just above.
        updateName();

        mEtMsg = findViewById(R.id.et_msg);
        mIvSend = findViewById(R.id.iv_send);

        // The adapter holds this list reference until initData passes the controller's list
        // through updateData.
        mAdapter = new ChatMsgAdapter(mData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvMsg.setLayoutManager(layoutManager);
        mRvMsg.setAdapter(mAdapter);

        mIvBack.setOnClickListener(this);
        mLlName.setOnClickListener(this);
        mIvSend.setOnClickListener(this);

        // Returning false leaves the touch unconsumed, so the list still scrolls while the
        // keyboard is hidden.
        mRvMsg.setOnTouchListener((view, motionEvent) -> {
            InputMethodUtils.hideInput(ChatActivity.this);
            return false;
        });
    }

    /**
     * Resolves the header from mReceiverId. An id that matches no participant (for example one who
     * left) is replaced by the all-members id with the "all" label, while a known participant
     * shows their display name and, if host, the host badge. The private badge shows whenever the
     * final id differs from the all-members id.
     */
    private void updateName() {
        mTvHost.setVisibility(View.GONE);
        Participant otherParticipant = getInConferenceService().getParticipantById(mReceiverId);
        if (otherParticipant == null) {
            mReceiverId = ConferenceManager.getInstance().getInConferenceService().getInConferenceChatController().getChatAllId();
            mReceiverName = getString(R.string.ndrtc_chat_all);
        } else {
            mReceiverName = otherParticipant.getDisplayName();
            if (otherParticipant.isHost()) {
                mTvHost.setVisibility(View.VISIBLE);
            }
        }
        mTvName.setText(mReceiverName);

        //是否是私聊
        if (mReceiverId.equals(ConferenceManager.getInstance().getInConferenceService().getInConferenceChatController().getChatAllId())) {
            mTvPrivate.setVisibility(View.GONE);
        } else {
            mTvPrivate.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // updateData inserts time rows into this list, so the scroll below uses the count
        // including those rows.
        mData = getInConferenceService().getInConferenceChatController().getMessageList();
        mAdapter.updateData(mData);
        scrollToRecyclerviewBottom();//滚动RecyclerView 至底部
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.ll_name) {
            // The dialog hands back the chosen id; updateName then reads the display name itself,
            // so the name argument is ignored here.
            ChatContactDialog chatContactDialog = new ChatContactDialog(this, mReceiverId, (id, name) -> {  //设置listener
                mReceiverId = id;
                updateName();
            });
            chatContactDialog.show();
        } else if (view.getId() == R.id.iv_send) {
            // Only an empty string stops sending; whitespace-only text is still sent.
            if (TextUtils.isEmpty(mEtMsg.getText().toString())) {
                return;
            }
            String content = mEtMsg.getText().toString();
            mEtMsg.setText("");
            //1.获取消息
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setSenderUserId(getInConferenceService().getCurrentUid());
            chatMessage.setSenderDisplayName(getInConferenceService().getCurrentParticipant().getDisplayName());
            // false marks a real message; the adapter removes and regenerates every item whose
            // flag is true.
            chatMessage.setNeedShowTime(false);
            chatMessage.setReceiverUserId(mReceiverId);
            // Stored with the message so the message adapter can fall back to this name if the
            // receiver is later not found.
            chatMessage.setReceiverDisplayName(mReceiverName);

            Date date = new Date();
            chatMessage.setTime(date.getTime());
            chatMessage.setContent(content);
            //2.发送
            getInConferenceService().getInConferenceChatController().sendMessage(chatMessage);

        }
    }

    //滚动RecyclerView 至底部
    private void scrollToRecyclerviewBottom() {
        mRvMsg.scrollToPosition(mAdapter.getItemCount() - 1);
    }


    @Override
    public void onChange(List<? extends Participant> added, List<? extends Participant> removed) {
        // Rebinds every row so sender names and host badges follow the new participant list;
        // updateData also reruns the time-row pass.
        mAdapter.updateData(mData);
        updateName();
    }

    RtcEngineEventHandler mRtcEngineEventHandler = new RtcEngineEventHandler() {
        @Override
        public void onChatMessageReceived(ChatMessage msg) {
            super.onChatMessageReceived(msg);
            // This is the same list the adapter holds, so updateData sees the new message and can
            // put a time row before it when it is five or more minutes after the last separator.
            mData.add(msg);
            mAdapter.updateData(mData);//增加一条信息，不能使用insert之类的update数据，因为时间显示的处理
            scrollToRecyclerviewBottom();
        }

        @Override
        public void onLeaveChannel() {
            super.onLeaveChannel();
            finish();
        }

        @Override
        public void onUserOffline(String uid, int reason) {
            super.onUserOffline(uid, reason);
            // Used only for the toast text; a null result just skips the toast.
            Participant offlineParticipant = getInConferenceService().getParticipantById(uid, true);
            if (offlineParticipant != null) {
                ToastUtils.toast(getString(R.string.ndrtc_participant_leave, offlineParticipant.getDisplayName()));
            }
            // A private chat whose recipient went offline falls back to everyone, so new messages
            // are not addressed to that user.
            if (uid.equals(mReceiverId)) {
                mReceiverId = getInConferenceService().getInConferenceChatController().getChatAllId();
                updateName();
            }
        }
    };

    /**
     * Built from this activity, which is the listener it is given; it also marks that onCreate
     * completed.
     */
    private SampleParticipantsChangeProxy mSampleParticipantsChangeProxy;

}
