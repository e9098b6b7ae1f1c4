/*
 * Starts the group search activity in a new task for a page request, passing the request's "gtag"
 * parameter as an integer extra when it parses.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.group.activity.SearchGroupsActivity;
import com.nd.smartcan.appfactory.vm.PageUri;

public class CompPage_SearchGroup extends CompPage_QuitUserPreCheck{
	private static final String PAGE_SEARCH_GROUP = "search_group";
	public static final String PAGE_CHAT_ID = "cmp://com.nd.social.im" + "/" + PAGE_SEARCH_GROUP;
	public static final String KEY_TAG = "gtag";

	@Override
	public String getPageName() {
		return PAGE_SEARCH_GROUP;
	}

	@Override
	public void doOnAllowGoPage(Context context, PageUri pageUri) {
		try {
			Intent intent = new Intent(context, SearchGroupsActivity.class);
			try {
				// A missing or non-numeric gtag is swallowed below, so the activity still opens,
				// only without the tag extra.
				int tag = Integer.parseInt(pageUri.getParam().get(KEY_TAG));
				intent.putExtra("KEY_SEARCH_GROUP_TAG", tag);
			} catch (Throwable e) {
			}
			// Needed when the context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
