/*
 * Provides the friend entry in the contact item list. It inflates the row layout and supplies the
 * entry's icon, view id, tip text, sort name and sort key. A tap opens the friend list page
 * through the cmp router. equals and hashCode treat every instance as the same item, so a set or
 * map built on them holds at most one friend entry.
 */
package com.nd.im.friend.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.im.extend.im.recent_contact.IContactItem;
import com.nd.android.im.extend.im.recent_contact.IContactItemViewProvider;
import com.nd.library.start2cmp.router.StartPage2MockCmpManager;
import com.nd.sdp.android.im.friend_ui.R;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * @desp 好友
 */
public class ContactDisplayItem_Friend implements IContactItem, IContactItemViewProvider {

    @Override
    public View createView(Context context, ViewGroup parent) {
        // The view is not attached to parent (attachToRoot false), so the caller must add it
        // itself.
        return LayoutInflater.from(context).inflate(R.layout.im_friend_view_contact_item, parent, false);
    }

    @Override
    public int getImage() {
        return R.drawable.chat_4in1_icon_friends;
    }

    @Override
    public int getId() {
        return R.id.chat_id_friend;
    }

    @Override
    public void showTip(TextView view,boolean textDisable) {
        // 好友item右上显示内容
        view.setText(R.string.im_chat_friend);
    }

    @Override
    public String getSortName() {
        return "friend";
    }

    @Override
    public String getSortKey() {
        return "1";
    }

    /**
     * Any ContactDisplayItem_Friend, or any subclass, equals any other, whatever its state.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof ContactDisplayItem_Friend) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Every instance of one class shares the class-name hash, which matches equals.
     */
    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }

    @Override
    public void onClick(Activity context) {
        String uri = "cmp://com.nd.sdp.friend/friend_list";
        // In HD mode the page gets displayHomeAsUpEnabled=0. FriendComponent.goPage reads any
        // value other than "1" as false, so FriendActivity starts without the up button.
        if (StartPage2MockCmpManager.INSTANCE.isHDMode(false)) {
            uri += "?" + "displayHomeAsUpEnabled" + "=0";
        }
        AppFactory.instance().getIApfPage().goPage(context, uri);
    }
}
