/*
 * Lists scopes with a check box each and lets the user tick any number of them. The tick state
 * lives in each scope's isSelected field, written by the check box listener, and
 * getSelectedScopeList collects the ticked scopes in list order. Tapping anywhere on a row flips
 * its check box.
 */
package com.nd.android.weiboui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;

import java.util.ArrayList;
import java.util.List;

public class CircleSelectAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private List<MicroblogScope> mScopeList = new ArrayList<MicroblogScope>();
    
    public void setData(List<MicroblogScope> mCycleInfoList) {
        // The adapter keeps its own list: the caller's items are copied in, but the scope objects
        // are shared, so their isSelected changes are visible to the caller.
        this.mScopeList.clear();
        if (mCycleInfoList != null) {
            this.mScopeList.addAll(mCycleInfoList);
        }
        notifyDataSetChanged();
    }
    
    public List<MicroblogScope> getSelectedScopeList() {
        List<MicroblogScope> selectedList = new ArrayList<MicroblogScope>();
        for (MicroblogScope scope : mScopeList) {
            if (scope.isSelected) {
                selectedList.add(scope);
            }
        }
        return selectedList;
    }
    
    @Override
    public int getCount() {
        return mScopeList.size();
    }

    @Override
    public MicroblogScope getItem(int position) {
        return mScopeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.weibo_list_item_circle_select, null);
            viewHolder = new ViewHolder();
            viewHolder.circleNameTv = (TextView) convertView.findViewById(R.id.tv_circle_name);
            viewHolder.circleCb = (CheckBox) convertView.findViewById(R.id.cb_circle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The row's tag is the ViewHolder, which onClick reads to reach the check box.
        convertView.setOnClickListener(this);
        MicroblogScope microblogScope = getItem(position);
        viewHolder.circleNameTv.setText(microblogScope.scopeName);
        // The tag is set to this row's scope before setChecked, so on a recycled view the change
        // callback that setChecked may fire writes to the current scope, not the one the view last
        // showed.
        viewHolder.circleCb.setTag(microblogScope);
        viewHolder.circleCb.setOnCheckedChangeListener(this);
        viewHolder.circleCb.setChecked(microblogScope.isSelected);
        return convertView;
    }
    
    private static class ViewHolder {
         TextView circleNameTv;
         CheckBox circleCb;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MicroblogScope microblogScope = (MicroblogScope) buttonView.getTag();
        microblogScope.isSelected = isChecked;
    }

    @Override
    public void onClick(View view) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.circleCb.setChecked(!viewHolder.circleCb.isChecked());
    }
}
