/*
 * Holds direct references to the views of the ele_note_vod_hd_fragment_note_detail layout,
 * together with a VodHDNoteItemViewModel and a NoteDetailContract.Presenter that the layout's
 * expressions read. It has the same shape as EleNoteFragmentNoteDetailBinding. Static inflate and
 * bind factories build an instance through ViewDataBinding, the constructor stores each looked-up
 * view in a final field, and abstract setters with plain getters carry the two bindable values.
 * Compared with that binding, it adds cancel and publish buttons, a page title, top and bottom
 * content layers and a root layout. It has no header or creation-time view, and it types
 * layoutContent and layerInLayoutContent as RelativeLayout.
 */
package com.nd.ele.android.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.customize.vod.viewModel.VodHDNoteItemViewModel;
import com.nd.ele.android.note.pages.detail.NoteDetailContract;
import com.nd.ele.android.note.view.BlockTouchLayer;
import com.nd.ele.android.note.view.stateview.NoteStateView;
import com.nd.hy.android.commons.ui.RoundedImageView;
import com.nd.module_texteditor.ui.CensorTextEditor;

/**
 * HD笔记详情
 */
public abstract class EleNoteVodHdFragmentNoteDetailBinding extends ViewDataBinding {
    /**
     * Each view field is final and set exactly once in the constructor, so screen code can use it
     * directly without findViewById or a null check.
     */
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnPublishNote;
    @NonNull
    public final AppCompatCheckBox cbNoteOpen;
    @NonNull
    public final LinearLayout contentLayerBottom;
    @NonNull
    public final RelativeLayout contentLayerTop;
    @NonNull
    public final View dividerVertical;
    @NonNull
    public final CensorTextEditor etNote;
    @NonNull
    public final FrameLayout flNoteDetailWrap;
    @NonNull
    public final RoundedImageView ivNoteAvatar;
    @NonNull
    public final RelativeLayout layerInLayoutContent;
    /**
     * Typed as RelativeLayout here but as ScrollView in the other detail binding, so code shared
     * between the two screens cannot treat both layoutContent fields as one type.
     */
    @NonNull
    public final RelativeLayout layoutContent;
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
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvContentLength;
    @NonNull
    public final TextView tvExcerpt;
    @NonNull
    public final TextView tvFromUser;
    @NonNull
    public final TextView tvNoteContent;
    @NonNull
    public final TextView tvNoteUserName;
    @NonNull
    public final TextView tvPageTitle;
    @NonNull
    public final TextView tvPraise;
    @NonNull
    public final TextView tvPraiseForEdit;
    @NonNull
    public final TextView tvTargetName;
    @NonNull
    public final TextView tvTime;
    /**
     * Typed to VodHDNoteItemViewModel rather than NoteItemViewModel; null unless a subclass
     * assigns it.
     */
    @Bindable
    protected VodHDNoteItemViewModel mNoteItem;
    /**
     * Same presenter contract as EleNoteFragmentNoteDetailBinding, so one
     * NoteDetailContract.Presenter type serves either layout.
     */
    @Bindable
    protected NoteDetailContract.Presenter mActionHandler;

    /**
     * Arguments arrive in the same order as the assignments below. A view added to or removed from
     * the layout means changing this signature, every subclass call and the assignment list
     * together. With many TextView and RelativeLayout parameters side by side, a shift in order
     * compiles and silently stores views in the wrong fields.
     */
    protected EleNoteVodHdFragmentNoteDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                    Button btnCancel, Button btnPublishNote, AppCompatCheckBox cbNoteOpen,
                                                    LinearLayout contentLayerBottom, RelativeLayout contentLayerTop, View dividerVertical,
                                                    CensorTextEditor etNote, FrameLayout flNoteDetailWrap, RoundedImageView ivNoteAvatar,
                                                    RelativeLayout layerInLayoutContent, RelativeLayout layoutContent, LinearLayout llExcerpt,
                                                    LinearLayout llPraise, NoteStateView noteStateView, SwipeRefreshLayout refreshLayout,
                                                    BlockTouchLayer rlBizView, RelativeLayout rlOpenAndPraiseAndLength,
                                                    RelativeLayout rootLayout, TextView tvContentLength, TextView tvExcerpt,
                                                    TextView tvFromUser, TextView tvNoteContent, TextView tvNoteUserName, TextView tvPageTitle,
                                                    TextView tvPraise, TextView tvPraiseForEdit, TextView tvTargetName, TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnPublishNote = btnPublishNote;
        this.cbNoteOpen = cbNoteOpen;
        this.contentLayerBottom = contentLayerBottom;
        this.contentLayerTop = contentLayerTop;
        this.dividerVertical = dividerVertical;
        this.etNote = etNote;
        this.flNoteDetailWrap = flNoteDetailWrap;
        this.ivNoteAvatar = ivNoteAvatar;
        this.layerInLayoutContent = layerInLayoutContent;
        this.layoutContent = layoutContent;
        this.llExcerpt = llExcerpt;
        this.llPraise = llPraise;
        this.noteStateView = noteStateView;
        this.refreshLayout = refreshLayout;
        this.rlBizView = rlBizView;
        this.rlOpenAndPraiseAndLength = rlOpenAndPraiseAndLength;
        this.rootLayout = rootLayout;
        this.tvContentLength = tvContentLength;
        this.tvExcerpt = tvExcerpt;
        this.tvFromUser = tvFromUser;
        this.tvNoteContent = tvNoteContent;
        this.tvNoteUserName = tvNoteUserName;
        this.tvPageTitle = tvPageTitle;
        this.tvPraise = tvPraise;
        this.tvPraiseForEdit = tvPraiseForEdit;
        this.tvTargetName = tvTargetName;
        this.tvTime = tvTime;
    }

    /**
     * Abstract, with the rebind behaviour left to the subclass; the annotation allows null.
     */
    public abstract void setNoteItem(@Nullable VodHDNoteItemViewModel noteItem);

    /**
     * Returns the field unchanged, or null before a subclass assigns it.
     */
    @Nullable
    public VodHDNoteItemViewModel getNoteItem() {
        return mNoteItem;
    }

    public abstract void setActionHandler(@Nullable NoteDetailContract.Presenter actionHandler);

    @Nullable
    public NoteDetailContract.Presenter getActionHandler() {
        return mActionHandler;
    }

    @NonNull
    public static EleNoteVodHdFragmentNoteDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup root, boolean attachToRoot) {
        // Resolves the default DataBindingComponent once and hands it to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EleNoteVodHdFragmentNoteDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup root, boolean attachToRoot,
                                                                @Nullable Object component) {
        // ViewDataBinding picks the concrete binding class from the layout id, which is why the
        // result can be typed as this class.
        return ViewDataBinding.<EleNoteVodHdFragmentNoteDetailBinding>inflateInternal(inflater, R.layout.ele_note_vod_hd_fragment_note_detail, root, attachToRoot, component);
    }

    @NonNull
    public static EleNoteVodHdFragmentNoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Resolves the default component, which is null if none was registered with
        // DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EleNoteVodHdFragmentNoteDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable Object component) {
        // With a null parent and no attachment, the caller adds the returned root view itself, and
        // any layout params on the layout's root are not resolved against a parent.
        return ViewDataBinding.<EleNoteVodHdFragmentNoteDetailBinding>inflateInternal(inflater, R.layout.ele_note_vod_hd_fragment_note_detail, null, false, component);
    }

    public static EleNoteVodHdFragmentNoteDetailBinding bind(@NonNull View view) {
        // For a view tree already inflated from ele_note_vod_hd_fragment_note_detail, rather than
        // inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EleNoteVodHdFragmentNoteDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from this layout id.
        return (EleNoteVodHdFragmentNoteDetailBinding)bind(component, view, R.layout.ele_note_vod_hd_fragment_note_detail);
    }
}
