package com.nd.module_im.im.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;

/**
 * The chat of a person or a group with its bottom bar: a text typed there is sent through the IM core into the
 * conversation, and shows at the end of the list.
 */
public class CommonChatFragment extends ChatFragment {
    private ChatBottomView mBottomView;

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_fragment_chat;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBottomView = (ChatBottomView) view.findViewById(R.id.chat_bottom_view);
        final EditText input = (EditText) view.findViewById(R.id.et_chat_input);
        view.findViewById(R.id.btn_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (mConversation == null || TextUtils.isEmpty(text.trim())) {
                    return;
                }
                IMessage message = CoreSdkImpl.getMessageService().getMessageFactory().text(text).build();
                mConversation.sendMessage(message);
                showMessage(message);
                input.setText("");
            }
        });
    }

    public ChatBottomView getBottomView() {
        return mBottomView;
    }
}
