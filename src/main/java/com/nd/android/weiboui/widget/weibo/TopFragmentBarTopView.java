/*
 * Builds a horizontal row of tab items from parallel name and type arrays and keeps one of them
 * selected. setTopFragmentBarViewItem stores the arrays and creates one TopFragmentBarTopItemView
 * per name inside the inflated ll_content container, selecting the first. A click reports the
 * item's type to the TopItemClickListener and moves the selection, while setSelectPosition moves
 * it by type from code. Both paths track the selected item in currentView. The listener should be
 * set before any click can happen, and setSelectPosition needs the items to exist first.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.widget.circle.TopFragmentBarTopItemView;

public class TopFragmentBarTopView extends LinearLayout {

    private LinearLayout mLlContent;

    private Context mContext;
    /**
     * Number of items built. setTopFragmentBarViewItem sets this to the number of names it gets.
     */
    private int mItemCount = 2;
    private String[] itemNames;
    private int[] itemTypes;
    /**
     * The selected item; it is set to the first item when items are built and swapped on every
     * selection change.
     */
    private TopFragmentBarTopItemView currentView;
    private TopItemClickListener topItemClicklistener;

    public TopFragmentBarTopView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public TopFragmentBarTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public TopFragmentBarTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    public void setTopFragmentBarViewItem(String[] nameArray, int[] typeArray) {
        // Arrays that are null, empty or of unequal length are ignored, leaving the bar unchanged.
        if (nameArray != null && typeArray != null && typeArray.length > 0 && nameArray.length == typeArray.length) {
            mItemCount = nameArray.length;
            itemNames = nameArray;
            itemTypes = typeArray;
            addItemView();
        }
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.weibo_top_fragment_bar_top_view, this);
        mLlContent = (LinearLayout) findViewById(R.id.ll_content);
    }

    private void addItemView() {
        // Position picks the background: the first item is LEFT, the last is RIGHT and any between
        // are MIDDLE. Three names give LEFT, MIDDLE, RIGHT, and a single name gets LEFT only.
        for (int i = 0; i < mItemCount; i++) {
            TopFragmentBarTopItemView view = null;
            //如果size为0 表示为左边的view或者只有一个选项，给其添加左边背景
            if (i == 0) {
                view = new TopFragmentBarTopItemView(mContext, TopFragmentBarTopItemView.Side.LEFT, itemNames[i]);
                currentView = view;
                view.setSelected(true);
            } else if (i == mItemCount - 1) {//如果为右面的view，给其添加右边背景,中间可能为0个view，也可能大于0个
                view = new TopFragmentBarTopItemView(mContext, TopFragmentBarTopItemView.Side.RIGHT, itemNames[i]);
            } else {//中间view，给其添加中间背景,中间可能为0个view，也可能大于0个
                view = new TopFragmentBarTopItemView(mContext, TopFragmentBarTopItemView.Side.MIDDLE, itemNames[i]);
            }
            // The loop index is copied into a final local so the click handler can map back to
            // itemTypes.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told the type even when the tapped item is already selected;
                    // in that case only the selection swap is skipped.
                    topItemClicklistener.topItemClick(itemTypes[finalI]);
                    if (!v.isSelected()) {
                        currentView.setSelected(false);
                        v.setSelected(true);
                        currentView = (TopFragmentBarTopItemView) v;
                    }
                }
            });
            mLlContent.addView(view);
        }
    }

    public interface TopItemClickListener {
        public void topItemClick(int type);
    }

    public void setTopItemClickListener(TopItemClickListener itemClicklistener) {
        this.topItemClicklistener = itemClicklistener;
    }

    public void setSelectPosition(int type) {
        // A type not found in itemTypes leaves position at 0, so the first item gets selected.
        int position = 0;

        for (int i = 0; i < itemTypes.length; i++) {
            if (itemTypes[i] == type) {
                position = i;
                break;
            }
        }

        currentView.setSelected(false);
        // The child index matches the item index because addItemView adds items to mLlContent in
        // array order.
        currentView = (TopFragmentBarTopItemView) mLlContent.getChildAt(position);
        currentView.setSelected(true);
    }
}
