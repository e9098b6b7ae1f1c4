package com.nd.module_im.im.widget;

import android.content.DialogInterface;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.module_im.R;
import com.nd.module_im.im.adapter.RecentContactAdapter;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.viewInterface.recentConversation.longClick.IRecentConversationLongClickMenu;
import com.nd.module_im.viewInterface.recentConversation.longClick.RecentConversationMenu_Del;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * A row of the conversation list: the partner's name, the last message, its time and the unread count; a tap opens
 * the conversation, a long press offers its menu (Delete). The row of the conversation that a pad's chat pane shows is marked selected.
 */
public class RecentContactItemView extends RecyclerView.ViewHolder implements RecentContactAdapter.IItemViewDecorationListener {
    private final TextView mTvName;
    private final TextView mTvContent;
    private final TextView mTvTime;
    private final TextView mTvUnread;
    private FragmentLifecycleProvider mLifecycleProvider;
    private IRecentConversation mData;
    private Subscription mSubscription;

    public RecentContactItemView(View itemView) {
        super(itemView);
        mTvName = (TextView) itemView.findViewById(R.id.tv_recent_name);
        mTvContent = (TextView) itemView.findViewById(R.id.tv_recent_content);
        mTvTime = (TextView) itemView.findViewById(R.id.tv_recent_time);
        mTvUnread = (TextView) itemView.findViewById(R.id.tv_recent_unread);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData != null) {
                    mData.onClick(v.getContext());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                if (mData == null || mData.getItemType() == 1) {
                    return false;
                }
                final IRecentConversationLongClickMenu[] menus = {new RecentConversationMenu_Del(mData)};
                String[] labels = new String[menus.length];
                for (int i = 0; i < menus.length; i++) {
                    labels[i] = menus[i].getLabel(v.getContext());
                }
                new AlertDialog.Builder(v.getContext()).setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        menus[which].onClick(v);
                    }
                }).show();
                return true;
            }
        });
    }

    public void setFragmentLifecycleProvider(FragmentLifecycleProvider provider) {
        mLifecycleProvider = provider;
    }

    public void setData(IRecentConversation data) {
        detach();
        mData = data;
        mTvName.setText(null);
        mTvContent.setText(data.getContent());
        mTvTime.setText(data.getTime() == 0 ? "" : DateUtils.formatSameDayTime(data.getTime(), System.currentTimeMillis(),
                java.text.DateFormat.SHORT, java.text.DateFormat.SHORT));
        Observable<Object[]> row = Observable.zip(data.getTitle().subscribeOn(Schedulers.io()), data.getUnreadCount(),
                new Func2<CharSequence, Integer, Object[]>() {
                    @Override
                    public Object[] call(CharSequence title, Integer unread) {
                        return new Object[]{title, unread};
                    }
                });
        if (mLifecycleProvider != null) {
            row = row.compose(mLifecycleProvider.<Object[]>bindToLifecycle());
        }
        mSubscription = row.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object[]>() {
            @Override
            public void call(Object[] values) {
                mTvName.setText((CharSequence) values[0]);
                int unread = (Integer) values[1];
                mTvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
                mTvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /** The row leaves the list: what it was waiting for is dropped. */
    public void detach() {
        RxJavaUtils.doUnsubscribe(mSubscription);
        mSubscription = null;
    }

    @Override
    public void onSelectBackgroundChange(String conversationId) {
        itemView.setSelected(mData != null && mData.getConversationId().equals(conversationId));
    }
}
