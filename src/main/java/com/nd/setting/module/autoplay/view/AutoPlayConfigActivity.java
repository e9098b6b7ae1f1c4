/*
 * Lets the user pick one auto-play network option and saves it for the current user. initData
 * reads the saved int stored under the key plus the uid, falling back to the helper default. It
 * then builds the three options and checks the matching one, and the adapter records that index as
 * both its first and current index. Tapping a row toggles the selection through the adapter. The
 * confirm menu item saves the chosen type, fires a refresh event and a config-change event, then
 * finishes, or it simply finishes when the selection is unchanged.
 */
package com.nd.setting.module.autoplay.view;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.setting.base.BaseActivity;
import com.nd.setting.module.autoplay.helper.AutoPlayConfigHelper;
import com.nd.setting.module.autoplay.model.AutoPlayItem;
import com.nd.setting.utils.SharePrefHelp;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.sdp.nd.social.settingui.R;

import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;

/**
 * 自动播放设置
 */
public class AutoPlayConfigActivity extends BaseActivity {

    private ListView mListView;
    private List<AutoPlayItem> mList;
    private AutoPlayConfigAdapter mAdapter;
    /**
     * Passed back unchanged in the refresh event; it is null when the intent lacks the extra.
     */
    private String statusEvent;

    @Override
    protected int getContentViewLayout() {
        return R.layout.setting_autoplay_config_activity;
    }

    @Override
    protected String getPageTitle() {
        return getResources().getString(R.string.setting_title_autoplay_config);
    }

    @Override
    protected void initIntent() {
        statusEvent = this.getIntent().getStringExtra("statusEvent");
    }

    @Override
    protected void initView() {
        mListView = (ListView) this.findViewById(R.id.autoplay_listView);
        mAdapter = new AutoPlayConfigAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already-checked row deselects it and leaves the adapter index at -1.
                mAdapter.setPosition(position);
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        int autoPlayDefaultConfigValue = AutoPlayConfigHelper.getAutoPlayDefaultConfig();
        // Appending the uid keeps a separate value per user. A saved value that matches no option
        // leaves every item unchecked, so the adapter index stays -1.
        int autoPlayConfigValue = SharePrefHelp.getInt(this, AutoPlayConfigHelper.SP_KEY_AUTO_PLAY_CONFIG + AppFactory.instance().getUid(), autoPlayDefaultConfigValue);
        mList = new ArrayList<>();
        AutoPlayItem item1 = new AutoPlayItem(getResources().getString(R.string.setting_title_autoplay_type_flow_or_wifi), AutoPlayConfigHelper.AUTO_PLAY_TYPE_FLOW_OR_WIFI);
        mList.add(item1);
        AutoPlayItem item2 = new AutoPlayItem(getResources().getString(R.string.setting_title_autoplay_type_wifi), AutoPlayConfigHelper.AUTO_PLAY_TYPE_WIFI);
        mList.add(item2);
        AutoPlayItem item3 = new AutoPlayItem(getResources().getString(R.string.setting_title_autoplay_type_close), AutoPlayConfigHelper.AUTO_PLAY_TYPE_CLOSE);
        mList.add(item3);
        // Since the three types differ, at most one item gets checked.
        for (AutoPlayItem item : mList) {
            if (item.getType() ==autoPlayConfigValue){
                item.setChecked(true);
            }
        }
        mAdapter.setList(mList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the id that onOptionsItemSelected checks for.
        final MenuItem settingMenuItem = menu.add(0, 1, 100, "");
        settingMenuItem.setTitle(R.string.setting_sure);
        settingMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(settingMenuItem, R.drawable.general_top_icon_confirm);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // A true result means the current index equals the first index, so nothing is saved.
            if (mAdapter.isSelectChange()){
                finish();
                return true;
            }

            int position = mAdapter.getCurIndex();
            // After the user deselects everything, position is -1: nothing is saved and the screen
            // stays open. For example, opening on WiFi (index 1) and tapping index 2 saves type 3.
            if (position >= 0){
                int currentTypeValue = mList.get(position).getType();
                SharePrefHelp.saveInt(this, AutoPlayConfigHelper.SP_KEY_AUTO_PLAY_CONFIG + AppFactory.instance().getUid(), currentTypeValue);
                // The refresh event carries the caller's statusEvent; the change event that
                // follows carries the new type.
                sendRefreshStatusEvent(this, statusEvent);
                sendAutoPlayConfigChangeEvent(this, currentTypeValue);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventAspect.beginSession(this);
        EventAspect.startPage(this, this.getClass().getName());
    }

    @Override
    protected void onPause() {
        // Tracking for the session and page is ended here before super.onPause, pairing with the
        // calls in onResume.
        EventAspect.endSession(this);
        EventAspect.endPage(this, this.getClass().getName());
        super.onPause();
    }

    /**
     * send refresh status event
     */
    void sendRefreshStatusEvent(Context context, String statusEvent) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("statusEvent", statusEvent);
        AppFactory.instance().triggerEvent(context, "com.nd.social.appsetting.EVENT_REFRESH_STATUS", mapScriptable);
    }

    /**
     * send auto play config change event
     */
    void sendAutoPlayConfigChangeEvent(Context context, int autoPlayConfig) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("autoPlayConfig", autoPlayConfig);
        AppFactory.instance().triggerEvent(context, "event_appsettting_auto_play_config_change", mapScriptable);
    }
}
