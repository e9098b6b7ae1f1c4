package com.nd.module_im.viewInterface.recentConversation.titlemenu.impl;

import com.nd.module_im.viewInterface.recentConversation.titlemenu.ITitleMenu;

import java.util.Random;

/**
 * Shared base for title-bar menu entries: it draws a random id at construction and negates a
 * negative draw, stores a show-as-action value and sort name for subclasses, and defaults the URL
 * to an empty string.
 */
public abstract class TitleMenu_Base implements ITitleMenu {

    protected int mId;
    protected int mShowAsAction;
    protected String mSortName;
    public TitleMenu_Base(){
        mId = new Random().nextInt();
        if(mId<0){
            mId = -mId;
        }
    }
    @Override
    public int getId() {
        return mId;
    }

    public void setShowAsAction(int showAsAction){
        mShowAsAction = showAsAction;
    }
    public void setSortName(String sortName){
        mSortName = sortName;
    }

    @Override
    public String getUrl() {
        return "";
    }

}
