package com.nd.social.auction.base;

/***
 * 支持ViewPager <br>
 * 支持TAB切换
 *
 */
public abstract class BaseLazyFragment extends BaseFragment{

    /**
     * Set both by onHiddenChanged (show and hide) and by setUserVisibleHint (pager paging). It starts
     * true, as a fragment that is added and shown outside a pager gets neither call.
     */
    protected boolean isVisible = true;

    /**
     * 实现用户可见状态的回调
     */
    protected void onVisible() {
        // lazyLoad needs both the views set up and the fragment visible. It runs every time the
        // fragment becomes visible, not just once.
        if(isInitialized() && isVisible){
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 实现用户不可见状态的回调
     */
    protected void onInvisible() {
    }

    /**
     * 实现数据的懒加载
     */
    protected abstract void lazyLoad();

    @Override
    protected void initData() {
        // Covers a fragment that is already visible when its view is created. Otherwise loading
        // waits for onVisible.
        if(isInitialized() && isVisible){
            lazyLoad();
        }
    }
}
