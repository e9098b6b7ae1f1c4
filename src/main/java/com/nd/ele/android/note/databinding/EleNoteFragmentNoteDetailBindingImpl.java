/*
 * Binds a note detail screen's views to one observable NoteItemViewModel, turning its properties
 * into text, icons, paddings, checkbox state and visibility. The constructor maps the layout's 28
 * view slots and marks everything dirty. setNoteItem and the view model's property callbacks each
 * set bits in mDirtyFlags, and requestRebind later runs executeBindings. That pass takes and
 * clears the flags, reads only the properties whose masks are dirty, and then writes only to the
 * views whose masks are dirty. Every read or write of the flag words happens inside
 * synchronized(this), so marking new work and taking a snapshot never interleave.
 */
package com.nd.ele.android.note.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.ele.android.note.BR;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.pages.detail.NoteDetailContract;
import com.nd.ele.android.note.util.LinkUtil;
import com.nd.ele.android.note.view.BlockTouchLayer;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.ele.android.note.view.stateview.NoteStateView;
import com.nd.ele.android.note.viewModel.NoteItemViewModel;
import com.nd.hy.android.commons.ui.RoundedImageView;
import com.nd.module_texteditor.ui.CensorTextEditor;

/**
 * 笔记详情布局
 */
public class EleNoteFragmentNoteDetailBindingImpl extends EleNoteFragmentNoteDetailBinding {

    /**
     * No included layouts are merged into this binding, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to their slot in the bindings array,
     * filling slots 18 to 27; slots 0 to 17, which executeBindings writes to, are located by
     * mapBindings itself.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each index must match the cast applied to bindings[index] in the private constructor;
        // for example slot 18 is passed to the superclass as the NoteSimpleHeader.
        sViewsWithIds.put(R.id.header, 18);
        sViewsWithIds.put(R.id.fl_note_detail_wrap, 19);
        sViewsWithIds.put(R.id.layout_content, 20);
        sViewsWithIds.put(R.id.layer_in_layout_content, 21);
        sViewsWithIds.put(R.id.tv_from_user, 22);
        sViewsWithIds.put(R.id.tv_content_length, 23);
        sViewsWithIds.put(R.id.ll_excerpt, 24);
        sViewsWithIds.put(R.id.divider_vertical, 25);
        sViewsWithIds.put(R.id.ll_praise, 26);
        sViewsWithIds.put(R.id.note_state_view, 27);
    }
    // views
    private final RelativeLayout mboundView0;
    /**
     * Bound views with no public field: slot 14 shows only when myNoteAndReportedMoreThanFour is
     * true, slot 15 hides when myNote or downgradeLimit is true, and slot 9 shows only when
     * fromExcepted is true.
     */
    private final TextView mboundView14;
    private final LinearLayout mboundView15;
    private final LinearLayout mboundView9;

    /**
     * Pending-work bits. 0x1 is the whole noteItem, 0x4 and 0x10 are addNote, 0x8 is myNote, and
     * so on up to 0x100000 for excerptedCount, with 0x200000 for invalidateAll. The starting value
     * of -1 counts as all dirty until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;
    /**
     * Second flag word, reset together with the first in invalidateAll and executeBindings, and
     * checked by hasPendingBindings.
     */
    private long mDirtyFlags_1 = -1L;

    public EleNoteFragmentNoteDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings to collect 28 view slots from the inflated root, using sViewsWithIds
        // for the id-only views, and passes the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private EleNoteFragmentNoteDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields, matching registration slot 0 that
        // setNoteItem uses for noteItem; each cast picks a public view field from its slot.
        super(bindingComponent, root, 1
                , (AppCompatCheckBox) bindings[13]
                , (View) bindings[25]
                , (CensorTextEditor) bindings[7]
                , (FrameLayout) bindings[19]
                , (NoteSimpleHeader) bindings[18]
                , (RoundedImageView) bindings[2]
                , (LinearLayout) bindings[21]
                , (ScrollView) bindings[20]
                , (LinearLayout) bindings[24]
                , (LinearLayout) bindings[26]
                , (NoteStateView) bindings[27]
                , (SwipeRefreshLayout) bindings[1]
                , (BlockTouchLayer) bindings[4]
                , (RelativeLayout) bindings[11]
                , (TextView) bindings[23]
                , (TextView) bindings[10]
                , (TextView) bindings[16]
                , (TextView) bindings[22]
                , (TextView) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[17]
                , (TextView) bindings[12]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
        );
        // Each view that executeBindings writes to has its tag reset to null once it has been
        // mapped.
        this.cbNoteOpen.setTag(null);
        this.etNote.setTag(null);
        this.ivNoteAvatar.setTag(null);
        // Slot 0 is the root RelativeLayout; it has no public field, so it is held privately.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.refreshLayout.setTag(null);
        this.rlBizView.setTag(null);
        this.rlOpenAndPraiseAndLength.setTag(null);
        this.tvCreateTime.setTag(null);
        this.tvExcerpt.setTag(null);
        this.tvNoteContent.setTag(null);
        this.tvNoteUserName.setTag(null);
        this.tvPraise.setTag(null);
        this.tvPraiseForEdit.setTag(null);
        this.tvTargetName.setTag(null);
        this.tvTime.setTag(null);
        // Attaches this binding to the root view so it can be found again from the inflated
        // layout.
        setRootTag(root);
        // Marks every binding dirty so the first pass fills all views even before a view model is
        // set. With noteItem null, each property falls back to false or null, and each icon or
        // dimension takes its false-branch resource.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // A plain assignment is enough here because 0x200000 appears in every property mask used
        // in executeBindings, so this one bit refreshes every view.
        synchronized(this) {
                mDirtyFlags = 0x200000L;
                mDirtyFlags_1 = 0x0L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from invalidateAll or any property change until the next executeBindings clears
        // both words.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Routes a variable by its BR id to the typed setter. An unknown id changes nothing and
        // returns false, and a value of the wrong type fails with ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.noteItem == variableId) {
            setNoteItem((NoteItemViewModel) variable);
        }
        else if (BR.actionHandler == variableId) {
            setActionHandler((NoteDetailContract.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNoteItem(NoteItemViewModel NoteItem) {
        // Moves the slot-0 property listener from the previous view model to this one, so only the
        // current model's changes reach onFieldChange.
        updateRegistration(0, NoteItem);
        this.mNoteItem = NoteItem;
        synchronized(this) {
            // Bit 0x1 is in every property mask, so swapping the view model re-reads every
            // property and rewrites every view on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.noteItem);
        super.requestRebind();
    }

    @Override
    public void setActionHandler(NoteDetailContract.Presenter ActionHandler) {
        // Only stored: executeBindings never reads mActionHandler, so no dirty bit or rebind is
        // needed when it changes.
        this.mActionHandler = ActionHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and 0 is the only one in use. A
        // true result tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeNoteItem((NoteItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoteItem(NoteItemViewModel NoteItem, int fieldId) {
        // BR._all means any property may have changed, so it sets the same 0x1 bit that
        // setNoteItem uses.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.addNote) {
            synchronized(this) {
                    // addNote sets two bits. 0x4 drives swipe refresh (mask 0x20000d), and 0x10
                    // drives avatar and praise-for-edit visibility (masks 0x200019 and 0x204011).
                    mDirtyFlags |= 0x14L;
            }
            return true;
        }
        else if (fieldId == BR.myNote) {
            synchronized(this) {
                    // Bit 0x8 sits in masks 0x200009 (editor enabled, open/praise row), 0x200019
                    // (avatar and name), 0x204009 (slot 15) and 0x20000d (swipe refresh).
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.fromAllNote) {
            synchronized(this) {
                    // Bit 0x20 drives only the four padding values of rlBizView and tvTargetName,
                    // through mask 0x200021.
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
        else if (fieldId == BR.formalStatus) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.content) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.noteContentEditable) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.fromExcepted) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.hasPraised) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.praiseText) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.downgradeLimit) {
            synchronized(this) {
                    // Bit 0x4000 reaches mask 0x204009 for slot 15 and mask 0x204011 for
                    // praise-for-edit visibility. executeBindings reads the value itself only
                    // after finding myNote or addNote false.
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.open) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.userNoteLimit) {
            synchronized(this) {
                    // Bit 0x10000 drives clickability through mask 0x210001 and, together with
                    // 0x20000, checkbox visibility through mask 0x230001.
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.myNoteAndReportedMoreThanFour) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.iExcerpted) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.excerptedCountEquals0) {
            synchronized(this) {
                    // excerptedCountEquals0 and excerptedCount both fall under mask 0x380001, so a
                    // change to either recomputes the excerpt label.
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == BR.excerptedCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        // Unknown property ids are ignored and return false, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and cleared inside the lock, so a property change during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;

            mDirtyFlags_1 = 0;
        }
        // Read once into a local so the whole pass works on one view model. A null noteItem leaves
        // every value below at its default.
        NoteItemViewModel noteItem = mNoteItem;
        boolean addNote = false;
        boolean myNote = false;
        boolean notAddNote = false;
        boolean myNoteAndReportedMoreThanFour = false;
        boolean excerptedCountEquals0 = false;
        boolean userNoteLimit = false;
        boolean notUserNoteLimit = false;
        boolean open = false;
        String targetName = null;
        String createTime = null;
        String praiseText = null;
        String content = null;
        SpannableString contentUrlLink = null;
        Drawable tvPraiseDrawable = null;
        Drawable tvPraiseForEditDrawable = null;
        Drawable tvExcerptDrawable = null;
        float rlBizViewPaddingStart = 0;
        float rlBizViewPaddingTop = 0;
        float tvTargetNamePaddingStart = 0;
        float tvTargetNamePaddingTop = 0;
        int mboundView14Visibility = 0;
        int mboundView9Visibility = 0;
        int tvTimeVisibility = 0;
        int rlOpenAndPraiseAndLengthVisibility = 0;
        int etNoteVisibility = 0;
        int tvNoteContentVisibility = 0;
        String tvExcerptText = null;

        // 0x3ffffd covers 0x200000 and all property bits except 0x2, and each block below reads
        // only the properties in its mask. For example, a change to createTime alone (0x80) enters
        // only the 0x200081 block.
        if ((dirtyFlags & 0x3ffffdL) != 0) {

            if ((dirtyFlags & 0x204011L) != 0) {

                    if (noteItem != null) {
                        // read noteItem.addNote
                        addNote = noteItem.isAddNote();
                    }
                // Bits from 0x400000 upward are not change sources. They are markers set during
                // this pass to record which branch of a condition was taken, and later steps test
                // them so that the other operand of a ?: is read only when it is needed.
                if ((dirtyFlags & 0x204011L) != 0) {
                    if (addNote) {
                            dirtyFlags |= 0x200000000000000L;
                    }
                    else {
                            // When addNote is false, marker 0x100000000000000 later causes
                            // downgradeLimit to be read for the praise-for-edit rule, addNote ?
                            // true : downgradeLimit.
                            dirtyFlags |= 0x100000000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x200081L) != 0) {

                    if (noteItem != null) {
                        // read noteItem.createTime
                        createTime = noteItem.getCreateTime();
                    }
            }
            // hasPraised (0x1000) controls only the icons, while praiseText (0x2000) controls the
            // text, so either can refresh without the other.
            if ((dirtyFlags & 0x201001L) != 0) {
                boolean hasPraised = false;

                    if (noteItem != null) {
                        // read noteItem.hasPraised
                        hasPraised = noteItem.isHasPraised();
                    }
                if ((dirtyFlags & 0x201001L) != 0) {
                    if (hasPraised) {
                            dirtyFlags |= 0x20000000000L;
                            dirtyFlags |= 0x2000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000L;
                            dirtyFlags |= 0x1000000000000L;
                    }
                }

                    // read hasPraised ? pressed icon : normal icon
                    tvPraiseForEditDrawable = getDrawableFromResource(tvPraiseForEdit, hasPraised ? R.drawable.ele_note_icon_praise_pressed : R.drawable.ele_note_icon_praise_normal);
                    // Both praise views get the same pressed or normal icon; they differ only in
                    // visibility.
                    tvPraiseDrawable = getDrawableFromResource(tvPraise, hasPraised ? R.drawable.ele_note_icon_praise_pressed : R.drawable.ele_note_icon_praise_normal);
            }
            // Mask 0x230001 joins myNoteAndReportedMoreThanFour (0x20000) and userNoteLimit
            // (0x10000) because checkbox visibility depends on both.
            if ((dirtyFlags & 0x230001L) != 0) {

                    if (noteItem != null) {
                        // read noteItem.myNoteAndReportedMoreThanFour
                        myNoteAndReportedMoreThanFour = noteItem.isMyNoteAndReportedMoreThanFour();
                    }
                if ((dirtyFlags & 0x230001L) != 0) {
                    if (myNoteAndReportedMoreThanFour) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            // Marker 0x10000000 means the flag is false, so userNoteLimit must be
                            // read below for the checkbox rule.
                            dirtyFlags |= 0x10000000L;
                    }
                }

                    // This value is applied only under mask 0x220001, where the mask test is true,
                    // so slot 14 is visible only when myNoteAndReportedMoreThanFour is true; false
                    // gives GONE.
                    mboundView14Visibility = ((dirtyFlags & 0x220001L) != 0 && !myNoteAndReportedMoreThanFour) ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x200101L) != 0) {
                boolean formalStatus = false;

                    if (noteItem != null) {
                        // read noteItem.formalStatus
                        formalStatus = noteItem.getFormalStatus();
                    }
                if ((dirtyFlags & 0x200101L) != 0) {
                    if (formalStatus) {
                            dirtyFlags |= 0x80000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000L;
                    }
                }

                    // The time is shown only when formalStatus is true.
                    tvTimeVisibility = formalStatus ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x200801L) != 0) {
                boolean fromExcepted = false;

                    if (noteItem != null) {
                        // read noteItem.fromExcepted
                        fromExcepted = noteItem.isFromExcepted();
                    }
                if ((dirtyFlags & 0x200801L) != 0) {
                    if (fromExcepted) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }

                    // Slot 9 is visible only for a note where isFromExcepted is true; it is GONE
                    // otherwise, including when noteItem is null.
                    mboundView9Visibility = fromExcepted ? View.VISIBLE : View.GONE;
            }
            // addNote is read again here as addNote1 because this block also runs when only myNote
            // (0x8) changed, and in that case the 0x204011 block above was skipped.
            if ((dirtyFlags & 0x20000dL) != 0) {
                boolean addNote1 = false;

                    if (noteItem != null) {
                        // read noteItem.isAddNote
                        addNote1 = noteItem.isAddNote();
                    }
                // read !addNote
                notAddNote = !addNote1;
                if ((dirtyFlags & 0x20000dL) != 0) {
                    if (notAddNote) {
                            // Marker 0x200000000 records that notAddNote is true, the only case in
                            // which swipe refresh needs notMyNote.
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x380001L) != 0) {

                    if (noteItem != null) {
                        // read noteItem.excerptedCountEquals0
                        excerptedCountEquals0 = noteItem.isExcerptedCountEquals0();
                    }
                if ((dirtyFlags & 0x380001L) != 0) {
                    if (excerptedCountEquals0) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            // Marker 0x40000000 records a non-zero excerpt count, the only case in
                            // which the count string is read.
                            dirtyFlags |= 0x40000000L;
                    }
                }
            }
            // 0x204019 is the union of the avatar (0x200019), slot 15 (0x204009) and editor row
            // (0x200009) masks, so myNote is read whenever any input of those rules changes.
            if ((dirtyFlags & 0x204019L) != 0) {

                    if (noteItem != null) {
                        // read noteItem.myNote
                        myNote = noteItem.isMyNote();
                    }
                if ((dirtyFlags & 0x200009L) != 0) {
                    if (myNote) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                if ((dirtyFlags & 0x200019L) != 0) {
                    if (myNote) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            // Marker 0x400000000 means myNote is false, so addNote must be known
                            // for the avatar rule, myNote ? true : addNote.
                            dirtyFlags |= 0x400000000L;
                    }
                }
                if ((dirtyFlags & 0x204009L) != 0) {
                    if (myNote) {
                            dirtyFlags |= 0x8000000000000000L;
                    }
                    else {
                            // Marker 0x4000000000000000 means myNote is false, so downgradeLimit
                            // is read for the slot 15 rule.
                            dirtyFlags |= 0x4000000000000000L;
                    }
                }

                    // This value is applied only under mask 0x200009, where the mask test is true,
                    // so the open/praise/length row is GONE for a note that is not the user's own.
                    rlOpenAndPraiseAndLengthVisibility = ((dirtyFlags & 0x200009L) != 0 && !myNote) ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x200201L) != 0) {
                Context context = null;

                    if (noteItem != null) {
                        // read noteItem.content
                        content = noteItem.getContent();
                        // The context comes from the view model, so with a null noteItem both
                        // context and content reach LinkUtil as null.
                        context = noteItem.getContext();
                    }

                    // content with clickable links
                    contentUrlLink = LinkUtil.getUrlLink(context, content);
            }
            if ((dirtyFlags & 0x200021L) != 0) {
                boolean fromAllNote = false;

                    if (noteItem != null) {
                        // read noteItem.fromAllNote
                        fromAllNote = noteItem.isFromAllNote();
                    }
                if ((dirtyFlags & 0x200021L) != 0) {
                    if (fromAllNote) {
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x800000000000L;
                            dirtyFlags |= 0x80000000000000L;
                            dirtyFlags |= 0x800000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x400000000000L;
                            dirtyFlags |= 0x40000000000000L;
                            dirtyFlags |= 0x400000000000000L;
                    }
                }

                    // getDimension returns pixels as a float. fromAllNote picks the all-note pair
                    // of dimensions, otherwise the my-note pair, and the same values go to both
                    // rlBizView and tvTargetName.
                    rlBizViewPaddingStart = rlBizView.getResources().getDimension(fromAllNote ? R.dimen.ele_note_biz_view_all_note_padding_left : R.dimen.ele_note_biz_view_my_note_padding_left);
                    tvTargetNamePaddingStart = tvTargetName.getResources().getDimension(fromAllNote ? R.dimen.ele_note_biz_view_all_note_padding_left : R.dimen.ele_note_biz_view_my_note_padding_left);
                    rlBizViewPaddingTop = rlBizView.getResources().getDimension(fromAllNote ? R.dimen.ele_note_biz_view_all_note_padding_top : R.dimen.ele_note_biz_view_my_note_padding_top);
                    tvTargetNamePaddingTop = tvTargetName.getResources().getDimension(fromAllNote ? R.dimen.ele_note_biz_view_all_note_padding_top : R.dimen.ele_note_biz_view_my_note_padding_top);
            }
            // open becomes the checkbox's checked state through CompoundButtonBindingAdapter,
            // which calls setChecked only when the current state differs.
            if ((dirtyFlags & 0x208001L) != 0) {

                    if (noteItem != null) {
                        // read noteItem.open
                        open = noteItem.isOpen();
                    }
            }
            if ((dirtyFlags & 0x240001L) != 0) {
                boolean iExcerpted = false;

                    if (noteItem != null) {
                        // read noteItem.iExcerpted
                        iExcerpted = noteItem.isIExcerpted();
                    }

                    // iExcerpted selects the pressed or normal excerpt icon; no marker bit is set
                    // because both branches are plain resources.
                    tvExcerptDrawable = getDrawableFromResource(tvExcerpt, iExcerpted ? R.drawable.ele_note_icon_excerpt_pressed : R.drawable.ele_note_icon_excerpt_normal);
            }
            if ((dirtyFlags & 0x200041L) != 0) {

                    if (noteItem != null) {
                        // read noteItem.targetName
                        targetName = noteItem.getTargetName();
                    }
            }
            if ((dirtyFlags & 0x202001L) != 0) {

                    if (noteItem != null) {
                        // read noteItem.praiseText
                        praiseText = noteItem.getPraiseText();
                    }
            }
            // noteContentEditable switches between the editor and the read-only text, while the
            // content itself is handled by the 0x200201 block.
            if ((dirtyFlags & 0x200401L) != 0) {
                boolean noteContentEditable = false;

                    if (noteItem != null) {
                        // read noteItem.noteContentEditable
                        noteContentEditable = noteItem.isNoteContentEditable();
                    }
                if ((dirtyFlags & 0x200401L) != 0) {
                    if (noteContentEditable) {
                            dirtyFlags |= 0x8000000000L;
                            dirtyFlags |= 0x2000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                            dirtyFlags |= 0x1000000000000000L;
                    }
                }

                    // editor shown when editable, plain text otherwise
                    etNoteVisibility = noteContentEditable ? View.VISIBLE : View.GONE;
                    // Both values come from one flag and are applied together, so exactly one of
                    // the editor and the plain text view shows the content.
                    tvNoteContentVisibility = noteContentEditable ? View.GONE : View.VISIBLE;
            }
            // The negated value becomes the checkbox's clickable state further down.
            if ((dirtyFlags & 0x210001L) != 0) {

                    if (noteItem != null) {
                        // read noteItem.userNoteLimit
                        userNoteLimit = noteItem.isUserNoteLimit();
                    }
                // read !userNoteLimit
                notUserNoteLimit = !userNoteLimit;
            }
        // batch finished
        }

        // In the second phase, values needed by only one branch of a ?: are read, each guarded by
        // a marker set above, and then the combined rules are evaluated.
        boolean notMyNote = false;
        if ((dirtyFlags & 0x200000000L) != 0) {
            // notMyNote is read straight from noteItem; with noteItem null it is true.
            notMyNote = !(noteItem != null ? noteItem.isMyNote() : false);
        }
        boolean downgradeLimit = false;
        if ((dirtyFlags & 0x4000000000000000L) != 0) {

                if (noteItem != null) {
                    // read noteItem.downgradeLimit
                    downgradeLimit = noteItem.isDowngradeLimit();
                }
        }
        // This runs when myNote is false under the avatar mask. If only myNote changed (0x8), the
        // 0x204011 block did not run, so addNote is fetched here and its marker recorded again.
        if ((dirtyFlags & 0x400000000L) != 0) {

                if (noteItem != null) {
                    // read noteItem.addNote
                    addNote = noteItem.isAddNote();
                }
            if ((dirtyFlags & 0x204011L) != 0) {
                if (addNote) {
                        dirtyFlags |= 0x200000000000000L;
                }
                else {
                        dirtyFlags |= 0x100000000000000L;
                }
            }
        }
        String excerptedCount = null;
        // Only a non-zero count reads the count string; a count equal to zero uses the string
        // resource instead.
        if ((dirtyFlags & 0x40000000L) != 0) {

                if (noteItem != null) {
                    // read noteItem.excerptedCount
                    excerptedCount = noteItem.getExcerptedCount();
                }
        }
        // Fills userNoteLimit when myNoteAndReportedMoreThanFour is false. This covers passes
        // where only 0x20000 changed, which skip the 0x210001 block.
        if ((dirtyFlags & 0x10000000L) != 0) {

                if (noteItem != null) {
                    // read noteItem.userNoteLimit
                    userNoteLimit = noteItem.isUserNoteLimit();
                }
        }
        int cbNoteOpenVisibility = 0;
        if ((dirtyFlags & 0x230001L) != 0) {

                // read myNoteAndReportedMoreThanFour ? true : userNoteLimit
                boolean hideCbNoteOpen = myNoteAndReportedMoreThanFour ? true : userNoteLimit;
            if ((dirtyFlags & 0x230001L) != 0) {
                if (hideCbNoteOpen) {
                        dirtyFlags |= 0x8000000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000000000L;
                }
            }
                // Example: myNoteAndReportedMoreThanFour false with userNoteLimit true gives GONE;
                // both false give VISIBLE.
                cbNoteOpenVisibility = hideCbNoteOpen ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x380001L) != 0) {

                // read excerptedCountEquals0 ? default text : excerptedCount
                tvExcerptText = excerptedCountEquals0 ? tvExcerpt.getResources().getString(R.string.ele_note_all_notes_concerpt_count) : excerptedCount;
        }
        // Swipe refresh is on only for a note that is neither being added nor the user's own:
        // addNote false and myNote false give true, and either one true gives false.
        boolean swipeRefreshEnabled = false;
        if ((dirtyFlags & 0x20000dL) != 0) {

                // read !addNote ? !myNote : false
                swipeRefreshEnabled = notAddNote ? notMyNote : false;
        }
        int ivNoteAvatarVisibility = 0;
        if ((dirtyFlags & 0x200019L) != 0) {

                // read myNote ? true : addNote
                boolean myNoteOrAddNote = myNote ? true : addNote;
            if ((dirtyFlags & 0x200019L) != 0) {
                if (myNoteOrAddNote) {
                        dirtyFlags |= 0x200000000000L;
                }
                else {
                        dirtyFlags |= 0x100000000000L;
                }
            }
                // The avatar and the user name share this value, so both are GONE for the user's
                // own note or a note being added.
                ivNoteAvatarVisibility = myNoteOrAddNote ? View.GONE : View.VISIBLE;
        }
        int mboundView15Visibility = 0;
        if ((dirtyFlags & 0x204009L) != 0) {

                // read myNote ? true : downgradeLimit
                boolean myNoteOrDowngradeLimit = myNote ? true : downgradeLimit;
            if ((dirtyFlags & 0x204009L) != 0) {
                if (myNoteOrDowngradeLimit) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
                // Example: myNote false with downgradeLimit false shows slot 15; either flag true
                // hides it.
                mboundView15Visibility = myNoteOrDowngradeLimit ? View.GONE : View.VISIBLE;
        }
        // Marker 0x100000000000000 means addNote is false, so downgradeLimit is needed for the
        // praise-for-edit rule; it may already have been read above for slot 15.
        if ((dirtyFlags & 0x100000000000000L) != 0) {

                if (noteItem != null) {
                    // read noteItem.downgradeLimit
                    downgradeLimit = noteItem.isDowngradeLimit();
                }
        }
        int tvPraiseForEditVisibility = 0;
        if ((dirtyFlags & 0x204011L) != 0) {

                // read addNote ? true : downgradeLimit
                boolean addNoteOrDowngradeLimit = addNote ? true : downgradeLimit;
            if ((dirtyFlags & 0x204011L) != 0) {
                if (addNoteOrDowngradeLimit) {
                        dirtyFlags |= 0x20000000000000L;
                }
                else {
                        dirtyFlags |= 0x10000000000000L;
                }
            }
                // INVISIBLE keeps the praise-for-edit view's layout space while hidden, unlike the
                // GONE used elsewhere.
                tvPraiseForEditVisibility = addNoteOrDowngradeLimit ? View.INVISIBLE : View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x208001L) != 0) {
            // Each view is written only when a mask covering its inputs is dirty. For example, a
            // praiseText change (0x2000) updates only the two praise texts.
            CompoundButtonBindingAdapter.setChecked(this.cbNoteOpen, open);
        }
        if ((dirtyFlags & 0x210001L) != 0) {
            this.cbNoteOpen.setClickable(notUserNoteLimit);
        }
        if ((dirtyFlags & 0x230001L) != 0) {
            this.cbNoteOpen.setVisibility(cbNoteOpenVisibility);
        }
        if ((dirtyFlags & 0x200009L) != 0) {
            // etNote is enabled only for the user's own note, under the same mask as the row's
            // visibility.
            this.etNote.setEnabled(myNote);
            this.rlOpenAndPraiseAndLength.setVisibility(rlOpenAndPraiseAndLengthVisibility);
        }
        if ((dirtyFlags & 0x200201L) != 0) {
            // etNote receives the raw content string for editing, while tvNoteContent receives the
            // linked SpannableString.
            TextViewBindingAdapter.setText(this.etNote, content);
            TextViewBindingAdapter.setText(this.tvNoteContent, contentUrlLink);
        }
        if ((dirtyFlags & 0x200401L) != 0) {
            this.etNote.setVisibility(etNoteVisibility);
            this.tvNoteContent.setVisibility(tvNoteContentVisibility);
        }
        if ((dirtyFlags & 0x200019L) != 0) {
            this.ivNoteAvatar.setVisibility(ivNoteAvatarVisibility);
            this.tvNoteUserName.setVisibility(ivNoteAvatarVisibility);
        }
        if ((dirtyFlags & 0x220001L) != 0) {
            this.mboundView14.setVisibility(mboundView14Visibility);
        }
        if ((dirtyFlags & 0x204009L) != 0) {
            this.mboundView15.setVisibility(mboundView15Visibility);
        }
        if ((dirtyFlags & 0x200801L) != 0) {
            this.mboundView9.setVisibility(mboundView9Visibility);
        }
        if ((dirtyFlags & 0x20000dL) != 0) {
            // Swipe refresh is applied through a static method on NoteItemViewModel rather than a
            // setter on the layout.
            NoteItemViewModel.enableSwipeRefresh(this.refreshLayout, swipeRefreshEnabled);
        }
        if ((dirtyFlags & 0x200021L) != 0) {
            ViewBindingAdapter.setPaddingStart(this.rlBizView, rlBizViewPaddingStart);
            ViewBindingAdapter.setPaddingTop(this.rlBizView, rlBizViewPaddingTop);
            ViewBindingAdapter.setPaddingStart(this.tvTargetName, tvTargetNamePaddingStart);
            ViewBindingAdapter.setPaddingTop(this.tvTargetName, tvTargetNamePaddingTop);
        }
        if ((dirtyFlags & 0x200081L) != 0) {
            // createTime fills two text views; tvTime's visibility is decided separately by
            // formalStatus.
            TextViewBindingAdapter.setText(this.tvCreateTime, createTime);
            TextViewBindingAdapter.setText(this.tvTime, createTime);
        }
        if ((dirtyFlags & 0x240001L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.tvExcerpt, tvExcerptDrawable);
        }
        if ((dirtyFlags & 0x380001L) != 0) {
            TextViewBindingAdapter.setText(this.tvExcerpt, tvExcerptText);
        }
        if ((dirtyFlags & 0x201001L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.tvPraise, tvPraiseDrawable);
            TextViewBindingAdapter.setDrawableStart(this.tvPraiseForEdit, tvPraiseForEditDrawable);
        }
        if ((dirtyFlags & 0x202001L) != 0) {
            TextViewBindingAdapter.setText(this.tvPraise, praiseText);
            TextViewBindingAdapter.setText(this.tvPraiseForEdit, praiseText);
        }
        if ((dirtyFlags & 0x204011L) != 0) {
            this.tvPraiseForEdit.setVisibility(tvPraiseForEditVisibility);
        }
        if ((dirtyFlags & 0x200041L) != 0) {
            TextViewBindingAdapter.setText(this.tvTargetName, targetName);
        }
        if ((dirtyFlags & 0x200101L) != 0) {
            // Only tvTime is hidden for a non-formal note; tvCreateTime shows the same text
            // regardless of formalStatus.
            this.tvTime.setVisibility(tvTimeVisibility);
        }
    }
}
