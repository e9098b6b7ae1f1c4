/*
 * Bottom bar widget with three button slots (enroll, left and right) and a horizontal menu list.
 * Each slot either hosts a caller-supplied fragment, committed into its button container, or shows
 * a tip text when no fragment or transaction is given. Menu items live in the adapter's list and
 * are keyed by id. Adding, removing and refreshing items edit that list, set it back on the
 * adapter and redraw it in full. Menu clicks are forwarded by id to a single listener, and a
 * global layout listener toggles the separator between the slots.
 */
package com.nd.sdp.eval.exam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.eval.exam.R;
import com.nd.sdp.eval.exam.common.adapter.BottomBarMenuAdapter;
import com.nd.sdp.eval.exam.model.BottomBarMenuItem;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends FrameLayout {

    /**
     * Each slot has an outer container (mFlEnrollContainer, mFlLeftContainer, mFlRightContainer)
     * that wraps a button container for the fragment and a tip text.
     */
    private FrameLayout mFlEnrollBtnContainer;

    private FrameLayout mFlLeftBtnContainer;
    private FrameLayout mFlRightBtnContainer;

    private RecyclerView mRvMenu;

    /**
     * These hold the last fragments placed in the left and right slots and stay set after the slot
     * is hidden. The enroll fragment is not kept.
     */
    private Fragment mLeftFragment;
    private Fragment mRightFragment;

    private FrameLayout mFlEnrollContainer;
    private TextView mTvEnrollTip;

    private FrameLayout mFlLeftContainer;
    private TextView mTvLeftTip;

    private FrameLayout mFlRightContainer;
    private TextView mTvRightTip;

    private View mVSeparator;

    /**
     * The adapter owns the menu list, and every menu edit goes through its getData and setData.
     */
    private BottomBarMenuAdapter mAdapter;
    private OnMenuItemClickListener mListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context,
                     AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context pContext) {
        // The layout is inflated with this FrameLayout as its attached parent, so every
        // findViewById below searches the inflated children.
        LayoutInflater.from(pContext).inflate(R.layout.eeo_com_bottom_bar, this, true);

        mRvMenu = (RecyclerView) findViewById(R.id.rv_menu);

        mVSeparator = findViewById(R.id.v_separator);

        mFlEnrollContainer = (FrameLayout) findViewById(R.id.fl_enroll_container);
        mFlEnrollBtnContainer = (FrameLayout) findViewById(R.id.fl_enroll_btn_container);
        mTvEnrollTip = (TextView) findViewById(R.id.tv_enroll_btn_tip);

        mFlLeftContainer = (FrameLayout) findViewById(R.id.fl_left_container);
        mFlLeftBtnContainer = (FrameLayout) findViewById(R.id.fl_left_btn_container);
        mTvLeftTip = (TextView) findViewById(R.id.tv_left_btn_tip);

        mFlRightContainer = (FrameLayout) findViewById(R.id.fl_right_container);
        mFlRightBtnContainer = (FrameLayout) findViewById(R.id.fl_right_btn_container);
        mTvRightTip = (TextView) findViewById(R.id.tv_right_btn_tip);


        // The menu scrolls horizontally and is not reversed.
        mRvMenu.setLayoutManager(new LinearLayoutManager(pContext, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new BottomBarMenuAdapter();
        mRvMenu.setAdapter(mAdapter);
        mAdapter.setOnItemClicklistener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on each clicked item view carrying its BottomBarMenuItem as its tag.
                // Clicks made while no listener is set are dropped.
                BottomBarMenuItem item = (BottomBarMenuItem) v.getTag();
                if (mListener != null) {
                    mListener.onItemClick(item.getId());
                }
            }
        });

        // Runs after every layout pass. The separator shows only when both the left slot container
        // and the right button container are visible. For example, a right slot showing only its
        // tip hides the separator.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mFlLeftContainer.getVisibility() == VISIBLE && mFlRightBtnContainer.getVisibility() ==
                        VISIBLE) {
                    mVSeparator.setVisibility(VISIBLE);
                } else {
                    mVSeparator.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * 添加左侧按钮
     *
     * @param pTransaction
     * @param pFragment
     */
    public void addLeftBtnView(FragmentTransaction pTransaction, Fragment pFragment) {
        // Returns silently, leaving the slot as it was, if any needed view is missing.
        if (mFlLeftBtnContainer == null || mTvLeftTip == null || mFlRightContainer == null) {
            return;
        }

        // The old button views are cleared and both the button container and the tip are hidden
        // first, so the slot ends showing exactly one of them.
        mFlLeftBtnContainer.removeAllViews();
        mFlLeftBtnContainer.setVisibility(View.GONE);
        mTvLeftTip.setVisibility(View.GONE);

        if (pFragment != null && pTransaction != null) {
            mLeftFragment = pFragment;
            // replace swaps out any fragment already in the container. commitAllowingStateLoss
            // allows the commit even after state has been saved, at the risk of losing the change
            // on restore.
            pTransaction.replace(R.id.fl_left_btn_container, pFragment);
            pTransaction.commitAllowingStateLoss();
            mFlLeftBtnContainer.setVisibility(View.VISIBLE);
        } else {
            // Without both a fragment and a transaction the tip is shown, and mLeftFragment keeps
            // its previous value.
            mTvLeftTip.setVisibility(View.VISIBLE);
        }
        // The slot is made visible in either case, which undoes an earlier hideLeftBtnView.
        mFlLeftContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏左侧按钮
     */
    public void hideLeftBtnView() {
        // Hides the whole slot, tip included; any fragment stays attached.
        if (mFlLeftContainer != null) {
            mFlLeftContainer.setVisibility(GONE);
        }
    }

    /**
     * 显示左侧按钮
     */
    public void showLeftBtnView() {
        if (mFlLeftContainer != null) {
            mFlLeftContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * 添加右侧按钮
     *
     * @param pTranscation
     * @param pFragment
     */
    public void addRightBtnView(FragmentTransaction pTranscation, Fragment pFragment) {
        if (mFlRightBtnContainer == null || mTvRightTip == null || mFlRightContainer == null) {
            return;
        }

        // Mirrors addLeftBtnView for the right slot: clear, hide both, then show either the
        // fragment or the tip.
        mFlRightBtnContainer.removeAllViews();
        mFlRightBtnContainer.setVisibility(View.GONE);
        mTvRightTip.setVisibility(View.GONE);

        if (pFragment != null && pTranscation != null) {
            mRightFragment = pFragment;
            pTranscation.replace(R.id.fl_right_btn_container, pFragment);
            pTranscation.commitAllowingStateLoss();
            mFlRightBtnContainer.setVisibility(View.VISIBLE);
        } else {
            mTvRightTip.setVisibility(View.VISIBLE);
        }
        mFlRightContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏右侧按钮
     */
    public void hideRightBtnView() {
        if (mFlRightContainer != null) {
            mFlRightContainer.setVisibility(GONE);
        }
    }

    /**
     * 显示右侧按钮
     */
    public void showRightBtnView() {
        if (mFlRightContainer != null) {
            mFlRightContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * 更新Menu数据列表
     *
     * @param pData
     */
    public void setMenuData(List<BottomBarMenuItem> pData) {
        if (mAdapter != null) {
            // Replaces the whole list and redraws every item.
            mAdapter.setData(pData);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 在list末尾添加一项
     *
     * @param pItem
     */
    public void addMenuItem(BottomBarMenuItem pItem) {
        // -1 fails the pIndex >= 0 check, so the item is appended.
        addMenuItem(-1, pItem);
    }

    /**
     * 在指定位置添加一项，如果位置不合法，则添加在末尾；已存在同ID项时只更新其数量
     *
     * @param pItem
     */
    public void addMenuItem(int pIndex, BottomBarMenuItem pItem) {
        if (mAdapter != null) {
            List<BottomBarMenuItem> dataList = mAdapter.getData();
            // When the adapter has no list yet, a new one is created and handed over through
            // setData below.
            if (dataList == null) {
                dataList = new ArrayList<>();
            }

            //如果是重复的，则修改其中某些属性
            for (BottomBarMenuItem item : dataList) {
                // On an id match, only the count is copied; the existing item keeps its other
                // fields and position, and pIndex is ignored.
                if (item.getId() == pItem.getId()) {
                    item.setCount(pItem.getCount());
                    mAdapter.setData(dataList);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }

            //根据传入的index判断添加在什么位置
            if (pIndex >= 0 && pIndex < dataList.size()) {
                dataList.add(pIndex, pItem);
            } else {
                dataList.add(pItem);
            }

            mAdapter.setData(dataList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据ID删除某一项
     *
     * @param pId
     */
    public void removeMenuItem(int pId) {
        if (mAdapter != null) {
            List<BottomBarMenuItem> dateList = mAdapter.getData();

            //数据源为空，直接返回
            if (dateList == null || dateList.isEmpty()) {
                return;
            }

            // Only the first item with the id is removed. An unknown id leaves the list as it is
            // but still triggers a redraw.
            for (int i = 0; i < dateList.size(); i++) {
                BottomBarMenuItem item = dateList.get(i);
                if (item.getId() == pId) {
                    dateList.remove(i);
                    break;
                }
            }

            mAdapter.setData(dateList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新指定项数据，不存在时添加到末尾
     *
     * @param pItem
     */
    public void refreshMenuItem(BottomBarMenuItem pItem) {
        if (mAdapter != null) {
            List<BottomBarMenuItem> data = mAdapter.getData();
            if (data == null) {
                data = new ArrayList<>();
            }

            // Copies the drawable and text ids but not the count, the reverse of the duplicate
            // case in addMenuItem.
            boolean isFind = false;
            if (!data.isEmpty()) {
                for (BottomBarMenuItem item : data) {
                    if (item.getId() == pItem.getId()) {
                        item.setDrawableId(pItem.getDrawableId());
                        item.setTextId(pItem.getTextId());
                        isFind = true;
                        break;
                    }
                }
            }
            if (!isFind) {
                // An item whose id is not found is appended at the end.
                data.add(pItem);
            }

            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 点击事件回调接口
     */
    public interface OnMenuItemClickListener {
        /**
         * item被点击事件
         *
         * @param pId
         */
        void onItemClick(int pId);
    }

    public Fragment getLeftFragment() {
        return mLeftFragment;
    }

    public Fragment getRightFragment() {
        return mRightFragment;
    }

    /**
     * Works like the left and right slots, except that the fragment is not stored and no getter
     * exists for it.
     */
    public void addEnrollBtnView(FragmentTransaction pTransaction, Fragment pFragment) {
        if (mFlEnrollContainer == null) {
            return;
        }

        mTvEnrollTip.setVisibility(View.GONE);
        mFlEnrollBtnContainer.setVisibility(View.GONE);

        if (pFragment != null && pTransaction != null) {
            pTransaction.replace(R.id.fl_enroll_btn_container, pFragment);
            pTransaction.commitAllowingStateLoss();
            mFlEnrollBtnContainer.setVisibility(View.VISIBLE);
        } else {
            mTvEnrollTip.setVisibility(View.VISIBLE);
        }
        mFlEnrollContainer.setVisibility(View.VISIBLE);
    }

    public int getEnrollViewChildCount() {
        // Counts the views currently in the enroll button container, or returns 0 if it is
        // missing. A fragment commit is scheduled, so its view may not be counted right after
        // addEnrollBtnView.
        return mFlEnrollBtnContainer != null ? mFlEnrollBtnContainer.getChildCount() : 0;
    }

    /**
     * 隐藏报名按钮区域
     */
    public void hideEnrollBtnView() {
        if (mFlEnrollContainer != null) {
            mFlEnrollContainer.setVisibility(GONE);
        }
    }

    /**
     * 显示报名按钮区域
     */
    public void showEnrollBtnView() {
        if (mFlEnrollContainer != null) {
            mFlEnrollContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置Item被点击事件外部回调
     *
     * @param pListener
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener pListener) {
        // Only one listener is held: a new one replaces the old, and null stops click forwarding.
        mListener = pListener;
    }
}
