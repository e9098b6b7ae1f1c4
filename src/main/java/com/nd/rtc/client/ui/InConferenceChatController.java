/*
 * Keeps the meeting's chat history and unread counter by registering an engine event handler in
 * its constructor. Received messages are appended to mMessages and, while counting is on, raise
 * the unread count by one. Joining a channel clears the history. updateUnReadCount stores the
 * count and posts it to every registered listener on the Android main thread. getMessageList
 * returns clones of the stored messages in a new list.
 */
package com.nd.rtc.client.ui;

import com.nd.rtc.client.sdk.adapter.IRtcEngineEventHandler;
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler;
import com.nd.rtc.client.sdk.adapter.SdkEngine;
import com.nd.rtc.client.sdk.adapter.model.ChatMessage;
import com.nd.rtc.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class InConferenceChatController {
    IRtcEngineEventHandler mRtcEngineEventHandler = new RtcEngineEventHandler() {
        @Override
        public void onChatMessageReceived(ChatMessage chatMessage) {
            super.onChatMessageReceived(chatMessage);
            mMessages.add(chatMessage);
            if (isNeedAdd) {
                // This adds one to the current value: with 2 unread the count becomes 3, and each
                // listener is posted 3.
                updateUnReadCount(mUnReadCount + 1);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channelName, String uid, int elapsed) {
            super.onJoinChannelSuccess(channelName, uid, elapsed);
            // Without this clear, messages from a previous channel would remain in the list after
            // rejoining.
            mMessages.clear();
        }
    };

    private final SdkEngine mSdkEngine;
    private final List<ChatMessage> mMessages = new ArrayList<>();

    private int mUnReadCount;
    private boolean isNeedAdd = true;

    public InConferenceChatController(SdkEngine sdkEngine) {
        this.mSdkEngine = sdkEngine;
        // With a null engine no handler is registered, so no messages or counts ever arrive, and
        // sendMessage and getChatAllId return -1 and "".
        if (null != sdkEngine) {
            sdkEngine.addHandler(mRtcEngineEventHandler);
        }
    }

    private void printError(String text) {
        Logger.error("InConferenceAudioController", "failed to " + text);
    }

    /**
     * This sets the count directly, so listeners are not told of the reset, unlike
     * stopUnReadCount.
     */
    public void init() {
        mMessages.clear();
        isNeedAdd = true;
        mUnReadCount = 0;
    }

    public List<ChatMessage> getMessageList() {
        List<ChatMessage> messages = new ArrayList<>();
        for (ChatMessage message : mMessages) {
            messages.add(message.clone());
        }
        return messages;
    }

    public int getUnReadCount() {
        return mUnReadCount;
    }

    public void startUnReadCount() {
        isNeedAdd = true;
    }

    public void stopUnReadCount() {
        // The order matters. The reset must run while isNeedAdd is still true; otherwise
        // updateUnReadCount ignores it and the old count stays.
        updateUnReadCount(0);
        isNeedAdd = false;
    }

    /**
     * This stores the value given rather than adding to it. While counting is off, the call is
     * ignored entirely and no listener is notified.
     */
    public synchronized void updateUnReadCount(int unReadCount) {
        if (isNeedAdd) {
            this.mUnReadCount = unReadCount;
            for (OnMessageListener onMessageListener : mOnMessageListeners) {
                // Each listener gets its own main-thread task that captures unReadCount, so it
                // receives the value passed in here and not a later field value.
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    onMessageListener.onUnReadCount(unReadCount);
                });
            }
        }
    }

    public int sendMessage(ChatMessage chatMessage) {
        if (this.mSdkEngine == null) {
            printError("sendMessage");
            return -1;
        }

        return this.mSdkEngine.sendMessage(chatMessage);
    }

    public String getChatAllId() {
        if (this.mSdkEngine == null) {
            printError("getChatAllId");
            return "";
        }
        return this.mSdkEngine.getChatAllId();
    }

    private List<OnMessageListener> mOnMessageListeners = new ArrayList<>();

    public void addListener(OnMessageListener listener) {
        // Duplicate registrations are ignored, so a listener is notified once per update.
        if (mOnMessageListeners.contains(listener)) {
            return;
        }

        mOnMessageListeners.add(listener);
    }

    public void removeListener(OnMessageListener listener) {
        mOnMessageListeners.remove(listener);
    }

    public interface OnMessageListener {
        void onUnReadCount(int value);
    }
}
