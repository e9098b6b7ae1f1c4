/*
 * Title-bar entry built from a literal icon id, name and URI. A click passes the URI to
 * CommonUtils.handleUrlEventCMPAndHttpByWhiteList, and the entry is never shown in the action bar.
 */
package com.nd.module_im.viewInterface.recentConversation.titlemenu.impl;

import android.content.Context;
import android.view.MenuItem;

import com.nd.module_im.common.utils.CommonUtils;

public class TitleMenu_DynAdd extends TitleMenu_Base {

    private int mIconId;
    private String mName;
    private String mUri;


    public TitleMenu_DynAdd(int iconId, String name, String uri) {
        mIconId = iconId;
        mName = name;
        mUri = uri;
    }


    @Override
    public String getLabel(Context context) {
        return mName;
    }

    @Override
    public int getIcon() {
        return mIconId;
    }

    @Override
    public void onClick(Context context) {
        CommonUtils.handleUrlEventCMPAndHttpByWhiteList(context, mUri);
    }

    @Override
    public int getShowAsAction() {
        return MenuItem.SHOW_AS_ACTION_NEVER;
    }

    @Override
    public String getSortName() {
        return "";
    }


    /**
     * Entries are equal only when this one has a non-null uri and name that match the other's,
     * along with the icon id. hashCode mixes the same three fields, so equal entries hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (!(o instanceof TitleMenu_DynAdd)) {
            return false;
        }

        TitleMenu_DynAdd other = ((TitleMenu_DynAdd) o);


        return mUri != null && mName != null && mUri.equals(other.mUri) && mName.equals(other.mName) && mIconId == other.mIconId;
    }

    @Override
    public int hashCode() {
        int result = mUri != null ? mUri.hashCode() : 0;
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        return 31 * result + mIconId;
    }

    public String getUrl() {
        return mUri;
    }
}
