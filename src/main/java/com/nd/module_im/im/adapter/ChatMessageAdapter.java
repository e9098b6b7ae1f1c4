package com.nd.module_im.im.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.im.extend.interfaces.view.IMessageViewCreator;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.LinkMessageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.PictureMessageViewCreator;
import com.nd.module_im.im.widget.chat_listitem.viewCreator.VideoMessageViewCreator;
import com.nd.module_im.sysMsg.SysMsgItemHolder;
import com.nd.module_im.viewInterface.chat.chatListItem.IChatListItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.MessageTransfer;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The rows of a chat's messages (the chat page's, the history's): each message under its sender's name, as its text, as
 * its system command's row, or as the row of its content type's creator.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The rows of the content types beside text and system messages, each made by its type's creator. */
    private static final List<IMessageViewCreator> VIEW_CREATORS = Arrays.<IMessageViewCreator>asList(
            new PictureMessageViewCreator(), new LinkMessageViewCreator(), new VideoMessageViewCreator());

    private final List<IMessage> mMessages = new ArrayList<>();
    private final Observable.Transformer<CharSequence, CharSequence> mLifecycle;

    /** lifecycle: ends the senders' names' lookups with the page. */
    public ChatMessageAdapter(Observable.Transformer<CharSequence, CharSequence> lifecycle) {
        mLifecycle = lifecycle;
    }

    /** Adds the message at the end (once); whether it was not there yet. */
    public boolean add(IMessage message) {
        for (IMessage shown : mMessages) {
            if (shown == message || TextUtils.equals(shown.getLocalMsgID(), message.getLocalMsgID())) {
                return false;
            }
        }
        mMessages.add(message);
        notifyItemInserted(mMessages.size() - 1);
        return true;
    }

    /** Adds the messages, oldest first, before those that it shows. */
    public void addEarlier(List<IMessage> messages) {
        mMessages.addAll(0, messages);
        notifyItemRangeInserted(0, messages.size());
    }

    public void update(long msgSeq) {
        for (int i = 0; i < mMessages.size(); i++) {
            if (mMessages.get(i).getMsgSeq() == msgSeq) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * 1 for a system message (its command's row); 2 + 2 * i for a message that the creator i takes, plus 1 where
     * the user sent it; else 0 (its text).
     */
    @Override
    public int getItemViewType(int position) {
        IMessage message = mMessages.get(position);
        if (message.getBody() instanceof SystemMessageBody) {
            return 1;
        }
        for (int i = 0; i < VIEW_CREATORS.size(); i++) {
            IMessageViewCreator creator = VIEW_CREATORS.get(i);
            if (creator.getSupportContentType().equals(message.getContentType())
                    && creator.isSupportMessage(MessageTransfer.translate(message))) {
                return 2 + 2 * i + (((IMMessage) message).isFromSelf() ? 1 : 0);
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new SysMsgItemHolder(parent);
        }
        MessageHolder holder = new MessageHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_chat_listitem_chat_text, parent, false));
        if (viewType >= 2) {
            holder.setContent(VIEW_CREATORS.get((viewType - 2) / 2).createView(parent.getContext(), viewType % 2 == 1));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SysMsgItemHolder) {
            ((SysMsgItemHolder) holder).bind(new SystemMessageImpl((IMMessage) mMessages.get(position)));
            return;
        }
        ((MessageHolder) holder).bind(mMessages.get(position));
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    private final class MessageHolder extends RecyclerView.ViewHolder {
        private final TextView mSender;
        private final TextView mText;
        private View mContent;
        private Subscription mName;

        MessageHolder(View itemView) {
            super(itemView);
            mSender = (TextView) itemView.findViewById(R.id.tv_chat_sender);
            mText = (TextView) itemView.findViewById(R.id.tv_chat_text);
        }

        /** The row of the message's content type in place of its text. */
        void setContent(View content) {
            mText.setVisibility(View.GONE);
            mContent = content;
            ((ViewGroup) itemView).addView(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        void bind(IMessage message) {
            if (mContent instanceof IChatListItem) {
                ((IChatListItem) mContent).setData(MessageTransfer.translate(message));
            }
            mText.setText(message.getBody() == null ? "" : message.getBody().getSearchText());
            mSender.setText(message.getSender());
            if (mName != null) {
                mName.unsubscribe();
            }
            mName = ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, message.getSender())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mLifecycle)
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence name) {
                            mSender.setText(name);
                        }
                    });
        }
    }
}
