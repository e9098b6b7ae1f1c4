/*
 * Keeps the two note-list tab buttons and the "view mine" checkbox of a header layout in step with
 * a VodHDCourseTabHeaderViewModel, and sends clicks on the buttons back to it. Setting the model
 * through setCoureTab or setVariable registers it as observed field 0 and marks dirty bit 0x1.
 * Later property changes arrive through onFieldChange, which sets one bit per property.
 * executeBindings takes and clears those bits under the instance lock, recomputes only the values
 * the bits cover, and writes them to the views. Each click listener carries a source id that
 * _internalCallbackOnClick maps to a model method.
 */
package com.nd.ele.android.note.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.nd.ele.android.note.BR;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.generated.callback.OnClickListener;

public class IncludeEleNoteVodHdCourseTabListHeaderBindingImpl extends IncludeEleNoteVodHdCourseTabListHeaderBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Pending work as bits: 0x1 means the model was replaced or all its properties changed, 0x20
     * the chapter selection, 0x40 the course selection, 0x80 view-mine, and 0x100 a full rebind.
     * It starts at -1, so every bit is pending before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // OnClickListener
    private final android.view.View.OnClickListener mCallback10;
    /**
     * Both listeners are built once in the constructor and attached only on a full rebind (bit
     * 0x100). Their source ids, 1 and 2, choose the action in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback9;

    public IncludeEleNoteVodHdCourseTabListHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout holds four bound views, so mapBindings fills a four-slot array indexed by
        // binding position. No included layouts or id-only views are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IncludeEleNoteVodHdCourseTabListHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; only the view model, as field 0, is watched.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[3]
            );
        // Clears the tags that mapBindings read when it located each bound view.
        this.btnCourseAllNote.setTag(null);
        this.btnCurrentChapterNote.setTag(null);
        this.cbViewMine.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new OnClickListener(this, 2);
        mCallback9 = new OnClickListener(this, 1);
        // Marks a full rebind, so the first executeBindings attaches the listeners and applies the
        // null-model defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed: every mask tested in executeBindings contains 0x100, so
                // this one bit already covers any earlier partial bits.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including a lone 0x100 from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare. A value of the wrong type for a
        // known id fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.avatar1 == variableId) {
            setAvatar1((String) variable);
        }
        else if (BR.currentUserAvatar == variableId) {
            setCurrentUserAvatar((String) variable);
        }
        else if (BR.avatar3 == variableId) {
            setAvatar3((String) variable);
        }
        else if (BR.coureTab == variableId) {
            setCoureTab((com.nd.ele.android.note.customize.vod.viewModel.VodHDCourseTabHeaderViewModel) variable);
        }
        else if (BR.avatar2 == variableId) {
            setAvatar2((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value. Unlike setCoureTab, it sets no dirty bit and requests no rebind, and
     * executeBindings never reads it; the other avatar setters behave the same way.
     */
    public void setAvatar1(@Nullable String Avatar1) {
        this.mAvatar1 = Avatar1;
    }
    public void setCurrentUserAvatar(@Nullable String CurrentUserAvatar) {
        this.mCurrentUserAvatar = CurrentUserAvatar;
    }
    public void setAvatar3(@Nullable String Avatar3) {
        this.mAvatar3 = Avatar3;
    }
    public void setCoureTab(@Nullable com.nd.ele.android.note.customize.vod.viewModel.VodHDCourseTabHeaderViewModel CoureTab) {
        // Registering the model as local field 0 makes its property changes call onFieldChange.
        updateRegistration(0, CoureTab);
        this.mCoureTab = CoureTab;
        synchronized(this) {
            // Bit 0x1 is in every value mask, so a new model, or null, refreshes both buttons and
            // the checkbox.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.coureTab);
        super.requestRebind();
    }
    public void setAvatar2(@Nullable String Avatar2) {
        this.mAvatar2 = Avatar2;
    }

    /**
     * Only field 0 is registered. Any other id returns false and causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCoureTab((com.nd.ele.android.note.customize.vod.viewModel.VodHDCourseTabHeaderViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns the changed property id into its dirty bit and returns true so that a rebind is
     * scheduled. BR._all means any property may have changed and maps to 0x1. Properties not
     * listed here return false and are ignored.
     */
    private boolean onChangeCoureTab(com.nd.ele.android.note.customize.vod.viewModel.VodHDCourseTabHeaderViewModel CoureTab, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.currentChapterNoteSelected) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.currentCourseNoteSelected) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.viewMine) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and then cleared under the lock. A change that arrives while the
        // views are being updated sets fresh bits, so the next pass handles it instead of losing
        // it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults hold when the model is null or a branch is skipped: both selections false
        // and the checkbox unchecked.
        boolean androidxDatabindingViewDataBindingSafeUnboxCoureTabCurrentCourseNoteSelectedJavaLangBooleanFalse = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxCoureTabCurrentChapterNoteSelectedJavaLangBooleanFalse = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxCoureTabViewMineJavaLangBooleanFalse = false;
        int coureTabCurrentCourseNoteSelectedTextView5AndroidColorColor2TextViewColorColor7 = 0;
        android.graphics.drawable.Drawable coureTabCurrentCourseNoteSelectedBooleanTrueBtnCurrentChapterNoteAndroidDrawableElNoteBtnRoundRectDeepBlueEndBtnCurrentChapterNoteAndroidDrawableElNoteBtnRoundRectWhiteEnd = null;
        com.nd.ele.android.note.customize.vod.viewModel.VodHDCourseTabHeaderViewModel coureTab = mCoureTab;
        int coureTabCurrentChapterNoteSelectedTextView3AndroidColorColor2TextViewColorColor7 = 0;
        android.graphics.drawable.Drawable coureTabCurrentChapterNoteSelectedBooleanTrueBtnCurrentChapterNoteAndroidDrawableElNoteBtnRoundRectDeepBlueStartBtnCurrentChapterNoteAndroidDrawableElNoteBtnRoundRectWhiteStart = null;

        // 0x1e1 is the union of the three value masks. A pass caused only by a full rebind still
        // enters, because 0x100 is part of it.
        if ((dirtyFlags & 0x1e1L) != 0) {

            // 0x141 covers a full rebind, a model change or a course-selection change. Example: a
            // change to currentCourseNoteSelected alone sets 0x40, so only this block and the
            // course-button update run, while the chapter button and the checkbox keep their
            // values.
            if((dirtyFlags & 0x141L) != 0) {

                // safeUnbox turns a null Boolean from the model into false.
                if (coureTab != null) {
                    // read CoureTab.currentCourseNoteSelected
                    androidxDatabindingViewDataBindingSafeUnboxCoureTabCurrentCourseNoteSelectedJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(coureTab.isCurrentCourseNoteSelected());
                }
                if((dirtyFlags & 0x141L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxCoureTabCurrentCourseNoteSelectedJavaLangBooleanFalse) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                }


                // read CoureTab.currentCourseNoteSelected ? @color/color7 : @color/color2
                coureTabCurrentCourseNoteSelectedTextView5AndroidColorColor2TextViewColorColor7 = ((androidxDatabindingViewDataBindingSafeUnboxCoureTabCurrentCourseNoteSelectedJavaLangBooleanFalse) ? (getColorFromResource(btnCourseAllNote, R.color.color7)) : (getColorFromResource(btnCourseAllNote, R.color.color2)));
                // read CoureTab.currentCourseNoteSelected ? @drawable/el_note_btn_round_rect_deep_blue_end : @drawable/el_note_btn_round_rect_white_end
                coureTabCurrentCourseNoteSelectedBooleanTrueBtnCurrentChapterNoteAndroidDrawableElNoteBtnRoundRectDeepBlueEndBtnCurrentChapterNoteAndroidDrawableElNoteBtnRoundRectWhiteEnd = ((androidxDatabindingViewDataBindingSafeUnboxCoureTabCurrentCourseNoteSelectedJavaLangBooleanFalse) ? (getDrawableFromResource(btnCourseAllNote, R.drawable.el_note_btn_round_rect_deep_blue_end)) : (getDrawableFromResource(btnCourseAllNote, R.drawable.el_note_btn_round_rect_white_end)));
            }
            // read  CoureTab.viewMine ? true : false
            androidxDatabindingViewDataBindingSafeUnboxCoureTabViewMineJavaLangBooleanFalse = ((dirtyFlags & 0x181L) != 0) ? ( (coureTab != null) ? coureTab.isViewMine() : false ? true : false) : false;

            // Same logic for the chapter button under mask 0x121, with color7 or color2 text and
            // the start-rounded deep blue or white backgrounds.
            if((dirtyFlags & 0x121L) != 0) {

                    if (coureTab != null) {
                        // read CoureTab.currentChapterNoteSelected
                        androidxDatabindingViewDataBindingSafeUnboxCoureTabCurrentChapterNoteSelectedJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(coureTab.isCurrentChapterNoteSelected());
                    }
                if((dirtyFlags & 0x121L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxCoureTabCurrentChapterNoteSelectedJavaLangBooleanFalse) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read CoureTab.currentChapterNoteSelected ? @color/color7 : @color/color2
                    coureTabCurrentChapterNoteSelectedTextView3AndroidColorColor2TextViewColorColor7 = ((androidxDatabindingViewDataBindingSafeUnboxCoureTabCurrentChapterNoteSelectedJavaLangBooleanFalse) ? (getColorFromResource(btnCurrentChapterNote, R.color.color7)) : (getColorFromResource(btnCurrentChapterNote, R.color.color2)));
                    // read CoureTab.currentChapterNoteSelected ? @drawable/el_note_btn_round_rect_deep_blue_start : @drawable/el_note_btn_round_rect_white_start
                    coureTabCurrentChapterNoteSelectedBooleanTrueBtnCurrentChapterNoteAndroidDrawableElNoteBtnRoundRectDeepBlueStartBtnCurrentChapterNoteAndroidDrawableElNoteBtnRoundRectWhiteStart = ((androidxDatabindingViewDataBindingSafeUnboxCoureTabCurrentChapterNoteSelectedJavaLangBooleanFalse) ? (getDrawableFromResource(btnCurrentChapterNote, R.drawable.el_note_btn_round_rect_deep_blue_start)) : (getDrawableFromResource(btnCurrentChapterNote, R.drawable.el_note_btn_round_rect_white_start)));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x141L) != 0) {

            // Views are written only for masks that matched, so untouched views keep what the last
            // pass set on them. Selected shows color7 text on the deep blue end-rounded
            // background, and unselected shows color2 on white.
            this.btnCourseAllNote.setTextColor(coureTabCurrentCourseNoteSelectedTextView5AndroidColorColor2TextViewColorColor7);
ViewBindingAdapter.setBackground(this.btnCourseAllNote, coureTabCurrentCourseNoteSelectedBooleanTrueBtnCurrentChapterNoteAndroidDrawableElNoteBtnRoundRectDeepBlueEndBtnCurrentChapterNoteAndroidDrawableElNoteBtnRoundRectWhiteEnd);
        }
        // Listeners are set only on a full rebind because they never change after construction.
        if ((dirtyFlags & 0x100L) != 0) {

            this.btnCourseAllNote.setOnClickListener(mCallback10);
            this.btnCurrentChapterNote.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            this.btnCurrentChapterNote.setTextColor(coureTabCurrentChapterNoteSelectedTextView3AndroidColorColor2TextViewColorColor7);
ViewBindingAdapter.setBackground(this.btnCurrentChapterNote, coureTabCurrentChapterNoteSelectedBooleanTrueBtnCurrentChapterNoteAndroidDrawableElNoteBtnRoundRectDeepBlueStartBtnCurrentChapterNoteAndroidDrawableElNoteBtnRoundRectWhiteStart);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // CompoundButtonBindingAdapter calls setChecked only when the state differs, so an
            // unchanged value fires no checked-change event.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbViewMine, androidxDatabindingViewDataBindingSafeUnboxCoureTabViewMineJavaLangBooleanFalse);
        }
    }
    /**
     * The listeners call this with their source id. The model is read once into a local, so the
     * null check and the call use the same instance. Id 1 switches to the current chapter's notes
     * and id 2 to all course notes; a null model or any other id does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // coureTab != null
        boolean coureTabJavaLangObjectNull = false;
        // coureTab
        com.nd.ele.android.note.customize.vod.viewModel.VodHDCourseTabHeaderViewModel coureTab = mCoureTab;



        switch(sourceId) {
            case 1: {
                // coureTab != null
                coureTabJavaLangObjectNull = (coureTab) != (null);
                // coureTab != null
                if (coureTabJavaLangObjectNull) {


                    coureTab.switchToCurrentChapterNoteList();
                }
                break;
            }
            case 2: {
                // coureTab != null
                coureTabJavaLangObjectNull = (coureTab) != (null);
                // coureTab != null
                if (coureTabJavaLangObjectNull) {


                    coureTab.switchToCourseNoteList();
                }
                break;
            }
        }
    }
}
