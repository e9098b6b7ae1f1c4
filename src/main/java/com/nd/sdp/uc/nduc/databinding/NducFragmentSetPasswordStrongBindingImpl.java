/*
 * Binds a SetPasswordViewModel to a password form made of a password field, four rule icons that
 * show a true or false drawable, a subtitle, a tip line, a complete button and a toolbar view
 * stub. Setting vm, or a change in any of nine observed observables, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the lock, reads only
 * the vm values whose bits are set, re-registers observers, and writes the values into the views.
 * Text typed in the field flows back into vm.pswOb through an inverse listener, and a click on the
 * complete button reaches vm.onComplete through the click callback this class listens to.
 */
package com.nd.sdp.uc.nduc.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.R;

/**
 * Implements the callback Listener so that the click object built in the constructor with source
 * id 1 calls back into _internalCallbackOnClick.
 */
public class NducFragmentSetPasswordStrongBindingImpl extends NducFragmentSetPasswordStrongBinding implements com.nd.sdp.uc.nduc.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so there is no include table.
        sIncludes = null;
        // Maps the ids of views that have no binding expressions to their slots in the bindings
        // array. For example, gl_start goes to slot 10, which the private constructor casts to a
        // Guideline. Slot 0 is the root, and slots 2 to 9 hold the views that have expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vs_toolbar, 1);
        sViewsWithIds.put(R.id.gl_start, 10);
        sViewsWithIds.put(R.id.gl_end, 11);
        sViewsWithIds.put(R.id.tv_length_tip, 12);
        sViewsWithIds.put(R.id.tv_compose_tip, 13);
        sViewsWithIds.put(R.id.tv_continuous_tip, 14);
        sViewsWithIds.put(R.id.tv_same_tip, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // values
    private int mOldVmRequestFocusObGet;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback97;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etPasswordInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the field's current text into vm.pswOb. If vm or pswOb is null, the edit is
        // dropped. When the value changes, pswOb's notification sets bit 0x4, so the next pass
        // writes the text back to the field.
        @Override
        public void onChange() {
            // Inverse of vm.pswOb.get()
            //         is vm.pswOb.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etPasswordInput);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.pswOb
            androidx.databinding.ObservableField<java.lang.String> vmPswOb = null;
            // vm
            com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel vm = mVm;
            // vm.pswOb != null
            boolean vmPswObJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPswOb = vm.getPswOb();

                vmPswObJavaLangObjectNull = (vmPswOb) != (null);
                if (vmPswObJavaLangObjectNull) {




                    vmPswOb.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Stale state flags for reuse
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills a 16-slot array, slots 0 to 15, using sViewsWithIds.
     * The private constructor then casts each slot to its view type.
     */
    public NducFragmentSetPasswordStrongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private NducFragmentSetPasswordStrongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 9 is the number of local observable slots. It matches the localFieldIds 0 to 8 that
        // onFieldChange dispatches and that executeBindings passes to updateRegistration.
        super(bindingComponent, root, 9
            , (android.widget.Button) bindings[9]
            , (com.nd.sdp.uc.nduc.custom.PasswordEditText) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[1])
            );
        // Sets the tag of each bound view to null once its slot has been mapped.
        this.btnComplete.setTag(null);
        this.etPasswordInput.setTag(null);
        this.ivComposeTip.setTag(null);
        this.ivContinuousTip.setTag(null);
        this.ivLengthTip.setTag(null);
        this.ivSameTip.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTip.setTag(null);
        // Lets the toolbar's own binding, once the stub inflates, link back to this binding as its
        // container.
        this.vsToolbar.setContainingBinding(this);
        // Stores this binding on the root view so that later lookups from the root return this
        // instance.
        setRootTag(root);
        // listeners
        mCallback97 = new com.nd.sdp.uc.nduc.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x400 before any vm exists. The first pass therefore runs every section with vm
        // null, and the views get default values such as false, 0 and null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 overlaps every section mask (0x601, 0x602, 0x600, 0x604 and so on), so a
                // full invalidation re-reads and re-applies everything. It is also the only bit
                // that attaches the click listener and the inverse text watcher.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the setup bit 0x400 before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable is accepted. Any other id returns false and changes nothing.
        if (BR.vm == variableId) {
            setVm((com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel Vm) {
            // mVm is assigned outside the lock, but bit 0x200 is set under it. 0x200 lies in every
            // section mask, so a new vm causes a re-read of every property and moves the observer
            // registrations to the new vm's observables.
            mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Each slot maps to one dirty bit: 0
        // to 0x1 (lengthCorrectOb), 1 to 0x2, 2 to 0x4 (pswOb), 3 to 0x8, 4 to 0x10, 5 to 0x20, 6
        // to 0x40, 7 to 0x80 and 8 to 0x100 (completeEnableOb). Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmLengthCorrectOb((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmSameCorrectOb((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmPswOb((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmBindingToolbarVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeVmPswInputTip((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeVmRequestFocusOb((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeVmRepeatCorrectOb((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeVmComposeCorrectOb((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeVmCompleteEnableOb((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmLengthCorrectOb(androidx.databinding.ObservableBoolean VmLengthCorrectOb, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit, which is how ObservableBoolean.set
        // reports a change. Returning true asks for a rebind, and false ignores the event.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSameCorrectOb(androidx.databinding.ObservableBoolean VmSameCorrectOb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPswOb(androidx.databinding.ObservableField<java.lang.String> VmPswOb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 belongs to the visibility observable reached through vm.bindingToolbar, not to a
     * property of vm itself.
     */
    private boolean onChangeVmBindingToolbarVisibility(androidx.databinding.ObservableInt VmBindingToolbarVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPswInputTip(androidx.databinding.ObservableInt VmPswInputTip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 also controls when mOldVmRequestFocusObGet is refreshed at the end of
     * executeBindings.
     */
    private boolean onChangeVmRequestFocusOb(androidx.databinding.ObservableInt VmRequestFocusOb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRepeatCorrectOb(androidx.databinding.ObservableBoolean VmRepeatCorrectOb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmComposeCorrectOb(androidx.databinding.ObservableBoolean VmComposeCorrectOb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCompleteEnableOb(androidx.databinding.ObservableBoolean VmCompleteEnableOb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies the pending changes in two phases. First it reads the vm values for each set bit
     * into locals and refreshes the observer registrations. Then it writes only the views whose
     * masks match. Masks combine 0x400 (setup) and 0x200 (vm changed) with each observable's own
     * bit.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means changes that arrive during this pass
        // set fresh bits and trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm
        com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel vm = mVm;
        // getDrawableFromResource(ivLengthTip, vm.lengthCorrectOb.get() ? R.drawable.nduc_icon_true : R.drawable.nduc_icon_false)
        android.graphics.drawable.Drawable vmLengthCorrectObDrawableNduc_icon_trueDrawableNduc_icon_false = null;
        // vm.textWatcherAdapter
        com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter vmTextWatcherAdapter = null;
        // vm.pswOb
        androidx.databinding.ObservableField<java.lang.String> vmPswOb = null;
        // getDrawableFromResource(ivSameTip, vm.sameCorrectOb.get() ? R.drawable.nduc_icon_true : R.drawable.nduc_icon_false)
        android.graphics.drawable.Drawable vmSameCorrectObDrawableNduc_icon_trueDrawableNduc_icon_false = null;
        // vm.lengthCorrectOb
        androidx.databinding.ObservableBoolean vmLengthCorrectOb = null;
        // vm.sameCorrectOb.get()
        boolean vmSameCorrectObGet = false;
        // vm.repeatCorrectOb
        androidx.databinding.ObservableBoolean vmRepeatCorrectOb = null;
        // vm.pswInputTip
        androidx.databinding.ObservableInt vmPswInputTip = null;
        // vm.repeatCorrectOb.get()
        boolean vmRepeatCorrectObGet = false;
        // vm.tip
        java.lang.String vmTip = null;
        // vm.bindingToolbar
        com.nd.sdp.uc.nduc.binding.BindingToolbar vmBindingToolbar = null;
        // vm.composeCorrectOb
        androidx.databinding.ObservableBoolean vmComposeCorrectOb = null;
        // getDrawableFromResource(ivContinuousTip, vm.repeatCorrectOb.get() ? R.drawable.nduc_icon_true : R.drawable.nduc_icon_false)
        android.graphics.drawable.Drawable vmRepeatCorrectObDrawableNduc_icon_trueDrawableNduc_icon_false = null;
        // vm.sameCorrectOb
        androidx.databinding.ObservableBoolean vmSameCorrectOb = null;
        // vm.requestFocusOb.get()
        int vmRequestFocusObGet = 0;
        // vm.composeCorrectOb.get()
        boolean vmComposeCorrectObGet = false;
        // vm.lengthCorrectOb.get()
        boolean vmLengthCorrectObGet = false;
        // vm.pswOb.get()
        java.lang.String vmPswObGet = null;
        // vm.requestFocusOb
        androidx.databinding.ObservableInt vmRequestFocusOb = null;
        // getDrawableFromResource(ivComposeTip, vm.composeCorrectOb.get() ? R.drawable.nduc_icon_true : R.drawable.nduc_icon_false)
        android.graphics.drawable.Drawable vmComposeCorrectObDrawableNduc_icon_trueDrawableNduc_icon_false = null;
        // vm.completeEnableOb.get()
        boolean vmCompleteEnableObGet = false;
        // vm.bindingToolbar.visibility
        androidx.databinding.ObservableInt vmBindingToolbarVisibility = null;
        // vm.bindingToolbar.itemLayoutId
        int vmItemLayoutId = 0;
        // vm.completeEnableOb
        androidx.databinding.ObservableBoolean vmCompleteEnableOb = null;
        // vm.pswInputTip.get()
        int vmPswInputTipGetInt0 = 0;
        // vm.completeTextId
        int vmCompleteTextId = 0;
        // vm.bindingToolbar.visibility.get()
        int vmBindingToolbarVisibilityGet = 0;
        // vm.subtitleId
        int vmSubtitleId = 0;

        // 0x7ff covers the eleven input bits from 0x1 to 0x400. The higher bits are only set
        // inside this pass.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Example: lengthCorrectOb.set(true) sets bit 0x1. Because 0x1 & 0x601 is non-zero,
            // this block runs: it re-registers slot 0, reads true, and picks nduc_icon_true. The
            // matching write phase then puts that drawable on ivLengthTip.
            if ((dirtyFlags & 0x601L) != 0) {

                if (vm != null) {
                    // read vm.lengthCorrectOb
                    vmLengthCorrectOb = vm.getLengthCorrectOb();
                }
                // Passing null here, when vm is null, clears whatever observer slot 0 held.
                updateRegistration(0, vmLengthCorrectOb);


                if (vmLengthCorrectOb != null) {
                    // read vm.lengthCorrectOb.get()
                    vmLengthCorrectObGet = vmLengthCorrectOb.get();
                }
            if((dirtyFlags & 0x601L) != 0) {
                if(vmLengthCorrectObGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read getDrawableFromResource(ivLengthTip, vm.lengthCorrectOb.get() ? R.drawable.nduc_icon_true : R.drawable.nduc_icon_false)
                vmLengthCorrectObDrawableNduc_icon_trueDrawableNduc_icon_false = getDrawableFromResource(ivLengthTip, vmLengthCorrectObGet ? R.drawable.nduc_icon_true : R.drawable.nduc_icon_false);
            }
            if ((dirtyFlags & 0x602L) != 0) {

                if (vm != null) {
                    // read vm.sameCorrectOb
                    vmSameCorrectOb = vm.getSameCorrectOb();
                }
                updateRegistration(1, vmSameCorrectOb);


                if (vmSameCorrectOb != null) {
                    // read vm.sameCorrectOb.get()
                    vmSameCorrectObGet = vmSameCorrectOb.get();
                }
            if((dirtyFlags & 0x602L) != 0) {
                if(vmSameCorrectObGet) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }


                // read getDrawableFromResource(ivSameTip, vm.sameCorrectOb.get() ? R.drawable.nduc_icon_true : R.drawable.nduc_icon_false)
                vmSameCorrectObDrawableNduc_icon_trueDrawableNduc_icon_false = getDrawableFromResource(ivSameTip, vmSameCorrectObGet ? R.drawable.nduc_icon_true : R.drawable.nduc_icon_false);
            }
            // These four values are plain getters with no observer behind them. They refresh only
            // when vm is set or everything is invalidated, so changing them inside the same vm
            // does not update the views.
            if((dirtyFlags & 0x600L) != 0) {
                if(vm!= null) {
                    // read vm.textWatcherAdapter
                    vmTextWatcherAdapter = vm.getTextWatcherAdapter();
                    // read vm.tip
                    vmTip = vm.getTip();
                    // read vm.completeTextId
                    vmCompleteTextId = vm.getCompleteTextId();
                    // read vm.subtitleId
                    vmSubtitleId = vm.getSubtitleId();
                }
            }
            // The value read here is what the write phase puts into etPasswordInput. A null pswOb
            // leaves the text null.
            if ((dirtyFlags & 0x604L) != 0) {

                if (vm != null) {
                    // read vm.pswOb
                    vmPswOb = vm.getPswOb();
                }
                updateRegistration(2, vmPswOb);


                if (vmPswOb != null) {
                    // read vm.pswOb.get()
                    vmPswObGet = vmPswOb.get();
                }
            }
            // One int serves as the visibility of all four rule icons, so it is passed unchanged
            // to setVisibility.
            if ((dirtyFlags & 0x610L) != 0) {

                if (vm != null) {
                    // read vm.pswInputTip
                    vmPswInputTip = vm.getPswInputTip();
                }
                updateRegistration(4, vmPswInputTip);


                if (vmPswInputTip != null) {
                    // read vm.pswInputTip.get()
                    vmPswInputTipGetInt0 = vmPswInputTip.get();
                }
            }
            // The new focus value is read here and compared in the write phase with the value kept
            // from the previous pass.
            if ((dirtyFlags & 0x620L) != 0) {

                if (vm != null) {
                    // read vm.requestFocusOb
                    vmRequestFocusOb = vm.getRequestFocusOb();
                }
                updateRegistration(5, vmRequestFocusOb);


                if (vmRequestFocusOb != null) {
                    // read vm.requestFocusOb.get()
                    vmRequestFocusObGet = vmRequestFocusOb.get();
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {

                if (vm != null) {
                    // read vm.repeatCorrectOb
                    vmRepeatCorrectOb = vm.getRepeatCorrectOb();
                }
                updateRegistration(6, vmRepeatCorrectOb);


                if (vmRepeatCorrectOb != null) {
                    // read vm.repeatCorrectOb.get()
                    vmRepeatCorrectObGet = vmRepeatCorrectOb.get();
                }
            if((dirtyFlags & 0x640L) != 0) {
                if(vmRepeatCorrectObGet) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // read getDrawableFromResource(ivContinuousTip, vm.repeatCorrectOb.get() ? R.drawable.nduc_icon_true : R.drawable.nduc_icon_false)
                vmRepeatCorrectObDrawableNduc_icon_trueDrawableNduc_icon_false = getDrawableFromResource(ivContinuousTip, vmRepeatCorrectObGet ? R.drawable.nduc_icon_true : R.drawable.nduc_icon_false);
            }
            if ((dirtyFlags & 0x680L) != 0) {

                if (vm != null) {
                    // read vm.composeCorrectOb
                    vmComposeCorrectOb = vm.getComposeCorrectOb();
                }
                updateRegistration(7, vmComposeCorrectOb);


                if (vmComposeCorrectOb != null) {
                    // read vm.composeCorrectOb.get()
                    vmComposeCorrectObGet = vmComposeCorrectOb.get();
                }
            if((dirtyFlags & 0x680L) != 0) {
                if(vmComposeCorrectObGet) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }


                // read getDrawableFromResource(ivComposeTip, vm.composeCorrectOb.get() ? R.drawable.nduc_icon_true : R.drawable.nduc_icon_false)
                vmComposeCorrectObDrawableNduc_icon_trueDrawableNduc_icon_false = getDrawableFromResource(ivComposeTip, vmComposeCorrectObGet ? R.drawable.nduc_icon_true : R.drawable.nduc_icon_false);
            }
            // Drives btnComplete's enabled state. Without a vm or observable it stays false, which
            // disables the button.
            if ((dirtyFlags & 0x700L) != 0) {

                if (vm != null) {
                    // read vm.completeEnableOb
                    vmCompleteEnableOb = vm.getCompleteEnableOb();
                }
                updateRegistration(8, vmCompleteEnableOb);


                if (vmCompleteEnableOb != null) {
                    // read vm.completeEnableOb.get()
                    vmCompleteEnableObGet = vmCompleteEnableOb.get();
                }
            }
            // The visibility observable is nested under bindingToolbar. If either vm or
            // bindingToolbar is null, slot 3 is unregistered and the visibility stays 0, which
            // setVisibility treats as VISIBLE.
            if ((dirtyFlags & 0x608L) != 0) {

                if (vm != null) {
                    // read vm.bindingToolbar
                    vmBindingToolbar = vm.getBindingToolbar();
                }
                if (vmBindingToolbar != null) {
                    // read vm.bindingToolbar.visibility
                    vmBindingToolbarVisibility = vmBindingToolbar.getVisibility();
                }
                updateRegistration(3, vmBindingToolbarVisibility);


                if (vmBindingToolbarVisibility != null) {
                    // read vm.bindingToolbar.visibility.get()
                    vmBindingToolbarVisibilityGet = vmBindingToolbarVisibility.get();
                }
            // itemLayoutId is read only on setup or a vm change, not when only the toolbar
            // visibility changes.
            if((dirtyFlags & 0x600L) != 0) {
                if(vmBindingToolbar != null) {
                    // read vm.bindingToolbar.itemLayoutId
                    vmItemLayoutId = vmBindingToolbar.getItemLayoutId();
                }
            }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x700L) != 0) {

            // Masks 0x700 and 0x600 both contain the 0x200 and 0x400 bits, so a new vm or a full
            // invalidation always re-applies these writes.
            this.btnComplete.setEnabled(vmCompleteEnableObGet);
        }
        if ((dirtyFlags & 0x400L) != 0) {

            // Setup only: the click listener and the inverse text watcher are attached once, on
            // the pass that follows invalidateAll.
            this.btnComplete.setOnClickListener(mCallback97);
            // The watcher's only callback is the inverse listener, so each text change in the
            // field runs its onChange and updates vm.pswOb.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPasswordInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            this.btnComplete.setText(vmCompleteTextId);
            // Runs on every vm change, passing the current vm's adapter to the helper together
            // with the password field.
            com.nd.sdp.uc.nduc.helper.DataBindingHelper.addTextWatcher(this.etPasswordInput, vmTextWatcherAdapter);
            this.tvSubtitle.setText(vmSubtitleId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTip, vmTip);
            // The tip's visibility is derived from the same tip string that sets its text.
            this.tvTip.setVisibility(com.nd.sdp.uc.nduc.helper.DataBindingHelper.strToInt(vmTip));
            // The layout resource can only be set while the stub is not inflated. Once inflated,
            // the toolbar's binding receives bindingToolbar as its binding variable instead.
            if (!this.vsToolbar.isInflated()) {
                this.vsToolbar.getViewStub().setLayoutResource(vmItemLayoutId);
            }
            if (this.vsToolbar.isInflated()) {
                this.vsToolbar.getBinding().setVariable(com.nd.sdp.uc.nduc.BR.binding, ((java.lang.Object) (vmBindingToolbar)));
            }
        }
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPasswordInput, vmPswObGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // The helper receives both the value stored on the previous pass and the current one.
            // The stored value is replaced only after this call, so the two differ exactly when
            // requestFocusOb has changed.
            com.nd.sdp.nduc.base.helper.DataBindingHelper.requestFocusBySignal(this.etPasswordInput, mOldVmRequestFocusObGet, vmRequestFocusObGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivComposeTip, vmComposeCorrectObDrawableNduc_icon_trueDrawableNduc_icon_false);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            // The same pswInputTip value is applied to every rule icon, so they always show or
            // hide together.
            this.ivComposeTip.setVisibility(vmPswInputTipGetInt0);
            this.ivContinuousTip.setVisibility(vmPswInputTipGetInt0);
            this.ivLengthTip.setVisibility(vmPswInputTipGetInt0);
            this.ivSameTip.setVisibility(vmPswInputTipGetInt0);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivContinuousTip, vmRepeatCorrectObDrawableNduc_icon_trueDrawableNduc_icon_false);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivLengthTip, vmLengthCorrectObDrawableNduc_icon_trueDrawableNduc_icon_false);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivSameTip, vmSameCorrectObDrawableNduc_icon_trueDrawableNduc_icon_false);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            // Visibility is applied to the stub only before inflation. After inflation this
            // binding leaves the toolbar's visibility to the toolbar's own binding.
            if (!this.vsToolbar.isInflated()) {
                this.vsToolbar.getViewStub().setVisibility(vmBindingToolbarVisibilityGet);
            }
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // Saved after the helper call so that the next pass sees this value as the old one.
            this.mOldVmRequestFocusObGet = vmRequestFocusObGet;
        }
        // Runs the inflated toolbar binding's pending work within this same pass. Before inflation
        // there is no binding, and this step is skipped.
        if (vsToolbar.getBinding() != null) {
            executeBindingsOn(vsToolbar.getBinding());
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // callback implementation
        // localize variables for thread safety
        // vm
        com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // sourceId is not checked because the only callback created uses id 1. A click while vm is
        // null does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.onComplete();
        }
    }
}
