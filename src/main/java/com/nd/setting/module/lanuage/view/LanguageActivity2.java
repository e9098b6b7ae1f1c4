/*
 * Language picker screen driven by LanguagePresenter: initData attaches this activity as the
 * presenter's list view and starts loading, and setList later receives the prepared beans. The
 * same list object goes to LanguageAdapter2, so an index from the adapter addresses the matching
 * bean in mList. Row taps toggle the selection in the adapter, and the confirm item with id 1
 * saves the selected type through AppFactory. The presenter is detached in onDestroy.
 */
package com.nd.setting.module.lanuage.view;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.setting.base.BaseActivity;
import com.nd.setting.base.IListView;
import com.nd.setting.guide.SettingErrorHelper;
import com.nd.setting.module.lanuage.model.LanguageBean;
import com.nd.setting.module.lanuage.presenter.LanguagePresenter;
import com.nd.smartcan.appfactory.AppFactory;
import com.sdp.nd.social.settingui.R;

import java.util.List;

import utils.EventAspect;

/**
 * 语言选择页面
 */
public class LanguageActivity2 extends BaseActivity implements IListView<LanguageBean> {

    private ListView mListView;
    private LanguageAdapter2 mAdapter;
    private LanguagePresenter mPresenter;
    private List<LanguageBean> mList;
    private String mTitle;

    @Override
    protected int getContentViewLayout() {
        return R.layout.setting_language2_activity;
    }

    @Override
    protected void initIntent() {
        // Falls back to the select-language string when the intent carries no title.
        mTitle = getIntent().getStringExtra("SETTING.INTENT_KEY_TITLE");
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = getString(R.string.setting_select_language);
        }
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.lang_listView);
        mAdapter = new LanguageAdapter2(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already selected row again clears the selection.
                mAdapter.setPosition(position);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        //语言设置
        mPresenter = new LanguagePresenter();
        mPresenter.attach(this);
        mPresenter.getLanguages();
    }

    @Override
    protected String getPageTitle() {
        return mTitle;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detach();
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
            // Nothing changed since loading, so the screen closes without saving. This also covers
            // pressing confirm before the list arrives, when both indices are still -1.
            if (mAdapter.isFirstIndex()) {
                finish();
                return true;
            }
            int index = mAdapter.getCurIndex();
            // An index of -1 means the user cleared the selection; the screen then stays open and
            // nothing is saved.
            if (index >= 0) {
                LanguageBean bean = mList.get(index);
                AppFactory.instance().setAppLanguageType(this, bean.getType());
                finish();
            }
        }
        // Reached for every item, including id 1 after saving, so the superclass also receives the
        // event.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void error(Throwable error) {
        SettingErrorHelper.show(error);
    }

    @Override
    public void setList(List<LanguageBean> list) {
        // Kept so the confirm handler can look up the bean at the adapter's current index.
        mList = list;
        mAdapter.setList(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventAspect.beginSession(this);
        EventAspect.startPage(this, this.getClass().getName());
    }

    @Override
    protected void onPause() {
        EventAspect.endSession(this);
        EventAspect.endPage(this, this.getClass().getName());
        super.onPause();
    }

    @Override
    public void showProgress(String msg) {

    }

    @Override
    public void hideProgress() {

    }
}
