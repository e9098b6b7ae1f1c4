/*
 * Hosts one web page fragment for the URL given in the "url" intent extra, obtained from the app
 * factory's HTML protocol, and forwards activity results, key-up events and up-navigation to it.
 * The fragment is added under a fixed tag, and every method looks it up again by that tag instead
 * of holding a field, so after the activity is recreated the restored fragment is reused. The same
 * fragment is exposed to callers as the container's sub-page.
 */
package nd.sdp.elearning.studytasks.view.h5;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.vm.ExtendResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.js.IH5SubPage;
import com.nd.smartcan.frame.js.ISubpageContainer;

import java.net.URLDecoder;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.view.base.BaseActivity;

/**
 * H5容器activity
 */
public class H5Activity extends BaseActivity implements ISubpageContainer{

    private static final String TAG = "H5Activity";
    /**
     * Adding and looking up the fragment must use this same tag, or the lookups return null and
     * every forward falls back to the default behaviour.
     */
    private static final String FRAGMENT_H5_TAG = "fragment_h5";

    private String mUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_activity_h5;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        // Null when the extra is absent; a null value skips decoding and is passed unchanged to
        // PageUri.
        mUrl = getIntent().getStringExtra("url");
        // Logged before decoding, so the log shows the URL in its encoded form.
        LogHandler.i("studytasks-H5Activity", "studytasks-H5Activity open" + mUrl);
        if (!TextUtils.isEmpty(mUrl)) {
            // The one-argument decode uses the platform default charset and turns percent escapes
            // back into characters and '+' into spaces, e.g. "a%3Fb+c" becomes "a?b c".
            mUrl = URLDecoder.decode(mUrl);
        }
        // On recreation the fragment manager restores the tagged fragment itself, so adding here
        // again would stack a second page over it.
        if (findH5Fragment() == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.ll_h5_container, getH5Fragment(mUrl), FRAGMENT_H5_TAG);
            ft.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = findH5Fragment();
        if (fragment != null) {
            // With no fragment present, the result is handled only by the superclass call above.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Fragment fragment = findH5Fragment();
        if(fragment != null){
             // Assumes the tagged fragment implements IH5SubPage; when the page reports the key as
             // consumed, the activity's own key handling is skipped.
             if (((IH5SubPage)fragment).onKeyUp(keyCode, event)) {
                 return true;
             }
        }
        return super.onKeyUp(keyCode,event);
    }

    //执行 H5 webcontainer的 onSupportNavigateUp() 方法
    @Override
    public boolean onSupportNavigateUp() {
        Fragment fragment = findH5Fragment();
        if(fragment == null){
            return super.onSupportNavigateUp();
        }
        // When a fragment exists, its answer is returned and the superclass navigation is not run.
        return ((IH5SubPage)fragment).onSupportNavigateUp();
    }

    private Fragment getH5Fragment(String url) {
        // Cast to ExtendResourceProtocol, which provides the fragment for a PageUri built from the
        // decoded URL.
        ExtendResourceProtocol locProtocol = (ExtendResourceProtocol) AppFactory.instance().getProtocol(ProtocolConstant.TYPE_PROTOCOL.HTML);
        PageUri puri = new PageUri(url);
        return locProtocol.getFragment(this, puri);
    }

    private Fragment findH5Fragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_H5_TAG);
        if (fragment == null) {
            return null;
        }
        return fragment;
    }

    @Override
    public IH5SubPage getSubPage() {
        // Returns null before the fragment has been added.
        Fragment fragment = findH5Fragment();
        if(fragment == null){
            return null;
        }
        return ((IH5SubPage)fragment) ;
    }
}
