// Stand-in for the maker's live chat-room engine (com.torsavio.chatroom): the bullet-comment (danmaku) layer over the
// player, a renderer that is not rebuilt: it lists the messages given to it (the viewer's own ones marked), one line
// each; a tap on a line is the page's (OnInnerDanmakuClick).
package com.torsavio.chatroom.impl.danmaku;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class SmartLiveBiDanmakuFragment extends Fragment {
    private OnInnerDanmakuClick onInnerDanmakuClick;
    private LinearLayout lines;
    private boolean enableRedpackage = true;

    public interface OnInnerDanmakuClick {
        void onDanmakuItemViewClick();

        void onDanmakuViewClick();
    }

    public static SmartLiveBiDanmakuFragment newInstance(String convId, String roomId) {
        SmartLiveBiDanmakuFragment fragment = new SmartLiveBiDanmakuFragment();
        Bundle arguments = new Bundle();
        arguments.putString("conversationId", convId);
        arguments.putString("contactId", roomId);
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setOnInnerDanmakuClick(OnInnerDanmakuClick onInnerDanmakuClick) {
        this.onInnerDanmakuClick = onInnerDanmakuClick;
    }

    public void setEnableRedpackage(boolean enable) {
        enableRedpackage = enable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        lines = new LinearLayout(inflater.getContext());
        lines.setOrientation(LinearLayout.VERTICAL);
        lines.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInnerDanmakuClick != null) {
                    onInnerDanmakuClick.onDanmakuViewClick();
                }
            }
        });
        return lines;
    }

    /** Shows the message as a line (mine: the viewer's own, marked). */
    public void addDanmaku(ISDPMessage message, boolean mine, int type) {
        if (lines == null || message == null) {
            return;
        }
        TextView line = new TextView(lines.getContext());
        line.setText((mine ? "> " : "") + message.getRawMessage());
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInnerDanmakuClick != null) {
                    onInnerDanmakuClick.onDanmakuItemViewClick();
                }
            }
        });
        lines.addView(line);
    }
}
