/*
 * Shows the friend list screen with a search overlay on top of it. onCreate attaches a
 * FriendsNewFragment and a SearchFragment, reusing the tagged instances the fragment manager
 * restored after recreation, and sets up the toolbar. Outside HD mode the options menu adds a
 * search view. Its text changes go to onSearchChange or onSearchCancel, which run the search
 * fragment and show or hide the result layout. The list fragment reports refreshed friends through
 * onRefreshFriend to put the count in the title, and taps on search results are handed back to
 * that fragment.
 */
package com.nd.im.friend.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.android.skin.compat.SkinSearchView;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.ui.fragment.FriendsNewFragment;
import com.nd.im.friend.ui.fragment.SearchFragment;
import com.nd.im.friend.ui.presenter.SearchResult;
import com.nd.im.friend.ui.presenter.impl.FriendSearchProvider;
import com.nd.im.friend.ui.util.FriendConfigHelper;
import com.nd.im.friend.ui.util.FriendInnerUtil;
import com.nd.library.start2cmp.router.StartPage2MockCmpManager;
import com.nd.sdp.android.im.friend_ui.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.List;

/**
 * 联系人列表界面
 *
 */
public class FriendActivity extends BaseFriendCompatActivity implements View.OnClickListener,
		FriendsNewFragment.OnFriendListener,SearchFragment.SearchCallback {
	/**
	 * Fragment tags used to find the restored fragments again after the activity is recreated.
	 */
	protected static final String TAG_FRIEND_FRAGMENT = "friend";
	protected static final String TAG_SEARCH_FRAGMENT = "search";
	protected static final String TAG = "ContactActivity";
	/**
	 * Boolean extra read in initComponent to decide whether the toolbar shows the up arrow.
	 */
	public static final String SHOW_BACK_BUTTON = "show_back_button";
	/**
	 * Set to true by startForResult alongside SHOW_BACK_BUTTON.
	 */
	public static final String NEED_RESPONSE = "need_response";

	protected Toolbar mToolbar;
	private View mSearchResultLayout;

	protected FriendsNewFragment mFriendsFragment;
	protected SearchFragment mSearchFragment;
	private MenuItem mSearchMenuItem;
	private SkinSearchView mSearchView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_friend_activity_list);
		final FragmentManager fm = getSupportFragmentManager();
		// The list fragment is attached before the views are set up; the search fragment is
		// attached last, after initComponent has hidden its container.
		initFriendsFragment(fm, savedInstanceState);

		initComponent();
		initComponentValue();
		initEvent();
		addFragment(fm, savedInstanceState);

	}

	/**
	 * After recreation the fragment manager has already restored the fragment under its tag, so it
	 * is looked up first; a new one is created and committed only when none is found, which avoids
	 * stacking a second copy.
	 */
	private void initFriendsFragment(FragmentManager fm,Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			mFriendsFragment = (FriendsNewFragment)fm.findFragmentByTag(TAG_FRIEND_FRAGMENT);
		}
		if (mFriendsFragment == null) {
            mFriendsFragment = new FriendsNewFragment();
            Bundle bundle=new Bundle();
            // The new-friend entry in the list is requested only when the app is not in HD mode.
            bundle.putBoolean("show_new_friend",!StartPage2MockCmpManager.INSTANCE.isHDMode(false));
            mFriendsFragment.setArguments(bundle);
			fm.beginTransaction().replace(R.id.friends_fragment, mFriendsFragment, TAG_FRIEND_FRAGMENT).commit();
		}
	}

    /**
     * Uses the same lookup-or-create pattern as the list fragment, but for the search fragment,
     * which is placed in the result container.
     */
    protected void addFragment(FragmentManager fm,Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mSearchFragment = (SearchFragment)fm.findFragmentByTag(TAG_SEARCH_FRAGMENT);
        }
        if (mSearchFragment == null) {
            FragmentTransaction ft=fm.beginTransaction();
            mSearchFragment = getSearchFragment();
            ft.replace(R.id.search_result_layout, mSearchFragment, TAG_SEARCH_FRAGMENT);
            ft.commit();
        }
    }

    /**
     * Subclasses can override this to give the search fragment a different search provider.
     */
    protected SearchFragment getSearchFragment(){
        return SearchFragment.newInstance(new FriendSearchProvider());
    }

	/**
	 * Adds the friend count in brackets, so 3 friends give the im_chat_friend string followed by
	 * "(3)". A null or empty list leaves the bare title.
	 */
	protected void initTitle(List<Friend> friend){

		String title= getString(R.string.im_chat_friend);
		if(friend!=null&&friend.size()!=0){
			int count=friend.size();
			title+="("+count+")";
		}
		mToolbar.setTitle(title);
	}

	protected void initComponent() {
		mToolbar = (Toolbar)findViewById(R.id.toolbar);
		// No list is loaded yet, so the first title has no count.
		initTitle(null);
		setSupportActionBar(mToolbar);
		Intent intent = getIntent();
		// Defaults to false, so an intent without the extra shows no up arrow; start(Context)
		// passes true.
		boolean isNeedBtn=intent.getBooleanExtra(SHOW_BACK_BUTTON,false);

		getSupportActionBar().setDisplayHomeAsUpEnabled(isNeedBtn);
		mSearchResultLayout = findViewById(R.id.search_result_layout);
        // Stays hidden until the first non-empty query arrives.
        mSearchResultLayout.setVisibility(View.GONE);
	}


	/**
	 * Ignores input while the activity is finishing. The query is trimmed, so " bob " searches
	 * "bob", and text of only spaces reaches the fragment as "" with the result layout shown.
	 */
	public void onSearchChange(String query) {
		if (isFinishing()) {
			return;
		}
		showSearch(query.trim());
	}

	void showSearch(String query) {
		mSearchFragment.search(query);
		mSearchResultLayout.setVisibility(View.VISIBLE);
	}

	public void onSearchCancel() {
		mSearchResultLayout.setVisibility(View.GONE);
	}

	protected void initComponentValue() {
	}

	protected void initEvent() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        // The menu, and with it the search view, is built only outside HD mode. Returning true
        // still shows the menu, which is empty in HD mode.
        if (!StartPage2MockCmpManager.INSTANCE.isHDMode(false)) {
            getMenuInflater().inflate(R.menu.im_friend_menu_list, menu);
            initSearchView(menu);
            MenuItem createItem = menu.findItem(R.id.chat_menu_create);
            FriendInnerUtil.setMenuIconFromSkin(createItem, R.drawable.general_top_icon_friends);
        }
		return true;
	}

	protected void initSearchView(Menu menu){
		mSearchMenuItem = menu.findItem(R.id.chat_menu_search);
		FriendInnerUtil.setMenuIconFromSkin(mSearchMenuItem, R.drawable.general_top_icon_search_android);
		mSearchView = (SkinSearchView) mSearchMenuItem.getActionView();
        mSearchView.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        mSearchView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String s) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String s) {

				// Clearing the text hides the results and any other text runs a search. Returning
				// false leaves the default handling to SearchView.
				if (TextUtils.isEmpty(s)) {
					onSearchCancel();
				} else {
					onSearchChange(s);
				}
				return false;
			}
		});

		FriendInnerUtil.OnActionExpandListenerCompat listenerCompat = FriendInnerUtil.getDismissAllMenuItemListener(menu);
		MenuItemCompat.setOnActionExpandListener(mSearchMenuItem, listenerCompat);
	}

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }else if (item.getItemId()==R.id.chat_menu_create){
            return onChatMenuCreateClick();
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean onChatMenuCreateClick(){
        PageUri pageUri = FriendConfigHelper.getAddFriendPage();
        // Falls back to a fixed component page when the configuration gives no add-friend page.
        String addFriendUrl = pageUri != null ? pageUri.getPageUrl() : "cmp://com.nd.sdp.friend/addFriend";
        AppFactory.instance().goPage(this, addFriendUrl);
        return true;
    }

	@Override
	public void onRefreshFriend(List<Friend> friends) {
		// Called by the list fragment after each refresh, so the title count follows the loaded
		// list.
		initTitle(friends);
	}

	/**
	 * @param context context
	 */
	public static void start(Context context) {
		start(context, true);
	}

    /**
     * @param context context
     * @param needBackButton show or not back button
     */
    public static void start(Context context, boolean needBackButton) {
        Intent intent = new Intent(context, FriendActivity.class);
        if (!(context instanceof Activity)) { // 非Activity的context需要新任务栈
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The single-argument start passes true here.
        intent.putExtra(SHOW_BACK_BUTTON,needBackButton);
        context.startActivity(intent);
    }

    /**
     * 直接选择联系人
     * @param activity
     * @param requestCode
     */
    public static void startForResult(Activity activity, int requestCode){
        // Always shows the back button and sets NEED_RESPONSE; any result comes back to the
        // caller's onActivityResult with requestCode.
        Intent intent = new Intent(activity, FriendActivity.class);
        intent.putExtra(SHOW_BACK_BUTTON,true);
        intent.putExtra(NEED_RESPONSE,true);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onItemClick(View view, SearchResult searchResult, Bundle bundle) {
        // Taps in the search results are passed to the list fragment so they get the same handling
        // as taps in the list.
        mFriendsFragment.onItemClick(view,searchResult,bundle);
    }

}
