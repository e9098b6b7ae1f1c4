package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg;

import android.content.Context;

import com.nd.module_im.sysMsg.ISysMsgActionPresenter;
import com.nd.sdp.android.proxylayer.ProxyException;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The presenter of a system message's Agree and Refuse in the chat: the answer goes to the server off the main
 * thread, and the row shows what came of it (getInfo of the answer's result code) in place of the actions.
 */
public abstract class BaseSysMsgItemPresenter implements ISysMsgActionPresenter {
    /** The row of the system message. */
    public interface View {
        void setOperationVisib(boolean visible);

        void showOperationResult(String info);
    }

    protected final Context mContext;
    protected final View mView;
    protected final ISystemMessage mSysMsgProcessor;

    public BaseSysMsgItemPresenter(Context context, View view, ISystemMessage systemMessage) {
        mContext = context;
        mView = view;
        mSysMsgProcessor = systemMessage;
    }

    @Override
    public void start() {
        doSysMsgOperation();
    }

    @Override
    public void agree() {
        answer(true);
    }

    @Override
    public void refuse() {
        answer(false);
    }

    private void answer(final boolean agree) {
        mView.setOperationVisib(false);
        Observable.fromCallable(() -> agree ? doAgree() : doRefuse())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer result) {
                        mView.showOperationResult(getInfo(mContext, result));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setOperationVisib(true);
                    }
                });
    }

    /** Shows the actions that the message offers (none unless a presenter says so). */
    protected abstract void doSysMsgOperation();

    protected abstract int doAgree() throws IMException, ProxyException;

    protected abstract int doRefuse() throws IMException, ProxyException;

    protected abstract String getInfo(Context context, int result);
}
