/*
 * Adapter for LanguageActivity2 that tracks one selected index and the index checked when the list
 * was loaded, keeping the beans' checked flags in step with that index. Rows are drawn by
 * LanguageItemView.
 */
package com.nd.setting.module.lanuage.view;

import android.content.Context;

import com.nd.setting.base.BaseListAdapter;
import com.nd.setting.base.IViewProxy;
import com.nd.setting.module.lanuage.model.LanguageBean;

import java.util.List;

public class LanguageAdapter2 extends BaseListAdapter<LanguageBean> {

    public static final int DEFAULT_INDEX = -1;

    private int mFirstIndex = DEFAULT_INDEX; //首次的选中位置
    private int mCurIndex = DEFAULT_INDEX; //当前选中位置

    public LanguageAdapter2(Context context) {
        super(context);
    }

    /**
     * Toggle: tapping the selected index clears it to -1, and any other index becomes the only
     * checked bean, e.g. with 2 selected, tapping 2 gives -1 and tapping 3 gives 3.
     */
    public void setPosition(int index) {
        if (mCurIndex == index) {
            mCurIndex = DEFAULT_INDEX;
            mList.get(index).setChecked(false);
        } else {
            mCurIndex = index;
            for (LanguageBean bean : mList) {
                bean.setChecked(false);
            }
            mList.get(mCurIndex).setChecked(true);
        }

        notifyDataSetChanged();
    }

    public int getCurIndex() {
        return mCurIndex;
    }

    public boolean isFirstIndex(){
        return mFirstIndex == mCurIndex;
    }

    @Override
    public void setList(List<LanguageBean> list) {
        mList = list;
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isChecked()) {
                    mCurIndex = i;
                    mFirstIndex = i;
                    break;
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public IViewProxy<LanguageBean> getProxy() {
        return new LanguageItemView(mContext);
    }
}
