/*
 * Binds the set-password fragment layout to a SetPasswordViewModel, using a dirty-bit mask to
 * decide which view-model values to re-read and which views to update. Eight observables on the
 * view model each own one bit, 0x1 through 0x80, which onFieldChange sets when they change. setVm
 * sets 0x100 and the constructor's invalidateAll sets 0x200; every block in executeBindings also
 * tests these two bits, so either one forces a full re-read. executeBindings snapshots and clears
 * the mask under the binding's lock, reads the view-model values, then pushes them to the button,
 * password field, tip icons, texts and toolbar stub. Typed text flows back into vm.pswOb through
 * an inverse listener, and a click on the complete button reaches vm.onComplete.
 */
package com.nd.sdp.uc.nduc.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.R;

public class NducFragmentSetPasswordBindingImpl extends NducFragmentSetPasswordBinding implements com.nd.sdp.uc.nduc.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are mapped, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slot in the bindings array, for views that mapBindings finds by id
     * rather than by binding tag: slots 1 and 9 to 13.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vs_toolbar, 1);
        sViewsWithIds.put(R.id.gl_start, 9);
        sViewsWithIds.put(R.id.gl_end, 10);
        sViewsWithIds.put(R.id.tv_length_tip, 11);
        sViewsWithIds.put(R.id.tv_compose_tip, 12);
        sViewsWithIds.put(R.id.tv_same_tip, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created once in the constructor and installed on btnComplete only on the initial pass, when
     * bit 0x200 is set.
     */
    private final View.OnClickListener mCallback13;
    // last focus signal passed to requestFocusBySignal
    private int mOldVmRequestFocusObGet;

    public NducFragmentSetPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 is the size of the bindings array, covering slots 0 to 13 as used by the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private NducFragmentSetPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable slots, 0 to 7, that updateRegistration and
        // onFieldChange use; each array index is cast to the view type the base constructor
        // expects at that position.
        super(bindingComponent, root, 8
            , (Button) bindings[8]
            , (com.nd.sdp.uc.nduc.custom.PasswordEditText) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[1])
            );
        // mapBindings used these tags to find the views; clearing them leaves each view's tag free
        // for other use.
        this.btnComplete.setTag(null);
        this.etPasswordInput.setTag(null);
        this.ivComposeTip.setTag(null);
        this.ivLengthTip.setTag(null);
        this.ivSameTip.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTip.setTag(null);
        // Ties the stub's inflated layout to this binding, so the toolbar's child binding exists
        // once the stub inflates.
        this.vsToolbar.setContainingBinding(this);
        setRootTag(root);
        // listeners
        mCallback13 = new com.nd.sdp.uc.nduc.generated.callback.OnClickListener(this, 1);
        // Marks the initial bit and schedules the first executeBindings, which attaches the
        // listeners and reads all values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is assigned, not OR'ed, so any pending bits are replaced; 0x200 alone
                // still satisfies every mask test in executeBindings, because each mask includes
                // it.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked, not those of the inflated toolbar
            // binding.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable is accepted; any other id returns false so the caller can tell it
        // was not set.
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
        // mVm is stored before the bit is raised, so the pass scheduled below reads the new model.
        // Bit 0x100 is part of every mask, for example 0x100 & 0x301 = 0x100, so all view-model
        // values are re-read.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.vm);
        // Schedules executeBindings rather than running it immediately.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Slots 0 to 7
        // map to dirty bits 0x1 to 0x80 in the same order. A true result means the change marked a
        // bit and a rebind should follow; an unknown slot returns false.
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
                return onChangeVmComposeCorrectOb((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeVmCompleteEnableOb((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmLengthCorrectOb(androidx.databinding.ObservableBoolean VmLengthCorrectOb, int fieldId) {
        // Only a whole-object change notice (BR._all) marks the bit; any other field id is ignored
        // and returns false.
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
    private boolean onChangeVmRequestFocusOb(androidx.databinding.ObservableInt VmRequestFocusOb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmComposeCorrectOb(androidx.databinding.ObservableBoolean VmComposeCorrectOb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCompleteEnableOb(androidx.databinding.ObservableBoolean VmCompleteEnableOb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
        // for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (0, false, null) are what reach the views when vm or one of its
        // observables is null.
        int vmCompleteTextId = 0;
        com.nd.sdp.uc.nduc.binding.BindingToolbar vmBindingToolbar = null;
        android.graphics.drawable.Drawable vmContinuousCorrectObVmLengthTipAndroi = null;
        androidx.databinding.ObservableField<java.lang.String> vmPswOb = null;
        java.lang.String vmPswObGet = null;
        com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter vmTextWatcherAdapter = null;
        androidx.databinding.ObservableBoolean vmLengthCorrectOb = null;
        androidx.databinding.ObservableBoolean vmComposeCorrectOb = null;
        boolean vmComposeCorrectObGet = false;
        int vmPswInputTipGet = 0;
        boolean vmCompleteEnableObBtnCompleteAndroi = false;
        android.graphics.drawable.Drawable vmLengthCorrectObVmSameTipAndroidDr = null;
        int vmSubtitleId = 0;
        int vmBindingToolbarItemLayoutId = 0;
        android.graphics.drawable.Drawable vmComposeCorrectObVmComposeTipAndroi = null;
        java.lang.String vmTip = null;
        int vmRequestFocusObGet = 0;
        androidx.databinding.ObservableInt vmBindingToolbarVisibility = null;
        int vmBindingToolbarVisibilityGet = 0;
        com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel vm = mVm;
        androidx.databinding.ObservableInt vmRequestFocusOb = null;
        androidx.databinding.ObservableBoolean vmSameCorrectOb = null;
        androidx.databinding.ObservableBoolean vmCompleteEnableOb = null;
        androidx.databinding.ObservableInt vmPswInputTip = null;
        boolean vmLengthCorrectObVmSameTipAndroi = false;
        boolean vmSameCorrectObVmContinuousTipAndroi = false;

        // 0x3ff covers bits 0x1 to 0x200, that is the eight observables, vm and the initial bit;
        // nothing is read when none of them is set.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x301 is the lengthCorrectOb bit 0x1 plus the vm bit 0x100 and the initial bit
            // 0x200.
            if ((dirtyFlags & 0x301L) != 0) {
                    if (vm != null) {
                        // read vm.lengthCorrectOb
                        vmLengthCorrectOb = vm.getLengthCorrectOb();
                    }
                    // Points slot 0 at the current observable, replacing any earlier registration,
                    // so later changes come back through onFieldChange as slot 0.
                    updateRegistration(0, vmLengthCorrectOb);


                    if ((dirtyFlags & 0x301L) != 0) {
                        if (vmLengthCorrectOb != null) {
                            // read vm.lengthCorrectOb.get()
                            vmLengthCorrectObVmSameTipAndroi = vmLengthCorrectOb.get();
                        }
                        if((dirtyFlags & 0x301L) != 0) {
                            if(vmLengthCorrectObVmSameTipAndroi) {
                                    // These branch bits are set on the local copy only, since
                                    // mDirtyFlags was already cleared, so they last just for this
                                    // pass.
                                    dirtyFlags |= 0x800L;
                            }
                            else {
                                    dirtyFlags |= 0x400L;
                            }
                        }
                        // true selects nduc_icon_true and anything else the false icon; with vm
                        // null the flag stays false, so the false icon is shown.
                        if (vmLengthCorrectObVmSameTipAndroi) {
                            vmLengthCorrectObVmSameTipAndroidDr = getDrawableFromResource(ivLengthTip, R.drawable.nduc_icon_true);
                        } else {
                            vmLengthCorrectObVmSameTipAndroidDr = getDrawableFromResource(ivLengthTip, R.drawable.nduc_icon_false);
                        }
                    }
            }
            // Same pattern for sameCorrectOb, with bit 0x2 and slot 1; its result drives
            // ivSameTip.
            if ((dirtyFlags & 0x302L) != 0) {
                    if (vm != null) {
                        // read vm.sameCorrectOb
                        vmSameCorrectOb = vm.getSameCorrectOb();
                    }
                    updateRegistration(1, vmSameCorrectOb);


                    if ((dirtyFlags & 0x302L) != 0) {
                        if (vmSameCorrectOb != null) {
                            // read vm.sameCorrectOb.get()
                            vmSameCorrectObVmContinuousTipAndroi = vmSameCorrectOb.get();
                        }
                        if((dirtyFlags & 0x302L) != 0) {
                            if(vmSameCorrectObVmContinuousTipAndroi) {
                                    dirtyFlags |= 0x2000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000L;
                            }
                        }
                        if (vmSameCorrectObVmContinuousTipAndroi) {
                            vmContinuousCorrectObVmLengthTipAndroi = getDrawableFromResource(ivSameTip, R.drawable.nduc_icon_true);
                        } else {
                            vmContinuousCorrectObVmLengthTipAndroi = getDrawableFromResource(ivSameTip, R.drawable.nduc_icon_false);
                        }
                    }
            }
            // These four getters are not observable, so they are re-read only when vm is set or on
            // the initial pass.
            if ((dirtyFlags & 0x300L) != 0) {
                    if (vm != null) {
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
            // Password text is tracked through slot 2 and bit 0x4.
            if ((dirtyFlags & 0x304L) != 0) {
                    if (vm != null) {
                        // read vm.pswOb
                        vmPswOb = vm.getPswOb();
                    }
                    updateRegistration(2, vmPswOb);


                    if ((dirtyFlags & 0x304L) != 0) {
                        if (vmPswOb != null) {
                            // read vm.pswOb.get()
                            vmPswObGet = vmPswOb.get();
                        }
                    }
            }
            // pswInputTip is an int that is later used directly as a visibility value, tracked
            // through slot 4 and bit 0x10.
            if ((dirtyFlags & 0x310L) != 0) {
                    if (vm != null) {
                        // read vm.pswInputTip
                        vmPswInputTip = vm.getPswInputTip();
                    }
                    updateRegistration(4, vmPswInputTip);


                    if ((dirtyFlags & 0x310L) != 0) {
                        if (vmPswInputTip != null) {
                            // read vm.pswInputTip.get()
                            vmPswInputTipGet = vmPswInputTip.get();
                        }
                    }
            }
            // The focus signal is tracked through slot 5 and bit 0x20; only its new value is read
            // here, and the old one comes from mOldVmRequestFocusObGet.
            if ((dirtyFlags & 0x320L) != 0) {
                    if (vm != null) {
                        // read vm.requestFocusOb
                        vmRequestFocusOb = vm.getRequestFocusOb();
                    }
                    updateRegistration(5, vmRequestFocusOb);


                    if ((dirtyFlags & 0x320L) != 0) {
                        if (vmRequestFocusOb != null) {
                            // read vm.requestFocusOb.get()
                            vmRequestFocusObGet = vmRequestFocusOb.get();
                        }
                    }
            }
            // Same pattern for composeCorrectOb, with bit 0x40 and slot 6; its result drives
            // ivComposeTip.
            if ((dirtyFlags & 0x340L) != 0) {
                    if (vm != null) {
                        // read vm.composeCorrectOb
                        vmComposeCorrectOb = vm.getComposeCorrectOb();
                    }
                    updateRegistration(6, vmComposeCorrectOb);


                    if ((dirtyFlags & 0x340L) != 0) {
                        if (vmComposeCorrectOb != null) {
                            // read vm.composeCorrectOb.get()
                            vmComposeCorrectObGet = vmComposeCorrectOb.get();
                        }
                        if((dirtyFlags & 0x340L) != 0) {
                            if(vmComposeCorrectObGet) {
                                    dirtyFlags |= 0x8000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000L;
                            }
                        }
                        if (vmComposeCorrectObGet) {
                            vmComposeCorrectObVmComposeTipAndroi = getDrawableFromResource(ivComposeTip, R.drawable.nduc_icon_true);
                        } else {
                            vmComposeCorrectObVmComposeTipAndroi = getDrawableFromResource(ivComposeTip, R.drawable.nduc_icon_false);
                        }
                    }
            }
            // The enable state for the complete button is tracked through slot 7 and bit 0x80.
            if ((dirtyFlags & 0x380L) != 0) {
                    if (vm != null) {
                        // read vm.completeEnableOb
                        vmCompleteEnableOb = vm.getCompleteEnableOb();
                    }
                    updateRegistration(7, vmCompleteEnableOb);


                    if ((dirtyFlags & 0x380L) != 0) {
                        if (vmCompleteEnableOb != null) {
                            // read vm.completeEnableOb.get()
                            vmCompleteEnableObBtnCompleteAndroi = vmCompleteEnableOb.get();
                        }
                    }
            }
            // The visibility observable hangs off bindingToolbar. A null toolbar leaves it null,
            // so slot 3 is cleared and the visibility falls back to 0.
            if ((dirtyFlags & 0x308L) != 0) {
                    if (vm != null) {
                        // read vm.bindingToolbar
                        vmBindingToolbar = vm.getBindingToolbar();
                    }


                    if ((dirtyFlags & 0x308L) != 0) {
                        if (vmBindingToolbar != null) {
                            // read vm.bindingToolbar.visibility
                            vmBindingToolbarVisibility = vmBindingToolbar.getVisibility();
                        }
                        // Registration follows whichever toolbar vm currently returns; a swapped
                        // toolbar object is only seen when bit 0x100 or 0x200 triggers this block.
                        updateRegistration(3, vmBindingToolbarVisibility);


                        if ((dirtyFlags & 0x308L) != 0) {
                            if (vmBindingToolbarVisibility != null) {
                                // read vm.bindingToolbar.visibility.get()
                                vmBindingToolbarVisibilityGet = vmBindingToolbarVisibility.get();
                            }
                        }
                    }
                    // itemLayoutId is a plain value, so it is read only when vm is set or on the
                    // initial pass, not on a visibility change alone.
                    if ((dirtyFlags & 0x300L) != 0) {
                        if (vmBindingToolbar != null) {
                            // read vm.bindingToolbar.itemLayoutId
                            vmBindingToolbarItemLayoutId = vmBindingToolbar.getItemLayoutId();
                        }
                    }
            }
        }

        // From here on the computed values are applied to the views, each guarded by the same mask
        // that computed it.
        if ((dirtyFlags & 0x380L) != 0) {
            this.btnComplete.setEnabled(vmCompleteEnableObBtnCompleteAndroi);
        }
        // Only the initial pass attaches the click listener and the text watcher, so they are
        // installed once per binding.
        if ((dirtyFlags & 0x200L) != 0) {
            this.btnComplete.setOnClickListener(mCallback13);
            // The listener passed last reports each text change so it can be written back into
            // vm.pswOb.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPasswordInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            this.btnComplete.setText(vmCompleteTextId);
            com.nd.sdp.uc.nduc.helper.DataBindingHelper.addTextWatcher(this.etPasswordInput, vmTextWatcherAdapter);
            this.tvSubtitle.setText(vmSubtitleId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTip, vmTip);
            this.tvTip.setVisibility(com.nd.sdp.uc.nduc.helper.DataBindingHelper.strToInt(vmTip));
            // A stub's layout resource can only be changed before it inflates; after that, the
            // toolbar model is handed to the child binding through BR.binding instead.
            if (!this.vsToolbar.isInflated()) {
                this.vsToolbar.getViewStub().setLayoutResource(vmBindingToolbarItemLayoutId);
            }
            if (this.vsToolbar.isInflated()) {
                    this.vsToolbar.getBinding().setVariable(BR.binding, vmBindingToolbar);
            }
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // Pushes vm.pswOb into the field; with vm or pswOb null, a null text is passed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPasswordInput, vmPswObGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            // The helper receives both the previous and the current signal, for example 0 and 1
            // when the signal changes from 0 to 1.
            com.nd.sdp.nduc.base.helper.DataBindingHelper.requestFocusBySignal(this.etPasswordInput, mOldVmRequestFocusObGet, vmRequestFocusObGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivComposeTip, vmComposeCorrectObVmComposeTipAndroi);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            // One int controls all three tip icons, so they show and hide together; the default of
            // 0 equals View.VISIBLE.
            this.ivComposeTip.setVisibility(vmPswInputTipGet);
            this.ivLengthTip.setVisibility(vmPswInputTipGet);
            this.ivSameTip.setVisibility(vmPswInputTipGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivLengthTip, vmLengthCorrectObVmSameTipAndroidDr);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivSameTip, vmContinuousCorrectObVmLengthTipAndroi);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // Visibility is applied to the stub only while it is not inflated.
            if (!this.vsToolbar.isInflated()) {
                this.vsToolbar.getViewStub().setVisibility(vmBindingToolbarVisibilityGet);
            }
        }
        if ((dirtyFlags & 0x320L) != 0) {
            // Stored after the call, so in the 0 to 1 example the next pass passes 1 as the old
            // value.
            this.mOldVmRequestFocusObGet = vmRequestFocusObGet;
        }
        // The toolbar's child binding, once inflated, is executed on every pass, whatever the
        // flags.
        if (this.vsToolbar.getBinding() != null) {
            executeBindingsOn(vsToolbar.getBinding());
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // vm
        com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.onComplete();
        }
    }
    /**
     * Runs on each text change in etPasswordInput and copies the field's text into vm.pswOb. It
     * does nothing when vm or pswOb is null. Because pswOb is registered in slot 2, a resulting
     * change notice sets bit 0x4 and schedules a pass that writes the text back to the field.
     */
    private  InverseBindingListener etPasswordInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.pswOb.get()
            //         is vm.pswOb.set((java.lang.String) text)
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPasswordInput);
            // localize variables for thread safety
            // vm
            com.nd.sdp.uc.nduc.view.setpassword.SetPasswordViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.pswOb
            androidx.databinding.ObservableField<java.lang.String> vmPswOb = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPswOb = vm.getPswOb();
                if ((vmPswOb) != (null)) {
                    vmPswOb.set(((java.lang.String) (text)));
                }
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces the value with 0x200
     * before any binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
