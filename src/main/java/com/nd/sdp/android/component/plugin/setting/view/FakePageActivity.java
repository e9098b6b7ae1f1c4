/*
 * Hosts a component's page as a Fragment in R.id.page_content and passes onActivityResult on to
 * that fragment. getLoadingPage and getLoadedPage build PageWrappers aimed at this activity, with
 * params under the same keys that onCreate later reads back as Intent extras. When load_plugin is
 * present, onCreate first shows a DownloadFragment, and onComplete, the DownloadFragmentCallback
 * method, later swaps in the real page. Without load_plugin, onCreate looks up the component by id
 * and calls onComplete straight away. After the activity is recreated, the fragment the manager
 * restored is reused instead of a new one being built.
 */
package com.nd.sdp.android.component.plugin.setting.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.component.plugin.setting.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 对于插件模式，第一次调用后，会加载插件页面，加载完成后，替换页面采用了Fragment的方式，但ActivityResult的结果不会转发到Fragment，
 * 所以此Activity转发其结果给Fragment。
 * 对于非插件模式，加载Fragment即可。
 */
public class FakePageActivity extends CommonBaseCompatActivity implements DownloadFragment.DownloadFragmentCallback {

    /**
     * These keys are shared by the PageWrapper params and the Intent extras read in onCreate; only
     * the presence of load_plugin is tested, never its value.
     */
    private static final String PARAM_COMPONENT_ID = "component_id";
    private static final String PARAM_PAGE_URL = "page_url";
    private static final String PARAM_LOAD_PLUGIN = "load_plugin";
    private static final String PARAM_PLUGIN_NAME = "plugin_name";

    private String mComponentId;
    private String mPageUrl;
    private String mPluginName;

    /**
     * Target for forwarded activity results; it stays null while a DownloadFragment is shown.
     */
    private Fragment mFragment;

    public FakePageActivity() {
    }

    /**
     * Carries load_plugin but no plugin name; in this path the name only reaches the activity
     * later, as the pluginName argument of onComplete.
     */
    public static PageWrapper getLoadingPage(PageUri uri, String componentId) {
        PageWrapper pageWrapper = new PageWrapper(FakePageActivity.class.getName(), uri);
        Map<String, String> param = new HashMap<String, String>();
        param.put(PARAM_LOAD_PLUGIN, String.valueOf(true));
        param.put(PARAM_COMPONENT_ID, componentId);
        param.put(PARAM_PAGE_URL, uri.getPageUrl());
        pageWrapper.setParam(param);
        return pageWrapper;
    }

    /**
     * Leaves out load_plugin, so onCreate takes the direct branch and reads plugin_name from the
     * extras.
     */
    public static PageWrapper getLoadedPage(PageUri uri, String componentId, String pluginName) {
        PageWrapper pageWrapper = new PageWrapper(FakePageActivity.class.getName(), uri);
        Map<String, String> param = new HashMap<String, String>();
        param.put(PARAM_COMPONENT_ID, componentId);
        param.put(PARAM_PAGE_URL, uri.getPageUrl());
        param.put(PARAM_PLUGIN_NAME, pluginName);
        pageWrapper.setParam(param);
        return pageWrapper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_setting_activity_fake_page);

        Intent intent = getIntent();
        mComponentId = intent.getStringExtra(PARAM_COMPONENT_ID);
        mPageUrl = intent.getStringExtra(PARAM_PAGE_URL);

        // A non-null result means the fragment manager restored the previous fragment, so none is
        // created and the page is not rebuilt.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.page_content);
        if (restored != null) {
            // A restored DownloadFragment stays on screen but is not stored in mFragment, so
            // activity results are not passed to it.
            if (!(restored instanceof DownloadFragment)) {
                mFragment = restored;
            }
        } else if (intent.hasExtra(PARAM_LOAD_PLUGIN)) {
            DownloadFragment downloadFragment = DownloadFragment.newInstance(mComponentId);
            getSupportFragmentManager().beginTransaction().replace(R.id.page_content, downloadFragment).commit();
        } else {
            onComplete(AppFactory.instance().getComponent(mComponentId), intent.getStringExtra(PARAM_PLUGIN_NAME));
        }
    }

    @Override
    public void onComplete(ComponentBase component, String pluginName) {
        mPluginName = pluginName;

        mFragment = component.getFragment(this, new PageUri(mPageUrl));
        // commitAllowingStateLoss lets the swap go through even when onComplete runs after the
        // activity's state was saved, for example while it is in the background; in that case the
        // swap may be missing after a restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.page_content, mFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before any page fragment is set reach only the super call.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
