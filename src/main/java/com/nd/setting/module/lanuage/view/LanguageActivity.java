/*
 * Language picker screen that loads the supported languages synchronously while the screen is
 * created, and saves the user's choice. init reads the supported-language map into LanguageItem
 * rows. adjustData forces a "default" row with a localized label to the top, and LanguageAdapter
 * marks the saved language and tracks clicks. The confirm menu item with id 1 stores the adapter's
 * selected type through AppFactory and closes the screen. View, session and page events are
 * reported through EventAspect.
 */
package com.nd.setting.module.lanuage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.setting.module.lanuage.helper.LanguageHelper;
import com.nd.setting.module.lanuage.model.LanguageItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.sdp.nd.social.settingui.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import utils.EventAspect;

/**
 * 语言选择页面
 */
public class LanguageActivity extends SocialBaseCompatActivity {

    private ListView mListView;
    private LanguageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(null);
        getWindow().setBackgroundDrawable(null);
        EventAspect.statisticsEvent(this,"social_setting_language_view",null);
        // The layout must be set before init, which looks up the toolbar and list by id.
        setContentView(R.layout.setting_language_activity);
        init();
    }


    /*
    * 数据初始化
    * */
    private void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // An optional title from the launching intent overrides the default select-language title.
        String title = getIntent().getStringExtra("SETTING.INTENT_KEY_TITLE");
        if (!TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        } else {
            getSupportActionBar().setTitle(R.string.setting_select_language);
        }

        mListView = (ListView) findViewById(R.id.lv_language);
        mAdapter = new LanguageAdapter(this);

        List<LanguageItem> items = new ArrayList<>();
        JSONObject languages = AppFactory.instance().getAppSupportedLanguages();
        if (languages != null) {
            Iterator<String> iterator = languages.keys();
            while (iterator.hasNext()) {
                String type = iterator.next();
                String des = languages.optString(type);
                items.add(new LanguageItem(type, des));
            }
        }

        // The default row must be in place before the adapter gets the list, because
        // addDataToFooter picks the checked item from the items it receives.
        adjustData(items);
        mAdapter.addDataToFooter(items);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventAspect.beginSession(this);
        EventAspect.startPage(this, this.getClass().getName());
    }

    @Override
    protected void onPause() {
        // Session and page tracking end before the superclass pause, mirroring onResume, which
        // starts them after the superclass resume.
        EventAspect.endSession(this);
        EventAspect.endPage(this, this.getClass().getName());
        super.onPause();
    }

    /**
     * Removes the first configured "default" item, if any, and inserts a new one at index 0
     * labelled with setting_language_auto, e.g. en, default, fr becomes default, en, fr.
     */
    private void adjustData(List<LanguageItem> list) {
        LanguageItem defaultItem = null;
        for (LanguageItem item : list) {
            if (LanguageHelper.DEFAULT_TYPE.equals(item.getType())) {
                defaultItem = item;
                break;
            }
        }

        if (defaultItem != null) {
            list.remove(defaultItem);
        }
        list.add(0, new LanguageItem(LanguageHelper.DEFAULT_TYPE, getString(R.string.setting_language_auto)));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem imgBtActionMenu = menu.add(Menu.NONE, 1, 100, "");
        imgBtActionMenu.setTitle(R.string.setting_sure);
        imgBtActionMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        //此方法动态设置皮肤
        this.setMenuIconFromSkin(imgBtActionMenu, R.drawable.general_top_icon_confirm);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // A null selection means the saved type matched no row and no row was clicked; the
            // screen then closes without saving.
            LanguageItem saveItem = mAdapter.getCurrentLanguageItem();
            if (saveItem == null) {
                finish();
                return true;
            }

            AppFactory.instance().setAppLanguageType(this, saveItem.getType());
            finish();
            return true;
        }

        // Any other item is left unhandled by returning false.
        return false;
    }
}
