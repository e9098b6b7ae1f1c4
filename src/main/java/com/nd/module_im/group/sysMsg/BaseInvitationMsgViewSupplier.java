/*
 * Base for system-message suppliers that turn an invitation message into display text. initParam
 * must run first: it stores the context, the message and the message's JSON object, rejecting any
 * null through ParamUtils.checkNotNull. getContentStringObservable prefers the recalled-message
 * text. Only when that source emits nothing does it fall back to getContentObservable, passing
 * each result through the multi-language replacement and then keeping just the text.
 */
package com.nd.module_im.group.sysMsg;

import android.content.Context;

import androidx.core.util.Pair;

import com.nd.android.im.extend.interfaces.view.ISysMsgViewSupplierExt;
import com.nd.module_im.im.messageDisplay.BaseMessageContentSupplier;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.sdp.im.common.utils.ParamUtils;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public abstract class BaseInvitationMsgViewSupplier implements ISysMsgViewSupplierExt {

    /**
     * These three fields stay null until initParam runs, and subclasses read them directly.
     */
    protected SystemMessageImpl mSystemMessage = null;
    protected Context mContext = null;
    protected JSONObject mJSONObject = null;

    @Override
    public void initParam(Context context, SystemMessageImpl systemMessage) {
        mContext = ParamUtils.checkNotNull(context, "context can not be null");
        mSystemMessage = ParamUtils.checkNotNull(systemMessage, "message can not be null");
        // The JSON is read from the message only after the message itself has passed its check, so
        // the order of these checks matters.
        mJSONObject = ParamUtils.checkNotNull(mSystemMessage.getJSONObject(), "JSON object can not be null");
    }

    /**
     * 获取消息内容可观察对象
     *
     * @return 消息内容可观察对象
     */
    @Override
    public Observable<CharSequence> getContentStringObservable() {
        // Recall text wins: if the recall observable emits a pair, only its text is used and the
        // fallback is never subscribed. The fallback chain is still built eagerly here, so every
        // call invokes getContentObservable.
        return BaseMessageContentSupplier.getRecallMessageContentObservable(mContext, mSystemMessage)
                .map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
                    @Override
                    public CharSequence call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
                            return booleanCharSequencePair.second;
                    }
                })
                .switchIfEmpty(
                        getContentObservable()
                                .flatMap(new Func1<Pair<Boolean, CharSequence>, Observable<Pair<Boolean, CharSequence>>>() {
                                    @Override
                                    public Observable<Pair<Boolean, CharSequence>> call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
                                        // Each pair's text goes through the language replacement,
                                        // and the next map then drops the replaced pair's flag.
                                        return MultiLanguageItemPresenter.getReplaceObservable(mSystemMessage, booleanCharSequencePair.second);
                                    }
                                })
                                .map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
                                    @Override
                                    public CharSequence call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
                                        return booleanCharSequencePair.second;
                                    }
                                }));
    }
}
