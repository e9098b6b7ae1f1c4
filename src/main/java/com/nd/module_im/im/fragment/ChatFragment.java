package com.nd.module_im.im.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.common.fragment.BaseIMFragment;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.adapter.ChatMessageAdapter;
import com.nd.module_im.im.chatTheme.ChatThemeType;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.SDPLongClickPlugin;
import com.nd.module_im.viewInterface.chat.picture.FirstFrameData;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_Notice;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_Setting;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_P2P_History;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_P2P_Picture;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_P2P_Setting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.im.messageImpl.UnknownMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The chat page's fragment (ChatActivity holds one, of the class that its intent names): the conversation of the IM
 * core with the person or group of its arguments (ActivityUtil's extras), its messages oldest to newest with each
 * one's sender (a system message as its command's row, a picture or link as the row of its content type's creator),
 * and the messages that arrive in it. The picture gallery, text effects, several-message choice and
 * burn mode are not in this version, so their calls find none.
 */
public abstract class ChatFragment extends BaseIMFragment {
    /** The chat page that holds the fragment. */
    public interface ChatUIInterface {
        void setToolbar(Toolbar toolbar);

        void onTransmitMsg(Bundle msgData, Class<? extends ChatFragment> chatFragmentClass);

        void onChatError();

        ChatThemeType getChatThemeType();
    }

    private static final int PAGE_SIZE = 20;

    protected IIMConversation mConversation;
    protected RecyclerView mRecyclerView;
    private ViewGroup mContentView;
    private final ChatMessageAdapter mAdapter = new ChatMessageAdapter(this.<CharSequence>bindToLifecycle());
    private Subscription mReceived;

    /** The fragment's layout, which holds the tool bar and the message list. */
    protected abstract int getLayoutId();

    protected ChatUIInterface getChatUI() {
        return (ChatUIInterface) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String contactId = args.getString(ActivityUtil.CONTACT_ID);
        boolean isGroup = args.getBoolean(ActivityUtil.IS_GROUP);
        int type = (isGroup ? EntityGroupType.GROUP : EntityGroupType.P2P).getValue();
        mConversation = CoreSdkImpl.getConversationService().getConversationByUri(contactId, type);
        if (mConversation == null) {
            mConversation = CoreSdkImpl.getConversationService().createConversation(
                    args.getString(ActivityUtil.CONVERSATION_ID), contactId, type);
        }
        if (mConversation == null) {
            getChatUI().onChatError();
            return;
        }
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        getChatUI().setToolbar(toolbar);
        showTitle(args.getString(ActivityUtil.CONTACT_NAME), contactId, isGroup);

        // the IM host's conversations are those that its pages opened (the settings' rows find theirs there)
        _IMManager.instance.addConversation(getSDPConversation());
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_chat_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        List<IMessage> messages = new ArrayList<>(mConversation.getEarlierMessages(null, PAGE_SIZE));
        Collections.reverse(messages);
        for (IMessage message : messages) {
            mAdapter.add(message);
        }
        mConversation.markAllMessagesRead();
        mReceived = MessageDispatcher.instance.getMsgReceived()
                .filter(new Func1<IMessage, Boolean>() {
                    @Override
                    public Boolean call(IMessage message) {
                        // the conversation's id as it is now: a new one gets the server's id after the page opens
                        return TextUtils.equals(mConversation.getConversationId(), message.getConversationId());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IMessage>() {
                    @Override
                    public void call(IMessage message) {
                        showMessage(message);
                        mConversation.markAllMessagesRead();
                    }
                });
    }

    /** The page's title (the activity's, which its tool bar shows once the page is made). */
    private void showTitle(String name, String contactId, boolean isGroup) {
        if (!TextUtils.isEmpty(name)) {
            getActivity().setTitle(name);
            return;
        }
        if (isGroup) {
            Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(mConversation.getConversationId());
            getActivity().setTitle(group == null ? contactId : group.getGroupName());
            return;
        }
        getActivity().setTitle(contactId);
        ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, contactId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CharSequence>bindToLifecycle())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence title) {
                        getActivity().setTitle(title);
                    }
                });
    }

    /** The chat's top menu (ChatActivity hands its menu on): the items of a person's or a group's chat. */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        if (mConversation == null) {
            return;
        }
        List<IChatTopMenu> items = new ArrayList<>();
        if (mConversation.getEntityGroupTypeValue() == EntityGroupType.P2P.getValue()) {
            items.add(new ChatTopMenu_P2P_Setting());
            items.add(new ChatTopMenu_P2P_Picture());
            items.add(new ChatTopMenu_P2P_History());
        } else {
            items.add(new ChatTopMenu_GRP_Notice());
            items.add(new ChatTopMenu_GRP_Setting());
        }
        Collections.sort(items, new Comparator<IChatTopMenu>() {
            @Override
            public int compare(IChatTopMenu o1, IChatTopMenu o2) {
                return o1.getSortName().compareTo(o2.getSortName());
            }
        });
        for (final IChatTopMenu item : items) {
            menu.add(item.getName(getActivity())).setIcon(item.getICon())
                    .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            item.onClick(getActivity(), getSDPConversation());
                            return true;
                        }
                    });
        }
    }

    /** The conversation as the IM SDK's, for the functions that the components give the chat (a person's: P2P). */
    protected IConversation getSDPConversation() {
        if (mConversation.getEntityGroupTypeValue() == EntityGroupType.P2P.getValue()) {
            return new SDPConversation_P2P();
        }
        return new SDPConversation();
    }

    private class SDPConversation implements IConversation {
        @Override
        public String getConversationId() {
            return mConversation.getConversationId();
        }

        @Override
        public String getChatterURI() {
            return mConversation.getChatterURI();
        }

        @Override
        public int getEntityGroupTypeValue() {
            return mConversation.getEntityGroupTypeValue();
        }

        @Override
        public void sendMessage(ISDPMessage message) {
            if (message instanceof UnknownMessageImpl) {
                mConversation.sendMessage(((UnknownMessageImpl) message).getIMMessage());
            }
        }
    }

    private final class SDPConversation_P2P extends SDPConversation implements IConversation_P2P {
        /** The id that the IM server gave the conversation (the core's, once the server is asked). */
        @Override
        public String getServerConversationId() {
            return mConversation.getConversationId();
        }
    }

    /** Adds a message of the conversation to the end of the list (once) and shows it. */
    protected void showMessage(IMessage message) {
        if (mAdapter.add(message)) {
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onDestroyView() {
        if (mReceived != null) {
            mReceived.unsubscribe();
        }
        super.onDestroyView();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public ViewGroup getAnimationContainer() {
        return mContentView;
    }

    /** Shows again the item of the message of that sequence number. */
    public void onItemUpdate(long msgSeq) {
        mAdapter.update(msgSeq);
    }

    public void onTrimMemory(int level) {
    }

    public void onUserInteraction() {
    }

    /** The text size that the chat shows (the page's default). */
    public int getOldFontStyleRes() {
        return 0;
    }

    /** The page closes (isBurnMoreSwitch: to start again in the other theme). */
    public void onFinish(boolean isBurnMoreSwitch) {
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public boolean closeMultiCheckView() {
        return false;
    }

    public boolean cancelMultiCheckView() {
        return false;
    }

    /** Whether the fragment took the back key. */
    public boolean onBackPressed() {
        return false;
    }

    public FirstFrameData getFirstFrameMsgPicture() {
        return null;
    }

    public List<PictureKeyMessage> getNextFrameMsgPicture(long msgSeq, int pageSize) {
        return new ArrayList<>();
    }

    public List<PictureKeyMessage> getLastFrameMsgPicture(long msgSeq, int pageSize) {
        return new ArrayList<>();
    }

    public boolean isNeedPicListButton() {
        return false;
    }

    public boolean enableMultMsgActivityMenu() {
        return false;
    }

    public int getEmotionType() {
        return 0;
    }

    public Observable<ISDPMessage> getNeedEffectTextMessage() {
        return Observable.empty();
    }

    public boolean isEffectTextEnable() {
        return false;
    }

    public void updateEffectText(ISDPMessage message) {
    }

    public void clearEffectText() {
    }

    public SDPLongClickPlugin getGalleryLongClickPlugin() {
        return null;
    }
}
