/*
 * Fragment listing the members a chat history can be filtered by, with a select-all box and a
 * confirm button. Once the view exists it reads the comma-separated "userids" argument and the
 * host activity's conversation on the IO scheduler, then builds the member adapter on the main
 * thread; if the host is not an IChatFilterMainPage or has no conversation, the activity is
 * finished. Confirm hands the adapter's selected members to a ChatHistoryMsgFilterActivity host.
 */
package com.nd.module_im.extbusiness.chatmsgfilter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.core.util.Pair;

import com.nd.module_im.R;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ChatFragment_HistoryFilterMember extends CommonBaseFragment implements View.OnClickListener {

    private ChatFilterMemberAdapter adapter;
    private CheckBox cbMainSelect;
    private ListView listView;
    private Subscription getConversationSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_chat_activity_chat_filter_member, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.confirm).setOnClickListener(this);
        cbMainSelect = (CheckBox) view.findViewById(R.id.cb_select_all);
        cbMainSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only for a user tap, so checks set from code do not trigger
                // select-all or unselect-all; a null adapter means the list has not loaded yet.
                if (buttonView.isPressed() && adapter != null) {
                    if (isChecked) {
                        adapter.notifyDataAllSelect();
                    } else {
                        adapter.notifyDataAllUnSelect();
                    }
                }
            }
        });
        initUserList(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps the load from calling back into a destroyed fragment, such as
        // setting an adapter on a released list.
        if (getConversationSubscription != null && !getConversationSubscription.isUnsubscribed()) {
            getConversationSubscription.unsubscribe();
        }
    }

    private void initUserList(View view) {
        listView = (ListView) view.findViewById(R.id.lv_message_history);
        // Drops any earlier load so two results cannot both set the adapter.
        if (getConversationSubscription != null && !getConversationSubscription.isUnsubscribed()) {
            getConversationSubscription.unsubscribe();
        }
        getConversationSubscription = Observable.create(new Observable.OnSubscribe<Pair<String, List<String>>>() {
            @Override
            public void call(Subscriber<? super Pair<String, List<String>>> subscriber) {
                if (getActivity() instanceof IChatFilterMainPage) {
                    Bundle arguments = getArguments();
                    // Splits on commas, e.g. "u1,u2" gives ["u1", "u2"]; a list from Arrays.asList
                    // cannot grow or shrink, hence the ArrayList copy handed to the adapter below.
                    List<String> userids = Arrays.asList(
                            arguments.getString("userids").split(","));

                    try {
                        Thread.sleep(1l);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    IConversation conversation = ((IChatFilterMainPage) getActivity()).getConversation();
                    if (conversation != null) {
                        // The conversation's chatter URI becomes the first pair element and so the
                        // adapter's first argument.
                        String groupName = conversation.getChatterURI();
                        subscriber.onNext(new Pair<>(groupName, userids));
                        subscriber.onCompleted();
                        return;
                    }
                }
                // Reached when the host is not a filter page or has no conversation; the error
                // handler below then finishes the activity.
                subscriber.onError(new Exception());
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<String, List<String>>>() {
                    @Override
                    public void call(Pair<String, List<String>> pair) {
                        adapter = new ChatFilterMemberAdapter(pair.first, cbMainSelect, new ArrayList<>(pair.second));
                        listView.setAdapter(adapter);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        getActivity().finish();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            // Nothing is posted until the adapter exists, and only when the host is
            // ChatHistoryMsgFilterActivity.
            if (getActivity() instanceof ChatHistoryMsgFilterActivity && adapter != null) {
                ((ChatHistoryMsgFilterActivity) getActivity()).postSelectMembers(adapter.getSelectMember());
            }
        }
    }
}
