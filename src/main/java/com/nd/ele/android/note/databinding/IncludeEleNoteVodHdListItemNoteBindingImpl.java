/*
 * Binds one note list item layout to a NoteItemViewModel and a NotePresenter, showing the note's
 * text, time, target, praise, excerpt, report and delete controls. The constructor locates 22
 * views, creates six click forwarders and schedules a full bind. Variable setters and observed
 * property changes of the note item set bits in a shared dirty mask under a lock and request a
 * rebind. executeBindings then snapshots and clears that mask, reads only the view-model
 * properties whose bits are set, and pushes text, drawables, colors, visibility and click state
 * onto the views. Clicks return through _internalCallbackOnClick, which routes each source id to
 * the view model or the presenter, reading the current variables at click time.
 */
package com.nd.ele.android.note.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nd.ele.android.note.BR;
import com.nd.ele.android.note.R;

/**
 * Implements the callback listener so that each of the six forwarding OnClickListener objects can
 * call back into this instance with its own fixed source id.
 */
public class IncludeEleNoteVodHdListItemNoteBindingImpl extends IncludeEleNoteVodHdListItemNoteBinding implements com.nd.ele.android.note.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource ids of six views to slots 16 to 21 of the array that mapBindings fills;
     * the views in slots 0 to 15 are located by their tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_note_list_user_avatar, 16);
        sViewsWithIds.put(R.id.tv_user_name, 17);
        sViewsWithIds.put(R.id.layout_time_and_from, 18);
        sViewsWithIds.put(R.id.tv_from_user, 19);
        sViewsWithIds.put(R.id.rl_biz_view, 20);
        sViewsWithIds.put(R.id.ll_item_bottom, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    /**
     * Praise icon in slot 12; its drawable is chosen from noteItem.hasPraised.
     */
    @NonNull
    private final android.widget.ImageView mboundView12;
    /**
     * Report text in slot 14; its text, color, visibility and clickability all depend on whether
     * the note is the user's own and whether it has been reported.
     */
    @NonNull
    private final android.widget.TextView mboundView14;
    /**
     * Container in slot 2, visible only while noteItem.fromExcepted is true.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Arrow icon in slot 7 whose drawable follows noteItem.contentHasShrink.
     */
    @NonNull
    private final android.widget.ImageView mboundView7;
    /**
     * Excerpt click target in slot 8, clickable only for notes that are not the user's own.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    /**
     * Excerpt icon in slot 9; its drawable depends on both isCanExcerpt and iExcerpted.
     */
    @NonNull
    private final android.widget.ImageView mboundView9;
    // listeners
    private final View.OnClickListener mCallback6;
    /**
     * Each callback field holds a forwarder created once in the constructor with a fixed id from 1
     * to 6. Forwarders are attached to views only on a full bind, so the same objects stay on the
     * views across later rebinds.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback3;
    // dirty flag
    private  long mDirtyFlags = -1L;
    /**
     * Has mapBindings walk the root view into a 22-slot array, using sViewsWithIds for the
     * id-located views, then hands that array to the private constructor.
     */
    public IncludeEleNoteVodHdListItemNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to the superclass is the number of observable fields; only noteItem is
     * observed, under local id 0. The cast slots must match the order of the views declared by the
     * superclass.
     */
    private IncludeEleNoteVodHdListItemNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[21]
            , (com.nd.ele.android.note.view.BlockTouchLayer) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[1]
            );
        // Each located view has its tag cleared once it is assigned, so the marker used to find it
        // does not stay on the view.
        this.imgDelete.setTag(null);
        this.llItem.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvConcerptHd.setTag(null);
        this.tvContent.setTag(null);
        this.tvPraiseHd.setTag(null);
        this.tvShrink.setTag(null);
        this.tvTargetName.setTag(null);
        this.tvUpdateTime.setTag(null);
        this.viewNoteOpen.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.nd.ele.android.note.generated.callback.OnClickListener(this, 6);
        mCallback2 = new com.nd.ele.android.note.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.nd.ele.android.note.generated.callback.OnClickListener(this, 5);
        mCallback1 = new com.nd.ele.android.note.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.nd.ele.android.note.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.nd.ele.android.note.generated.callback.OnClickListener(this, 3);
        // The dirty mask starts at -1; this replaces it with the single full-bind bit before any
        // variable is set, so the first pass reads every property and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400000 is part of every update mask in executeBindings and is the only bit
                // that attaches the click listeners, so this forces a complete refresh.
                mDirtyFlags = 0x400000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only bits from 0x1 to 0x400000 are ever stored in the field; the higher branch bits
            // exist only in the local copy inside executeBindings, so they never make this report
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids that this layout does not declare fall through to false, which tells the caller that
        // the variable was not applied here.
        boolean variableSet = true;
        if (BR.noteItem == variableId) {
            setNoteItem((com.nd.ele.android.note.viewModel.NoteItemViewModel) variable);
        }
        else if (BR.viewPraise == variableId) {
            setViewPraise((android.widget.TextView) variable);
        }
        else if (BR.actionHandler == variableId) {
            setActionHandler((com.nd.ele.android.note.base.NotePresenter) variable);
        }
        else if (BR.viewPraiseMyNote == variableId) {
            setViewPraiseMyNote((android.widget.TextView) variable);
        }
        else if (BR.util == variableId) {
            setUtil((android.text.TextUtils) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNoteItem(@Nullable com.nd.ele.android.note.viewModel.NoteItemViewModel NoteItem) {
        // Slot 0 stops observing any previous item and starts observing the new one, so its
        // property changes reach onFieldChange. Bit 0x1 is part of every noteItem mask, so
        // swapping the item refreshes every bound view except the listeners, which need 0x400000.
        updateRegistration(0, NoteItem);
        this.mNoteItem = NoteItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.noteItem);
        super.requestRebind();
    }
    @Override
    public void setViewPraise(@Nullable android.widget.TextView ViewPraise) {
        // Bit 0x2 appears in no update mask, so this schedules a pass that changes no view; the
        // stored TextView matters only when the praise callback (id 4) reads it.
        this.mViewPraise = ViewPraise;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewPraise);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable com.nd.ele.android.note.base.NotePresenter ActionHandler) {
        // As with viewPraise, bit 0x4 drives no view update; the handler is read only when a click
        // callback runs, so it can be set after the item without a visual effect.
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.actionHandler);
        super.requestRebind();
    }
    @Override
    public void setViewPraiseMyNote(@Nullable android.widget.TextView ViewPraiseMyNote) {
        // Stores the value without setting a dirty bit or requesting a rebind.
        this.mViewPraiseMyNote = ViewPraiseMyNote;
    }
    @Override
    public void setUtil(@Nullable android.text.TextUtils Util) {
        // Also stores without marking anything dirty or requesting a rebind.
        this.mUtil = Util;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the observed noteItem, is handled; any other id returns false, so no
        // rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeNoteItem((com.nd.ele.android.note.viewModel.NoteItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoteItem(com.nd.ele.android.note.viewModel.NoteItemViewModel NoteItem, int fieldId) {
        // BR._all marks the whole item dirty through 0x1, while each named property below gets its
        // own bit from 0x20 up to 0x200000. Returning true signals that a rebind is needed; an
        // unknown property returns false and leaves the views as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.open) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.fromExcepted) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.createTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.targetName) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.contentMaxLine) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.content) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.showShrink) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.contentHasShrink) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.myNote) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.isCanExcerpt) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.iExcerpted) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.excerptedCountEquals0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.excerptedCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.hasPraised) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.praiseText) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == BR.hasReported) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == BR.myNoteAndReportedMoreThanFour) {
            // This bit appears only in mask 0x700001, so a change to it re-evaluates just the
            // report text view's clickability, not its text or color.
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a change that arrives while this pass
        // runs sets fresh bits and schedules the next pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.nd.ele.android.note.viewModel.NoteItemViewModel noteItem = mNoteItem;
        android.widget.TextView viewPraise = mViewPraise;
        com.nd.ele.android.note.base.NotePresenter actionHandler = mActionHandler;
        android.graphics.drawable.Drawable excerptDrawable = null;
        boolean isCanExcerpt = false;
        android.graphics.drawable.Drawable praiseDrawable = null;
        int fromExceptedVisibility = 0;
        boolean notReported = false;
        java.lang.String reportText = null;
        int reportTextColor = 0;
        boolean excerptedCountEquals0 = false;
        android.graphics.drawable.Drawable shrinkArrowDrawable = null;
        int myNoteVisibility = 0;
        int openVisibility = 0;
        java.lang.String targetName = null;
        java.lang.String praiseText = null;
        java.lang.String createTime = null;
        boolean notMyNote = false;
        int showShrinkVisibility = 0;
        int notMyNoteVisibility = 0;
        android.text.SpannableString urlLinkHighLight = null;
        int concerptTextColor = 0;
        int contentMaxLine = 0;

        // 0x7fffe1 is the union of 0x1, every property bit from 0x20 to 0x200000 and the full-bind
        // bit; changes to viewPraise (0x2) or actionHandler (0x4) alone skip every property read.
        if ((dirtyFlags & 0x7fffe1L) != 0) {

            // Context and content are read together and turned into one highlighted span; when
            // noteItem is null both stay null and the util receives nulls.
            if ((dirtyFlags & 0x400401L) != 0) {
                android.content.Context context = null;
                java.lang.String content = null;
                if (noteItem != null) {
                    // read noteItem.context
                    context = noteItem.getContext();
                    // read noteItem.content
                    content = noteItem.getContent();
                }
                // read LinkUtil.getUrlLinkHighLight(noteItem.context, noteItem.content)
                urlLinkHighLight = com.nd.ele.android.note.util.LinkUtil.getUrlLinkHighLight(context, content);
            }

            // For example, after an open change only 0x20 is set, so 0x20 & 0x400021 is nonzero
            // and the overlay visibility is recomputed, while every block whose mask lacks 0x20 is
            // skipped.
            if ((dirtyFlags & 0x400021L) != 0) {
                boolean open = false;
                if (noteItem != null) {
                    // read noteItem.open
                    open = noteItem.isOpen();
                }
                if ((dirtyFlags & 0x400021L) != 0) {
                    if (open) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                // read noteItem.open ? View.GONE : View.VISIBLE
                openVisibility = ((open) ? (View.GONE) : (View.VISIBLE));
            }

            if ((dirtyFlags & 0x400201L) != 0) {
                if (noteItem != null) {
                    // read noteItem.contentMaxLine
                    contentMaxLine = noteItem.getContentMaxLine();
                }
            }

            if ((dirtyFlags & 0x400101L) != 0) {
                if (noteItem != null) {
                    // read noteItem.targetName
                    targetName = noteItem.getTargetName();
                }
            }

            // The mask includes the iExcerpted bit 0x8000 because the final excerpt drawable
            // depends on both flags. Setting 0x4000000000000 when excerpting is allowed is what
            // later enables the iExcerpted read, so the pressed or normal choice is made only for
            // excerptable notes.
            if ((dirtyFlags & 0x40c001L) != 0) {
                if (noteItem != null) {
                    // read noteItem.isCanExcerpt
                    isCanExcerpt = noteItem.getIsCanExcerpt();
                }
                if ((dirtyFlags & 0x404001L) != 0) {
                    if (isCanExcerpt) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }
                if ((dirtyFlags & 0x40c001L) != 0) {
                    if (isCanExcerpt) {
                            dirtyFlags |= 0x4000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000000L;
                    }
                }
                // The text color depends on isCanExcerpt alone, so it uses the narrower mask
                // 0x404001 and is not redone when only iExcerpted changes.
                if ((dirtyFlags & 0x404001L) != 0) {
                    // read noteItem.isCanExcerpt ? @color/color4 : @color/color8
                    concerptTextColor = getColorFromResource(tvConcerptHd, (isCanExcerpt) ? R.color.color4 : R.color.color8);
                }
            }

            if ((dirtyFlags & 0x400081L) != 0) {
                if (noteItem != null) {
                    // read noteItem.createTime
                    createTime = noteItem.getCreateTime();
                }
            }

            // With a null noteItem, hasPraised stays false and the normal praise icon is shown.
            if ((dirtyFlags & 0x440001L) != 0) {
                boolean hasPraised = false;
                if (noteItem != null) {
                    // read noteItem.hasPraised
                    hasPraised = noteItem.isHasPraised();
                }
                if ((dirtyFlags & 0x440001L) != 0) {
                    if (hasPraised) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                // read noteItem.hasPraised ? R.drawable.ele_note_vod_hd_icon_praise_pressed : R.drawable.ele_note_vod_hd_icon_praise_normal
                praiseDrawable = getDrawableFromResource(mboundView12, (hasPraised) ? R.drawable.ele_note_vod_hd_icon_praise_pressed : R.drawable.ele_note_vod_hd_icon_praise_normal);
            }

            // A null noteItem leaves fromExcepted false, hiding the container with GONE.
            if ((dirtyFlags & 0x400041L) != 0) {
                boolean fromExcepted = false;
                if (noteItem != null) {
                    // read noteItem.fromExcepted
                    fromExcepted = noteItem.isFromExcepted();
                }
                if ((dirtyFlags & 0x400041L) != 0) {
                    if (fromExcepted) {
                            dirtyFlags |= 0x400000000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000000L;
                    }
                }
                // read noteItem.fromExcepted ? View.VISIBLE : View.GONE
                fromExceptedVisibility = ((fromExcepted) ? (View.VISIBLE) : (View.GONE));
            }

            if ((dirtyFlags & 0x400801L) != 0) {
                boolean showShrink = false;
                if (noteItem != null) {
                    // read noteItem.showShrink
                    showShrink = noteItem.isShowShrink();
                }
                if ((dirtyFlags & 0x400801L) != 0) {
                    if (showShrink) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }
                // read noteItem.showShrink ? View.VISIBLE : View.GONE
                showShrinkVisibility = ((showShrink) ? (View.VISIBLE) : (View.GONE));
            }

            // The outer mask also contains 0x200000 because clickability needs both hasReported
            // and myNoteAndReportedMoreThanFour, while the text and color below need only
            // 0x500001.
            if ((dirtyFlags & 0x700001L) != 0) {
                boolean hasReported = false;
                if (noteItem != null) {
                    // read noteItem.hasReported
                    hasReported = noteItem.isHasReported();
                }
                if ((dirtyFlags & 0x500001L) != 0) {
                    if (hasReported) {
                            dirtyFlags |= 0x10000000L;
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x2000000000L;
                    }
                }
                // read !noteItem.hasReported
                notReported = !hasReported;
                if ((dirtyFlags & 0x700001L) != 0) {
                    // Setting 0x1000000000000 only for unreported notes gates the read of
                    // myNoteAndReportedMoreThanFour further down, since a reported note is never
                    // clickable whatever that value is.
                    if (notReported) {
                            dirtyFlags |= 0x1000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000000L;
                    }
                }
                // Text and color are chosen together: a reported note shows the already-reported
                // string in color8, otherwise the report string in color4.
                if ((dirtyFlags & 0x500001L) != 0) {
                    // read noteItem.hasReported ? @string/ele_note_report_yet : @string/ele_note_report
                    reportText = mboundView14.getResources().getString((hasReported) ? R.string.ele_note_report_yet : R.string.ele_note_report);
                    // read noteItem.hasReported ? @color/color8 : @color/color4
                    reportTextColor = getColorFromResource(mboundView14, (hasReported) ? R.color.color8 : R.color.color4);
                }
            }

            // The mask covers both excerptedCountEquals0 (0x10000) and excerptedCount (0x20000),
            // since either can change the count text. A false value sets 0x8000000000, which is
            // the only condition for reading the count string below.
            if ((dirtyFlags & 0x430001L) != 0) {
                if (noteItem != null) {
                    // read noteItem.excerptedCountEquals0
                    excerptedCountEquals0 = noteItem.isExcerptedCountEquals0();
                }
                if ((dirtyFlags & 0x430001L) != 0) {
                    if (excerptedCountEquals0) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }
            }

            if ((dirtyFlags & 0x480001L) != 0) {
                if (noteItem != null) {
                    // read noteItem.praiseText
                    praiseText = noteItem.getPraiseText();
                }
            }

            // true selects the down arrow and false the up arrow; a null noteItem gives false and
            // so the up arrow.
            if ((dirtyFlags & 0x401001L) != 0) {
                boolean contentHasShrink = false;
                if (noteItem != null) {
                    // read noteItem.contentHasShrink
                    contentHasShrink = noteItem.isContentHasShrink();
                }
                if ((dirtyFlags & 0x401001L) != 0) {
                    if (contentHasShrink) {
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
                }
                // read noteItem.contentHasShrink ? R.drawable.ele_note_vod_hd_icon_arrow_down : R.drawable.ele_note_vod_hd_icon_arrow_up
                shrinkArrowDrawable = getDrawableFromResource(mboundView7, (contentHasShrink) ? R.drawable.ele_note_vod_hd_icon_arrow_down : R.drawable.ele_note_vod_hd_icon_arrow_up);
            }

            // One value drives three outputs: the delete icon shows only for the user's own notes,
            // the report view only for others' notes, and notMyNote decides whether the excerpt
            // target is clickable.
            if ((dirtyFlags & 0x402001L) != 0) {
                boolean myNote = false;
                if (noteItem != null) {
                    // read noteItem.myNote
                    myNote = noteItem.isMyNote();
                }
                if ((dirtyFlags & 0x402001L) != 0) {
                    if (myNote) {
                            dirtyFlags |= 0x100000000L;
                            dirtyFlags |= 0x100000000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                            dirtyFlags |= 0x80000000000L;
                    }
                }
                // read noteItem.myNote ? View.VISIBLE : View.GONE
                myNoteVisibility = ((myNote) ? (View.VISIBLE) : (View.GONE));
                // read !noteItem.myNote
                notMyNote = !myNote;
                // read noteItem.myNote ? View.GONE : View.VISIBLE
                notMyNoteVisibility = ((myNote) ? (View.GONE) : (View.VISIBLE));
            }
        }

        // The count is read only when it is not zero; when it is zero the text comes from a string
        // resource instead.
        java.lang.String excerptedCountText = null;
        if ((dirtyFlags & 0x8000000000L) != 0) {
            if (noteItem != null) {
                // read noteItem.excerptedCount
                excerptedCountText = noteItem.getExcerptedCount();
            }
        }

        android.graphics.drawable.Drawable iExcerptedDrawable = null;
        // Reached only when isCanExcerpt was true in this pass; for a non-excerptable note this
        // stays null and is not used.
        if ((dirtyFlags & 0x4000000000000L) != 0) {
            boolean iExcerpted = false;
            if (noteItem != null) {
                // read noteItem.iExcerpted
                iExcerpted = noteItem.isIExcerpted();
            }
            if ((dirtyFlags & 0x4000000000000L) != 0) {
                if (iExcerpted) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
            // read noteItem.iExcerpted ? R.drawable.ele_note_vod_hd_icon_excerpt_pressed : R.drawable.ele_note_vod_hd_icon_excerpt_normal
            iExcerptedDrawable = getDrawableFromResource(mboundView9, (iExcerpted) ? R.drawable.ele_note_vod_hd_icon_excerpt_pressed : R.drawable.ele_note_vod_hd_icon_excerpt_normal);
        }

        boolean notMyNoteAndReportedMoreThanFour = false;
        // Reached only for unreported notes; a null noteItem counts as false here, so the negation
        // yields true.
        if ((dirtyFlags & 0x1000000000000L) != 0) {
            // read !(noteItem == null ? false : noteItem.myNoteAndReportedMoreThanFour)
            notMyNoteAndReportedMoreThanFour = !((noteItem != null) ? noteItem.isMyNoteAndReportedMoreThanFour() : false);
        }

        // Example: when excerptedCountEquals0 is true the resource string replaces the text; when
        // false the text is whatever getExcerptedCount returned, which is null if noteItem is
        // null.
        if ((dirtyFlags & 0x430001L) != 0) {
            if (excerptedCountEquals0) {
                excerptedCountText = tvConcerptHd.getResources().getString(R.string.ele_note_all_notes_concerpt_count);
            }
        }
        else {
            excerptedCountText = null;
        }

        // reporting is clickable only while not yet reported
        boolean reportClickable = false;
        if ((dirtyFlags & 0x700001L) != 0) {
            // Example: an unreported note whose myNoteAndReportedMoreThanFour is false gives
            // notReported true and the negated value true, so the view is clickable; a reported
            // note gives false whatever the other flag holds.
            reportClickable = ((notReported) ? (notMyNoteAndReportedMoreThanFour) : (false));
        }

        // Excerptable notes use the pressed or normal icon chosen from iExcerpted; otherwise the
        // normal icon is always used, whatever iExcerpted holds.
        if ((dirtyFlags & 0x40c001L) != 0) {
            if (isCanExcerpt) {
                excerptDrawable = iExcerptedDrawable;
            }
            else {
                excerptDrawable = getDrawableFromResource(mboundView9, R.drawable.ele_note_vod_hd_icon_excerpt_normal);
            }
        }

        // Listeners are attached only on a full bind, so replacing noteItem or the handler never
        // re-attaches them; the callbacks read the current fields at click time instead.
        if ((dirtyFlags & 0x400000L) != 0) {
            this.imgDelete.setOnClickListener(mCallback6);
            this.llItem.setOnClickListener(mCallback1);
            this.mboundView11.setOnClickListener(mCallback4);
            this.tvShrink.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x402001L) != 0) {
            this.imgDelete.setVisibility(myNoteVisibility);
            this.mboundView14.setVisibility(notMyNoteVisibility);
            // The adapter attaches the listener and sets clickability from notMyNote, so for the
            // user's own notes the excerpt target does not respond to taps.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView8, mCallback3, notMyNote);
        }
        if ((dirtyFlags & 0x440001L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView12, praiseDrawable);
        }
        if ((dirtyFlags & 0x500001L) != 0) {
            // The content description is set only when the build SDK level reported by the binding
            // is 4 or higher; the text and color are set regardless.
            if (getBuildSdkInt() >= 4) {
                this.mboundView14.setContentDescription(reportText);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, reportText);
            this.mboundView14.setTextColor(reportTextColor);
        }
        if ((dirtyFlags & 0x700001L) != 0) {
            // Recomputed whenever hasReported or myNoteAndReportedMoreThanFour changes, because
            // reportClickable combines both.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView14, mCallback5, reportClickable);
        }
        if ((dirtyFlags & 0x400041L) != 0) {
            this.mboundView2.setVisibility(fromExceptedVisibility);
        }
        if ((dirtyFlags & 0x401001L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView7, shrinkArrowDrawable);
        }
        if ((dirtyFlags & 0x40c001L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView9, excerptDrawable);
        }
        if ((dirtyFlags & 0x430001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvConcerptHd, excerptedCountText);
        }
        if ((dirtyFlags & 0x404001L) != 0) {
            this.tvConcerptHd.setTextColor(concerptTextColor);
        }
        if ((dirtyFlags & 0x400201L) != 0) {
            // Max lines and content text use separate masks, so a contentMaxLine change alone
            // leaves the highlighted text untouched.
            this.tvContent.setMaxLines(contentMaxLine);
        }
        if ((dirtyFlags & 0x400401L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, urlLinkHighLight);
        }
        if ((dirtyFlags & 0x480001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPraiseHd, praiseText);
        }
        if ((dirtyFlags & 0x400801L) != 0) {
            this.tvShrink.setVisibility(showShrinkVisibility);
        }
        if ((dirtyFlags & 0x400101L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTargetName, targetName);
        }
        if ((dirtyFlags & 0x400081L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpdateTime, createTime);
        }
        if ((dirtyFlags & 0x400021L) != 0) {
            // The overlay is hidden once the note is open and shown while it is closed.
            this.viewNoteOpen.setVisibility(openVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 1 and 2 act on the view model directly and do nothing when noteItem is null; ids 3
        // to 6 go to the presenter, are skipped only when actionHandler is null, and pass noteItem
        // on even when it is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.nd.ele.android.note.viewModel.NoteItemViewModel noteItem = mNoteItem;
                if (noteItem != null) {
                    noteItem.jumpToNoteDetail();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.nd.ele.android.note.viewModel.NoteItemViewModel noteItem = mNoteItem;
                if (noteItem != null) {
                    noteItem.toggleContentShrink();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.nd.ele.android.note.viewModel.NoteItemViewModel noteItem = mNoteItem;
                com.nd.ele.android.note.base.NotePresenter actionHandler = mActionHandler;
                // read actionHandler != null
                boolean actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                if (actionHandlerJavaLangObjectNull) {
                    actionHandler.doNoteExcerpt(noteItem);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.nd.ele.android.note.viewModel.NoteItemViewModel noteItem = mNoteItem;
                // The praise view set through setViewPraise is passed along with the note so the
                // presenter receives it as the second argument.
                android.widget.TextView viewPraise = mViewPraise;
                com.nd.ele.android.note.base.NotePresenter actionHandler = mActionHandler;
                // read actionHandler != null
                boolean actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                if (actionHandlerJavaLangObjectNull) {
                    actionHandler.doOrCancelPraise(noteItem, viewPraise);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.nd.ele.android.note.viewModel.NoteItemViewModel noteItem = mNoteItem;
                com.nd.ele.android.note.base.NotePresenter actionHandler = mActionHandler;
                // read actionHandler != null
                boolean actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                if (actionHandlerJavaLangObjectNull) {
                    actionHandler.confirmToReport(noteItem);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                com.nd.ele.android.note.viewModel.NoteItemViewModel noteItem = mNoteItem;
                com.nd.ele.android.note.base.NotePresenter actionHandler = mActionHandler;
                // read actionHandler != null
                boolean actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                if (actionHandlerJavaLangObjectNull) {
                    actionHandler.confirmToDelete(noteItem);
                }
                break;
            }
        }
    }
}
