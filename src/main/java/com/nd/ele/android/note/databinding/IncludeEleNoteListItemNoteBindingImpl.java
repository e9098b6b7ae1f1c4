/*
 * Binds one note-list row's views to a NoteItemViewModel and routes five click targets to that
 * view model or to a NotePresenter. Setters and property-change notifications from the observed
 * item set bits in a long dirty mask. executeBindings takes and clears that mask under the object
 * lock, reads only the item properties whose bits are set, and writes only the views those
 * properties feed. During the pass it also sets higher bits in its local copy that record which
 * side of a condition was taken, so the excerpt count and the excerpted state are read only when a
 * view will show them. Click listeners and margins are written only on a full invalidation, which
 * the constructor triggers; clicks come back through _internalCallbackOnClick keyed by the id each
 * listener was built with.
 */
package com.nd.ele.android.note.databinding;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.nd.ele.android.note.BR;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.generated.callback.OnClickListener;
import com.nd.ele.android.note.util.LinkUtil;

/**
 * Implements OnClickListener.Listener so all five listener objects call back into one switch in
 * _internalCallbackOnClick.
 */
public class IncludeEleNoteListItemNoteBindingImpl extends IncludeEleNoteListItemNoteBinding implements OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression, mapped to their slots (15 to 20) in the
        // array mapBindings fills; bound views take slots 0 to 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_from_user, 15);
        sViewsWithIds.put(R.id.divider_horizontal, 16);
        sViewsWithIds.put(R.id.ll_item_bottom, 17);
        sViewsWithIds.put(R.id.divider_vertical, 18);
        sViewsWithIds.put(R.id.divider_bottom, 19);
        sViewsWithIds.put(R.id.divider_bottom_line, 20);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView6;
    /**
     * Bound views without an id are kept here instead of in the base class, since the base class
     * only exposes views that have ids.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    @NonNull
    private final android.widget.TextView mboundView10;
    // variables
    private long mDirtyFlags = -1L;
    // OnClickListener
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Ids 1 to 5 passed in the constructor decide which branch of _internalCallbackOnClick each
     * listener reaches.
     */
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback14;

    public IncludeEleNoteListItemNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 21-slot array, one slot per tagged or id-mapped
        // view, which the private constructor then casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private IncludeEleNoteListItemNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; only slot 0, the note item, is ever
        // registered.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[18]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[17]
            , (com.nd.ele.android.note.view.BlockTouchLayer) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags mapBindings used to locate each bound view.
        this.ivNoteListUserAvatar.setTag(null);
        this.llItem.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.rlBizView.setTag(null);
        this.tvConcerpt.setTag(null);
        this.tvContent.setTag(null);
        this.tvFromConcerpt.setTag(null);
        this.tvPraise.setTag(null);
        this.tvPraiseMyNote.setTag(null);
        this.tvShrink.setTag(null);
        this.tvTargetName.setTag(null);
        this.tvUpdateTime.setTag(null);
        this.tvUserName.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback15 = new OnClickListener(this, 3);
        mCallback16 = new OnClickListener(this, 4);
        mCallback17 = new OnClickListener(this, 5);
        // Row click is id 1, shrink toggle 2, own-note praise 3, excerpt 4 and praise 5.
        mCallback13 = new OnClickListener(this, 1);
        mCallback14 = new OnClickListener(this, 2);
        // mDirtyFlags starts as -1L with every bit set; this replaces it with only 0x400000, the
        // full-refresh bit included in every view-writing mask in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400000L;
        }
        // Schedules executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Branch bits are set only on executeBindings' local copy, so any nonzero value here
            // comes from a setter, a property change or an invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so the caller can tell the
        // variable was not applied.
        boolean variableSet = true;
        if (BR.noteItem == variableId) {
            setNoteItem((com.nd.ele.android.note.viewModel.NoteItemViewModel) variable);
        }
        else if (BR.viewPraise == variableId) {
            setViewPraise((TextView) variable);
        }
        else if (BR.actionHandler == variableId) {
            setActionHandler((com.nd.ele.android.note.base.NotePresenter) variable);
        }
        else if (BR.viewPraiseMyNote == variableId) {
            setViewPraiseMyNote((TextView) variable);
        }
        else if (BR.util == variableId) {
            setUtil((android.text.TextUtils) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNoteItem(@Nullable com.nd.ele.android.note.viewModel.NoteItemViewModel NoteItem) {
        // Moves the property-change listener in slot 0 from the previous item to this one, so its
        // later changes arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, NoteItem);
        this.mNoteItem = NoteItem;
        synchronized(this) {
            // Bit 0x1 is part of every item-dependent mask, so a new item rereads all of its
            // properties on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.noteItem);
        super.requestRebind();
    }
    /**
     * The praise views, like the action handler and the own-note praise view below, are read only
     * when a click is handled; their bits 0x2, 0x4 and 0x8 lie outside the 0x7fffe1 guard and no
     * view write tests them, so setting them alone reads and writes nothing.
     */
    public void setViewPraise(@Nullable TextView viewPraise) {
        this.mViewPraise = viewPraise;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewPraise);
        super.requestRebind();
    }
    public void setActionHandler(@Nullable com.nd.ele.android.note.base.NotePresenter ActionHandler) {
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.actionHandler);
        super.requestRebind();
    }
    public void setViewPraiseMyNote(@Nullable TextView viewPraiseMyNote) {
        this.mViewPraiseMyNote = viewPraiseMyNote;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewPraiseMyNote);
        super.requestRebind();
    }
    /**
     * Only stores the reference; it sets no dirty bit and requests no rebind.
     */
    public void setUtil(@Nullable android.text.TextUtils Util) {
        this.mUtil = Util;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so every other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeNoteItem((com.nd.ele.android.note.viewModel.NoteItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoteItem(com.nd.ele.android.note.viewModel.NoteItemViewModel NoteItem, int fieldId) {
        // BR._all reuses the new-item bit 0x1, so a whole-object notification refreshes every
        // item-derived view.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.fromAllNote) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.targetName) {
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
        else if (fieldId == BR.open) {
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
        else if (fieldId == BR.contentHasShrink) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.showShrink) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.fromExcepted) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.hasPraised) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.praiseText) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.myNote) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.excerptedCountEquals0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.excerptedCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.myNoteAndFromExcerpted) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == BR.isCanExcerpt) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == BR.iExcerpted) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        // Property ids not listed are ignored and trigger no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so changes arriving during this pass set
        // fresh bits for the next one instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read once so the whole pass works on the same object even if setNoteItem
        // runs meanwhile.
        com.nd.ele.android.note.viewModel.NoteItemViewModel noteItem = mNoteItem;
        float targetNamePaddingStart = 0;
        float bizViewPaddingTop = 0;
        float targetNamePaddingTop = 0;
        int fromAllNoteVisibility = 0;
        int myNoteAndFromExcerptedVisibility = 0;
        SpannableString contentHighLight = null;
        int openVisibility = 0;
        int contentMaxLine = 0;
        java.lang.String targetName = null;
        boolean isCanExcerpt = false;
        int concerptTextColor = 0;
        java.lang.String createTime = null;
        Drawable praiseDrawable = null;
        Drawable praiseMyNoteDrawable = null;
        int fromExceptedVisibility = 0;
        int showShrinkVisibility = 0;
        boolean excerptedCountEquals0 = false;
        java.lang.String praiseText = null;
        java.lang.String shrinkText = null;
        boolean notMyNote = false;
        int myNoteVisibility = 0;
        java.lang.String excerptedCount = null;
        java.lang.String concerptText = null;
        java.lang.String fromConcerptText = null;
        boolean iExcerpted = false;
        Drawable excerptDrawable = null;
        Drawable concerptDrawable = null;

        // 0x7fffe1 covers the new-item bit, every property bit and the full-refresh bit; a pass
        // started only by the view or handler setters skips every item read.
        if ((dirtyFlags & 0x7fffe1L) != 0) {

            // Runs on full refresh, a new item or a fromAllNote change. For example, fromAllNote
            // true picks the all-note padding dimensions and makes the avatar and user name
            // VISIBLE; a null item counts as false, giving the my-note paddings and GONE.
            if ((dirtyFlags & 0x400021L) != 0) {
                boolean fromAllNote = false;
                if (noteItem != null) {
                    // read noteItem.isFromAllNote()
                    fromAllNote = noteItem.isFromAllNote();
                }
                // These bits only record which branch was taken, in the local copy of the mask.
                if (fromAllNote) {
                        dirtyFlags |= 0x400000000L;
                        dirtyFlags |= 0x40000000000L;
                        dirtyFlags |= 0x100000000000L;
                        dirtyFlags |= 0x400000000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                        dirtyFlags |= 0x20000000000L;
                        dirtyFlags |= 0x80000000000L;
                        dirtyFlags |= 0x200000000000L;
                }
                targetNamePaddingStart = tvTargetName.getResources().getDimension(fromAllNote ? R.dimen.ele_note_biz_view_all_note_padding_left : R.dimen.ele_note_biz_view_my_note_padding_left);
                bizViewPaddingTop = rlBizView.getResources().getDimension(fromAllNote ? R.dimen.ele_note_biz_view_all_note_padding_top : R.dimen.ele_note_biz_view_my_note_padding_top);
                targetNamePaddingTop = tvTargetName.getResources().getDimension(fromAllNote ? R.dimen.ele_note_biz_view_all_note_padding_top : R.dimen.ele_note_biz_view_my_note_padding_top);
                fromAllNoteVisibility = fromAllNote ? View.VISIBLE : View.GONE;
            }
            // Drives only the visibility of tvFromConcerpt.
            if ((dirtyFlags & 0x480001L) != 0) {
                boolean myNoteAndFromExcerpted = false;
                if (noteItem != null) {
                    // read noteItem.isMyNoteAndFromExcerpted()
                    myNoteAndFromExcerpted = noteItem.isMyNoteAndFromExcerpted();
                }
                dirtyFlags |= myNoteAndFromExcerpted ? 0x40000000L : 0x20000000L;
                myNoteAndFromExcerptedVisibility = myNoteAndFromExcerpted ? View.VISIBLE : View.GONE;
            }
            // Content is turned into a SpannableString by LinkUtil using the item's context; with
            // a null item both arguments stay null.
            if ((dirtyFlags & 0x400401L) != 0) {
                android.content.Context context = null;
                java.lang.String content = null;
                if (noteItem != null) {
                    context = noteItem.getContext();
                    content = noteItem.getContent();
                }
                // read LinkUtil.getUrlLinkHighLight(noteItem.getContext(), noteItem.content)
                contentHighLight = LinkUtil.getUrlLinkHighLight(context, content);
            }
            // The mapping is inverted: an open item hides mboundView6 and a closed one shows it.
            if ((dirtyFlags & 0x400101L) != 0) {
                boolean open = false;
                if (noteItem != null) {
                    // read noteItem.isOpen()
                    open = noteItem.isOpen();
                }
                dirtyFlags |= open ? 0x1000000L : 0x800000L;
                openVisibility = open ? View.GONE : View.VISIBLE;
            }
            // With a null item contentMaxLine stays 0 and is still passed to setMaxLines.
            if ((dirtyFlags & 0x400201L) != 0 && noteItem != null) {
                // read noteItem.getContentMaxLine()
                contentMaxLine = noteItem.getContentMaxLine();
            }
            if ((dirtyFlags & 0x400041L) != 0 && noteItem != null) {
                // read noteItem.targetName
                targetName = noteItem.getTargetName();
            }
            // The mask includes the iExcerpted bit 0x200000 because the excerpt icon depends on
            // both values; the text colour below uses 0x500001, which leaves that bit out.
            if ((dirtyFlags & 0x700001L) != 0) {
                if (noteItem != null) {
                    // read noteItem.isCanExcerpt
                    isCanExcerpt = noteItem.getIsCanExcerpt();
                }
                if ((dirtyFlags & 0x500001L) != 0) {
                    dirtyFlags |= isCanExcerpt ? 0x4000000L : 0x2000000L;
                }
                // Setting 0x4000000000000 only when excerpting is allowed is what later gates the
                // iExcerpted read.
                if (isCanExcerpt) {
                        dirtyFlags |= 0x4000000000000L;
                }
                else {
                        dirtyFlags |= 0x2000000000000L;
                }
                if ((dirtyFlags & 0x500001L) != 0) {
                    // color4 when excerpting is allowed, color8 otherwise.
                    concerptTextColor = getColorFromResource(tvConcerpt, isCanExcerpt ? R.color.color4 : R.color.color8);
                }
            }
            if ((dirtyFlags & 0x400081L) != 0 && noteItem != null) {
                // read noteItem.createTime
                createTime = noteItem.getCreateTime();
            }
            // One hasPraised value picks the same pressed or normal icon for both praise views.
            if ((dirtyFlags & 0x404001L) != 0) {
                boolean hasPraised = false;
                if (noteItem != null) {
                    // read noteItem.isHasPraised()
                    hasPraised = noteItem.isHasPraised();
                }
                if (hasPraised) {
                        dirtyFlags |= 0x1000000000L;
                        dirtyFlags |= 0x1000000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000L;
                        dirtyFlags |= 0x800000000000L;
                }
                praiseDrawable = getDrawableFromResource(tvPraise, hasPraised ? R.drawable.ele_note_icon_praise_pressed : R.drawable.ele_note_icon_praise_normal);
                praiseMyNoteDrawable = getDrawableFromResource(tvPraiseMyNote, hasPraised ? R.drawable.ele_note_icon_praise_pressed : R.drawable.ele_note_icon_praise_normal);
            }
            // Controls whether mboundView9 is VISIBLE or GONE.
            if ((dirtyFlags & 0x402001L) != 0) {
                boolean fromExcepted = false;
                if (noteItem != null) {
                    // read noteItem.isFromExcepted()
                    fromExcepted = noteItem.isFromExcepted();
                }
                dirtyFlags |= fromExcepted ? 0x10000000000000L : 0x8000000000000L;
                fromExceptedVisibility = fromExcepted ? View.VISIBLE : View.GONE;
            }
            // Controls whether the shrink toggle is shown.
            if ((dirtyFlags & 0x401001L) != 0) {
                boolean showShrink = false;
                if (noteItem != null) {
                    // read noteItem.isShowShrink()
                    showShrink = noteItem.isShowShrink();
                }
                dirtyFlags |= showShrink ? 0x10000000000L : 0x8000000000L;
                showShrinkVisibility = showShrink ? View.VISIBLE : View.GONE;
            }
            // The mask includes the excerptedCount bit 0x40000 because the shown text depends on
            // both the count and whether it is zero.
            if ((dirtyFlags & 0x460001L) != 0) {
                if (noteItem != null) {
                    // read noteItem.isExcerptedCountEquals0()
                    excerptedCountEquals0 = noteItem.isExcerptedCountEquals0();
                }
                if (excerptedCountEquals0) {
                        dirtyFlags |= 0x4000000000L;
                        dirtyFlags |= 0x100000000000000L;
                }
                else {
                        // These false-branch bits are the ones the count read below tests, so a
                        // zero count skips getExcerptedCount.
                        dirtyFlags |= 0x2000000000L;
                        dirtyFlags |= 0x80000000000000L;
                }
            }
            if ((dirtyFlags & 0x408001L) != 0 && noteItem != null) {
                // read noteItem.getPraiseText()
                praiseText = noteItem.getPraiseText();
            }
            if ((dirtyFlags & 0x400801L) != 0) {
                boolean contentHasShrink = false;
                if (noteItem != null) {
                    // read noteItem.isContentHasShrink()
                    contentHasShrink = noteItem.isContentHasShrink();
                }
                dirtyFlags |= contentHasShrink ? 0x10000000L : 0x8000000L;
                // Picks one of two string resources for the toggle label depending on whether the
                // content is currently shrunk.
                shrinkText = tvShrink.getResources().getString(contentHasShrink ? R.string.ele_note_list_item_content_pack_up : R.string.ele_note_list_item_content_all);
            }
            if ((dirtyFlags & 0x410001L) != 0) {
                boolean myNote = false;
                if (noteItem != null) {
                    // read noteItem.isMyNote()
                    myNote = noteItem.isMyNote();
                }
                dirtyFlags |= myNote ? 0x100000000L : 0x80000000L;
                // notMyNote feeds the clickable flag of the excerpt view, and myNote the
                // visibility of the own-note praise view.
                notMyNote = !myNote;
                myNoteVisibility = myNote ? View.VISIBLE : View.GONE;
            }
        }
        // the excerpt count is only read when it is shown instead of the fixed text
        if ((dirtyFlags & 0x80002000000000L) != 0 && noteItem != null) {
            excerptedCount = noteItem.getExcerptedCount();
        }
        // Only reached when isCanExcerpt was true in this pass; iExcerpted then picks the pressed
        // or normal excerpt icon.
        if ((dirtyFlags & 0x4000000000000L) != 0) {
            if (noteItem != null) {
                // read noteItem.isIExcerpted()
                iExcerpted = noteItem.isIExcerpted();
            }
            dirtyFlags |= iExcerpted ? 0x40000000000000L : 0x20000000000000L;
            excerptDrawable = getDrawableFromResource(tvConcerpt, iExcerpted ? R.drawable.ele_note_icon_excerpt_pressed : R.drawable.ele_note_icon_excerpt_normal);
        }
        if ((dirtyFlags & 0x460001L) != 0) {
            // For example, a zero count puts the fixed string resource on both views, while a
            // nonzero count puts the item's excerptedCount string on both.
            concerptText = excerptedCountEquals0 ? tvConcerpt.getResources().getString(R.string.ele_note_all_notes_concerpt_count) : excerptedCount;
            fromConcerptText = excerptedCountEquals0 ? tvFromConcerpt.getResources().getString(R.string.ele_note_all_notes_concerpt_count) : excerptedCount;
        }
        if ((dirtyFlags & 0x700001L) != 0) {
            // When excerpting is not allowed the alpha icon is used and excerptDrawable, never
            // computed in that case, stays null.
            concerptDrawable = isCanExcerpt ? excerptDrawable : getDrawableFromResource(tvConcerpt, R.drawable.ele_note_icon_excerpt_alpha_normal);
        }
        // batch finished
        if ((dirtyFlags & 0x400021L) != 0) {
            // The avatar and the user name share one visibility, so they always appear or vanish
            // together.
            ivNoteListUserAvatar.setVisibility(fromAllNoteVisibility);
            ViewBindingAdapter.setPaddingTop(rlBizView, bizViewPaddingTop);
            ViewBindingAdapter.setPaddingStart(tvTargetName, targetNamePaddingStart);
            ViewBindingAdapter.setPaddingTop(tvTargetName, targetNamePaddingTop);
            tvUserName.setVisibility(fromAllNoteVisibility);
        }
        // Only a full invalidation attaches click listeners and margins; setting a new item later
        // leaves them as they are.
        if ((dirtyFlags & 0x400000L) != 0) {
            llItem.setOnClickListener(mCallback13);
            // Margins are set through static helpers on NoteItemViewModel, and the dimension is
            // cast to int, dropping any fractional pixel.
            com.nd.ele.android.note.viewModel.NoteItemViewModel.setLayoutMarginStart(mboundView10, (int) mboundView10.getResources().getDimension(R.dimen.ele_note_margin_10));
            com.nd.ele.android.note.viewModel.NoteItemViewModel.setLayoutMarginStart(tvContent, (int) tvContent.getResources().getDimension(R.dimen.ele_note_margin_10));
            com.nd.ele.android.note.viewModel.NoteItemViewModel.setLayoutMarginEnd(tvContent, (int) tvContent.getResources().getDimension(R.dimen.ele_note_margin_0));
            tvPraise.setOnClickListener(mCallback17);
            tvPraiseMyNote.setOnClickListener(mCallback15);
            tvShrink.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0x400101L) != 0) {
            // mboundView6 follows the inverted open flag computed above.
            mboundView6.setVisibility(openVisibility);
        }
        if ((dirtyFlags & 0x402001L) != 0) {
            mboundView9.setVisibility(fromExceptedVisibility);
        }
        if ((dirtyFlags & 0x700001L) != 0) {
            // Recomputed whenever isCanExcerpt or iExcerpted changes, or on a new item.
            TextViewBindingAdapter.setDrawableStart(tvConcerpt, concerptDrawable);
        }
        if ((dirtyFlags & 0x460001L) != 0) {
            // Both excerpt text views show the same string.
            TextViewBindingAdapter.setText(tvConcerpt, concerptText);
            TextViewBindingAdapter.setText(tvFromConcerpt, fromConcerptText);
        }
        if ((dirtyFlags & 0x500001L) != 0) {
            // Colour is rewritten only when isCanExcerpt changes, not when only iExcerpted does.
            tvConcerpt.setTextColor(concerptTextColor);
        }
        if ((dirtyFlags & 0x410001L) != 0) {
            // setOnClick sets both the listener and the clickable flag; for the user's own note
            // notMyNote is false, so the excerpt view is set not clickable.
            ViewBindingAdapter.setOnClick(tvConcerpt, mCallback16, notMyNote);
            tvPraiseMyNote.setVisibility(myNoteVisibility);
        }
        if ((dirtyFlags & 0x400201L) != 0) {
            // Limits how many lines of content show; toggling the shrink state is expected to
            // change contentMaxLine through the item.
            tvContent.setMaxLines(contentMaxLine);
        }
        if ((dirtyFlags & 0x400401L) != 0) {
            // Applies the link-highlighted text built by LinkUtil.
            TextViewBindingAdapter.setText(tvContent, contentHighLight);
        }
        if ((dirtyFlags & 0x480001L) != 0) {
            // Shown only when the item reports it is the user's note and came from an excerpt.
            tvFromConcerpt.setVisibility(myNoteAndFromExcerptedVisibility);
        }
        if ((dirtyFlags & 0x404001L) != 0) {
            // Icons come from the single hasPraised value read above.
            TextViewBindingAdapter.setDrawableStart(tvPraise, praiseDrawable);
            TextViewBindingAdapter.setDrawableStart(tvPraiseMyNote, praiseMyNoteDrawable);
        }
        if ((dirtyFlags & 0x408001L) != 0) {
            // Both praise views show the same praise text.
            TextViewBindingAdapter.setText(tvPraise, praiseText);
            TextViewBindingAdapter.setText(tvPraiseMyNote, praiseText);
        }
        if ((dirtyFlags & 0x400801L) != 0) {
            // Label chosen from the contentHasShrink value.
            TextViewBindingAdapter.setText(tvShrink, shrinkText);
        }
        if ((dirtyFlags & 0x401001L) != 0) {
            // showShrink decides whether the toggle can be seen at all.
            tvShrink.setVisibility(showShrinkVisibility);
        }
        if ((dirtyFlags & 0x400041L) != 0) {
            // A null item leaves targetName null, which is written to the view.
            TextViewBindingAdapter.setText(tvTargetName, targetName);
        }
        if ((dirtyFlags & 0x400081L) != 0) {
            // The update-time view shows the item's createTime value.
            TextViewBindingAdapter.setText(tvUpdateTime, createTime);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor.
        switch(sourceId) {
            case 1: {
                // Row clicks open the note detail through the current item; a null item makes the
                // click do nothing.
                com.nd.ele.android.note.viewModel.NoteItemViewModel noteItem = mNoteItem;
                if (noteItem != null) {
                    noteItem.jumpToNoteDetail();
                }
                break;
            }
            case 2: {
                // The shrink toggle asks the item to flip its content state; the resulting
                // property changes drive the rebind.
                com.nd.ele.android.note.viewModel.NoteItemViewModel noteItem = mNoteItem;
                if (noteItem != null) {
                    noteItem.toggleContentShrink();
                }
                break;
            }
            case 3: {
                // Fields are read at click time, so the latest item, handler and target view set
                // on this binding are used.
                TextView viewPraiseMyNote = mViewPraiseMyNote;
                com.nd.ele.android.note.viewModel.NoteItemViewModel noteItem = mNoteItem;
                com.nd.ele.android.note.base.NotePresenter actionHandler = mActionHandler;
                // Only the handler is checked; the item is passed as currently held, together with
                // the own-note praise view.
                if (actionHandler != null) {
                    actionHandler.doOrCancelPraise(noteItem, viewPraiseMyNote);
                }
                break;
            }
            case 4: {
                com.nd.ele.android.note.viewModel.NoteItemViewModel noteItem = mNoteItem;
                com.nd.ele.android.note.base.NotePresenter actionHandler = mActionHandler;
                if (actionHandler != null) {
                    // Excerpt clicks go to the handler with the current item.
                    actionHandler.doNoteExcerpt(noteItem);
                }
                break;
            }
            case 5: {
                TextView viewPraise = mViewPraise;
                com.nd.ele.android.note.viewModel.NoteItemViewModel noteItem = mNoteItem;
                com.nd.ele.android.note.base.NotePresenter actionHandler = mActionHandler;
                if (actionHandler != null) {
                    // Same praise action as case 3, but the handler receives mViewPraise as its
                    // target view.
                    actionHandler.doOrCancelPraise(noteItem, viewPraise);
                }
                break;
            }
        }
    }
}
