/*
 * Keeps a course tab list header layout in step with a CourseTabHeaderViewModel and four avatar
 * URL strings. Setters and view model property callbacks only set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits under the lock, then pushes only the
 * affected values into the views. The view model is the one observed variable (local field 0), so
 * its property changes reach onChangeCoureTab through onFieldChange. Two click listeners are
 * routed by id through _internalCallbackOnClick to the view model's addNote and
 * jumpToAllNotesActivity.
 */
package com.nd.ele.android.note.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.nd.ele.android.note.BR;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.generated.callback.OnClickListener;
import com.nd.ele.android.note.util.ImageBindingUtils;
import com.nd.ele.android.note.viewModel.CourseTabHeaderViewModel;

/**
 * Bit layout of mDirtyFlags: 0x1 view model replaced or all its fields changed, 0x2 avatar1, 0x4
 * currentUserAvatar, 0x8 avatar3, 0x10 avatar2, 0x20 showInteriorAddNoteBtn, 0x40 startStudyYet,
 * 0x80 userNoteLimit, 0x100 courseNotStartNoteCount, 0x200 num, 0x400 full rebind. Bits above
 * 0x400 live only in the local copy inside executeBindings and record which side of a condition
 * was taken.
 */
public class IncludeEleNoteCourseTabListHeaderBindingImpl extends IncludeEleNoteCourseTabListHeaderBinding implements OnClickListener.Listener {

    /**
     * Null because this layout includes no bound sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no bound expression, placed after the bound views in the bindings
     * array at slots 15 to 17.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    /**
     * Views whose visibility is bound but which the base class exposes no field for, so they are
     * held here.
     */
    @NonNull
    private final RelativeLayout mboundView10;
    @NonNull
    private final View mboundView3;
    @NonNull
    private final View mboundView9;
    /**
     * Built once in the constructor and attached to tvAddNote; clicks arrive at
     * _internalCallbackOnClick as source id 1, and mCallback12 on tvRight as id 2.
     */
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback12;
    /**
     * Starts at -1, so every bit reads as pending until the constructor's invalidateAll narrows it
     * to 0x400.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_avatar_root, 15);
        sViewsWithIds.put(R.id.tv_total_tip, 16);
        sViewsWithIds.put(R.id.tv_right_quote, 17);
    }

    public IncludeEleNoteCourseTabListHeaderBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Collects the 18 views of the inflated layout into one array, with slots 15 to 17 placed
        // by sViewsWithIds and the rest found by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private IncludeEleNoteCourseTabListHeaderBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // The 1 is the number of observable local fields and matches the single registration slot
        // that setCoureTab uses for the view model; each cast picks a view from its mapBindings
        // slot.
        super(bindingComponent, root, 1
                , (ImageView) bindings[12]
                , (ImageView) bindings[5]
                , (ImageView) bindings[6]
                , (ImageView) bindings[7]
                , (RelativeLayout) bindings[15]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[13]
                , (TextView) bindings[8]
                , (TextView) bindings[14]
                , (TextView) bindings[11]
                , (TextView) bindings[17]
                , (TextView) bindings[16]
        );
        // The tags only served to locate these views in mapBindings, so they are cleared once each
        // view is held in a field.
        this.ivAvatar.setTag(null);
        this.ivAvatar1.setTag(null);
        this.ivAvatar2.setTag(null);
        this.ivAvatar3.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView3 = (View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView9 = (View) bindings[9];
        this.mboundView9.setTag(null);
        this.rlUserInfoRoot.setTag(null);
        this.tvAddNote.setTag(null);
        this.tvLeft.setTag(null);
        this.tvMyNoteNum.setTag(null);
        this.tvNum.setTag(null);
        this.tvRight.setTag(null);
        // Links this binding to root so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback11 = new OnClickListener(this, 1);
        mCallback12 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x400 is part of every mask that guards a view update in executeBindings, so setting
            // it alone refreshes every bound view and reattaches the listeners.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change recorded by a setter, a field callback or invalidateAll has
            // not yet been applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id returns false so a generic caller can tell this layout does not use that
        // variable; a value of the wrong type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.avatar1 == variableId) {
            setAvatar1((String) variable);
        } else if (BR.currentUserAvatar == variableId) {
            setCurrentUserAvatar((String) variable);
        } else if (BR.avatar3 == variableId) {
            setAvatar3((String) variable);
        } else if (BR.coureTab == variableId) {
            setCoureTab((CourseTabHeaderViewModel) variable);
        } else if (BR.avatar2 == variableId) {
            setAvatar2((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAvatar1(@Nullable String Avatar1) {
        // Stores the URL and flags bit 0x2, so the next pass reloads only ivAvatar1; observers of
        // this binding are notified before the pass is scheduled.
        this.mAvatar1 = Avatar1;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.avatar1);
        super.requestRebind();
    }

    @Override
    public void setCurrentUserAvatar(@Nullable String currentUserAvatar) {
        this.mCurrentUserAvatar = currentUserAvatar;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.currentUserAvatar);
        super.requestRebind();
    }

    @Override
    public void setAvatar3(@Nullable String Avatar3) {
        this.mAvatar3 = Avatar3;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.avatar3);
        super.requestRebind();
    }

    @Override
    public void setCoureTab(@Nullable CourseTabHeaderViewModel coureTab) {
        // Moves the property observer from any previous view model to this one in slot 0 before
        // the field is replaced. Later changes then arrive via onFieldChange, and the old model no
        // longer triggers rebinds; bit 0x1 refreshes every view bound to view model fields.
        updateRegistration(0, coureTab);
        this.mCoureTab = coureTab;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.coureTab);
        super.requestRebind();
    }

    @Override
    public void setAvatar2(@Nullable String Avatar2) {
        this.mAvatar2 = Avatar2;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.avatar2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other id is ignored and returns false.
        switch (localFieldId) {
            case 0:
                return onChangeCoureTab((CourseTabHeaderViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCoureTab(CourseTabHeaderViewModel coureTab, int fieldId) {
        // BR._all means every property may have changed, so it is treated like a new view model
        // (0x1). Each named property sets its own bit so only its views refresh, and returning
        // true asks the base class for a rebind; an unknown property returns false and causes
        // none.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.showInteriorAddNoteBtn) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR.startStudyYet) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == BR.userNoteLimit) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == BR.courseNotStartNoteCount) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == BR.num) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter running during this pass
        // sets fresh bits for the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied into locals so one pass works on a single consistent set of values
        // even if a setter replaces one meanwhile.
        java.lang.String Avatar1 = mAvatar1;
        java.lang.String currentUserAvatar = mCurrentUserAvatar;
        java.lang.String Avatar3 = mAvatar3;
        com.nd.ele.android.note.viewModel.CourseTabHeaderViewModel coureTab = mCoureTab;
        java.lang.String Avatar2 = mAvatar2;
        boolean coureTabShowInteriorAddNoteBtn = false;
        int coureTabShowInteriorAddNoteBtnViewVISIBLEViewGONE = 0;
        java.lang.String coureTabNumTvNumAndroidStringValueTvNumSetTextInteger = null;
        boolean coureTabStartStudyYet = false;
        java.lang.String coureTabCourseNotStartNoteCountTvMyNoteNumAndroidStringValueTvMyNoteNumSetText = null;
        boolean coureTabUserNoteLimit = false;
        boolean coureTabUserNoteLimitNot = false;
        boolean coureTabStartStudyYetTrueCoureTabUserNoteLimit = false;
        boolean coureTabStartStudyYetCoureTabUserNoteLimitNotFalse = false;
        java.lang.String tvLeftText = null;
        int userNoteLimitViewVISIBLEViewGONE = 0;
        int userNoteLimitViewGONEViewVISIBLE = 0;
        int tvRightVisibility = 0;

        // 0x7e1 combines the view model bit, each of its property bits and the full-rebind bit;
        // avatar-only changes skip every view model read.
        if ((dirtyFlags & 0x7e1L) != 0) {

            if ((dirtyFlags & 0x421L) != 0) {

                // A null view model leaves the defaults (false, 0 or null): the add-note views are
                // hidden and tvMyNoteNum is cleared.
                if (coureTab != null) {
                    // read coureTab.showInteriorAddNoteBtn
                    coureTabShowInteriorAddNoteBtn = coureTab.isShowInteriorAddNoteBtn();
                }
                // The branch bits set here only steer later checks within this pass.
                if ((dirtyFlags & 0x421L) != 0) {
                    if (coureTabShowInteriorAddNoteBtn) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                // read coureTab.showInteriorAddNoteBtn ? View.VISIBLE : View.GONE
                coureTabShowInteriorAddNoteBtnViewVISIBLEViewGONE = coureTabShowInteriorAddNoteBtn ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x601L) != 0) {
                // read String.valueOf(coureTab.num)
                coureTabNumTvNumAndroidStringValueTvNumSetTextInteger = String.valueOf(coureTab != null ? coureTab.getNum() : 0);
            }

            if ((dirtyFlags & 0x501L) != 0) {

                if (coureTab != null) {
                    // read coureTab.courseNotStartNoteCount
                    coureTabCourseNotStartNoteCountTvMyNoteNumAndroidStringValueTvMyNoteNumSetText = coureTab.getCourseNotStartNoteCount();
                }
            }
            // startStudyYet and userNoteLimit feed the same expressions, so a change to either
            // one, or a new view model, recomputes both.
            if ((dirtyFlags & 0x4c1L) != 0) {

                if (coureTab != null) {
                    // read coureTab.startStudyYet
                    coureTabStartStudyYet = coureTab.isStartStudyYet();
                }
                if ((dirtyFlags & 0x4c1L) != 0) {
                    // 0x100000 requests !userNoteLimit and 0x800 requests userNoteLimit on its
                    // own; one of them is set either way, so the limit is always read below.
                    if (coureTabStartStudyYet) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x100000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x80000L;
                    }
                }
            }
        }
        // Reached only after the startStudyYet block above has run, since that block always sets
        // one of these two bits.
        if ((dirtyFlags & 0x100800L) != 0) {

            if (coureTab != null) {
                // read coureTab.userNoteLimit
                coureTabUserNoteLimit = coureTab.isUserNoteLimit();
            }
            // The negation is needed only when startStudyYet is true, the one case that sets
            // 0x100000.
            if ((dirtyFlags & 0x100000L) != 0) {
                // read !coureTab.userNoteLimit
                coureTabUserNoteLimitNot = !coureTabUserNoteLimit;
            }
        }

        // Derived flags: shown = startStudyYet or userNoteLimit, right = startStudyYet and not
        // userNoteLimit. Example: startStudyYet false with userNoteLimit true gives shown true and
        // right false; startStudyYet true with userNoteLimit false gives both true; both false
        // gives shown false and right false.
        if ((dirtyFlags & 0x4c1L) != 0) {

            // read coureTab.startStudyYet ? true : coureTab.userNoteLimit
            coureTabStartStudyYetTrueCoureTabUserNoteLimit = coureTabStartStudyYet ? true : coureTabUserNoteLimit;
            // read coureTab.startStudyYet ? !coureTab.userNoteLimit : false
            coureTabStartStudyYetCoureTabUserNoteLimitNotFalse = coureTabStartStudyYet ? coureTabUserNoteLimitNot : false;
            if ((dirtyFlags & 0x4c1L) != 0) {
                if (coureTabStartStudyYetTrueCoureTabUserNoteLimit) {
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x400000L;
                    dirtyFlags |= 0x1000000L;
                }
                else {
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x200000L;
                    dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x4c1L) != 0) {
                if (coureTabStartStudyYetCoureTabUserNoteLimitNotFalse) {
                    dirtyFlags |= 0x40000L;
                }
                else {
                    dirtyFlags |= 0x20000L;
                }
            }
            // Chooses between two string resources by the shown flag, read through tvLeft's own
            // resources so the current locale applies.
            tvLeftText = tvLeft.getResources().getString(coureTabStartStudyYetTrueCoureTabUserNoteLimit ? R.string.ele_note_you_have_record : R.string.ele_note_course_all_note);
            // ivAvatar and mboundView10 are visible exactly when mboundView9 and rlUserInfoRoot
            // are gone, and the reverse.
            userNoteLimitViewVISIBLEViewGONE = coureTabStartStudyYetTrueCoureTabUserNoteLimit ? View.VISIBLE : View.GONE;
            userNoteLimitViewGONEViewVISIBLE = coureTabStartStudyYetTrueCoureTabUserNoteLimit ? View.GONE : View.VISIBLE;
            // tvRight appears only when the right flag is true.
            tvRightVisibility = coureTabStartStudyYetCoureTabUserNoteLimitNotFalse ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x4c1L) != 0) {
            this.ivAvatar.setVisibility(userNoteLimitViewVISIBLEViewGONE);
            this.mboundView10.setVisibility(userNoteLimitViewVISIBLEViewGONE);
            this.mboundView9.setVisibility(userNoteLimitViewGONEViewVISIBLE);
            this.rlUserInfoRoot.setVisibility(userNoteLimitViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.tvLeft, tvLeftText);
            this.tvRight.setVisibility(tvRightVisibility);
        }

        // Each avatar reloads only when its own URL bit or the full-rebind bit is set, so changing
        // one avatar leaves the other three untouched.
        if ((dirtyFlags & 0x404L) != 0) {
            ImageBindingUtils.bingCurrentUserAvatar(this.ivAvatar, currentUserAvatar);
        }
        if ((dirtyFlags & 0x402L) != 0) {
            ImageBindingUtils.bingAvatar1(this.ivAvatar1, Avatar1);
        }
        if ((dirtyFlags & 0x410L) != 0) {
            ImageBindingUtils.bingAvatar2(this.ivAvatar2, Avatar2);
        }
        if ((dirtyFlags & 0x408L) != 0) {
            ImageBindingUtils.bingAvatar3(this.ivAvatar3, Avatar3);
        }
        // Both views tied to showInteriorAddNoteBtn share one visibility value.
        if ((dirtyFlags & 0x421L) != 0) {
            this.mboundView1.setVisibility(coureTabShowInteriorAddNoteBtnViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(coureTabShowInteriorAddNoteBtnViewVISIBLEViewGONE);
        }
        // The listeners are attached only on a full rebind, which the constructor triggers once.
        // They read mCoureTab at click time, so swapping the view model later needs no
        // reattaching.
        if ((dirtyFlags & 0x400L) != 0) {
            this.tvAddNote.setOnClickListener(mCallback11);
            this.tvRight.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x501L) != 0) {
            TextViewBindingAdapter.setText(this.tvMyNoteNum, coureTabCourseNotStartNoteCountTvMyNoteNumAndroidStringValueTvMyNoteNumSetText);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            TextViewBindingAdapter.setText(this.tvNum, coureTabNumTvNumAndroidStringValueTvNumSetTextInteger);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the number each OnClickListener was built with: 1 for tvAddNote, 2 for
        // tvRight.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // coureTab != null
                boolean coureTabJavaLangObjectNull = false;
                // coureTab
                com.nd.ele.android.note.viewModel.CourseTabHeaderViewModel coureTab = mCoureTab;


                coureTabJavaLangObjectNull = (coureTab) != (null);
                if (coureTabJavaLangObjectNull) {

                    coureTab.addNote();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // coureTab
                com.nd.ele.android.note.viewModel.CourseTabHeaderViewModel coureTab = mCoureTab;
                // coureTab != null
                boolean coureTabJavaLangObjectNull = false;


                coureTabJavaLangObjectNull = (coureTab) != (null);
                if (coureTabJavaLangObjectNull) {

                    coureTab.jumpToAllNotesActivity();
                }
                break;
            }
        }
    }
}
