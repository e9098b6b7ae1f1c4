/*
 * Plays a course resource whose content is a web address, either in an embedded H5 web fragment or
 * by handing the address to the app's page navigation. start writes the course info and resource
 * as extras under the same keys the @Restore fields read. afterCreate then fetches the resource's
 * URL from the data manager and passes it through NdrScormHandler.replaceScorm before deciding how
 * to open it. OPEN is reported before either way of opening, and CLOSE is reported in onDestroy.
 * Activity results, key-up events and subpage lookups are passed on to the fragment once it
 * exists.
 */
package com.nd.hy.android.platform.course.core.player.url;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.UrlResource;
import com.nd.hy.android.platform.course.core.utils.NdrScormHandler;
import com.nd.hy.android.platform.course.core.utils.PlayActionUtil;
import com.nd.hy.android.platform.course.core.views.base.BaseCourseActivity;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.smartcan.appfactory.script.webkit.H5Fragment;
import com.nd.smartcan.appfactory.script.webkit.H5WebViewUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.js.IH5SubPage;
import com.nd.smartcan.frame.js.ISubpageContainer;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Url 内容播放，基于H5播放
 */
public class UrlPlayActivity extends BaseCourseActivity implements ISubpageContainer {

    /**
     * Read from the "PlatformCourseInfo" extra, so the key must match the one written in start.
     */
    @Restore("PlatformCourseInfo")
    PlatformCourseInfo mPlatformCourseInfo;

    @Restore("PlatformResource")
    PlatformResource mPlatformResource;

    private H5Fragment mFragment;

    @Override protected int getLayoutId() {
        return R.layout.ele_cs_activity_webview_url;
    }

    /**
     * requestUrl calls methods on both restored fields right away, so both arguments must be
     * non-null.
     */
    public static void start(Context context, PlatformCourseInfo platformCourseInfo, PlatformResource resource) {
        Intent intent = new Intent(context, UrlPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PlatformCourseInfo", platformCourseInfo);
        bundle.putSerializable("PlatformResource", resource);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override protected void afterCreate(Bundle savedInstanceState) {
        requestUrl();
    }

    private void requestUrl() {
        // The course id and resource id select the resource, and the returned URL is rewritten by
        // replaceScorm before it reaches the subscriber.
        getDataManager().getUrl(mPlatformCourseInfo.getCourseId(), mPlatformResource.getResourceId())
                .flatMap(new Func1<UrlResource, Observable<String>>() {
                    @Override public Observable<String> call(UrlResource urlResource) {
                        return Observable.just(NdrScormHandler.replaceScorm(urlResource.getUrl()));
                    }
                })
                .compose(this.<String>applyIoSchedulers())
                .subscribe(new Action1<String>() {
                    @Override public void call(String url) {
                        if (url.startsWith("cmp://")) {
                            afterOpen();
                            EleAppFactory.getInstance().goPage(UrlPlayActivity.this, url);
                            finish();
                        } else {
                            loadUrl(url);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        // Any failure while fetching or rewriting the URL shows an error toast and
                        // closes the activity.
                        ErrorHandlerUtil.showErrorToast(throwable);
                        finish();
                    }
                });
    }

    private void loadUrl(String url) {
        afterOpen();

        Intent intent = getIntent();
        // The activity's own launch intent is reused, so the fragment gets the course extras along
        // with the page URI set here.
        H5WebViewUtils.setStartIntentExtra(this, new PageUri(url), intent);

        mFragment = H5Fragment.newInstance(intent);
        // If no fragment is created, nothing is committed and mFragment stays null, so the
        // forwarding methods below do nothing.
        if (mFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_container, mFragment);
            // The load finishes in an asynchronous callback that can arrive after the activity
            // state is saved, where a plain commit() would throw.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override protected boolean isNeedSetOrientation() {
        return false;
    }

    @Override protected void onDestroy() {
        PlayActionUtil.sendAction(OnResourceListener.Action.CLOSE, mPlatformResource);
        super.onDestroy();
    }

    private void afterOpen() {
        PlayActionUtil.sendAction(OnResourceListener.Action.OPEN, mPlatformResource);
    }

    @Override public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Untracked key-ups, meaning no tracked key-down came before them, go straight to default
        // handling. Tracked ones are first offered to the web fragment, which may consume them,
        // and a null event also reaches the fragment.
        if ((event != null) && (!event.isTracking())) {
            return super.onKeyUp(keyCode, event);
        }

        if ((mFragment != null) && mFragment.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public IH5SubPage getSubPage() {
        // Stays null until loadUrl has run.
        return mFragment;
    }
}
