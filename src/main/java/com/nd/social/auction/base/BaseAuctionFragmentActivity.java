package com.nd.social.auction.base;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Activity嵌套 Fragment 的基类.
 */
public abstract class BaseAuctionFragmentActivity extends BaseAuctionActivity {

    protected FragmentManager mFragmentMgr;
    protected Fragment mContent;

    /**
     * 初始化前 回调
     */
    @Override
    protected final void onPreInit() {
        // Final, so subclasses lose onPreInit. The fragment manager is ready before initIntent and
        // initView run.
        mFragmentMgr = getSupportFragmentManager();
    }

    /**
     * 获取FragmentContainer的id
     */
    protected abstract int getFragmentContainerId();

    /**
     * 切换显示的fragment，之前显示的Fragment只隐藏，不移除
     *
     * @param fragment 要显示的Fragment
     */
    protected void showFragment(Fragment fragment) {

        // Asking to show the current fragment again does nothing.
        if (mContent == fragment)
            return;

        FragmentTransaction fragmentTransaction = mFragmentMgr.beginTransaction();

        // On the first call there is no previous fragment. The new one counts as current, so
        // hide(mContent) hides it just before it is shown.
        if (mContent == null) {
            mContent = fragment;
        }

        if (!fragment.isAdded()) {
            fragmentTransaction.hide(mContent)
                    .add(getFragmentContainerId(), fragment)
                    .hide(fragment)
                    .show(fragment)
                    .commit();
        } else {
            fragmentTransaction.hide(mContent).show(fragment).commit();
        }

        // Fragments switched away from stay added but hidden, so their views and state are kept.
        mContent = fragment;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //处理所有的Fragement（含第三方sdk添加至Activity）
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Passes every result to every fragment, including ones added by third-party SDKs,
        // whatever the requestCode. Each fragment has to check the code itself.
        for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
            Fragment fragment = fragmentManager.getFragments().get(i);
            if (fragment == null) {
                // Null entries are only logged, with the request code in hex; for example 10 logs
                // "0xa".
                Log.w("onActivityResult", "Activity result no fragment exists for index: 0x"
                        + Integer.toHexString(requestCode));
            } else {
                handleResult(fragment, requestCode, resultCode, data);
            }
        }
    }

    /**
     * 把返回结果传给Fragment及其所有子Fragment
     *
     * @param fragment:       接收结果的Fragment
     * @param requestCode:    integer request code originally supplied to
     *                        startActivityForResult(),
     *                        allowing you to identify who this result came from.
     * @param resultCode:     integer result code returned by the child activity
     *                        through its setResult().
     * @param data:           An Intent, which can return result data to the caller
     *                        (various data can be attached to Intent "extras").
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // 先处理当前Fragment的返回
        fragment.onActivityResult(requestCode, resultCode, data);

        //然后传递给当前Fragment的子Fragment处理
        List<Fragment> childs = fragment.getChildFragmentManager().getFragments();
        // Recurses depth-first: a fragment gets the result before its children, and nested
        // children at any depth are reached.
        if (childs != null) {
            for (Fragment child : childs) {
                if (child != null) {
                    handleResult(child, requestCode, resultCode, data);
                }
            }
        }
    }
}
