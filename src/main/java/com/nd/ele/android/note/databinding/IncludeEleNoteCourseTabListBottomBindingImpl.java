/*
 * Finds the root LinearLayout and one TextView, observes the CourseTabBottomViewModel in slot 0,
 * and turns clicks on that TextView into addNote calls on the model. Changes flow through a
 * dirty-flag word guarded by synchronized(this). Setters and observer callbacks set bits and
 * request a rebind, and executeBindings snapshots and clears the bits before touching views. The
 * click listener is attached only on a full rebind, but it reads the model field at click time, so
 * replacing the model needs no reattachment.
 */
package com.nd.ele.android.note.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nd.ele.android.note.BR;

public class IncludeEleNoteCourseTabListBottomBindingImpl extends IncludeEleNoteCourseTabListBottomBinding implements com.nd.ele.android.note.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;

    public IncludeEleNoteCourseTabListBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 tells mapBindings to collect two views: the root at index 0 and the TextView at
        // index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private IncludeEleNoteCourseTabListBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observable slot, which setCourseTabBottom fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to locate the view, leaving the tag free for other code.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so binding lookups on that view return it.
        setRootTag(root);
        // listeners
        mCallback18 = new com.nd.ele.android.note.generated.callback.OnClickListener(this, 1);
        // Must follow the mCallback18 assignment, because the first pass attaches that listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full rebind and is the only bit executeBindings acts on.
                // Assigning rather than OR-ing drops pending bits, since a full pass covers them.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings rather than running it at once, so several calls before the
        // next frame cause one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the courseTabBottom id is recognised. Any other id returns false so the caller
        // knows nothing was applied, and a value of the wrong type throws ClassCastException.
        if (BR.courseTabBottom == variableId) {
            setCourseTabBottom((com.nd.ele.android.note.viewModel.CourseTabBottomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCourseTabBottom(@Nullable com.nd.ele.android.note.viewModel.CourseTabBottomViewModel CourseTabBottom) {
        // Moves the slot-0 observer from the old model to the new one, so the old model's
        // notifications no longer reach this binding.
        updateRegistration(0, CourseTabBottom);
        this.mCourseTabBottom = CourseTabBottom;
        synchronized(this) {
            // Bit 0x1 marks the model as replaced. A pass with only this bit touches no view,
            // because the listener already reads mCourseTabBottom on each click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.courseTabBottom);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCourseTabBottom((com.nd.ele.android.note.viewModel.CourseTabBottomViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change to all properties (BR._all) marks the binding dirty; a change to one named
     * property returns false.
     */
    private boolean onChangeCourseTabBottom(com.nd.ele.android.note.viewModel.CourseTabBottomViewModel CourseTabBottom, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock lets a setter running during this pass set
        // fresh bits and trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.nd.ele.android.note.viewModel.CourseTabBottomViewModel courseTabBottom = mCourseTabBottom;
        // True on the first pass, when the flags hold 0x2 from invalidateAll. A pass caused only
        // by setCourseTabBottom (0x1) skips the listener.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback18);
        }
    }
    // --------------------
    // callback impls
    private final android.view.View.OnClickListener mCallback18;
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // courseTabBottom
        com.nd.ele.android.note.viewModel.CourseTabBottomViewModel courseTabBottom = mCourseTabBottom;
        // courseTabBottom != null
        boolean courseTabBottomJavaLangObjectNull = false;



        // With no model set the click is ignored, so a tap before setCourseTabBottom does nothing
        // instead of throwing.
        courseTabBottomJavaLangObjectNull = (courseTabBottom) != (null);
        if (courseTabBottomJavaLangObjectNull) {




            courseTabBottom.addNote();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
