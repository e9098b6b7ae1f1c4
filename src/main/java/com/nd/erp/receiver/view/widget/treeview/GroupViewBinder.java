/*
 * Binds a department row of the member tree: its name, its expanded state and a group checkbox
 * derived from its children. The checkbox carries the node in its tag. onCheckedChanged reads that
 * tag and passes the node, the button and the new state to the MemberOperatorListener, which does
 * the actual selection work.
 */
package com.nd.erp.receiver.view.widget.treeview;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.erp.receiver.R;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.view.fragment.MemberOperatorListener;

import java.util.List;

public class GroupViewBinder extends TreeViewBinder<GroupViewBinder.GroupHolder>
        implements CompoundButton.OnCheckedChangeListener {

    private MemberOperatorListener mMemberOperatorListener;

    public GroupViewBinder(MemberOperatorListener memberOperatorListener) {
        mMemberOperatorListener = memberOperatorListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mMemberOperatorListener.onGroupChecked((TreeNode) buttonView.getTag(R.id.data), buttonView, isChecked);
    }

    @Override
    public GroupHolder provideViewHolder(View itemView) {
        return new GroupHolder(itemView);
    }

    @Override
    public void bindView(GroupHolder holder, int position, TreeNode node) {
        Model model = (Model) node.getContent();
        holder.name.setText(model.getDepName());
        holder.name.setChecked(node.isExpand());

        //设置Checkbox状态
        //这个地方先置为null避免，绑定监听器，以及初始化状态
        holder.checked.setOnCheckedChangeListener(null);
        // Read back in onCheckedChanged to tell the listener which node the tapped box belongs to.
        holder.checked.setTag(R.id.data, node);
        holder.checked.setTag(R.id.holder, holder);
        List<TreeNode> childList = node.getChildList();
        // True at the start only when there are children; the loop below clears it on any
        // unselected child.
        boolean enable = childList != null && childList.size() > 0;
        holder.checked.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        boolean selected = false;
        if (enable) {
            for (TreeNode treeNode : childList) {
                Model m = (Model) treeNode.getContent();
                //子项全部选中则为checked状态，至少一个子项选中则为selected状态
                if (m.isSelect()) {
                    selected = true;
                } else {
                    enable = false;
                }
                if (selected && !enable) {//两个状态都确定了，就没必的要遍历列表了
                    break;
                }
            }
        }
        // Example: with one selected and one unselected child, checked is false and selected is
        // true (partly chosen); with all children selected, checked is true; with no children,
        // both are false and the box is invisible but still takes its space.
        holder.checked.setChecked(enable);
        holder.checked.setSelected(selected);
        holder.checked.setOnCheckedChangeListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.receiver_item_group;
    }

    public static class GroupHolder extends RecyclerView.ViewHolder {

        public CheckedTextView name;
        public CheckBox checked;

        public GroupHolder(View itemView) {
            super(itemView);
            name = (CheckedTextView) itemView.findViewById(R.id.tv_name);
            checked = (CheckBox) itemView.findViewById(R.id.cb_check);
        }
    }
}
