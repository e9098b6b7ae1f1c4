package com.nd.sdp.social3.activitypro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.sdp.android.common.ui.dropMenu.base.IDropMenuDataItem;
import com.nd.sdp.android.common.ui.dropMenu.list.IListMenu;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 适用于符合DropMenu规范的列表式ListView的菜单
 */

public class ActDropListMenu extends PopupWindow implements IListMenu {
    private ListView mListView;

    /**
     * Listeners are kept non-null and unique by addListener, and they are called in the order they
     * were added.
     */
    private final List<OnItemClick> mListeners = new ArrayList<OnItemClick>();

    public ActDropListMenu(Context context) {
        this(context, null);
    }

    public ActDropListMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private BaseAdapter mAdapter;

    public ActDropListMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, R.style.CommonBase_Theme_Popup);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is half the screen width in pixels and wraps its content in height.
        this.setWidth(ScreenUtil.getWidthInPx(context) / 2);
        this.setContentView(LayoutInflater.from(context).inflate(R.layout.act_layout_drop_list_menu, null, false));
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(null);
        // A tap on the root of the content closes the menu. Taps on list rows go to the item
        // listener instead.
        getContentView().setOnClickListener(v -> dismiss());
        mListView = (ListView) getContentView().findViewById(R.id.list_menu);
        // A click is forwarded only when an adapter is set and the row's item is a non-null
        // IDropMenuDataItem. Otherwise it is ignored and the menu stays open.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mAdapter == null) {
                return;
            }
            if (mAdapter.getItem(position) == null) {
                return;
            }
            if (!(mAdapter.getItem(position) instanceof IDropMenuDataItem)) {
                return;
            }
            IDropMenuDataItem dataItem = (IDropMenuDataItem) mAdapter.getItem(position);
            notifyItemClick(dataItem, position);
        });
    }

    public ActDropListMenu addListener(OnItemClick listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        return this;
    }

    public ActDropListMenu removeListener(OnItemClick listener) {
        mListeners.remove(listener);
        return this;
    }

    /**
     * 以Gravity.TOP方式弹出菜单
     */
    public void show(View parent) {
        this.showAtLocation(parent, Gravity.TOP, 0, 0);
    }

    /**
     * The adapter must not be null, because notifyDataSetChanged is called on it directly.
     */
    public ActDropListMenu setAdapter(BaseAdapter adapter) {
        this.mAdapter = adapter;
        mListView.setAdapter(adapter);
        mAdapter.notifyDataSetChanged();
        return this;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        View view = getContentView();
        // The animation starts on the content view just before the window is shown.
        Animation animation = createShowAnimation(view.getContext());
        view.startAnimation(animation);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void notifyItemClick(IDropMenuDataItem item, int position) {
        IDropMenuDataItem dataItem = item;

        // Listeners run before the adapter refresh, so item state they change shows up in the
        // refreshed rows.
        for (int index = 0; index < mListeners.size(); index++) {
            if (mListeners.get(index) != null) {
                mListeners.get(index).onItemClick(dataItem, position);
            }
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Every forwarded click closes the menu, even when no listener is registered.
        dismiss();
    }

    private Animation createShowAnimation(Context context) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.act_popupwindow_show);
        new ScaleAnimation(0, 1, 0, 1, 1f, 1f).setDuration(3000);
        return animation;
    }

    /**
     * The menu stores listeners by the raw type, so a listener with a narrower item type gets
     * items through an unchecked cast.
     */
    public interface OnItemClick<DataItem extends IDropMenuDataItem> {
        void onItemClick(DataItem item, int position);
    }


}
