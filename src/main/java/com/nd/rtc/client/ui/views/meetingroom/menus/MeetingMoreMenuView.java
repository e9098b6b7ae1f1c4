package com.nd.rtc.client.ui.views.meetingroom.menus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.nd.rtc.client.ui.views.base.IRoomContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting room's more-menu bar at the bottom of the screen: collapsed it shows the first row of the room's menu
 * items, a tap on the bar expands it to all of them (chat, invite, settings, sign-in, mode switch, cloud recording,
 * live, live link: those whose visibility() holds in the room), and a tap on an item, collapsed() or back collapses
 * it again. The bottom-sheet callback hears each change (onSlide with 1 or 0, onStateChanged).
 */
public class MeetingMoreMenuView extends LinearLayout {

    private static final int COLUMNS = 4;

    private final List<IMoreMenuItem> items = new ArrayList<>();
    private final GridLayout grid;
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;
    private boolean expended;
    private boolean menuEnable = true;

    public MeetingMoreMenuView(Context context) {
        this(context, null);
    }

    public MeetingMoreMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            if (menuEnable && !expended) {
                setExpended(true);
            }
        });
        if (context instanceof IRoomContext) {
            IRoomContext roomContext = (IRoomContext) context;
            items.add(new ChatItem(roomContext));
            items.add(new InviteItem(roomContext));
            items.add(new SettingItem(roomContext));
            items.add(new SignItem(roomContext));
            items.add(new SwitchModeItem(roomContext));
            items.add(new CloudRecordingItem(roomContext));
            items.add(new LiveItem(roomContext));
            items.add(new LiveLinkItem(roomContext));
        }
    }

    /** Lays the items out again, once the room's data (plugins, roles) is synchronised. */
    public void syncDataCompleted() {
        grid.removeAllViews();
        for (IMoreMenuItem item : items) {
            if (!item.visibility()) {
                continue;
            }
            if (item instanceof BaseItem) {
                ((BaseItem) item).setOnClickListener(v -> collapsed());
            }
            View view = item.itemView(getContext());
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            grid.addView(view);
        }
        showRows();
    }

    public boolean isExpended() {
        return expended;
    }

    /** Collapses the bar; false when it was not expanded. */
    public boolean collapsed() {
        if (!expended) {
            return false;
        }
        setExpended(false);
        return true;
    }

    /** The height of the collapsed bar: its first row. */
    public int peekHeight() {
        View first = grid.getChildCount() > 0 ? grid.getChildAt(0) : null;
        return getPaddingTop() + getPaddingBottom() + (first == null ? 0 : first.getHeight());
    }

    public boolean getMenuEnable() {
        return menuEnable;
    }

    public void setMenuEnable(boolean menuEnable) {
        this.menuEnable = menuEnable;
    }

    public void setBottomSheetCallback(BottomSheetBehavior.BottomSheetCallback callback) {
        this.bottomSheetCallback = callback;
    }

    public void dispose() {
        for (IMoreMenuItem item : items) {
            item.dispose();
        }
    }

    private void setExpended(boolean expended) {
        this.expended = expended;
        showRows();
        if (bottomSheetCallback != null) {
            bottomSheetCallback.onSlide(this, expended ? 1f : 0f);
            bottomSheetCallback.onStateChanged(this,
                    expended ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    private void showRows() {
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).setVisibility(expended || i < COLUMNS ? VISIBLE : GONE);
        }
    }
}
