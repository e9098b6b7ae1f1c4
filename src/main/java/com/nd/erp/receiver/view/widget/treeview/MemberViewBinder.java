/*
 * Binds a member row: name, code, avatar and a checkbox that mirrors the model's selected flag.
 * Tapping anywhere on the row toggles the checkbox. Each checkbox change, whether from the row or
 * the box itself, reaches MemberOperatorListener.onMemberChecked with the node stored in the box's
 * tag.
 */
package com.nd.erp.receiver.view.widget.treeview;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.erp.receiver.R;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.view.fragment.MemberOperatorListener;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;

import java.util.Locale;

public class MemberViewBinder extends TreeViewBinder<MemberViewBinder.MemberHolder>
        implements CompoundButton.OnCheckedChangeListener {

    private MemberOperatorListener mMemberOperatorListener;

    public MemberViewBinder(MemberOperatorListener memberOperatorListener) {
        mMemberOperatorListener = memberOperatorListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mMemberOperatorListener.onMemberChecked((TreeNode) buttonView.getTag(R.id.data), buttonView, isChecked);
    }

    @Override
    public MemberHolder provideViewHolder(View itemView) {
        return new MemberHolder(itemView);
    }

    @Override
    public void bindView(final MemberHolder holder, int position, TreeNode node) {
        Model model = (Model) node.getContent();
        holder.name.setText(model.getPersonName());
        // Wraps the code in parentheses, e.g. code 1024 shows as (1024).
        holder.code.setText(String.format(Locale.getDefault(), "(%s)", model.getPersonCode()));
        // Loads the avatar by the model's uid at a forced size of 80 and shows the default avatar
        // until then; it uses the application context rather than the row's.
        NDAvatarLoader.with(holder.itemView.getContext().getApplicationContext())
                .placeHolder(holder.itemView.getContext().getResources().getDrawable(R.drawable.co_default_avatar))
                .forceSize(80).uid(model.getUcUid()).into(holder.avatar);

        //设置Checkbox状态
        //这个地方先置为null避免，绑定监听器，以及初始化状态
        holder.checked.setOnCheckedChangeListener(null);
        holder.checked.setChecked(model.isSelect());
        holder.checked.setTag(R.id.data, node);
        holder.checked.setTag(R.id.holder, holder);
        holder.checked.setOnCheckedChangeListener(this);
        // Toggling fires onCheckedChanged, so a row tap and a box tap reach the listener through
        // one path.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checked.toggle();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.receiver_item_member_group;
    }

    /**
     * Extends the tree's own ViewHolder rather than RecyclerView's directly, unlike the group
     * row's holder.
     */
    public static class MemberHolder extends ViewHolder {

        public ImageView avatar;
        public TextView name;
        public TextView code;
        public CheckBox checked;

        public MemberHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            code = (TextView) itemView.findViewById(R.id.tv_code);
            checked = (CheckBox) itemView.findViewById(R.id.cb_check);
        }
    }
}
