/*
 * Shows the currently selected members as a row of circular avatars, and tapping an avatar removes
 * that member and reports it through MemberUnCheckListener. Every change to the list, including
 * construction, reports the new count to OnMemberChangeListener. Additions and removals use
 * item-level notifications, so RecyclerView updates single rows.
 */
package com.nd.erp.receiver.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.cloud.base.view.CircleImageView;
import com.nd.erp.receiver.R;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.view.fragment.MemberUnCheckListener;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;

import java.util.List;

public class SelectMemberAdapter extends RecyclerView.Adapter {

    private List<Model> mMembers;
    private MemberUnCheckListener mMemberUnCheckListener;
    private OnMemberChangeListener mOnMemberChangeListener;

    public SelectMemberAdapter(List<Model> members, MemberUnCheckListener listener, OnMemberChangeListener changeListener) {
        mMembers = members;
        mMemberUnCheckListener = listener;
        mOnMemberChangeListener = changeListener;
        // The initial size is reported at once, so the listener has a count before any change;
        // members must be non-null here.
        mOnMemberChangeListener.onChange(members.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberHolder memberHolder = (MemberHolder) holder;
        Model m = mMembers.get(position);
        Context context = memberHolder.imageView.getContext();
        NDAvatarLoader.with(memberHolder.imageView.getContext()).
                placeHolder(context.getResources().getDrawable(R.drawable.co_default_avatar)).
                forceSize(80).
                uid(m.getUcUid()).
                into(memberHolder.imageView);

        memberHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up again at click time because earlier removals shift
                // positions. A negative index means the member is already gone, so the tap is
                // ignored.
                int position = mMembers.indexOf(m);
                if (position < 0) {
                    return;
                }
                mMembers.remove(position);
                notifyItemRemoved(position);

                // Both callbacks fire only after the row has been removed and notified.
                mMemberUnCheckListener.onMemberUnchecked(m);
                mOnMemberChangeListener.onChange(getItemCount());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMembers == null ? 0 : mMembers.size();
    }

    /**
     * 添加单个成员
     *
     * @param model
     */
    public void addMember(Model model) {
        // A duplicate by equals is skipped with no callback. A new member goes at the end, so with
        // 3 members it is inserted and notified at position 3.
        if (!mMembers.contains(model)) {
            int position = mMembers.size();
            mMembers.add(model);
            notifyItemInserted(position);
            mOnMemberChangeListener.onChange(getItemCount());
        }
    }

    /**
     * 添加多个成员
     *
     * @param models 成员
     */
    public void addMembers(List<Model> models) {
        // Each new member gets its own insert notification and onChange call, so adding three new
        // members fires onChange three times.
        for (Model m : models) {
            addMember(m);
        }
    }

    /**
     * 删除一个成员
     *
     * @param model 成员
     */
    public void removeMember(Model model) {
        // An absent member is ignored; otherwise the row at its index is removed and the new count
        // is reported.
        if (mMembers.contains(model)) {
            int position = mMembers.indexOf(model);
            mMembers.remove(position);
            notifyItemRemoved(position);
            mOnMemberChangeListener.onChange(getItemCount());
        }
    }

    /**
     * 删除多个成员
     *
     * @param member 成员
     */
    public void removeMembers(List<Model> member) {
        for (Model m : member) {
            removeMember(m);
        }
    }

    public List<Model> getMembers(){
        return mMembers;
    }

    private static class MemberHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        /**
         * Constructor for {@link RecyclerView.ViewHolder}.
         *
         * @param view Passing the constructing view to super.
         */
        MemberHolder(ImageView view) {
            super(view);
            // This converts 50 dp into a square cell, for example 150 by 150 pixels at a density
            // of 3.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, view.getResources().getDisplayMetrics());
            view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            this.imageView = view;
        }

        MemberHolder(Context context) {
            // Each cell is a bare CircleImageView with no layout file, which is why binding only
            // fills an image.
            this(new CircleImageView(context, null));
        }
    }

    public interface OnMemberChangeListener {
        /**
         * 回调会被调用多次
         */
        void onChange(int size);
    }
}
