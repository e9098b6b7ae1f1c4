/*
 * Renders a chat history in which real messages and generated time rows share one list and are
 * told apart by isNeedShowTime. updateData strips old time rows and inserts new ones before the
 * first message and before each message that comes five or more minutes after the previous
 * separator, then redraws the whole list. Message rows are split by sender into the user's own
 * side and everyone else's side. calculateBg groups consecutive messages with the same sender and
 * recipient so that only the first shows the name bar and each gets a first, middle or last bubble
 * background. Participant names and host badges are looked up live at bind time, with the names
 * stored in the message as fallback.
 */
package com.nd.rtc.client.ui.views.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.rtc.client.sdk.adapter.Participant;
import com.nd.rtc.client.sdk.adapter.model.ChatMessage;
import com.nd.rtc.client.ui.ConferenceManager;
import com.nd.rtc.client.ui.R;
import com.nd.rtc.client.ui.utils.TimeUtils;

import java.util.List;

/**
 * 消息内容adapter
 */

public class ChatMsgAdapter extends RecyclerView.Adapter {

    /**
     * View types returned by getItemViewType; any type other than LAYOUT_MESSAGE creates a time
     * row.
     */
    private static final int LAYOUT_MESSAGE = 1;
    private static final int LAYOUT_TIME = 2;

    private List<ChatMessage> mData;

    /**
     * Time of the latest separator placed by insertTime; the i == 0 case resets it on every pass,
     * so a value left from an earlier call never decides the first separator.
     */
    private long mLastTime = 0;  //用于处理是否显示时间的判断

    public ChatMsgAdapter(List<ChatMessage> list) {
        this.mData = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == LAYOUT_MESSAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ndrtc_item_chat_msg, parent, false);
            holder = new MsgViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ndrtc_item_chat_time, parent, false);
            holder = new TimeViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MsgViewHolder) {
            ((MsgViewHolder) holder).setData(position);
        } else {
            ((TimeViewHolder) holder).setData(position);
        }
    }

    /**
     * Edits the given list in place and keeps it as mData, so the caller's list also ends up
     * holding the time rows. A full notifyDataSetChanged is used because one added separator
     * shifts every later position.
     */
    public void updateData(List<ChatMessage> data) {
        insertTime(data);  //处理是否显示时间

        notifyDataSetChanged();
    }


    /**
     * 插入相对时间：条件时间相差五分钟以上
     *
     * @param data 原数据
     */
    private void insertTime(List<ChatMessage> data) {
        // Steps back with i-- after each removal so the element shifted into slot i is also
        // checked; for example [T, A, T, B] becomes [A, B].
        for (int i = 0; i < data.size(); i++) {  //1.依次把已经存在的移除
            if (data.get(i).isNeedShowTime()) {  //仅保留原来是false的
                data.remove(i);
                i--;
            }
        }
        // Example with messages at 0, 2 and 8 minutes: a row goes before 0 (i == 0), 2 gets none
        // (2 < 5), and 8 gets one because 8 - 0 >= 5, giving [T0, m0, m2, T8, m8]. The gap is
        // measured from the last separator, not from the previous message.
        for (int i = 0; i < data.size(); i++) {//2.依次判断，增加相对时间
            long curTime = data.get(i).getTime();
            if (i == 0 || curTime - mLastTime >= 5 * 60 * 1000) {
                mLastTime = curTime;
                ChatMessage message = new ChatMessage();
                message.setNeedShowTime(true);
                message.setTime(curTime);
                data.add(i, message);
                // Steps past the message that the insert pushed to i + 1, so it is not tested
                // again and given a second separator.
                i++;
            }
        }
        this.mData = data;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows flagged by insertTime use the time layout; all other rows are messages.
        if (mData.get(position).isNeedShowTime()) {
            return LAYOUT_TIME;
        } else {
            return LAYOUT_MESSAGE;
        }
    }

    /**
     * INIT is only a working value inside calculateBg and is never returned.
     */
    enum MsgBgType {
        INIT, FIRST, MIDDLE, LAST
    }

    /**
     * 计算背景
     *
     * @param pos 当前的位置
     * @return FIRST:头或只有一个  MIDDLE：中间  LAST：尾
     */
    private MsgBgType calculateBg(int pos) {
        MsgBgType type = MsgBgType.INIT;//通过pos 获取背景图片状态
        String msgUserId = mData.get(pos).getSenderUserId();
        String msgReceiverId = mData.get(pos).getReceiverUserId();
        String msgReceiverName = mData.get(pos).getReceiverDisplayName();

        boolean isBg = true;
        // Stops at index 1 because, for a non-empty list, insertTime always puts a time row at
        // index 0.
        for (int i = pos - 1; i > 0; i--) {
            // Both scans skip time rows, so a group continues across a separator.
            if (mData.get(i).isNeedShowTime()) {
                continue;
            }
            if (mData.get(i).getSenderUserId().equals(msgUserId)
                    && (mData.get(i).getReceiverUserId().equals(msgReceiverId)
                    && mData.get(i).getReceiverDisplayName().equals(msgReceiverName))) {
                for (int j = pos + 1; j < mData.size(); j++) {//循环下面，找到LAST
                    if (mData.get(j).isNeedShowTime()) {
                        continue;
                    }
                    if (mData.get(j).getSenderUserId().equals(msgUserId)
                            && (mData.get(j).getReceiverUserId().equals(msgReceiverId)
                            && mData.get(j).getReceiverDisplayName().equals(msgReceiverName))) {
                        type = MsgBgType.MIDDLE;
                    } else {
                        type = MsgBgType.LAST;
                    }
                    break;
                }

                if (type == MsgBgType.INIT) {
                    type = MsgBgType.LAST;
                }
                isBg = false;
                break;
            } else {
                isBg = true;
                break;
            }
        }

        if (isBg) {
            type = MsgBgType.FIRST;
        }
        if (type == MsgBgType.INIT) {//如果也不是LAST ,那么就是FIRST  例如只要一个和+时间
            type = MsgBgType.FIRST;
        }
        return type;
    }


    class MsgViewHolder extends RecyclerView.ViewHolder {

        //名称栏
        RelativeLayout rlName;
        //名称
        TextView tvOtherName;
        TextView tvOtherHost;
        TextView tvOtherPrivate;
        TextView tvMyName;
        TextView tvMeHost;
        TextView tvMyPrivate;

        //消息
        TextView tvOtherMsg;
        TextView tvMyMsg;

        public MsgViewHolder(View itemView) {
            super(itemView);
            rlName = itemView.findViewById(R.id.rl_name);

            tvOtherName = itemView.findViewById(R.id.tv_other_name);
            tvOtherHost = itemView.findViewById(R.id.tv_other_host);
            tvOtherPrivate = itemView.findViewById(R.id.tv_other_private);

            tvMyName = itemView.findViewById(R.id.tv_my_name);
            tvMeHost = itemView.findViewById(R.id.tv_me_host);
            tvMyPrivate = itemView.findViewById(R.id.tv_my_private);

            tvOtherMsg = itemView.findViewById(R.id.tv_other_msg);
            tvMyMsg = itemView.findViewById(R.id.tv_my_msg);
        }

        public void setData(int pos) {
            ChatMessage item = mData.get(pos);
            // Compared with the sender id to choose the side: the user's own messages use the
            // tv_my views and all others use the tv_other views.
            String myUserId = ConferenceManager.getInstance().getInConferenceService().getCurrentUid();

            // Reset on every bind because a recycled holder may still have it hidden from a middle
            // or last row; the background step below sets the final value.
            rlName.setVisibility(View.VISIBLE);

            Participant sendParticipant = ConferenceManager.getInstance().getInConferenceService().getParticipantById(item.getSenderUserId());
            Participant receiveParticipant = ConferenceManager.getInstance().getInConferenceService().getParticipantById(item.getReceiverUserId());

            // Live participant names take priority; the names stored in the message cover senders
            // or receivers who are no longer found.
            String otherName = sendParticipant == null ? item.getSenderDisplayName() : sendParticipant.getDisplayName();
            String receiverName = receiveParticipant == null ? item.getReceiverDisplayName() : receiveParticipant.getDisplayName();
            if (item.getSenderUserId().equals(myUserId)) {  //我发送的消息
                //对方消息隐藏
                tvOtherName.setVisibility(View.GONE);
                tvOtherHost.setVisibility(View.GONE);
                tvOtherPrivate.setVisibility(View.GONE);
                tvOtherMsg.setVisibility(View.GONE);
                //我的消息显示
                tvMyName.setVisibility(View.VISIBLE);
                // Hidden first so a recycled row does not keep a badge; the private branch below
                // may show it again.
                tvMeHost.setVisibility(View.GONE);
                tvMyMsg.setVisibility(View.VISIBLE);

                String name = "";
                // For a message to everyone the label reads as "me"; for a private message it
                // names the receiver, shows the private badge, and shows the host badge when the
                // receiver is host.
                if (item.getReceiverUserId().equals(ConferenceManager.getInstance().getInConferenceService().getInConferenceChatController().getChatAllId())) {
                    name = itemView.getContext().getString(R.string.ndrtc_chat_me);
                    tvMyPrivate.setVisibility(View.GONE);
                } else {
                    name = itemView.getContext().getString(R.string.ndrtc_chat_send_to, receiverName);
                    if (receiveParticipant != null && receiveParticipant.isHost()) {
                        tvMeHost.setVisibility(View.VISIBLE);
                    }
                    tvMyPrivate.setVisibility(View.VISIBLE);

                }
                tvMyName.setText(name);
                MsgBgType state = calculateBg(pos);
                // Only the first bubble of a group keeps the name bar; middle and last bubbles
                // hide it.
                if (state == MsgBgType.FIRST) {//头，只有头显示名字
                    rlName.setVisibility(View.VISIBLE);
                    tvMyMsg.setBackgroundResource(R.drawable.ndrtc_chat_dialog_bg_me_first_normal);
                } else if (state == MsgBgType.MIDDLE) {//中间，都不显示
                    rlName.setVisibility(View.GONE);
                    tvMyMsg.setBackgroundResource(R.drawable.ndrtc_chat_dialog_bg_me_middle_normal);
                } else {//尾部，显示尾部样式
                    rlName.setVisibility(View.GONE);
                    tvMyMsg.setBackgroundResource(R.drawable.ndrtc_chat_dialog_bg_me_last_normal);
                }
                tvMyMsg.setText(item.getContent());
            } else {//别人发的消息
                tvOtherName.setVisibility(View.VISIBLE);
                tvOtherHost.setVisibility(View.GONE);
                tvOtherMsg.setVisibility(View.VISIBLE);
                //我的消息隐藏
                tvMyName.setVisibility(View.GONE);
                tvMeHost.setVisibility(View.GONE);
                tvMyPrivate.setVisibility(View.GONE);
                tvMyMsg.setVisibility(View.GONE);

                tvOtherName.setText(otherName);
                // Both branches show the host badge for a host sender and differ only in the
                // private badge.
                if (item.getReceiverUserId().equals(ConferenceManager.getInstance().getInConferenceService().getInConferenceChatController().getChatAllId())) {//发给所有人的
                    if (sendParticipant != null && sendParticipant.isHost()) {
                        tvOtherHost.setVisibility(View.VISIBLE);
                    }
                    tvOtherPrivate.setVisibility(View.GONE);
                } else {//私聊
                    if (sendParticipant != null && sendParticipant.isHost()) {
                        tvOtherHost.setVisibility(View.VISIBLE);
                    }
                    tvOtherPrivate.setVisibility(View.VISIBLE);
                }
                MsgBgType state = calculateBg(pos);
                if (state == MsgBgType.FIRST) {//头，只有头显示名字
                    rlName.setVisibility(View.VISIBLE);
                    tvOtherMsg.setBackgroundResource(R.drawable.ndrtc_chat_dialog_bg_other_first_normal);
                } else if (state == MsgBgType.MIDDLE) {//中间，都不显示
                    rlName.setVisibility(View.GONE);
                    tvOtherMsg.setBackgroundResource(R.drawable.ndrtc_chat_dialog_bg_other_middle_normal);
                } else {//尾部，显示尾部样式
                    rlName.setVisibility(View.GONE);
                    tvOtherMsg.setBackgroundResource(R.drawable.ndrtc_chat_dialog_bg_other_last_normal);
                }
                tvOtherMsg.setText(item.getContent());
            }
        }
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {

        //时间内容
        TextView tvTime;

        public TimeViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
        }

        public void setData(int pos) {
            ChatMessage item = mData.get(pos);
            // A time row carries the time copied from the message it precedes;
            // TimeUtils.parseChatTime turns it into display text.
            tvTime.setText(TimeUtils.parseChatTime(item.getTime()));
        }

    }


}
