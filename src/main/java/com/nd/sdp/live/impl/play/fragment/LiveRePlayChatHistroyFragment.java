package com.nd.sdp.live.impl.play.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torsavio.chatroom.core.im.presenter.IReplayChatHistroy;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A replay's chat in place of the live chat room: the messages kept with the replay, a page (20) at a time from the
 * history that the page hands in, one line each.
 */
public class LiveRePlayChatHistroyFragment extends Fragment {
    private static final int PAGE_SIZE = 20;
    private IReplayChatHistroy replayChatHistroy;
    private LinearLayout lines;
    private Subscription subscription;
    private int loaded;

    public void setReplayChatHistroy(IReplayChatHistroy replayChatHistroy) {
        this.replayChatHistroy = replayChatHistroy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        lines = new LinearLayout(inflater.getContext());
        lines.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(lines);
        return scroll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loaded = 0;
        loadMore();
    }

    /** Loads the next page of the history. */
    public void loadMore() {
        if (replayChatHistroy == null) {
            return;
        }
        subscription = replayChatHistroy.getHistoryMessages(loaded, PAGE_SIZE).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ISDPMessage>>() {
                    @Override
                    public void call(List<ISDPMessage> messages) {
                        if (lines == null) {
                            return;
                        }
                        loaded += messages.size();
                        for (ISDPMessage message : messages) {
                            TextView line = new TextView(lines.getContext());
                            line.setText(message.getRawMessage());
                            lines.addView(line);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        lines = null;
    }
}
