/*
 * Tracks single-choice state for the auto-play list. mFirstIndex is the index that was checked
 * when setList ran, mCurIndex is the current one, and either is -1 when nothing is selected.
 * setPosition keeps the items' checked flags in step with mCurIndex, and the activity compares the
 * two indices to decide whether to save.
 */
package com.nd.setting.module.autoplay.view;

import android.content.Context;

import com.nd.setting.base.BaseListAdapter;
import com.nd.setting.base.IViewProxy;
import com.nd.setting.module.autoplay.model.AutoPlayItem;

import java.util.List;

/**
 * 选择网络类型Adapter
 */
public class AutoPlayConfigAdapter extends BaseListAdapter<AutoPlayItem> {
    public static final int DEFAULT_INDEX = -1;
    private int mFirstIndex;            //记录打开Activity时，默认的位置索引
    private int mCurIndex;

    public AutoPlayConfigAdapter(Context context) {
        super(context);
        mFirstIndex = DEFAULT_INDEX;    //默认位置索引为-1
        mCurIndex = DEFAULT_INDEX;
    }

    //设置当前位置索引
    public void setPosition(int position) {
        // For example, with mCurIndex 1, tapping row 1 sets it to -1 and unchecks item 1. Tapping
        // row 2 instead unchecks all items and checks item 2. setList must already hold this
        // position.
        if (mCurIndex == position){ //当前点击位置和上次点击位置一样时，取消选择
            mCurIndex = DEFAULT_INDEX;
            mList.get(position).setChecked(false);
        }else { //当前点击位置和上次点击位置不一样时
            mCurIndex = position;
            for (AutoPlayItem item : mList) {
                item.setChecked(false);
            }
            mList.get(mCurIndex).setChecked(true);
        }
        notifyDataSetChanged();
    }

    //获取当前位置索引
    public int getCurIndex() {
        return mCurIndex;
    }

    //判断列表选择项是否未改变
    public boolean isSelectChange() {
        return mFirstIndex == mCurIndex;
    }

    @Override
    public void setList(List<AutoPlayItem> list) {
        mList = list;
        if (mList != null && mList.size() > 0) {
            // The first checked item sets both indices. If no item is checked, both keep their
            // earlier values, which start at -1.
            for (int i=0; i<mList.size();i++){
                AutoPlayItem item = mList.get(i);
                if (item.isChecked()){
                    mFirstIndex = i;
                    mCurIndex = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public IViewProxy<AutoPlayItem> getProxy() {
        return new AutoPlayItemView(mContext);
    }
}
