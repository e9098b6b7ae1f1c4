/*
 * Shows a dialog at the bottom of the screen with two horizontal rows of menu items, one for share
 * items and one for action items, plus a cancel button and an optional title. Items are sorted by
 * category into two insertion-ordered maps keyed by menu id, and each map has a matching map of
 * visibility flags. Every add, remove or visibility change rebuilds the visible list for the
 * affected row and passes it to that row's adapter, hiding the row when nothing is left to show.
 * The click callback given to the constructor is handed to both adapters.
 */
package com.nd.smartcan.appfactory.script.webkit.menu;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.smartcan.appfactory.businessInterface.IWebViewMenuItemWithCategory;
import com.nd.smartcan.appfactory.script.common.MenuBean;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.webview.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Popup a dialog on bottom of screen composite some buttons .
 */
public class MoreMenuDialog extends Dialog{
	private static final String TAG = MoreMenuDialog.class.getSimpleName();
	private RecyclerView mRvAction;
	private RecyclerView mRvShare;
	private TextView tvTitle;
	private ImageView ivLineAction;
	private ImageView ivLineShare;
	private MoreMenuAdapter mActionMenuAdapter;
	private MoreMenuAdapter mShareMenuAdapter;
	//保存按钮和菜单的对应关系
	private LinkedHashMap<String, MenuBean> mActionMenus = new LinkedHashMap<>();
	private LinkedHashMap<String, MenuBean> mShareMenus = new LinkedHashMap<>();
	//保存按钮的可见状态
	private Map<String, Boolean> mActionVisibles = new HashMap<>();
	private Map<String, Boolean> mShareVisibles = new HashMap<>();

	/**
	 * constructor with context, click callback and title.
	 * @param context the context
	 * @param clickMenuItem the callback of click event.
	 * @param title the title to show.
     */
	public MoreMenuDialog(Activity context, MoreMenuAdapter.IClickMenuItem clickMenuItem, String title) {
		super(context, R.style.ApfBottomDialog);
		setContentView(com.nd.sdp.android.apf.h5.R.layout.webcomponent_more_menu_layout);

		// Runs after setContentView so the window exists; the views below are looked up only after
		// the layout is set.
		setViewLocation(context);

		setCanceledOnTouchOutside(true);
		findViewById(com.nd.sdp.android.apf.h5.R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		this.tvTitle = (TextView)findViewById(com.nd.sdp.android.apf.h5.R.id.tv_title);
		this.ivLineShare = (ImageView)findViewById(com.nd.sdp.android.apf.h5.R.id.iv_line_share);
		this.ivLineAction = (ImageView)findViewById(com.nd.sdp.android.apf.h5.R.id.iv_line_action);
		this.mRvShare = (RecyclerView) findViewById(com.nd.sdp.android.apf.h5.R.id.rv_share);
		this.mRvAction = (RecyclerView) findViewById(com.nd.sdp.android.apf.h5.R.id.rv_action);

		this.mShareMenuAdapter = new MoreMenuAdapter(getContext());
		setHorizontalRecyclerView(mRvShare, mShareMenuAdapter, clickMenuItem);

		this.mActionMenuAdapter = new MoreMenuAdapter(getContext());
		setHorizontalRecyclerView(mRvAction, mActionMenuAdapter, clickMenuItem);

		// Called last because it writes to tvTitle and ivLineShare, which are only assigned above.
		setTitle(title);
	}

	/**
	 * set the title, invisible if title is empty.
	 * @param title the title
     */
	private void setTitle(String title) {
		try {
			if(!TextUtils.isEmpty(title)){
				// The title is substituted into the webcomponent_feature_provide_by string
				// resource.
				String showTitle = String.format(getContext().getString(com.nd.sdp.android.apf.h5.R.string.webcomponent_feature_provide_by), title);
				tvTitle.setText(showTitle);
			} else {
				// A null or empty title hides both the title text and the share divider line.
				this.ivLineShare.setVisibility(View.INVISIBLE);
				tvTitle.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
		}
	}

	/*
     * Add the menues to the view.
     */
	public void addMenuItems(List<MenuBean> menuItems){
		try {
			MenuBean moreMenuBean = null;
			boolean moreVisible = true;

			// Any existing "maf.more" item is taken out first so it can be put back after the new
			// items, keeping it last in the action row; its current visibility is kept.
			if (mActionMenus.containsKey("maf.more")) {
				moreMenuBean = mActionMenus.remove("maf.more");
				moreVisible = mActionVisibles.remove("maf.more");
			}
			for (MenuBean menuBean : menuItems){
				if (TextUtils.equals(menuBean.getMenuId(), "maf.more")) {
					// An existing "maf.more" item wins over an incoming one, and among incoming
					// ones only the first is used.
					if (moreMenuBean == null) {
						moreMenuBean = menuBean;
						moreVisible = true;
					}
					continue;
				}

				// Ids already in either map are skipped, so re-adding an item never resets its
				// visibility or changes its row.
				if(mActionMenus.containsKey(menuBean.getMenuId()) || mShareMenus.containsKey(menuBean.getMenuId())){
					continue;
				}else if(menuBean instanceof IWebViewMenuItemWithCategory && menuBean.getCategory() == WebViewConst.MenuCategory.ACTION){
					mActionMenus.put(menuBean.getMenuId(), menuBean);
					mActionVisibles.put(menuBean.getMenuId(), true);
				} else {
					mShareMenus.put(menuBean.getMenuId(), menuBean);
					mShareVisibles.put(menuBean.getMenuId(), true);
				}
			}

			if (moreMenuBean != null) {
				mActionMenus.put(moreMenuBean.getMenuId(), moreMenuBean);
				mActionVisibles.put(moreMenuBean.getMenuId(), moreVisible);
			}

			showShareMenus();
			setAdapterData(mRvAction, mActionMenuAdapter, getShowList(mActionMenus, mActionVisibles));
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * remove one item.
	 * @param menuId the menuId
     */
	public void removeMenuItem(String menuId){
		try {
			// An id in neither map falls into the share branch, where nothing is removed but the
			// share row is still refreshed.
			if(mActionMenus.containsKey(menuId)){
				mActionMenus.remove(menuId);
				mActionVisibles.remove(menuId);
				setAdapterData(mRvAction, mActionMenuAdapter, getShowList(mActionMenus, mActionVisibles));
			} else {
				mShareMenus.remove(menuId);
				mShareVisibles.remove(menuId);
				showShareMenus();
			}
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * whether show an item.
	 * @param menuId the menu id to operate.
	 * @param isVisible whether visible.
	 */
	public void showMenuItem(String menuId, boolean isVisible){
		try {
			if(mActionVisibles.containsKey(menuId)){
				// The call does nothing if the item is already in the requested state, so the row
				// is only rebuilt on a real change.
				if(mActionVisibles.get(menuId) == null || mActionVisibles.get(menuId) == isVisible){
					return;
				}
				mActionVisibles.put(menuId, isVisible);
				setAdapterData(mRvAction, mActionMenuAdapter, getShowList(mActionMenus, mActionVisibles));
			} else {
				// Ids found in neither map read as null here and return without any change.
				if(mShareVisibles.get(menuId) == null || mShareVisibles.get(menuId) == isVisible){
					return;
				}
				mShareVisibles.put(menuId, isVisible);
				showShareMenus();
			}

		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * whether there are some menus visible.
	 * @return whether need to show.
	 */
	public boolean shouldShowMoreMenu(){
		try {
			// This relies on setAdapterData, which sets a row to GONE when its visible list is
			// empty and to VISIBLE otherwise.
			if(mRvAction.getVisibility() == View.VISIBLE
					|| mRvShare.getVisibility() == View.VISIBLE){
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * get the json of all menus visible status.
	 */
	public String getAllMenuVisibleStatus(){
		// Share entries come first, then action entries. With share item a visible and action item
		// b hidden, the result is "a":true,"b":false, with a trailing comma and no braces; with no
		// items it is empty.
		String visibleStatus = getMenuVisibleStatus(mShareMenus, mShareVisibles);

		visibleStatus = visibleStatus + getMenuVisibleStatus(mActionMenus, mActionVisibles);
		return visibleStatus;
	}

	//refresh the share menu.
	private void showShareMenus() {
		List<MenuBean> showShareList = getShowList(mShareMenus, mShareVisibles);
		// The action divider is shown only while the share row has a visible item; INVISIBLE keeps
		// its space in the layout.
		if (showShareList != null && !showShareList.isEmpty()) {
			ivLineAction.setVisibility(View.VISIBLE);
		}else {
			ivLineAction.setVisibility(View.INVISIBLE);
		}
		setAdapterData(mRvShare, mShareMenuAdapter, showShareList);
	}

	private void setHorizontalRecyclerView(RecyclerView recyclerView, MoreMenuAdapter menuAdapter, MoreMenuAdapter.IClickMenuItem clickMenuItem){
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(menuAdapter);

		menuAdapter.setClickMenuItem(clickMenuItem);
	}

	//set the view at bottom of screen.
	private void setViewLocation(Activity context) {
		try {
			DisplayMetrics dm = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(dm);

			int screenHeight = dm.heightPixels;

			android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();

			lp.x = 0; // set layout x value
			// Setting y to the full screen height pushes the window to the bottom, and
			// MATCH_PARENT width makes it span the screen.
			lp.y = screenHeight; // set layout y value
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			this.onWindowAttributesChanged(lp);
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
			e.printStackTrace();
		}
	}

	//get visible menus from all menus.
	private List<MenuBean> getShowList(LinkedHashMap<String, MenuBean> menuBeans, Map<String, Boolean> visibles){
		List<MenuBean> menuItems = new ArrayList<>();
		// The result follows the map's insertion order, so "maf.more" stays last in the action
		// row.
		for(String key : menuBeans.keySet()){
			if(visibles.get(key)){
				menuItems.add(menuBeans.get(key));
			}
		}
		return menuItems;
	}

	//get the visible status of all menus.
	private String getMenuVisibleStatus(LinkedHashMap<String, MenuBean> menuBeans, Map<String, Boolean> visibles){
		try {
			StringBuilder menuVisibleStatus = new StringBuilder();
			for(String key : menuBeans.keySet()){
				menuVisibleStatus.append("\"" + key + "\":");

				if(visibles.get(key)){
					menuVisibleStatus.append("true");
				}else{
					menuVisibleStatus.append("false");
				}
				menuVisibleStatus.append(",");
			}
			return menuVisibleStatus.toString();
		} catch (Exception e) {
			Logger.w(TAG, e.getMessage());
			return "";
		}
	}

	//refresh the data of adapter.
	private void setAdapterData(RecyclerView recyclerView, MoreMenuAdapter menuAdapter, List<MenuBean> menuItems){
		// With an empty list the adapter keeps its old data and only the row is hidden; a later
		// non-empty list replaces that data.
		if(menuItems.isEmpty()){
			recyclerView.setVisibility(View.GONE);
		}else{
			recyclerView.setVisibility(View.VISIBLE);
			menuAdapter.setData(menuItems);
		}
	}
}
