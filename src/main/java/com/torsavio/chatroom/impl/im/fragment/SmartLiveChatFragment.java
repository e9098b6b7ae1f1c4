package com.torsavio.chatroom.impl.im.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nd.android.im.chatroom_sdk.impl.imsdk.IMConversationImpl_ChatRoom;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * A broadcast's chat room as its page shows it: the pinned message on top, the history
 * link, the room's messages and the bottom bar with the viewer's extras (reward, red packet) and the request to
 * connect with the anchor (its status: disabled, hidden, enabled, hands up, connected). Which parts show follows the
 * mode that the viewer's permissions allow (empty, read, input, full). The room is the IM conversation of the page's
 * "conversationId" (its group "contactId"); the page (a SmartLiveMainCallback) hears whether the room was found.
 */
public abstract class SmartLiveChatFragment extends Fragment {

    public enum APPLAY_CONNECT_STATUS {DISABLE, DISABLE_VISIBLE, ENABLE, HANDS_UP, CONNECTED}

    public enum MODE {EMPTY_MODE, READ_MODE, INPUT_MODE, FULL_MODE}

    protected FragmentActivity act;
    protected APPLAY_CONNECT_STATUS mStatus = APPLAY_CONNECT_STATUS.DISABLE;
    protected BottomBar mLl_bottom;
    protected final ChatPresenter mChatPresenter = new ChatPresenter();

    private MODE mode;
    private TextView tvTopNews;
    private TextView tvHistroy;
    private TextView tvMessages;
    private String roomId;
    private long loginType;
    private long forbidWord;
    private boolean extraEnabled;
    private boolean redpacketEnabled;
    private boolean loginSuccess;

    public abstract MODE getLayoutMode();

    public abstract ChatFragmentAttr getChatFragmentAttr();

    /** The chat room's members changed (the room's notice). */
    protected abstract void chatMemberChange(IMConversationImpl_ChatRoom.IMemberNotify notify);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        act = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        tvTopNews = new TextView(context);
        tvTopNews.setVisibility(View.INVISIBLE);
        tvHistroy = new TextView(context);
        tvHistroy.setText("History");
        tvMessages = new TextView(context);
        mLl_bottom = new BottomBar(context);
        root.addView(tvTopNews);
        root.addView(tvHistroy);
        root.addView(tvMessages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(mLl_bottom);
        applyMode(mode == null ? getLayoutMode() : mode);
        mLl_bottom.setApplayConnectStatus(mStatus);
        mLl_bottom.input.setEnabled(forbidWord != 1);
        enableExtra(extraEnabled);
        enableRedpacket(redpacketEnabled);
        return root;
    }

    public void setShowMode(MODE mode) {
        this.mode = mode;
        if (mLl_bottom != null) {
            applyMode(mode);
        }
    }

    public MODE getShowMode() {
        return mode == null ? getLayoutMode() : mode;
    }

    private void applyMode(MODE mode) {
        // empty: nothing of the room; read: its messages without the bottom bar; input and full: with it
        tvMessages.setVisibility(mode == MODE.EMPTY_MODE ? View.GONE : View.VISIBLE);
        mLl_bottom.setVisibility(mode == MODE.INPUT_MODE || mode == MODE.FULL_MODE ? View.VISIBLE : View.GONE);
    }

    /** Joins the page's room: its group and login type; the page hears whether its conversation is there. */
    public void setChatRoomId(String groupId, long loginType) {
        this.roomId = groupId;
        this.loginType = loginType;
        SmartLiveMainCallback host = act instanceof SmartLiveMainCallback ? (SmartLiveMainCallback) act : null;
        if (host != null) {
            host.onShowLoginingChatServer();
        }
        loginSuccess = mChatPresenter.getConversation() != null;
        if (host != null) {
            if (loginSuccess) {
                host.onLoginSuccess();
            } else {
                host.onRoomNoServer();
            }
        }
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

    public String getRoomId() {
        return roomId != null ? roomId : argument("contactId");
    }

    public String getConvId() {
        return argument("conversationId");
    }

    private String argument(String key) {
        Bundle arguments = getArguments();
        return arguments == null ? null : arguments.getString(key);
    }

    public void setChatTopNewsVisibility(int visibility) {
        if (tvTopNews != null) {
            tvTopNews.setVisibility(TextUtils.isEmpty(tvTopNews.getText()) ? View.INVISIBLE : visibility);
        }
    }

    public void setTvChatTopNewsBG(int style) {
        if (tvTopNews != null) {
            tvTopNews.setBackgroundColor(style == 1 ? 0x33000000 : 0);
        }
    }

    /** Pins the anchor's message (its sender and text) on top of the room. */
    public void setTvChatTopNewsText(long senderUid, String text, int color, boolean visible) {
        if (tvTopNews == null) {
            return;
        }
        tvTopNews.setText(text);
        tvTopNews.setTextColor(color);
        tvTopNews.setTag(senderUid);
        setChatTopNewsVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setChatHistroyVisibility(int visibility) {
        if (tvHistroy != null) {
            tvHistroy.setVisibility(visibility);
        }
    }

    /** 1: the room is muted, the viewer can't send. */
    public void setForbid_word(long forbidWord) {
        this.forbidWord = forbidWord;
        if (mLl_bottom != null) {
            mLl_bottom.input.setEnabled(forbidWord != 1);
        }
    }

    public void enableExtra(boolean enable) {
        extraEnabled = enable;
        if (mLl_bottom != null) {
            mLl_bottom.extra.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    public void enableRedpacket(boolean enable) {
        redpacketEnabled = enable;
        if (mLl_bottom != null) {
            mLl_bottom.redpacket.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    public void onExtraClick(View v) {
    }

    public void onRedpacketClick(View v) {
    }

    /** The viewer raises (true) or lowers his hand to connect with the anchor. */
    public void onApplayConnectClick(boolean onApply) {
    }

    public void enableConnect(boolean enable) {
    }

    public boolean getEnable() {
        return mStatus == APPLAY_CONNECT_STATUS.ENABLE;
    }

    public APPLAY_CONNECT_STATUS getConnectStatus() {
        return mStatus;
    }

    public void setConnectStatus(APPLAY_CONNECT_STATUS status) {
        mStatus = status;
        if (mLl_bottom != null) {
            mLl_bottom.setApplayConnectStatus(status);
        }
    }

    /** The room keeps the back key while it has something open; it has none. */
    public boolean onBackPressed() {
        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    /** Leaves the room. */
    public void onFinish() {
        loginSuccess = false;
    }

    /** The room's conversation, found by the page's conversation id. */
    public class ChatPresenter {
        public IConversation getConversation() {
            String id = getConvId();
            return TextUtils.isEmpty(id) ? null : _IMManager.instance.getConversation(id);
        }
    }

    /** The bottom bar: the message input, the extras and the connect button, which shows the connect status. */
    public class BottomBar extends LinearLayout {
        final TextView input;
        final Button extra;
        final Button redpacket;
        final Button connect;

        BottomBar(Context context) {
            super(context);
            input = new TextView(context);
            extra = new Button(context);
            extra.setText("Reward");
            extra.setVisibility(GONE);
            extra.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onExtraClick(v);
                }
            });
            redpacket = new Button(context);
            redpacket.setText("Red packet");
            redpacket.setVisibility(GONE);
            redpacket.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRedpacketClick(v);
                }
            });
            connect = new Button(context);
            connect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mStatus == APPLAY_CONNECT_STATUS.ENABLE) {
                        onApplayConnectClick(true);
                    } else if (mStatus == APPLAY_CONNECT_STATUS.HANDS_UP) {
                        onApplayConnectClick(false);
                    }
                }
            });
            addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            addView(extra);
            addView(redpacket);
            addView(connect);
        }

        public void setApplayConnectStatus(APPLAY_CONNECT_STATUS status) {
            connect.setVisibility(status == APPLAY_CONNECT_STATUS.DISABLE ? GONE : VISIBLE);
            connect.setEnabled(status == APPLAY_CONNECT_STATUS.ENABLE || status == APPLAY_CONNECT_STATUS.HANDS_UP);
            connect.setText(status == APPLAY_CONNECT_STATUS.HANDS_UP ? "Hand down"
                    : status == APPLAY_CONNECT_STATUS.CONNECTED ? "Connected" : "Connect");
        }
    }
}
