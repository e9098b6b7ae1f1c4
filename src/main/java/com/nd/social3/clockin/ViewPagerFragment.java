/*
 * Fragment base for pages inside a pager that reports visibility changes through
 * onFragmentVisibleChange. Two sources feed it. onViewCreated reports the page as visible when its
 * view first appears with the user-visible hint set, and setUserVisibleHint reports every later
 * show or hide once mRootView is set. The hasCreateView flag, reset in onCreate, stops
 * onViewCreated from reporting again after setUserVisibleHint has taken over.
 */
package com.nd.social3.clockin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * @ClassName: ViewPagerFragment
 * @Package: com.nd.social3.clockin
 */

public abstract class ViewPagerFragment extends Fragment {
    private static final String TAG = "ViewPagerFragment";

    /**
     * Holds the application context captured in onAttach, not the host activity.
     */
    protected Context mContext;
    /**
     * Read by setUserVisibleHint to decide whether to report; nothing in this class assigns it.
     */
    protected View mRootView;

    /**
     * 判断fragment是否可见，可见返回true，否则返回false
     */
    private boolean isFragmentVisible;
    /**
     * 标识已经触发过可见或者不可见事件
     */
    private boolean hasCreateView;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context.getApplicationContext();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns what Fragment returns by default; subclasses supply the real view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags start false on each new creation, so a recreated fragment reports its first
        // visibility again.
        isFragmentVisible = false;
        hasCreateView = false;
    }

    /**
     * 界面创建完成的回调方法，当fragment可见时通知可见状态变化
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the hint is already true when the view appears, any earlier setUserVisibleHint call
        // returned early, so this line reports visible; a page whose hint is false reports nothing
        // here.
        if(!hasCreateView && getUserVisibleHint()){
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //mRootView还未创建时不处理
        if(mRootView == null){
            // Hints that arrive before the root view is set are dropped, leaving onViewCreated to
            // report the first visibility.
            return;
        }
        // From now on onViewCreated no longer reports, so a view recreated later does not fire a
        // second event.
        hasCreateView = true;
        if (isVisibleToUser){
            // Reports on every call, so the same visibility may be reported twice in a row if the
            // hint is set repeatedly.
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
        } else {
            onFragmentVisibleChange(false);
            isFragmentVisible = false;
        }
    }

    /**
     * Hook for subclasses that does nothing by default; it is called before isFragmentVisible is
     * updated.
     */
    protected void onFragmentVisibleChange(boolean isVisible){

    }
}
