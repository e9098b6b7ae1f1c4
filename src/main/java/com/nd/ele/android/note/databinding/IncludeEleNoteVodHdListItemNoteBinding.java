/*
 * Binds one note list item: fifteen final view references set once by the constructor, and five
 * bindable variables whose abstract setters a concrete subclass implements. The getters return the
 * stored fields. Static factories inflate the include_ele_note_vod_hd_list_item_note layout, or
 * wrap an existing view of it, and return a binding of this type. Callers get an instance through
 * inflate or bind and then set the note model, its action handler and the helper values.
 */
package com.nd.ele.android.note.databinding;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public abstract class IncludeEleNoteVodHdListItemNoteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView ivNoteListUserAvatar;

  @NonNull
  public final LinearLayout layoutTimeAndFrom;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final RelativeLayout llItemBottom;

  @NonNull
  public final BlockTouchLayer rlBizView;

  @NonNull
  public final TextView tvConcerptHd;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFromUser;

  @NonNull
  public final TextView tvPraiseHd;

  @NonNull
  public final FrameLayout tvShrink;

  @NonNull
  public final TextView tvTargetName;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ImageView viewNoteOpen;

  @Bindable
  protected NoteItemViewModel mNoteItem;

  @Bindable
  protected NotePresenter mActionHandler;

  @Bindable
  protected TextView mViewPraise;

  @Bindable
  protected TextUtils mUtil;

  @Bindable
  protected TextView mViewPraiseMyNote;

  /**
   * _localFieldCount goes to the base class as the number of observed fields. The views are stored
   * in final fields, so each reference stays fixed for the binding's lifetime.
   */
  protected IncludeEleNoteVodHdListItemNoteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgDelete, ImageView ivNoteListUserAvatar,
      LinearLayout layoutTimeAndFrom, LinearLayout llItem, RelativeLayout llItemBottom,
      BlockTouchLayer rlBizView, TextView tvConcerptHd, TextView tvContent, TextView tvFromUser,
      TextView tvPraiseHd, FrameLayout tvShrink, TextView tvTargetName, TextView tvUpdateTime,
      TextView tvUserName, ImageView viewNoteOpen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgDelete = imgDelete;
    this.ivNoteListUserAvatar = ivNoteListUserAvatar;
    this.layoutTimeAndFrom = layoutTimeAndFrom;
    this.llItem = llItem;
    this.llItemBottom = llItemBottom;
    this.rlBizView = rlBizView;
    this.tvConcerptHd = tvConcerptHd;
    this.tvContent = tvContent;
    this.tvFromUser = tvFromUser;
    this.tvPraiseHd = tvPraiseHd;
    this.tvShrink = tvShrink;
    this.tvTargetName = tvTargetName;
    this.tvUpdateTime = tvUpdateTime;
    this.tvUserName = tvUserName;
    this.viewNoteOpen = viewNoteOpen;
  }

  /**
   * Abstract; the getter below only returns the field that an implementation of this setter fills.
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
   * Uses the process-wide default component from DataBindingUtil. With attachToRoot true, the
   * inflated view is added to root.
   */
  @NonNull
  public static IncludeEleNoteVodHdListItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeEleNoteVodHdListItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout id and returns its binding, typed by the explicit
    // generic argument.
    return ViewDataBinding.<IncludeEleNoteVodHdListItemNoteBinding>inflateInternal(inflater, R.layout.include_ele_note_vod_hd_list_item_note, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so there is no parent to generate layout params
   * for the root view.
   */
  @NonNull
  public static IncludeEleNoteVodHdListItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeEleNoteVodHdListItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeEleNoteVodHdListItemNoteBinding>inflateInternal(inflater, R.layout.include_ele_note_vod_hd_list_item_note, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one.
   */
  public static IncludeEleNoteVodHdListItemNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeEleNoteVodHdListItemNoteBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general binding for the layout id. The cast relies on the view
    // coming from this layout.
    return (IncludeEleNoteVodHdListItemNoteBinding)bind(component, view, R.layout.include_ele_note_vod_hd_list_item_note);
  }
}
