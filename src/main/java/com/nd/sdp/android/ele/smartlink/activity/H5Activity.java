/*
 * Hosts one web page fragment for a link passed in the launching intent, filling placeholders in
 * the link before the page is built. launch() stores the link under the "link" extra, the same key
 * named on the restored field. onCreateFragment asks the app factory's HTML protocol for the
 * fragment. Later callbacks find that fragment again by the container's fragment tag and hand it
 * activity results, key-up events and up navigation.
 */
package com.nd.sdp.android.ele.smartlink.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.ele.smartlink.base.BaseSingleFragmentActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.ExtendResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.js.IH5SubPage;
import com.nd.smartcan.frame.js.ISubpageContainer;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.interfaces.ICurrentUser;

/**
 * H5 入口
 */
public class H5Activity extends BaseSingleFragmentActivity<Fragment> implements ISubpageContainer {
    @Restore("link")
    String link;

    /**
     * A null context makes this a no-op; a null link is still sent and becomes an empty string in
     * onCreateFragment.
     */
    public static void launch(Context context, String link) {
        if (context == null) {
            return;
        }
        Intent it = new Intent(context, H5Activity.class);
        it.putExtra("link", link);
        context.startActivity(it);
    }

    @Override
    protected Fragment onCreateFragment() {

        LogHandler.i("edu-H5Activity", "edu-H5Activity open" + link);
        //数据异常处理
        if (null == this.link) {
            this.link = "";
        }
        // Placeholders are replaced in turn, e.g. "p?app={sdp-app-id}&l={lang}" with app id "a1"
        // and language "en" becomes "p?app=a1&l=en".
        if (this.link.contains("{sdp-app-id}")) {
            String appId = AppFactory.instance().getEnvironment("appid", "");
            this.link = this.link.replace("{sdp-app-id}", appId);
        }
        if (this.link.contains("{lang}")) {
            String lang = getResources().getConfiguration().locale.getLanguage();
            this.link = this.link.replace("{lang}", lang);
        }
        // Org id and biz type are always blanked, so "org={sdp-org-id}" becomes "org=".
        if (this.link.contains("{sdp-org-id}")) {
            this.link = this.link.replace("{sdp-org-id}", "");
        }
        if (this.link.contains("{sdp-biz-type}")) {
            this.link = this.link.replace("{sdp-biz-type}", "");
        }
        if (this.link.contains("{uckey}")) {
            ICurrentUser currentUser = NdUc.getIAuthenticationManager().getCurrentUser();
            // With no current user or no key, the placeholder is replaced by an empty string; a
            // real key is URI-encoded first.
            String uckey = "";
            if (currentUser != null && currentUser.generateUCKey() != null) {
                uckey = ProtocolUtils.UriEncode(currentUser.generateUCKey());
            }
            this.link = this.link.replace("{uckey}", uckey);
        }

        // The HTML protocol object is cast to ExtendResourceProtocol to build the fragment from
        // the finished link.
        return ((ExtendResourceProtocol) AppFactory.instance().getProtocol(ProtocolConstant.TYPE_PROTOCOL.HTML)).getFragment(this, new PageUri(link));
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the web page receive results of activities it started.
        Fragment fragment = findH5Fragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * @see android.app.Activity#onKeyUp(int, KeyEvent)
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Fragment h5Frag = findH5Fragment();
        // The found fragment is cast to IH5SubPage; the activity handles the key only when the
        // page does not consume it.
        if (h5Frag != null && ((IH5SubPage) h5Frag).onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onSupportNavigateUp() {
        Fragment h5Frag = findH5Fragment();
        if (h5Frag == null) {
            return super.onSupportNavigateUp();
        }
        // When the fragment exists, its answer is returned without calling super.
        return ((IH5SubPage) h5Frag).onSupportNavigateUp();
    }

    @Override
    public IH5SubPage getSubPage() {
        Fragment h5Frag = findH5Fragment();
        return h5Frag == null ? null : (IH5SubPage) h5Frag;
    }

    private Fragment findH5Fragment() {
        // The lookup uses the base class's fragment tag, so it returns null until that fragment
        // has been added.
        Fragment h5Frag = getSupportFragmentManager().findFragmentByTag(getFragmentTag());
        return h5Frag == null ? null : h5Frag;
    }
}
