/*
 * Fragment showing one conversation's messages filtered to a set of senders, acting as the view
 * for ChatFragment_HistoryFilterPresenter. It reads "convid" and comma-separated "userids" from
 * its arguments, finishes the activity when either is missing, and starts the presenter's query
 * with the split ids. The presenter calls back with lists that either replace the shown messages
 * or go on top of them, with single updated messages, or with an empty result; a new member
 * selection reruns the query. Tapping a message opens the chat at that message's time.
 */
package com.nd.module_im.extbusiness.chatmsgfilter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.extbusiness.MessageFilterHistoryAdapter;
import com.nd.module_im.extbusiness.chatmsgfilter.presenter.ChatFragment_HistoryFilterPresenter;
import com.nd.module_im.extbusiness.chatmsgfilter.presenter.IChatFragment_HistoryFilterPresenter;
import com.nd.module_im.im.adapter.MessageHistoryAdapter;
import com.nd.sdp.android.common.res.CommonBaseFragment;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class ChatFragment_HistoryFilterMessage extends CommonBaseFragment implements IChatFragment_HistoryFilterPresenter.IView, SwipeRefreshLayout.OnRefreshListener {

    private String title;
    private String userids;
    private String cid;
    private ChatFragment_HistoryFilterPresenter presenter;

    private MessageFilterHistoryAdapter adapter;
    private RecyclerView rvChatHistory;
    private LinearLayoutManager mlistManager;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_chat_fragment_history_filter, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Adapter and list are set up before the arguments are checked, so the RecyclerView has an
        // adapter even when the activity is being finished.
        adapter = new MessageFilterHistoryAdapter(getActivity(), new ArrayList<ISDPMessage>());
        adapter.setItemOnClickListener(new MessageHistoryAdapter.OnItemClickListener() {
            @Override
            public void onClick(ISDPMessage msg, View v) {
                if (getMainConversation() != null) {
                    // Big conversations and groups both open as group chats; any other entity type
                    // opens as a single chat.
                    boolean isGroup = getMainConversation().getEntityGroupTypeValue() == EntityGroupType.BIG_CONV.getValue()
                            || getMainConversation().getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue();
                    ActivityUtil.goChatActivity(getActivity(), getMainConversation().getChatterURI(),
                            getMainConversation().getConversationId(), null, isGroup, msg.getTime());
                }
            }
        });
        adapter.setLongClickEnable(false);
        rvChatHistory = (RecyclerView) view.findViewById(R.id.rv_chat_history);
        mlistManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        // Lets the layout manager recycle its child views when the RecyclerView is detached.
        mlistManager.setRecycleChildrenOnDetach(true);
        rvChatHistory.setLayoutManager(mlistManager);
        rvChatHistory.setAdapter(adapter);

        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        title = bundle.getString("title");
        cid = bundle.getString("convid");
        userids = bundle.getString("userids");

        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(userids)) {
            getActivity().finish();
            return;
        }

        // Without a conversation from the host no presenter is made, and refresh and member
        // selection then do nothing.
        if (getMainConversation() != null) {
            presenter = new ChatFragment_HistoryFilterPresenter(getMainConversation(), this);
            String[] userids1 = userids.split(",");
            presenter.startQueryMessages(userids1);
        }
    }


    private IConversation getMainConversation() {
        if (getActivity() instanceof IChatFilterMainPage) {
            IConversation conversation = ((IChatFilterMainPage) getActivity()).getConversation();
            return conversation;
        }
        return null;
    }

    public void finish() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMessageLoad(List<ISDPMessage> mMessages) {
        // Inserted at index 0, so the loaded list goes above the messages already shown, matching
        // pull-down loading.
        adapter.addMsgs(0, mMessages);
        swipeRefreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessageRefresh(List<ISDPMessage> mMessages) {
        // A null list leaves the view as it is, including the refresh spinner.
        if (mMessages == null) {
            return;
        }
        adapter.clearMsgs();
        adapter.addMsgs(0, mMessages);
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
        // Scrolls to the last of the new messages, e.g. position 19 for 20 messages.
        rvChatHistory.scrollToPosition(mMessages.size() - 1);
    }

    @Override
    public void onMessageError(Throwable e) {

    }

    @Override
    public void onMessageEmpty() {
        RemindUtils.instance.showMessage(getActivity(), R.string.im_chat_history_msg_filter_empty);
    }

    @Override
    public void onMessageUpdate(final ISDPMessage isdpMessage) {
        if (!isDetached()) {
            // post queues the adapter change through the RecyclerView's handler, so the adapter is
            // only touched on the UI thread.
            rvChatHistory.post(new Runnable() {
                @Override
                public void run() {
                    adapter.updateMsgs(isdpMessage);
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        // The presenter exists only when a conversation was found, hence the null check.
        if (presenter != null) {
            presenter.quit();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            presenter.loadEarlyMessages();
        }
    }

    /**
     * Called with a new member selection; reruns startQueryMessages with those ids.
     */
    public void postSelectMembers(String[] userIds) {
        if (presenter != null) {
            presenter.startQueryMessages(userIds);
        }
    }
}
