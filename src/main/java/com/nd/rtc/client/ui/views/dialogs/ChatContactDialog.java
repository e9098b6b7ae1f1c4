/*
 * Lets the user pick a chat receiver, either everyone or one other participant, from a list that
 * fills most of the screen height. The list is a cloned copy of the in-conference participants
 * without the current user. It is rebuilt whenever a user joins or leaves or the participant set
 * changes. Picking a row or the all row stores the chosen id, updates the check marks, reports the
 * id and display name to the listener, and then dismisses. dismiss unregisters both the engine
 * handler and the participant listener.
 */
package com.nd.rtc.client.ui.views.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.rtc.client.sdk.adapter.Participant;
import com.nd.rtc.client.sdk.adapter.ParticipantManager;
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler;
import com.nd.rtc.client.ui.ConferenceManager;
import com.nd.rtc.client.ui.R;
import com.nd.rtc.client.ui.utils.ScreenUtils;
import com.nd.rtc.client.ui.utils.ToastUtils;
import com.nd.rtc.client.ui.views.chat.ChatContactAdapter;
import com.nd.rtc.client.ui.views.fragments.SampleParticipantsChangeProxy;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ChatContactDialog extends BaseDialog implements View.OnClickListener, ParticipantManager.OnParticipantsChangeListener {

    private TextView mTvCancel;
    private RelativeLayout mRlAll;
    private RecyclerView mRvContact;

    private ImageView ivCheck;

    /**
     * The list is cleared and refilled in place, so the adapter built in initView keeps seeing the
     * same list object.
     */
    private List<Participant> mData = new ArrayList<>();
    private ChatContactAdapter mAdapter;

    private SampleParticipantsChangeProxy mSampleParticipantsChangeProxy;

    public interface OnReceiverChangedListener {
        void onChanged(String receiverId, String receiverName);
    }

    private OnReceiverChangedListener mOnReceiverChangedListener;
    /**
     * Id of the selected receiver, compared against the chat-all id to decide whether the all row
     * shows its check mark; it must be non-null, since initView calls equals on it.
     */
    private String mCurCheckId;

    public ChatContactDialog(Context context, String receiverId, OnReceiverChangedListener onReceiverChangedListener) {
        super(context);
        this.mCurCheckId = receiverId;
        this.mOnReceiverChangedListener = onReceiverChangedListener;
        // Registered in the constructor, before the dialog is created or shown, and removed only
        // in dismiss.
        ConferenceManager.getInstance().getInConferenceService().addHandler(mRtcEngineEventHandler);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ndrtc_dialog_chat_contact;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overrides the size set by the base onCreate with full width and 78 percent of the screen
        // height, for example 1560 pixels on a 2000-pixel screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getContext()) * 78 / 100);
        initView();
        initData();

        // Wraps this dialog so participant-change callbacks reach onChange; it is created after
        // initView and initData, so the adapter already exists when the first callback arrives.
        mSampleParticipantsChangeProxy = new SampleParticipantsChangeProxy(this);
        ConferenceManager.getInstance().getInConferenceService().addOnParticipantsChangeListener(mSampleParticipantsChangeProxy);
    }

    private void initView() {
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mRlAll = (RelativeLayout) findViewById(R.id.rl_all);
        mRvContact = (RecyclerView) findViewById(R.id.rv_contacts);
        ivCheck = findViewById(R.id.iv_check);
        mRvContact.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ChatContactAdapter(getContext(), mData);
        mRvContact.setAdapter(mAdapter);
        // A row tap selects the participant at that position in mData, which matches the adapter's
        // rows because both share the list.
        mAdapter.setOnItemClickListener((view, position) -> {
            mCurCheckId = mData.get(position).getId();
            checkContact(position);
            dismiss();
        });

        mTvCancel.setOnClickListener(this);
        mRlAll.setOnClickListener(this);
        if (mCurCheckId.equals(ConferenceManager.getInstance().getInConferenceService().getInConferenceChatController().getChatAllId())) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.GONE);
        }
    }

    private void initData() {
        updateData();
        mAdapter.check(mCurCheckId);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Skips the current user so nobody can pick themselves, and stores clones rather than the
     * service's own participant objects.
     */
    private void updateData() {
        List<Participant> participantList = ConferenceManager.getInstance().getInConferenceService().getInConferenceParticipantList();
        mData.clear();
        for (Participant participant : participantList) {
            if (!participant.getId().equals(ConferenceManager.getInstance().getInConferenceService().getCurrentUid())) {
                mData.add(participant.clone());
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A position of -1 means the all row and reports the localized all-members label as the name;
     * any other position reports that participant's display name.
     */
    private void checkContact(int position) {
        if (mCurCheckId.equals(ConferenceManager.getInstance().getInConferenceService().getInConferenceChatController().getChatAllId())) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.GONE);
        }
        mAdapter.check(mCurCheckId);
        mAdapter.notifyDataSetChanged();
        if (mOnReceiverChangedListener != null) {
            mOnReceiverChangedListener.onChanged(mCurCheckId, position < 0 ? getContext().getString(R.string.ndrtc_chat_all)
                    : mData.get(position).getDisplayName());
        }
    }

    /**
     * Engine callbacks: a join rebuilds the list, and a user going offline is toasted by name,
     * replaced by the chat-all id if they were selected, and then the list is rebuilt.
     */
    RtcEngineEventHandler mRtcEngineEventHandler = new RtcEngineEventHandler() {
        @Override
        public void onUserJoined(String uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            updateData();
        }

        @Override
        public void onUserOffline(String uid, int reason) {
            super.onUserOffline(uid, reason);
            final Participant participant = ConferenceManager.getInstance().getInConferenceService().getParticipantById(uid, true);
            if (participant != null) {
                ToastUtils.toast(ChatContactDialog.this.getContext().getString(R.string.ndrtc_participant_leave, participant.getDisplayName()));
            }
            if (uid.equals(mCurCheckId)) {
                mCurCheckId = ConferenceManager.getInstance().getInConferenceService().getInConferenceChatController().getChatAllId();
            }
            updateData();
        }
    };

    /**
     * Unregisters after the base dismiss; the proxy check covers a dismiss that happens before
     * onCreate created the proxy.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ConferenceManager.getInstance().getInConferenceService().removeHandler(mRtcEngineEventHandler);
        if (mSampleParticipantsChangeProxy != null) {
            mSampleParticipantsChangeProxy.dispose();
            ConferenceManager.getInstance().getInConferenceService().removeOnParticipantsChangeListener(mSampleParticipantsChangeProxy);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.rl_all) {
            // The all row selects the chat-all id and passes -1, so checkContact reports the
            // all-members label.
            mCurCheckId = ConferenceManager.getInstance().getInConferenceService().getInConferenceChatController().getChatAllId();
            checkContact(-1);
            dismiss();
        }
    }

    /**
     * Ignores the added and removed lists and rebuilds the whole list from the service.
     */
    @Override
    public void onChange(@Nullable List<? extends Participant> addList, @Nullable List<? extends Participant> removeList) {
        updateData();
    }
}
