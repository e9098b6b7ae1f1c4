package com.nd.module_im.im.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFuncProviderType;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFuntionDynUtils;
import com.nd.module_im.viewInterface.chat.bottomMenu.DynamicGroupTypeClickListener;
import com.nd.module_im.viewInterface.chat.bottomMenu.DynamicPersonTypeClickListener;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The chat of a person or a group with its bottom bar: a text typed there is sent through the IM core into the
 * conversation, and shows at the end of the list; More shows the functions that the components give the chat.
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
        initFunctions(view);
    }

    /** The bar's More shows the functions that the components give this kind of chat, or hides them. */
    private void initFunctions(View view) {
        final ViewGroup panel = (ViewGroup) view.findViewById(R.id.ll_chat_functions);
        view.findViewById(R.id.btn_chat_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panel.getVisibility() == View.VISIBLE) {
                    panel.setVisibility(View.GONE);
                    return;
                }
                panel.setVisibility(View.VISIBLE);
                if (panel.getChildCount() > 0 || mConversation == null) {
                    return;
                }
                boolean isGroup = mConversation.getEntityGroupTypeValue() != EntityGroupType.P2P.getValue();
                BottomFuntionDynUtils.getBottomFunctionFromProvider(
                        isGroup ? BottomFuncProviderType.Group : BottomFuncProviderType.P2P, getSDPConversation(),
                        isGroup ? new DynamicGroupTypeClickListener() : new DynamicPersonTypeClickListener())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(CommonChatFragment.this.<List<IBottomFunction>>bindToLifecycle())
                        .subscribe(new Action1<List<IBottomFunction>>() {
                            @Override
                            public void call(List<IBottomFunction> functions) {
                                for (final IBottomFunction function : functions) {
                                    Button item = new Button(getActivity());
                                    item.setText(function.getLabel(getActivity()));
                                    item.setCompoundDrawablesWithIntrinsicBounds(0, function.getAppResId(), 0, 0);
                                    item.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            function.onClick(v.getContext());
                                        }
                                    });
                                    panel.addView(item);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                panel.setVisibility(View.GONE);
                            }
                        });
            }
        });
    }

    public ChatBottomView getBottomView() {
        return mBottomView;
    }
}
