package com.nd.module_im.sysMsg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A system message's row in the chat: the text of its command's view supplier and, where the supplier gives a
 * presenter, its Agree and Refuse, whose result shows in their place.
 */
public class SysMsgItemHolder extends RecyclerView.ViewHolder implements BaseSysMsgItemPresenter.View {
    private final TextView mContent;
    private final View mOperation;
    private final TextView mResult;
    private Subscription mText;

    public SysMsgItemHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_listitem_sys_msg, parent, false));
        mContent = (TextView) itemView.findViewById(R.id.tv_sys_msg_content);
        mOperation = itemView.findViewById(R.id.ll_sys_msg_operation);
        mResult = (TextView) itemView.findViewById(R.id.tv_sys_msg_result);
    }

    public void bind(SystemMessageImpl message) {
        if (mText != null) {
            mText.unsubscribe();
        }
        mContent.setText("");
        mResult.setVisibility(View.GONE);
        setOperationVisib(false);
        ISysMsgViewSupplier supplier = SysMsgViewSupplierFactory.create(itemView.getContext(), message, this);
        Observable<Pair<Boolean, CharSequence>> content = supplier == null ? null : supplier.getContentObservable();
        if (content == null) {
            return;
        }
        mText = content.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> mContent.setText(text.second), Throwable::printStackTrace);
        final ISysMsgActionPresenter presenter = supplier.getActionPresenter();
        if (presenter != null) {
            presenter.start();
            itemView.findViewById(R.id.btn_sys_msg_agree).setOnClickListener(v -> presenter.agree());
            itemView.findViewById(R.id.btn_sys_msg_refuse).setOnClickListener(v -> presenter.refuse());
        }
    }

    @Override
    public void setOperationVisib(boolean visible) {
        mOperation.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOperationResult(String info) {
        mResult.setText(info);
        mResult.setVisibility(View.VISIBLE);
    }
}
