/*
 * Holds direct references to the views of the ele_note_fragment_note_detail layout, plus the two
 * bindable values that the layout's expressions read: a NoteItemViewModel and a
 * NoteDetailContract.Presenter. The static inflate and bind factories create or attach an instance
 * for that layout through ViewDataBinding. The constructor receives each view already looked up
 * and stores it in a final field. Callers pass the view model and the presenter through the
 * abstract setters and read them back through the getters. How a newly set value reaches the views
 * is left to the concrete subclass.
 */
package com.nd.ele.android.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.pages.detail.NoteDetailContract;
import com.nd.ele.android.note.view.BlockTouchLayer;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.ele.android.note.view.stateview.NoteStateView;
import com.nd.ele.android.note.viewModel.NoteItemViewModel;
import com.nd.hy.android.commons.ui.RoundedImageView;
import com.nd.module_texteditor.ui.CensorTextEditor;

/**
 * 笔记详情
 */
public abstract class EleNoteFragmentNoteDetailBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox cbNoteOpen;
    @NonNull
    public final View dividerVertical;
    @NonNull
    public final CensorTextEditor etNote;
    @NonNull
    public final FrameLayout flNoteDetailWrap;
    @NonNull
    public final NoteSimpleHeader header;
    @NonNull
    public final RoundedImageView ivNoteAvatar;
    @NonNull
    public final LinearLayout layerInLayoutContent;
    @NonNull
    public final ScrollView layoutContent;
    @NonNull
    public final LinearLayout llExcerpt;
    @NonNull
    public final LinearLayout llPraise;
    @NonNull
    public final NoteStateView noteStateView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final BlockTouchLayer rlBizView;
    @NonNull
    public final RelativeLayout rlOpenAndPraiseAndLength;
    @NonNull
    public final TextView tvContentLength;
    @NonNull
    public final TextView tvCreateTime;
    @NonNull
    public final TextView tvExcerpt;
    @NonNull
    public final TextView tvFromUser;
    @NonNull
    public final TextView tvNoteContent;
    @NonNull
    public final TextView tvNoteUserName;
    @NonNull
    public final TextView tvPraise;
    @NonNull
    public final TextView tvPraiseForEdit;
    @NonNull
    public final TextView tvTargetName;
    @NonNull
    public final TextView tvTime;
    @Bindable
    protected NoteItemViewModel mNoteItem;
    /**
     * Null unless a subclass assigns it, so code reading it through getActionHandler must handle
     * null.
     */
    @Bindable
    protected NoteDetailContract.Presenter mActionHandler;

    /**
     * Views arrive in the same order as the assignments below. Several parameters share the type
     * TextView, so swapping two of them compiles but stores a view in the wrong field.
     * _localFieldCount is handed to ViewDataBinding as the number of observable slots the subclass
     * will register.
     */
    protected EleNoteFragmentNoteDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                               AppCompatCheckBox cbNoteOpen, View dividerVertical, CensorTextEditor etNote,
                                               FrameLayout flNoteDetailWrap, NoteSimpleHeader header, RoundedImageView ivNoteAvatar,
                                               LinearLayout layerInLayoutContent, ScrollView layoutContent, LinearLayout llExcerpt,
                                               LinearLayout llPraise, NoteStateView noteStateView, SwipeRefreshLayout refreshLayout,
                                               BlockTouchLayer rlBizView, RelativeLayout rlOpenAndPraiseAndLength, TextView tvContentLength,
                                               TextView tvCreateTime, TextView tvExcerpt, TextView tvFromUser, TextView tvNoteContent,
                                               TextView tvNoteUserName, TextView tvPraise, TextView tvPraiseForEdit, TextView tvTargetName,
                                               TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbNoteOpen = cbNoteOpen;
        this.dividerVertical = dividerVertical;
        this.etNote = etNote;
        this.flNoteDetailWrap = flNoteDetailWrap;
        this.header = header;
        this.ivNoteAvatar = ivNoteAvatar;
        this.layerInLayoutContent = layerInLayoutContent;
        this.layoutContent = layoutContent;
        this.llExcerpt = llExcerpt;
        this.llPraise = llPraise;
        this.noteStateView = noteStateView;
        this.refreshLayout = refreshLayout;
        this.rlBizView = rlBizView;
        this.rlOpenAndPraiseAndLength = rlOpenAndPraiseAndLength;
        this.tvContentLength = tvContentLength;
        this.tvCreateTime = tvCreateTime;
        this.tvExcerpt = tvExcerpt;
        this.tvFromUser = tvFromUser;
        this.tvNoteContent = tvNoteContent;
        this.tvNoteUserName = tvNoteUserName;
        this.tvPraise = tvPraise;
        this.tvPraiseForEdit = tvPraiseForEdit;
        this.tvTargetName = tvTargetName;
        this.tvTime = tvTime;
    }

    /**
     * Abstract: the subclass decides how storing the item schedules a rebind, and the annotation
     * allows null.
     */
    public abstract void setNoteItem(@Nullable NoteItemViewModel noteItem);

    @Nullable
    public NoteItemViewModel getNoteItem() {
        // Returns the field as a subclass last assigned it, or null before that.
        return mNoteItem;
    }

    public abstract void setActionHandler(@Nullable NoteDetailContract.Presenter actionHandler);

    @Nullable
    public NoteDetailContract.Presenter getActionHandler() {
        return mActionHandler;
    }

    @NonNull
    public static EleNoteFragmentNoteDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent, which is whatever was registered
        // through DataBindingUtil.setDefaultComponent, or null if nothing was.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EleNoteFragmentNoteDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attachToRoot, @Nullable Object component) {
        // Inflates ele_note_fragment_note_detail and returns its binding. With attachToRoot false,
        // root only supplies layout params, and the caller must add the returned root view itself.
        return ViewDataBinding.<EleNoteFragmentNoteDetailBinding>inflateInternal(inflater, R.layout.ele_note_fragment_note_detail, root, attachToRoot, component);
    }

    @NonNull
    public static EleNoteFragmentNoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Resolves the default component once and passes it to the two-argument form.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EleNoteFragmentNoteDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with no attachment means the layout's root params are not resolved against
        // any parent. Use the three-argument form when the parent is known.
        return ViewDataBinding.<EleNoteFragmentNoteDetailBinding>inflateInternal(inflater, R.layout.ele_note_fragment_note_detail, null, false, component);
    }

    public static EleNoteFragmentNoteDetailBinding bind(@NonNull View view) {
        // Binds a view tree already inflated from ele_note_fragment_note_detail, for example by
        // setContentView, instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EleNoteFragmentNoteDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the layout id, which selects the binding class ViewDataBinding
        // creates, so the view must come from that layout.
        return (EleNoteFragmentNoteDetailBinding)bind(component, view, R.layout.ele_note_fragment_note_detail);
    }
}
