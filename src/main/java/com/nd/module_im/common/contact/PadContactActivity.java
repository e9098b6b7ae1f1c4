/*
 * Tablet version of the contact screen. It reuses ContactActivity but supplies its own layout and
 * root view, and it starts without a back button. It hides the search menu item and builds the top
 * entries as one vertical block. startSearch is called from the tablet friends list. It opens the
 * global search page or runs the hidden search item, depending on whether the chat list shows a
 * contact tab.
 */
package com.nd.module_im.common.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.viewInterface.contact.IContactDisplayItem;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.search_widget.SearchManager;

import java.util.ArrayList;
import java.util.List;

public class PadContactActivity extends ContactActivity {

    @Override
    protected ViewGroup getRootLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Sets KEY_SHOW_BACK_BTN to false. It also adds FLAG_ACTIVITY_NEW_TASK when the context is not
     * an Activity, because Android needs that flag to start an Activity from such a context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PadContactActivity.class);
        intent.putExtra("KEY_SHOW_BACK_BTN", false);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.im_chat_activity_contact_pad_main;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // mSearchMenuItem is created by the superclass menu code, so it can only be hidden after
        // super.onCreateOptionsMenu has run.
        boolean ret = super.onCreateOptionsMenu(menu);
        mSearchMenuItem.setVisible(false);
        return ret;
    }


    /**
     * When the recent list has no contact tab, search opens the separate search activity with the
     * key "im_search_friend_to_c". Otherwise it runs the same handler as tapping the hidden search
     * item.
     */
    public void startSearch() {
        if(!CompPage_ChatList.getShowContactTabInRecentList()) {
            SearchManager.INSTANCE.startSearchActivity(this, "im_search_friend_to_c");
        } else {
            onMoreMenuItemClick(mSearchMenuItem);
        }
    }

    @Override
    protected void initComponentValue() {
        // The header builder returns an empty list when topList is empty. Otherwise it returns one
        // vertical LinearLayout holding one row per item, in list order.
        addContactTopList(new ContactActivity.ICreateHeaderView() {

            @Override
            public List<View> createContactItems(ViewGroup parent, List<IContactDisplayItem> topList) {
                ArrayList<View> views = new ArrayList<View>();
                if (ListUtils.isEmpty(topList)) {
                    return views;
                }
                LinearLayout topItemView = (LinearLayout) getLayoutInflater().inflate(
                        R.layout.im_chat_contact_tab_layout, parent, false);
                // Tags the container with its layout name, so it can be found again through that
                // tag.
                topItemView.setTag("im_chat_contact_tab_layout");
                topItemView.setOrientation(LinearLayout.VERTICAL);

                if (topList != null) {
                    for (final IContactDisplayItem item : topList) {
                        // Each row is inflated with the IM module theme, not the activity theme,
                        // so row styling follows that theme.
                        final LayoutInflater inflater = StyleUtils.getThemeInflater(PadContactActivity.this, R.style.im_chat_IMModuleTheme);
                        LinearLayout eachItem = (LinearLayout) inflater.inflate(R.layout.im_chat_contact_tab_simple_item,
                                topItemView, false);
                        ImageView iv = (ImageView) eachItem.findViewById(R.id.user_item_img_face);
                        iv.setImageResource(item.getImage());
                        final TextView tv = (TextView) eachItem.findViewById(R.id.user_item_tx_name);
                        // The item fills in its own label through showTip. Tapping the row calls
                        // back into the item with this activity.
                        item.showTip(tv, false);
                        eachItem.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                item.onClick(PadContactActivity.this);
                            }
                        });
                        topItemView.addView(eachItem);
                    }
                }

                views.add(topItemView);
                return views;
            }
        });
    }
}
