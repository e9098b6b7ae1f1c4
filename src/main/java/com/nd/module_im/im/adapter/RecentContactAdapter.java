/*
 * Binds a list of recent conversations to RecyclerView rows. Each row is either a
 * personal-user-info holder or a normal holder, chosen from the item's type, and its layout
 * resource comes from ReplaceLayoutSupporter. updateList replaces the whole list and sends no
 * change notification. In HD mode, bound holders are kept as decoration listeners so that notifyBg
 * can push a selected background URL to each one, and onViewRecycled removes them again.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.library.start2cmp.router.StartPage2MockCmpManager;
import com.nd.module_im.R;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.widget.RecentContactItemView;
import com.nd.module_im.im.widget.RecentContactItemView_PsnUserInfo;
import com.nd.module_im.viewInterface.replaceLayoutSupport.ReplaceLayoutSupporter;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecentContactAdapter extends RecyclerView.Adapter<RecentContactItemView> {

    private final Context mContext;
    private FragmentLifecycleProvider mFragmentLifecycleProvider;
    /**
     * Held by reference: updateList stores the caller's list itself, so later changes to that list
     * show up on the next bind.
     */
    private List<IRecentConversation> mConversationSortedList;

    public List<IRecentConversation> getList() {
        return mConversationSortedList;
    }


    @Override
    public int getItemViewType(int position) {
        // Type 1 selects the personal-user-info holder in onCreateViewHolder, and any other value
        // gets the normal row.
        return mConversationSortedList.get(position).getItemType();
    }

    public RecentContactAdapter(Context context, FragmentLifecycleProvider lifeCycle) {
        mContext = context;
        mConversationSortedList = new ArrayList<>();
        mFragmentLifecycleProvider = lifeCycle;
    }
    @Override
    public RecentContactItemView onCreateViewHolder(ViewGroup viewGroup, int viewType) {


        RecentContactItemView itemView;

        // view type 1: personal user info item
        if(viewType == 1){

            // The default layout is passed in, and the returned resource is the one inflated.
            // attachToRoot is false because RecyclerView attaches the view itself.
            itemView = new RecentContactItemView_PsnUserInfo(
                    LayoutInflater.from(mContext).inflate(
                            ReplaceLayoutSupporter.Instance.getPsnItemLayoutRes(R.layout.im_chat_listitem_recentcontact_psn_userinfo),
                            viewGroup,
                            false));

        }
        else{
            itemView = new RecentContactItemView(
                    LayoutInflater.from(mContext).inflate(
                            ReplaceLayoutSupporter.Instance.getNormalLayoutRes(R.layout.im_chat_listitem_recentcontact),
                            viewGroup,
                            false));
        }

        // Each new holder receives the lifecycle provider given to the constructor before its
        // first bind.
        itemView.setFragmentLifecycleProvider(mFragmentLifecycleProvider);
        return itemView;
    }

    /**
     * Copy-on-write, so notifyBg iterates a snapshot while binds and recycles add or remove
     * holders, without a ConcurrentModificationException.
     */
    private List<IItemViewDecorationListener> iItemViewDecorationListeners = new CopyOnWriteArrayList<>();
    @Override
    public void onBindViewHolder(RecentContactItemView recentContactItemView, int i) {
        IRecentConversation item = mConversationSortedList.get(i);

        // Views register only in HD mode, and onViewRecycled unregisters under the same check. A
        // view bound again before recycling is not added a second time.
        if (StartPage2MockCmpManager.INSTANCE.isHDMode(false)
                && !iItemViewDecorationListeners.contains(recentContactItemView)) {
            iItemViewDecorationListeners.add(recentContactItemView);
        }

        recentContactItemView.setData(item);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id follows the slot rather than the conversation in it.
        return position;
    }

    @Override
    public int getItemCount() {
        // Guards against a null list from updateList. With a count of zero, RecyclerView does not
        // call getItemViewType or onBindViewHolder.
        return mConversationSortedList == null ? 0 : mConversationSortedList.size();
    }

    @Override
    public void onViewRecycled(RecentContactItemView holder) {
        super.onViewRecycled(holder);
        if (holder != null) {
            // detach runs for every recycled holder, whatever the mode.
            holder.detach();
            if (StartPage2MockCmpManager.INSTANCE.isHDMode(false)) {
                // Removing a holder that is not in the list leaves the list unchanged.
                iItemViewDecorationListeners.remove(holder);
            }
        }
    }

    /**
     * Holders registered in onBindViewHolder receive the URL that notifyBg passes on.
     */
    public interface IItemViewDecorationListener {
        void onSelectBackgroundChange(String bgUrl);
    }

    /**
     * The caller must refresh the RecyclerView after swapping the list.
     */
    public void updateList(List<IRecentConversation> list) {
        mConversationSortedList = list;
    }

    /**
     * A null or empty URL is dropped, so listeners never receive one.
     */
    public void notifyBg(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Outside HD mode nothing is registered, so the method returns here.
        if (ListUtils.isEmpty(iItemViewDecorationListeners)) {
            return;
        }

        // Holders added or removed during this loop take effect only on the next call.
        for (IItemViewDecorationListener itemViewDecorationListener : iItemViewDecorationListeners) {
            itemViewDecorationListener.onSelectBackgroundChange(url);
        }
    }

    public void onDestroy() {

    }


}
