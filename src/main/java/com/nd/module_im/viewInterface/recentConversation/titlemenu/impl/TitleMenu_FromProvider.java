/*
 * Title-bar entry parsed from a data-center provider's JSON. It holds a component id, icon and
 * title resource ids, and a URL that a click passes to
 * CommonUtils.handleUrlEventCMPAndHttpByWhiteList. Equality over those four fields lets
 * DynTitleMenuUtils drop duplicates.
 */
package com.nd.module_im.viewInterface.recentConversation.titlemenu.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.MenuItem;

import com.nd.module_im.common.utils.CommonUtils;

public class TitleMenu_FromProvider extends TitleMenu_Base{

    private String mCompId  ;
    private int mIConResId ;
    private String mUrl;
    private int mTitleResId ;

    public TitleMenu_FromProvider(String compId, int iConResId, String url, int titleResId){
        mCompId = compId;
        mIConResId = iConResId;
        mUrl = url;
        mTitleResId = titleResId;
    }

    @Override
    public String getLabel(Context context) {
        // The title is a resource id, so the label follows the context's resources, and getString
        // throws for an unknown id.
        return context.getString(mTitleResId);
    }

    @Override
    public int getIcon() {
        return mIConResId;
    }

    @Override
    public void onClick(Context context) {
        CommonUtils.handleUrlEventCMPAndHttpByWhiteList(context, mUrl);
    }

    /**
     * For example, a parsed value of 2 is returned as is, while the unset default of 0 maps to
     * SHOW_AS_ACTION_NEVER.
     */
    @Override
    public int getShowAsAction() {
        //未设置正值时不显示在操作栏
        return mShowAsAction>0 ?mShowAsAction :MenuItem.SHOW_AS_ACTION_NEVER;
    }

    @Override
    public String getSortName() {
        return TextUtils.isEmpty(mSortName) ? "" :mSortName;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TitleMenu_FromProvider that = ((TitleMenu_FromProvider) o);

        if (mIConResId != that.mIConResId) {
            return false;
        }
        if (mTitleResId != that.mTitleResId) {
            return false;
        }
        if (mCompId != null ? !mCompId.equals(that.mCompId) : that.mCompId != null) {
            return false;
        }
        return mUrl.equals(that.mUrl);

    }

    @Override
    public int hashCode() {
        int result = mCompId != null ? mCompId.hashCode() : 0;
        result = 31 * result + mIConResId;
        result = 31 * result + mUrl.hashCode();
        result = 31 * result + mTitleResId;
        return result;
    }
}
