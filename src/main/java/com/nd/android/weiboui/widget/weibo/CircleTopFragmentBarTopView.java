/*
 * Segmented tab bar that switches between fragments in one container. init maps each item type to
 * a fragment, builds one item view per name, and marks the first item selected. setSelectPosition
 * is what actually shows a fragment. It highlights the tapped item and, in one
 * commitAllowingStateLoss transaction, hides the current fragment and adds or shows the target.
 * Fragments are added only once and then hidden or shown, so each keeps its state across switches.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.widget.circle.TopFragmentBarTopItemView;

import java.util.HashMap;

/**
 * <p>类描述：置顶bar 支持N个Fragment，N>=2.</p>
 */
public class CircleTopFragmentBarTopView extends LinearLayout {

    private TopFragmentBarTopItemView currentView;
    /**
     * Starts at -1 so that the first setSelectPosition call for any real type is not skipped. init
     * does not set it, so no fragment is shown until setSelectPosition is called.
     */
    private int mCurrentContentType;
    private LinearLayout mLlContent;
    private Context mContext;
    private FragmentManager mFragmentManager;
    private HashMap<Integer, Fragment> fragmentHashMap;
    private Fragment mCurFragment;
    /**
     * Defaults to 2 and is raised only when more than two names are passed to init.
     */
    private int mItemCount;
    private String[] itemNames;
    private int[] itemTypes;
    private int containerId;

    public CircleTopFragmentBarTopView(Context context) {
        super(context);
        mItemCount = 2;
        mCurrentContentType = -1;
        fragmentHashMap = new HashMap<>();
        this.mContext = context;
        initView();
    }

    public CircleTopFragmentBarTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemCount = 2;
        mCurrentContentType = -1;
        fragmentHashMap = new HashMap<>();
        this.mContext = context;
        initView();
    }

    public CircleTopFragmentBarTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mItemCount = 2;
        mCurrentContentType = -1;
        fragmentHashMap = new HashMap<>();
        this.mContext = context;
        initView();
    }

    /**
     * Returns without any change if the arrays are null or empty, or if the names and types differ
     * in length. Type i is bound to fragment i, and a repeated type keeps the last fragment given
     * for it.
     */
    public void init(String[] itemNames, int[] itemTypes, Fragment[] fragments, FragmentManager fragmentManager, int containerId) {
        if (itemNames == null || itemTypes == null || itemTypes.length <= 0 || itemNames.length != itemTypes.length
                || fragments == null || fragments.length <= 0) {
            return;
        }
        mItemCount = itemNames.length > 2 ? itemNames.length : mItemCount;
        this.itemNames = itemNames;
        this.itemTypes = itemTypes;
        this.mFragmentManager = fragmentManager;
        this.containerId = containerId;
        int size = itemTypes.length;
        for (int i = 0; i < size; i++) {
            fragmentHashMap.put(itemTypes[i], fragments[i]);
        }
        addItemView();

    }

    public void init() {

    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.weibo_top_fragment_bar_top_view, this);
        mLlContent = (LinearLayout) findViewById(R.id.ll_content);
    }

    /**
     * The first item gets the left end shape and starts selected, the last gets the right end
     * shape, and the rest get the middle shape. Each click listener captures that item's type, not
     * its index.
     */
    private void addItemView() {
        for (int i = 0; i < mItemCount; i++) {
            TopFragmentBarTopItemView itemView;
            if (i == 0) {
                itemView = new TopFragmentBarTopItemView(mContext, TopFragmentBarTopItemView.Side.LEFT, itemNames[i]);
                //默认是选中第一个
                currentView = itemView;
                currentView.setSelected(true);
            } else if (i == (mItemCount - 1)) {
                itemView = new TopFragmentBarTopItemView(mContext, TopFragmentBarTopItemView.Side.RIGHT, itemNames[i]);
            } else {
                itemView = new TopFragmentBarTopItemView(mContext, TopFragmentBarTopItemView.Side.MIDDLE, itemNames[i]);
            }
            final int itemType = itemTypes[i];
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectPosition(itemType);
                }
            });
            mLlContent.addView(itemView);
        }
    }

    /**
     * Returns early when the type is already current. A type not in itemTypes falls back to
     * position 0. If no fragment is mapped to the type, the selected item and mCurrentContentType
     * have already changed, but the transaction, including the hide, is never committed.
     */
    public void setSelectPosition(int type) {
        if (mCurrentContentType == type) {
            return;
        }
        int position = 0;
        for (int i = 0; i < itemTypes.length; i++) {
            if (itemTypes[i] == type) {
                //找到位置
                position = i;
                break;
            }
        }
        currentView.setSelected(false);
        currentView = (TopFragmentBarTopItemView) mLlContent.getChildAt(position);
        currentView.setSelected(true);
        mCurrentContentType = type;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mCurFragment != null) {
            transaction.hide(mCurFragment);
        }
        Fragment fragment = fragmentHashMap.get(type);
        if (fragment == null) {
            return;
        }
        // A fragment that is not yet added is added to the container once. After that it is only
        // shown or hidden.
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment);
        } else {
            transaction.show(fragment);
        }
        mCurFragment = fragment;
        transaction.commitAllowingStateLoss();
    }


}
