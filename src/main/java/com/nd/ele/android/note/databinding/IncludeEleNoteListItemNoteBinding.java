/*
 * Declares the binding for a note list item layout: the layout's views as public final fields,
 * five bindable variables, and static factories that inflate or bind that layout. The variable
 * setters are abstract, so a subclass decides which views each variable updates; the getters here
 * only return the last value stored in the protected fields. Every inflate and bind overload
 * resolves to the same layout resource. Those without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.nd.ele.android.note.databinding;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.NotePresenter;
import com.nd.ele.android.note.view.BlockTouchLayer;
import com.nd.ele.android.note.viewModel.NoteItemViewModel;

public abstract class IncludeEleNoteListItemNoteBinding extends ViewDataBinding {

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final View dividerBottomLine;

    @NonNull
    public final View dividerHorizontal;

    @NonNull
    public final View dividerVertical;

    @NonNull
    public final ImageView ivNoteListUserAvatar;

    @NonNull
    public final LinearLayout llItem;

    @NonNull
    public final RelativeLayout llItemBottom;

    @NonNull
    public final BlockTouchLayer rlBizView;

    @NonNull
    public final TextView tvConcerpt;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvFromConcerpt;

    @NonNull
    public final TextView tvFromUser;

    @NonNull
    public final TextView tvPraise;

    @NonNull
    public final TextView tvPraiseMyNote;

    @NonNull
    public final TextView tvShrink;

    @NonNull
    public final TextView tvTargetName;

    @NonNull
    public final TextView tvUpdateTime;

    @NonNull
    public final TextView tvUserName;

    @Bindable
    protected NoteItemViewModel mNoteItem;

    @Bindable
    protected NotePresenter mActionHandler;

    /**
     * TextViews handed in as variables rather than taken from this layout; null until set.
     */
    @Bindable
    protected TextView mViewPraise;

    /**
     * Holds whatever TextUtils value is set, for use by the layout's expressions; null until
     * setUtil is called.
     */
    @Bindable
    protected TextUtils mUtil;

    @Bindable
    protected TextView mViewPraiseMyNote;

    /**
     * Takes the views already located in the inflated layout; localFieldCount is the number of
     * observable variables the subclass tracks.
     */
    protected IncludeEleNoteListItemNoteBinding(Object bindingComponent, View root, int localFieldCount, View dividerBottom, View dividerBottomLine, View dividerHorizontal, View dividerVertical, ImageView ivNoteListUserAvatar, LinearLayout llItem, RelativeLayout llItemBottom, BlockTouchLayer rlBizView, TextView tvConcerpt, TextView tvContent, TextView tvFromConcerpt, TextView tvFromUser, TextView tvPraise, TextView tvPraiseMyNote, TextView tvShrink, TextView tvTargetName, TextView tvUpdateTime, TextView tvUserName) {
        super(bindingComponent, root, localFieldCount);
        this.dividerBottom = dividerBottom;
        this.dividerBottomLine = dividerBottomLine;
        this.dividerHorizontal = dividerHorizontal;
        this.dividerVertical = dividerVertical;
        this.ivNoteListUserAvatar = ivNoteListUserAvatar;
        this.llItem = llItem;
        this.llItemBottom = llItemBottom;
        this.rlBizView = rlBizView;
        this.tvConcerpt = tvConcerpt;
        this.tvContent = tvContent;
        this.tvFromConcerpt = tvFromConcerpt;
        this.tvFromUser = tvFromUser;
        this.tvPraise = tvPraise;
        this.tvPraiseMyNote = tvPraiseMyNote;
        this.tvShrink = tvShrink;
        this.tvTargetName = tvTargetName;
        this.tvUpdateTime = tvUpdateTime;
        this.tvUserName = tvUserName;
    }

    /**
     * Implemented by the subclass, which chooses which views change for a new item.
     */
    public abstract void setNoteItem(@Nullable NoteItemViewModel noteItem);

    @Nullable
    public NoteItemViewModel getNoteItem() {
        return mNoteItem;
    }

    public abstract void setActionHandler(@Nullable NotePresenter actionHandler);

    @Nullable
    public NotePresenter getActionHandler() {
        return mActionHandler;
    }

    public abstract void setViewPraise(@Nullable TextView viewPraise);

    @Nullable
    public TextView getViewPraise() {
        return mViewPraise;
    }

    public abstract void setUtil(@Nullable TextUtils util);

    @Nullable
    public TextUtils getUtil() {
        return mUtil;
    }

    public abstract void setViewPraiseMyNote(@Nullable TextView viewPraiseMyNote);

    @Nullable
    public TextView getViewPraiseMyNote() {
        return mViewPraiseMyNote;
    }

/**
 * With attachToRoot true the item is added to root at once; with false, root only supplies layout
 * parameters.
 */
@NonNull
public static IncludeEleNoteListItemNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}

    /**
     * Same as the overload above but with an explicit binding component instead of the default
     * one.
     */
    @Deprecated
@NonNull
public static IncludeEleNoteListItemNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeEleNoteListItemNoteBinding>inflateInternal(inflater, R.layout.include_ele_note_list_item_note, root, attachToRoot, component);
}

/**
 * Inflates with no parent, so the item view is returned detached.
 */
@NonNull
public static IncludeEleNoteListItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
}

    @Deprecated
@NonNull
public static IncludeEleNoteListItemNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<IncludeEleNoteListItemNoteBinding>inflateInternal(inflater, R.layout.include_ele_note_list_item_note, null, false, component);
}

/**
 * Wraps a view already inflated from this layout instead of inflating a new one.
 */
public static IncludeEleNoteListItemNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
}

    @Deprecated
    public static IncludeEleNoteListItemNoteBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast assumes the view was inflated from include_ele_note_list_item_note.
        return (IncludeEleNoteListItemNoteBinding)bind(component, view, R.layout.include_ele_note_list_item_note);
    }
}
