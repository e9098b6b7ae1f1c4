/*
 * Binds a VodHDNoteItemViewModel to the HD note-detail layout and keeps its views in step with the
 * model's bindable properties. setNoteItem registers the model as observed field 0, so each
 * property change reaches onChangeNoteItem, which sets one bit in mDirtyFlags and lets the base
 * class schedule a rebind. executeBindings then snapshots and clears the dirty words, reads only
 * the getters whose bits are set, and pushes text, visibility, drawables, padding and enabled
 * state to the views. Clicks on the cancel and publish buttons come back through
 * _internalCallbackOnClick, which forwards them to the model. mNoteItem and both dirty-flag words
 * are shared between these paths, and the flag words are read and written only inside
 * synchronized(this).
 */
package com.nd.ele.android.note.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.nd.ele.android.note.BR;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.customize.vod.viewModel.VodHDNoteItemViewModel;
import com.nd.ele.android.note.pages.detail.NoteDetailContract;
import com.nd.ele.android.note.util.LinkUtil;
import com.nd.ele.android.note.viewModel.NoteItemViewModel;

public class EleNoteVodHdFragmentNoteDetailBindingImpl extends EleNoteVodHdFragmentNoteDetailBinding implements com.nd.ele.android.note.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included bindings, so mapBindings gets null for the include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 25 to 34 of the bindings array. These views are only handed to
        // the base class and have no expressions bound to them, so the constructor never clears
        // their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_note_detail_wrap, 25);
        sViewsWithIds.put(R.id.layout_content, 26);
        sViewsWithIds.put(R.id.layer_in_layout_content, 27);
        sViewsWithIds.put(R.id.content_layer_top, 28);
        sViewsWithIds.put(R.id.content_layer_bottom, 29);
        sViewsWithIds.put(R.id.tv_from_user, 30);
        sViewsWithIds.put(R.id.ll_excerpt, 31);
        sViewsWithIds.put(R.id.divider_vertical, 32);
        sViewsWithIds.put(R.id.ll_praise, 33);
        sViewsWithIds.put(R.id.note_state_view, 34);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rlEditLayout;
    /**
     * These private views receive bound values in executeBindings but are not passed to the base
     * class. Each is read from its fixed slot in the bindings array and assigned once in the
     * constructor.
     */
    @NonNull
    private final android.widget.TextView tvOpenHint;
    @NonNull
    private final android.widget.FrameLayout flNoteLimitWrap;
    @NonNull
    private final android.widget.LinearLayout llFromExcepted;
    @NonNull
    private final android.widget.TextView tvReportedHint;
    @NonNull
    private final android.widget.LinearLayout llNoteAction;
    @NonNull
    private final android.widget.FrameLayout flNoteContentWrap;
    // OnClickListeners
    private final android.view.View.OnClickListener mCallbackAddNote;
    /**
     * Both click callbacks are created once in the constructor. Each carries a source id (1 for
     * cancel, 2 for add) that _internalCallbackOnClick switches on, and executeBindings attaches
     * them to the buttons.
     */
    private final android.view.View.OnClickListener mCallbackCancel;

    /**
     * Public entry point: it walks the inflated root into a 35-slot array and then hands that
     * array to the private constructor.
     */
    public EleNoteVodHdFragmentNoteDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 is the total slot count. Slots 0 to 24 hold views that take bound values and slots 25
        // to 34 hold the id-only views from sViewsWithIds, so any new bound view has to get a free
        // slot and this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private EleNoteVodHdFragmentNoteDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class how many observable fields this binding tracks, and only
        // noteItem is registered, at local id 0. Every cast must match the view type at its slot;
        // for example, slot 15 must be the AppCompatCheckBox used for cbNoteOpen.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[24]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[15]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.view.View) bindings[32]
            , (com.nd.module_texteditor.ui.CensorTextEditor) bindings[8]
            , (android.widget.FrameLayout) bindings[25]
            , (com.nd.hy.android.commons.ui.RoundedImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[33]
            , (com.nd.ele.android.note.view.stateview.NoteStateView) bindings[34]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (com.nd.ele.android.note.view.BlockTouchLayer) bindings[6]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            );
        // Views with bound values carry a tag during mapping. Clearing it here stops the tag from
        // being read as user data later.
        this.btnCancel.setTag(null);
        this.btnPublishNote.setTag(null);
        this.cbNoteOpen.setTag(null);
        this.etNote.setTag(null);
        this.ivNoteAvatar.setTag(null);
        // rlEditLayout is taken from slot 12 and the other private views from their own slots. A
        // wrong index here would only show up as a ClassCastException at runtime, or as the wrong
        // view being updated.
        this.rlEditLayout = (android.widget.RelativeLayout) bindings[12];
        this.rlEditLayout.setTag(null);
        this.tvOpenHint = (android.widget.TextView) bindings[13];
        this.tvOpenHint.setTag(null);
        this.flNoteLimitWrap = (android.widget.FrameLayout) bindings[14];
        this.flNoteLimitWrap.setTag(null);
        this.llFromExcepted = (android.widget.LinearLayout) bindings[16];
        this.llFromExcepted.setTag(null);
        this.tvReportedHint = (android.widget.TextView) bindings[19];
        this.tvReportedHint.setTag(null);
        this.llNoteAction = (android.widget.LinearLayout) bindings[20];
        this.llNoteAction.setTag(null);
        this.flNoteContentWrap = (android.widget.FrameLayout) bindings[7];
        this.flNoteContentWrap.setTag(null);
        this.refreshLayout.setTag(null);
        this.rlBizView.setTag(null);
        this.rlOpenAndPraiseAndLength.setTag(null);
        this.rootLayout.setTag(null);
        this.tvContentLength.setTag(null);
        this.tvExcerpt.setTag(null);
        this.tvNoteContent.setTag(null);
        this.tvNoteUserName.setTag(null);
        this.tvPageTitle.setTag(null);
        this.tvPraise.setTag(null);
        this.tvPraiseForEdit.setTag(null);
        this.tvTargetName.setTag(null);
        this.tvTime.setTag(null);
        // Links the root view back to this binding instance.
        setRootTag(root);
        // listeners
        mCallbackAddNote = new com.nd.ele.android.note.generated.callback.OnClickListener(this, 2);
        // Source id 1 is dispatched to postTriggerCancel and id 2 to postTriggerAddNote in
        // _internalCallbackOnClick, so these numbers must match the switch cases there.
        mCallbackCancel = new com.nd.ele.android.note.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings writes every bound view, including
        // the click listeners, even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200000 is the full-refresh bit. Every update mask tested in executeBindings
                // includes it, so setting only this bit forces all views to be rewritten. The
                // second word is cleared because its bits are recorded during the rebind pass and
                // are not inputs to it.
                mDirtyFlags = 0x200000L;
                mDirtyFlags1 = 0x0L;
        }
        // Schedules executeBindings through the base class rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Both dirty words count. A bit left in either one means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags1 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the two declared variables are accepted. Any other id returns false without
        // touching state, and a value of the wrong type for a known id fails on the cast.
        boolean variableSet = true;
            if (BR.noteItem == variableId) {
                setNoteItem((VodHDNoteItemViewModel) variable);
            }
            else if (BR.actionHandler == variableId) {
                setActionHandler((NoteDetailContract.Presenter) variable);
            }
            else {
                // false tells the caller this layout has no such variable.
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setNoteItem(@Nullable VodHDNoteItemViewModel NoteItem) {
        // Replaces the observed object at local field 0, so property notifications from the new
        // model arrive in onFieldChange and the old model's notifications stop coming here.
        // Passing null only drops the observation.
        updateRegistration(0, NoteItem);
        this.mNoteItem = NoteItem;
        synchronized(this) {
            // Bit 0x1 stands for the whole model, and every update mask in executeBindings
            // includes it, so a new model refreshes all model-driven views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.noteItem);
        // Unlike onChangeNoteItem, this requests the rebind itself because the change did not come
        // through the field-change path.
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable NoteDetailContract.Presenter ActionHandler) {
        // Only stores the presenter. No dirty bit is set and no rebind is requested, and
        // executeBindings does not read it.
        this.mActionHandler = ActionHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered observable. Returning true tells the base class to
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeNoteItem((VodHDNoteItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoteItem(VodHDNoteItemViewModel NoteItem, int fieldId) {
        // BR._all means the model reported every property as changed, which is treated the same as
        // a new model through bit 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.myNote) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.addNote) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.createTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.formalStatus) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.fromAllNote) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.content) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.noteContentEditable) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.targetName) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.open) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.userNoteLimit) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.myNoteAndReportedMoreThanFour) {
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
        else if (fieldId == BR.downgradeLimit) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.iExcerpted) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.excerptedCountEquals0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.excerptedCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == BR.enableNotePublish) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        // Notifications for properties this layout does not use return false, so they do not
        // trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits 0x1 to 0x200000 in dirtyFlags are inputs: changed properties, a new model and full
        // refresh. Higher bits, and every bit of dirtyFlags1, are set during this pass to record
        // which side of a condition was taken, and later steps of the same pass test them.
        long dirtyFlags = 0;
        long dirtyFlags1 = 0;
        // Copies and clears both words in one locked step. A property change that arrives while
        // the views are being written sets fresh bits and leads to another rebind instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags1 = mDirtyFlags1;
            mDirtyFlags1 = 0;
        }
        // Reads the field once, so a concurrent setNoteItem cannot switch models in the middle of
        // the pass.
        VodHDNoteItemViewModel noteItem = mNoteItem;
        float bizViewPaddingStart = 0.0F;
        String excerpt = null;
        boolean noteItemUserNoteLimit;
        String noteItemCreateTime;
        boolean noteLimitClickable;
        boolean noteItemMyNoteAndReportedMoreThanFour;
        int fromExceptedVisibility;
        String noteItemTargetName;
        int myNoteVisibility;
        boolean noteItemExcerptedCountEquals0;
        Drawable praiseForEditDrawable;
        Drawable excerptDrawable;
        String content;
        boolean noteItemAddNote;
        boolean noteItemEnableNotePublish;
        int openVisibility;
        SpannableString noteItemContentToUrlLink;
        int reportedHintVisibility;
        boolean noteItemMyNote;
        float bizViewPaddingTop;
        Drawable praiseDrawable;
        String pageTitle;
        boolean noteItemOpen;
        boolean notMyNote;
        int noteContentVisibility;
        int etNoteVisibility;
        String noteItemPraiseText;

        // 0x3ffffd covers every input bit except the unused 0x2. If none is set, all values take
        // the defaults in the final else branch below.
        if ((dirtyFlags & 0x3ffffdL) != 0) {
            // Mask 0x300001 is full refresh, enableNotePublish (0x100000) or a new model. A null
            // model yields false, which disables the publish button.
            noteItemEnableNotePublish = (dirtyFlags & 0x300001L) != 0 && noteItem != null ? noteItem.isEnableNotePublish() : false;
            // addNote is needed by the page title (0x200009) and by the praise-for-edit
            // visibility, which also depends on downgradeLimit (0x10000). That is why a
            // downgradeLimit change alone also re-reads addNote.
            if ((dirtyFlags & 0x210009L) != 0) {
                if (noteItem != null) {
                    noteItemAddNote = noteItem.isAddNote();
                }
                else {
                    noteItemAddNote = false;
                }
                if ((dirtyFlags & 0x200009L) != 0) {
                    // Records which branch addNote took. dirtyFlags1 bit 0x1 (addNote false) later
                    // makes the pass read downgradeLimit for the praise-for-edit rule.
                    dirtyFlags |= noteItemAddNote ? 0x80000000L : 0x40000000L;
                }
                if ((dirtyFlags & 0x210009L) != 0) {
                    if (noteItemAddNote) {
                        dirtyFlags1 |= 0x2L;
                    }
                    else {
                        dirtyFlags1 |= 0x1L;
                    }
                }
                // Chooses the title text from addNote: true gives the publish-note string, false
                // gives the edit-note string.
                pageTitle = (dirtyFlags & 0x200009L) != 0
                        ? tvPageTitle.getResources().getString(noteItemAddNote ? R.string.ele_note_publish_note : R.string.ele_note_edit_note)
                        : null;
            }
            else {
                pageTitle = null;
                noteItemAddNote = false;
            }
            if ((dirtyFlags & 0x200011L) != 0 && noteItem != null) {
                noteItemCreateTime = noteItem.getCreateTime();
            }
            else {
                noteItemCreateTime = null;
            }
            // One praise flag drives two start drawables. tvPraise uses the normal icon set and
            // tvPraiseForEdit uses the HD icon set, each switching between its pressed and normal
            // icons.
            if ((dirtyFlags & 0x204001L) != 0) {
                boolean noteItemHasPraised;
                if (noteItem != null) {
                    noteItemHasPraised = noteItem.isHasPraised();
                }
                else {
                    noteItemHasPraised = false;
                }
                if (noteItemHasPraised) {
                    dirtyFlags |= 0x200000000000L;
                    dirtyFlags |= 0x200000000000000L;
                }
                else {
                    dirtyFlags |= 0x100000000000L;
                    dirtyFlags |= 0x100000000000000L;
                }
                praiseForEditDrawable = getDrawableFromResource(tvPraiseForEdit,
                        noteItemHasPraised ? R.drawable.ele_note_vod_hd_icon_praise_pressed : R.drawable.ele_note_vod_hd_icon_praise_normal);
                praiseDrawable = noteItemHasPraised ? getDrawableFromResource(tvPraise, R.drawable.ele_note_icon_praise_pressed)
                        : getDrawableFromResource(tvPraise, R.drawable.ele_note_icon_praise_normal);
            }
            else {
                praiseDrawable = null;
                praiseForEditDrawable = null;
            }
            // Mask 0x201801 includes both the reported flag (0x1000) and userNoteLimit (0x800),
            // because the note-limit visibility further down combines them.
            if ((dirtyFlags & 0x201801L) != 0) {
                if (noteItem != null) {
                    noteItemMyNoteAndReportedMoreThanFour = noteItem.isMyNoteAndReportedMoreThanFour();
                }
                else {
                    noteItemMyNoteAndReportedMoreThanFour = false;
                }
                if (noteItemMyNoteAndReportedMoreThanFour) {
                    dirtyFlags |= 0x200000000L;
                }
                else {
                    dirtyFlags |= 0x100000000L;
                }
                if ((dirtyFlags & 0x201001L) != 0) {
                    dirtyFlags1 |= noteItemMyNoteAndReportedMoreThanFour ? 0x200L : 0x100L;
                }
                // A false flag gives GONE and a true flag gives VISIBLE. This value is applied
                // only under mask 0x201001, so a change to userNoteLimit alone does not rewrite
                // tvReportedHint.
                reportedHintVisibility = (dirtyFlags & 0x201001L) != 0 && !noteItemMyNoteAndReportedMoreThanFour ? View.GONE : View.VISIBLE;
            }
            else {
                reportedHintVisibility = 0;
                noteItemMyNoteAndReportedMoreThanFour = false;
            }
            // The from-excerpt row is shown only when the model says the note came from an
            // excerpt; a null model hides it.
            if ((dirtyFlags & 0x202001L) != 0) {
                boolean noteItemFromExcepted;
                if (noteItem != null) {
                    noteItemFromExcepted = noteItem.isFromExcepted();
                }
                else {
                    noteItemFromExcepted = false;
                }
                dirtyFlags |= noteItemFromExcepted ? 0x2000000000000L : 0x1000000000000L;
                fromExceptedVisibility = noteItemFromExcepted ? View.VISIBLE : View.GONE;
            }
            else {
                fromExceptedVisibility = 0;
            }
            // The equals-zero flag chooses between a fixed string and the count itself. The count
            // is fetched in the second stage only when branch bit 0x4000000000 (count not zero)
            // was set here.
            if ((dirtyFlags & 0x2c0001L) != 0) {
                if (noteItem != null) {
                    noteItemExcerptedCountEquals0 = noteItem.isExcerptedCountEquals0();
                }
                else {
                    noteItemExcerptedCountEquals0 = false;
                }
                if (noteItemExcerptedCountEquals0) {
                    dirtyFlags |= 0x8000000000L;
                }
                else {
                    dirtyFlags |= 0x4000000000L;
                }
            }
            else {
                noteItemExcerptedCountEquals0 = false;
            }
            // myNote feeds several derived values, so its branch bits are spread across both
            // words. dirtyFlags1 0x10 (not mine) later makes the pass read downgradeLimit for the
            // note-action bar.
            if ((dirtyFlags & 0x21002dL) != 0) {
                if (noteItem != null) {
                    noteItemMyNote = noteItem.isMyNote();
                }
                else {
                    noteItemMyNote = false;
                }
                if ((dirtyFlags & 0x200005L) != 0) {
                    dirtyFlags |= noteItemMyNote ? 0x20000000L : 0x10000000L;
                }
                if ((dirtyFlags & 0x400000L) != 0) {
                    dirtyFlags |= noteItemMyNote ? 0x2000000000L : 0x1000000000L;
                }
                if ((dirtyFlags & 0x20002dL) != 0) {
                    dirtyFlags |= noteItemMyNote ? 0x800000000000L : 0x400000000000L;
                }
                if ((dirtyFlags & 0x210005L) != 0) {
                    if (noteItemMyNote) {
                        dirtyFlags1 |= 0x20L;
                    }
                    else {
                        dirtyFlags1 |= 0x10L;
                    }
                }
                // Under mask 0x200005 a false myNote gives GONE, so the edit layout, the
                // open/praise/length row and the length counter appear only for the user's own
                // note.
                myNoteVisibility = (dirtyFlags & 0x200005L) != 0 && !noteItemMyNote ? View.GONE : View.VISIBLE;
                // notMyNote feeds the swipe-refresh rule, and its branch bit 0x400000 (mine) is
                // tested again when notAddNote is finalized.
                if ((dirtyFlags & 0x20000dL) != 0) {
                    notMyNote = !noteItemMyNote;
                    if (notMyNote) {
                        dirtyFlags |= 0x800000L;
                    }
                    else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                else {
                    notMyNote = false;
                }
            }
            else {
                noteItemMyNote = false;
                myNoteVisibility = 0;
                notMyNote = false;
            }
            // The raw content goes to the editor, and a SpannableString built from the same
            // content and the model's context goes to the read-only text view. A null model passes
            // null for both to LinkUtil.
            if ((dirtyFlags & 0x200081L) != 0) {
                Context context;
                if (noteItem != null) {
                    content = noteItem.getContent();
                    context = noteItem.getContext();
                }
                else {
                    content = null;
                    context = null;
                }
                noteItemContentToUrlLink = LinkUtil.getUrlLink(context, content);
            }
            else {
                content = null;
                noteItemContentToUrlLink = null;
            }
            // fromAllNote picks between two pairs of dimension resources for the business view's
            // start and top padding.
            if ((dirtyFlags & 0x200041L) != 0) {
                boolean noteItemFromAllNote;
                if (noteItem != null) {
                    noteItemFromAllNote = noteItem.isFromAllNote();
                }
                else {
                    noteItemFromAllNote = false;
                }
                if (noteItemFromAllNote) {
                    dirtyFlags |= 0x8000000L;
                    dirtyFlags |= 0x8000000000000000L;
                }
                else {
                    dirtyFlags |= 0x4000000L;
                    dirtyFlags |= 0x4000000000000000L;
                }
                // getDimension returns pixels as a float, which the padding adapters receive
                // unchanged.
                bizViewPaddingStart = rlBizView.getResources().getDimension(noteItemFromAllNote
                        ? R.dimen.ele_note_biz_view_all_note_padding_left : R.dimen.ele_note_biz_view_my_note_padding_left);
                if (noteItemFromAllNote) {
                    bizViewPaddingTop = rlBizView.getResources().getDimension(R.dimen.ele_note_biz_view_all_note_padding_top);
                }
                else {
                    bizViewPaddingTop = rlBizView.getResources().getDimension(R.dimen.ele_note_biz_view_my_note_padding_top);
                }
            }
            else {
                bizViewPaddingTop = 0.0F;
            }
            // The open checkbox state and the open hint visibility follow the same flag: true
            // checks the box and shows the hint.
            if ((dirtyFlags & 0x200401L) != 0) {
                if (noteItem != null) {
                    noteItemOpen = noteItem.isOpen();
                }
                else {
                    noteItemOpen = false;
                }
                dirtyFlags |= noteItemOpen ? 0x800000000L : 0x400000000L;
                openVisibility = noteItemOpen ? View.VISIBLE : View.GONE;
            }
            else {
                noteItemOpen = false;
                openVisibility = 0;
            }
            // The excerpt icon switches between its pressed and normal drawable depending on
            // whether the current user has excerpted the note.
            if ((dirtyFlags & 0x220001L) != 0) {
                boolean noteItemIExcerpted;
                if (noteItem != null) {
                    noteItemIExcerpted = noteItem.isIExcerpted();
                }
                else {
                    noteItemIExcerpted = false;
                }
                dirtyFlags1 |= noteItemIExcerpted ? 0x80L : 0x40L;
                excerptDrawable = getDrawableFromResource(this.tvExcerpt,
                        noteItemIExcerpted ? R.drawable.ele_note_icon_excerpt_pressed : R.drawable.ele_note_icon_excerpt_normal);
            }
            else {
                excerptDrawable = null;
            }
            // A null model or a clean targetName bit gives null, which clears the target-name text
            // when the update runs.
            noteItemTargetName = (dirtyFlags & 0x200201L) != 0 && noteItem != null ? noteItem.getTargetName() : null;
            if ((dirtyFlags & 0x208001L) != 0 && noteItem != null) {
                noteItemPraiseText = noteItem.getPraiseText();
            }
            else {
                noteItemPraiseText = null;
            }
            // The two content views are mutually exclusive. Editable shows etNote and hides
            // tvNoteContent, and non-editable does the reverse.
            if ((dirtyFlags & 0x200101L) != 0) {
                boolean noteItemNoteContentEditable;
                if (noteItem != null) {
                    noteItemNoteContentEditable = noteItem.isNoteContentEditable();
                }
                else {
                    noteItemNoteContentEditable = false;
                }
                if (noteItemNoteContentEditable) {
                    dirtyFlags |= 0x20000000000000L;
                    dirtyFlags1 |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x10000000000000L;
                    dirtyFlags1 |= 0x4L;
                }
                etNoteVisibility = noteItemNoteContentEditable ? View.VISIBLE : View.GONE;
                noteContentVisibility = noteItemNoteContentEditable ? View.GONE : View.VISIBLE;
            }
            else {
                noteContentVisibility = 0;
                etNoteVisibility = 0;
            }
            // The limit overlay is clickable only when the user is not at the note limit, so at
            // the limit clicks pass through to the views underneath.
            if ((dirtyFlags & 0x200801L) != 0) {
                if (noteItem != null) {
                    noteItemUserNoteLimit = noteItem.isUserNoteLimit();
                }
                else {
                    noteItemUserNoteLimit = false;
                }
                noteLimitClickable = !noteItemUserNoteLimit;
            }
            else {
                noteItemUserNoteLimit = false;
                noteLimitClickable = false;
            }
        }
        else {
            // With no input bit set, every derived value takes a neutral default. The update
            // blocks below test the same masks, so none of these defaults is written to a view.
            content = null;
            noteItemContentToUrlLink = null;
            noteItemTargetName = null;
            praiseForEditDrawable = null;
            praiseDrawable = null;
            pageTitle = null;
            excerptDrawable = null;
            noteItemCreateTime = null;
            noteItemPraiseText = null;
            myNoteVisibility = 0;
            openVisibility = 0;
            noteItemEnableNotePublish = false;
            noteItemMyNote = false;
            etNoteVisibility = 0;
            noteContentVisibility = 0;
            noteItemOpen = false;
            noteItemMyNoteAndReportedMoreThanFour = false;
            noteItemAddNote = false;
            noteItemExcerptedCountEquals0 = false;
            notMyNote = false;
            bizViewPaddingTop = 0.0F;
            bizViewPaddingStart = 0.0F;
            reportedHintVisibility = 0;
            fromExceptedVisibility = 0;
            noteItemUserNoteLimit = false;
            noteLimitClickable = false;
        }

        String excerptedCount;
        boolean noteItemDowngradeLimit;
        boolean notAddNote;
        // Second stage: it runs only when a branch bit from the first stage needs a value that
        // depends on an earlier outcome. Those bits are excerpt count not zero, not mine, mine
        // under bit 0x400000, and reported-more-than-four false.
        if ((dirtyFlags & 0x406100000000L) == 0 && (dirtyFlags1 & 0x10L) == 0) {
            excerptedCount = null;
            noteItemDowngradeLimit = false;
            notAddNote = false;
        }
        else {
            // dirtyFlags1 bit 0x10 means the note is not the user's, and only then does
            // downgradeLimit matter for the note-action bar.
            if ((dirtyFlags1 & 0x10L) != 0 && noteItem != null) {
                noteItemDowngradeLimit = noteItem.isDowngradeLimit();
            }
            else {
                noteItemDowngradeLimit = false;
            }
            // addNote is read again here because the first stage can leave it at its default when
            // its own mask was clean. The branch bits are then recorded once more for the steps
            // below.
            if ((dirtyFlags & 0x402000000000L) != 0) {
                if (noteItem != null) {
                    noteItemAddNote = noteItem.isAddNote();
                }
                if ((dirtyFlags & 0x200009L) != 0) {
                    dirtyFlags |= noteItemAddNote ? 0x80000000L : 0x40000000L;
                }
                if ((dirtyFlags & 0x210009L) != 0) {
                    if (noteItemAddNote) {
                        dirtyFlags1 |= 0x2L;
                    }
                    else {
                        dirtyFlags1 |= 0x1L;
                    }
                }
                if ((dirtyFlags & 0x2000000000L) != 0) {
                    notAddNote = !noteItemAddNote;
                }
                else {
                    notAddNote = false;
                }
            }
            else {
                notAddNote = false;
            }
            // Fetched only under bit 0x4000000000, so for a zero count the fixed string is used
            // and this getter is never called.
            excerptedCount = (dirtyFlags & 0x4000000000L) != 0 && noteItem != null ? noteItem.getExcerptedCount() : null;
            // When the reported flag is false, userNoteLimit is read here even if its own bit was
            // clean, because the combined note-limit visibility below needs the live value.
            if ((dirtyFlags & 0x100000000L) != 0 && noteItem != null) {
                noteItemUserNoteLimit = noteItem.isUserNoteLimit();
            }
        }

        // Starts as true so that a note being added keeps the edit praise view INVISIBLE without
        // needing downgradeLimit.
        boolean addNoteOrDowngradeLimit = true;
        int noteLimitVisibility;
        if ((dirtyFlags & 0x201801L) != 0) {
            // More than four reports counts as hitting the limit. With reported true and
            // userNoteLimit false the wrap is still GONE, and it is VISIBLE only when both are
            // false.
            if (noteItemMyNoteAndReportedMoreThanFour) {
                noteItemUserNoteLimit = true;
            }
            dirtyFlags |= noteItemUserNoteLimit ? 0x800000000000000L : 0x400000000000000L;
            noteLimitVisibility = noteItemUserNoteLimit ? View.GONE : View.VISIBLE;
        }
        else {
            noteLimitVisibility = 0;
        }
        // notAddNote is kept only when bit 0x400000 (the note is mine) is set and noteItemMyNote
        // is true; otherwise it is false. Swipe refresh for another user's note therefore rests on
        // notMyNote alone.
        if ((dirtyFlags & 0x400000L) == 0 || !noteItemMyNote) {
            notAddNote = false;
        }
        // Example: when excerptedCountEquals0 is true, tvExcerpt shows the fixed count string.
        // Otherwise it shows getExcerptedCount(), which is null when branch bit 0x4000000000 was
        // not set.
        if ((dirtyFlags & 0x2c0001L) != 0) {
            if (noteItemExcerptedCountEquals0) {
                excerpt = this.tvExcerpt.getResources().getString(R.string.ele_note_all_notes_concerpt_count);
            }
            else {
                excerpt = excerptedCount;
            }
        }
        int contentMarginTop;
        int myNoteOrAddNoteVisibility;
        boolean notMyNoteOrAddNote;
        if ((dirtyFlags & 0x20002dL) != 0) {
            // True when the note is the user's or is being added. In both cases the avatar, user
            // name and business view are hidden and the content moves down.
            boolean myNoteOrAddNote = noteItemMyNote ? true : noteItemAddNote;
            if ((dirtyFlags & 0x20000dL) != 0) {
                if (myNoteOrAddNote) {
                    dirtyFlags |= 0x8000000000000L;
                    dirtyFlags |= 0x80000000000000L;
                }
                else {
                    dirtyFlags |= 0x4000000000000L;
                    dirtyFlags |= 0x40000000000000L;
                }
                float marginTop;
                // A margin of 37 when the header views are hidden and 10 when they are shown,
                // truncated to int pixels for the margin helper.
                if (myNoteOrAddNote) {
                    marginTop = flNoteContentWrap.getResources().getDimension(R.dimen.ele_note_margin_37);
                }
                else {
                    marginTop = flNoteContentWrap.getResources().getDimension(R.dimen.ele_note_margin_10);
                }
                contentMarginTop = (int) marginTop;
                myNoteOrAddNoteVisibility = myNoteOrAddNote ? View.GONE : View.VISIBLE;
            }
            else {
                contentMarginTop = 0;
                myNoteOrAddNoteVisibility = 0;
            }
            // Its branch bit 0x20000000000 gates reading formalStatus, so the time label can show
            // only for another user's existing note.
            notMyNoteOrAddNote = !myNoteOrAddNote;
            dirtyFlags |= notMyNoteOrAddNote ? 0x20000000000L : 0x10000000000L;
        }
        else {
            contentMarginTop = 0;
            myNoteOrAddNoteVisibility = 0;
            notMyNoteOrAddNote = false;
        }
        int noteActionVisibility;
        if ((dirtyFlags & 0x210005L) != 0) {
            // The action bar is GONE for the user's own note or when downgradeLimit is set, and
            // VISIBLE only when neither holds.
            boolean myNoteOrDowngradeLimit = noteItemMyNote ? true : noteItemDowngradeLimit;
            dirtyFlags |= myNoteOrDowngradeLimit ? 0x2000000L : 0x1000000L;
            noteActionVisibility = myNoteOrDowngradeLimit ? View.GONE : View.VISIBLE;
        }
        else {
            noteActionVisibility = 0;
        }
        // Example: for another user's note notMyNote is true and refresh is enabled. For the
        // user's own note the result is notAddNote, which is false unless the mine branch bit
        // survived above.
        boolean swipeRefreshEnabled = (dirtyFlags & 0x20000dL) != 0 ? (notMyNote ? true : notAddNote) : false;
        // dirtyFlags1 bit 0x1 means addNote is false, so downgradeLimit is read for the
        // praise-for-edit rule below.
        if ((dirtyFlags1 & 0x1L) != 0 && noteItem != null) {
            noteItemDowngradeLimit = noteItem.isDowngradeLimit();
        }
        boolean noteItemFormalStatus;
        // formalStatus is read only when bit 0x20000000000 is set, meaning the note is neither
        // mine nor being added.
        if ((dirtyFlags & 0x20000000000L) != 0 && noteItem != null) {
            noteItemFormalStatus = noteItem.getFormalStatus();
        }
        else {
            noteItemFormalStatus = false;
        }
        int timeVisibility;
        if ((dirtyFlags & 0x20002dL) != 0) {
            // The time label is VISIBLE only when formalStatus is true and the note is neither
            // mine nor being added; otherwise it is GONE.
            if (!notMyNoteOrAddNote) {
                noteItemFormalStatus = false;
            }
            dirtyFlags |= noteItemFormalStatus ? 0x80000000000L : 0x40000000000L;
            timeVisibility = noteItemFormalStatus ? View.VISIBLE : View.GONE;
        }
        else {
            timeVisibility = 0;
        }
        int praiseForEditVisibility;
        if ((dirtyFlags & 0x210009L) != 0) {
            // When addNote is false the result follows downgradeLimit. Example: addNote false and
            // downgradeLimit false give VISIBLE.
            if (!noteItemAddNote) {
                addNoteOrDowngradeLimit = noteItemDowngradeLimit;
            }
            dirtyFlags |= addNoteOrDowngradeLimit ? 0x2000000000000000L : 0x1000000000000000L;
            // INVISIBLE rather than GONE, so tvPraiseForEdit keeps its space in the row while
            // hidden.
            praiseForEditVisibility = addNoteOrDowngradeLimit ? View.INVISIBLE : View.VISIBLE;
        }
        else {
            praiseForEditVisibility = 0;
        }

        // The listeners are final objects and never change, so they are attached only on full
        // refresh (0x200000), such as the constructor's first pass.
        if ((dirtyFlags & 0x200000L) != 0) {
            this.btnCancel.setOnClickListener(mCallbackCancel);
            this.btnPublishNote.setOnClickListener(mCallbackAddNote);
        }
        // The publish button is enabled only while the model allows publishing, and a null model
        // disables it.
        if ((dirtyFlags & 0x300001L) != 0) {
            this.btnPublishNote.setEnabled(noteItemEnableNotePublish);
        }
        if ((dirtyFlags & 0x200401L) != 0) {
            // Uses the checkbox adapter rather than setChecked directly, so the view is written
            // only when the stored state differs.
            CompoundButtonBindingAdapter.setChecked(this.cbNoteOpen, noteItemOpen);
            this.tvOpenHint.setVisibility(openVisibility);
        }
        // The editor accepts input only for the user's own note. The same mask also drives the
        // three views tied to owning the note.
        if ((dirtyFlags & 0x200005L) != 0) {
            this.etNote.setEnabled(noteItemMyNote);
            this.rlEditLayout.setVisibility(myNoteVisibility);
            this.rlOpenAndPraiseAndLength.setVisibility(myNoteVisibility);
            this.tvContentLength.setVisibility(myNoteVisibility);
        }
        // Both content views are refreshed together so the editor and the read-only view always
        // come from the same content value.
        if ((dirtyFlags & 0x200081L) != 0) {
            TextViewBindingAdapter.setText(this.etNote, content);
            TextViewBindingAdapter.setText(this.tvNoteContent, noteItemContentToUrlLink);
        }
        // Applies the editable choice made above: exactly one of the two content views is visible
        // after this step.
        if ((dirtyFlags & 0x200101L) != 0) {
            this.etNote.setVisibility(etNoteVisibility);
            this.tvNoteContent.setVisibility(noteContentVisibility);
        }
        // These updates share mask 0x20000d (full refresh, myNote, addNote or a new model),
        // because all of them derive from the mine-or-adding and swipe rules.
        if ((dirtyFlags & 0x20000dL) != 0) {
            this.ivNoteAvatar.setVisibility(myNoteOrAddNoteVisibility);
            NoteItemViewModel.setLayoutMarginTop(this.flNoteContentWrap, contentMarginTop);
            NoteItemViewModel.enableSwipeRefresh(this.refreshLayout, swipeRefreshEnabled);
            this.rlBizView.setVisibility(myNoteOrAddNoteVisibility);
            this.tvNoteUserName.setVisibility(myNoteOrAddNoteVisibility);
        }
        // Clickability and visibility of the limit wrap use different masks, since visibility also
        // depends on the reported flag.
        if ((dirtyFlags & 0x200801L) != 0) {
            this.flNoteLimitWrap.setClickable(noteLimitClickable);
        }
        // Applies the combined rule from the limit check above: GONE when limited or reported more
        // than four times.
        if ((dirtyFlags & 0x201801L) != 0) {
            this.flNoteLimitWrap.setVisibility(noteLimitVisibility);
        }
        if ((dirtyFlags & 0x202001L) != 0) {
            this.llFromExcepted.setVisibility(fromExceptedVisibility);
        }
        if ((dirtyFlags & 0x201001L) != 0) {
            this.tvReportedHint.setVisibility(reportedHintVisibility);
        }
        if ((dirtyFlags & 0x210005L) != 0) {
            this.llNoteAction.setVisibility(noteActionVisibility);
        }
        // The padding values are floats in pixels from getDimension and depend only on
        // fromAllNote.
        if ((dirtyFlags & 0x200041L) != 0) {
            ViewBindingAdapter.setPaddingStart(this.rlBizView, bizViewPaddingStart);
            ViewBindingAdapter.setPaddingTop(this.rlBizView, bizViewPaddingTop);
        }
        if ((dirtyFlags & 0x220001L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.tvExcerpt, excerptDrawable);
        }
        if ((dirtyFlags & 0x2c0001L) != 0) {
            TextViewBindingAdapter.setText(this.tvExcerpt, excerpt);
        }
        // An addNote change refreshes the title. With a null model addNote is false, so the edit
        // title is shown.
        if ((dirtyFlags & 0x200009L) != 0) {
            TextViewBindingAdapter.setText(this.tvPageTitle, pageTitle);
        }
        if ((dirtyFlags & 0x204001L) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.tvPraise, praiseDrawable);
            TextViewBindingAdapter.setDrawableStart(this.tvPraiseForEdit, praiseForEditDrawable);
        }
        // Both praise views show the same text, so they are updated under the same mask.
        if ((dirtyFlags & 0x208001L) != 0) {
            TextViewBindingAdapter.setText(this.tvPraise, noteItemPraiseText);
            TextViewBindingAdapter.setText(this.tvPraiseForEdit, noteItemPraiseText);
        }
        if ((dirtyFlags & 0x210009L) != 0) {
            this.tvPraiseForEdit.setVisibility(praiseForEditVisibility);
        }
        if ((dirtyFlags & 0x200201L) != 0) {
            TextViewBindingAdapter.setText(this.tvTargetName, noteItemTargetName);
        }
        if ((dirtyFlags & 0x200011L) != 0) {
            TextViewBindingAdapter.setText(this.tvTime, noteItemCreateTime);
        }
        // The time text (0x200011) and its visibility (0x20002d) update under separate masks,
        // because visibility also depends on ownership, adding and formalStatus.
        if ((dirtyFlags & 0x20002dL) != 0) {
            this.tvTime.setVisibility(timeVisibility);
        }
    }

    /**
     * Entry point for both button callbacks. sourceId is the number given to each listener in the
     * constructor, and ids other than 1 and 2 do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean noteItemNotNull = false;
        // Reads mNoteItem once so the null check and the call use the same model even if
        // setNoteItem runs concurrently.
        VodHDNoteItemViewModel noteItem = mNoteItem;

        switch(sourceId) {
            // Publish button: forwards to the model's add trigger only when a model is bound; with
            // none the click is dropped.
            case 2: {
                noteItemNotNull = (noteItem) != (null);
                if (noteItemNotNull) {
                    noteItem.postTriggerAddNote();
                }
                break;
            }
            // Cancel button: same null rule as the publish button, forwarding to the model's
            // cancel trigger.
            case 1: {
                noteItemNotNull = (noteItem) != (null);
                if (noteItemNotNull) {
                    noteItem.postTriggerCancel();
                }
                break;
            }
        }
    }
    // dirty flags
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Both words start fully set, but the constructor's invalidateAll replaces them with the
     * full-refresh bit and a cleared second word before any rebind reads them.
     */
    private  long mDirtyFlags1 = 0xffffffffffffffffL;
}
