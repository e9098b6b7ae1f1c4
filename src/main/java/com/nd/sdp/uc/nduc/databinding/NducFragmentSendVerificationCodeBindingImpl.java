/*
 * Pushes values from a SendVerificationCodeViewModel into the send-code screen (texts, string ids,
 * visibilities, the complete button's enabled state, a background and three view stubs) and sends
 * six view clicks back to view-model methods. setVm and the five observable change handlers only
 * set bits in mDirtyFlags and request a rebind. The later executeBindings pass snapshots and
 * clears those bits under the object lock, re-reads only the values those bits cover, writes them
 * to the views and moves its observable listeners to the current objects. Each of the three stubs
 * is given a layout and a visibility while uninflated and its item as a variable once inflated.
 * Their nested bindings are run at the end of every pass.
 */
package com.nd.sdp.uc.nduc.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.nd.sdp.nduc.base.binding.IViewStubDataBindingAdapterItem;
import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.binding.BindingToolbar;
import com.nd.sdp.uc.nduc.generated.callback.OnClickListener;
import com.nd.sdp.uc.nduc.model.agreement.AMLogin;
import com.nd.sdp.uc.nduc.view.sendverificationcode.SendVerificationCodeViewModel;

/**
 * Implements the click callback interface so that each OnClickListener built in the constructor
 * calls _internalCallbackOnClick with its own source id.
 */
public class NducFragmentSendVerificationCodeBindingImpl extends NducFragmentSendVerificationCodeBinding implements OnClickListener.Listener {

    /**
     * No included layouts are bound here, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives views that carry no binding expression of their own, namely the stubs and guidelines,
     * fixed slots in the bindings array; for example vs_toolbar lands at slot 1 and gl_end at slot
     * 16.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.vs_toolbar, 1);
        sViewsWithIds.put(R.id.et_input_item, 4);
        sViewsWithIds.put(R.id.agreement, 6);
        sViewsWithIds.put(R.id.gl_start, 15);
        sViewsWithIds.put(R.id.gl_end, 16);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bound views without a public field: slot 8 is the row whose visibility and clicks follow the
     * bottom switch, and slot 9 is the image inside it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.ImageView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback100;
    /**
     * Each listener carries the source id that _internalCallbackOnClick switches on: 98 is 1 for
     * the complete button, 99 is 2 for tvSwitch, 100 is 3 for the bottom row, 101 is 4 for
     * tvSecondSwitch, 102 is 5 for tvFirstSwitch and 103 is 6 for tvThirdSwitch.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback99;
    @Nullable
    private final android.view.View.OnClickListener mCallback101;
    @Nullable
    private final android.view.View.OnClickListener mCallback102;
    @Nullable
    private final android.view.View.OnClickListener mCallback103;
    @Nullable
    private final android.view.View.OnClickListener mCallback98;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * 17 is the number of slots mapBindings fills, one per view index from 0 to 16 used by the
     * other constructor.
     */
    public NducFragmentSendVerificationCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * bindings holds the views by slot index. The 5 passed to super is the number of observable
     * slots, 0 to 4, that updateRegistration and onFieldChange use.
     */
    private NducFragmentSendVerificationCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , new ViewStubProxy((ViewStub) bindings[6])
            , (android.widget.Button) bindings[5]
            , new ViewStubProxy((ViewStub) bindings[4])
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , new ViewStubProxy((ViewStub) bindings[1])
            );
        // Each stub proxy is linked to this binding, so a binding created when its stub inflates
        // is tied to this parent.
        this.agreement.setContainingBinding(this);
        // Bound views carry marker tags that only mapBindings needs; they are cleared once the
        // views are captured.
        this.btnComplete.setTag(null);
        this.etInputItem.setContainingBinding(this);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvFirstSwitch.setTag(null);
        this.tvNumber.setTag(null);
        this.tvSecondSwitch.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvSwitch.setTag(null);
        this.tvSwitchBottom.setTag(null);
        this.tvThirdSwitch.setTag(null);
        this.tvTip.setTag(null);
        this.vsToolbar.setContainingBinding(this);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback100 = new OnClickListener(this, 3);
        mCallback99 = new OnClickListener(this, 2);
        mCallback101 = new OnClickListener(this, 4);
        mCallback102 = new OnClickListener(this, 5);
        mCallback103 = new OnClickListener(this, 6);
        mCallback98 = new OnClickListener(this, 1);
        // Starts with everything stale, so the first executeBindings writes every view and
        // attaches the click listeners.
        invalidateAll();
    }

    /**
     * Assigns 0x40 rather than ORing it in, because that bit alone makes every block in
     * executeBindings run (each mask tested there includes it), which makes other pending bits
     * redundant.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set, that is, between a change and the next
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the vm variable is accepted. Any other id changes nothing and returns false, telling
     * the caller that this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.nd.sdp.uc.nduc.view.sendverificationcode.SendVerificationCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x20 marks a replaced view model. Every group in executeBindings tests a mask containing
     * it, so all values are re-read from the new instance; a null model yields the defaults: null
     * text, 0 and false.
     */
    @Override
    public void setVm(@Nullable com.nd.sdp.uc.nduc.view.sendverificationcode.SendVerificationCodeViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings: 0 is the customs
     * tip visibility, 1 the toolbar visibility, 2 the input item visibility, 3 the agreement
     * visibility and 4 the complete flag. A true result asks the base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmCustomsTipModeVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeVmBindingToolbarVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeVmInputItemVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeVmAmLoginVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeVmCompleteEnableOb((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all, which an ObservableInt or ObservableBoolean reports when its value is set,
     * marks bit 0x1; any other field id is ignored and returns false. The four handlers below
     * follow the same rule for bits 0x2 to 0x10.
     */
    private boolean onChangeVmCustomsTipModeVisibility(androidx.databinding.ObservableInt VmCustomsTipModeVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBindingToolbarVisibility(androidx.databinding.ObservableInt VmBindingToolbarVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmInputItemVisibility(androidx.databinding.ObservableInt VmInputItemVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAmLoginVisibility(androidx.databinding.ObservableInt VmAmLoginVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCompleteEnableOb(androidx.databinding.ObservableBoolean VmCompleteEnableOb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 0x1 to 0x10 stand for the five observables, 0x20 for a new view model and 0x40 for a
     * full invalidate. Each block runs when its mask matches; for example, setting
     * completeEnableOb alone gives 0x10, so only the two 0x70 blocks run and
     * btnComplete.setEnabled is the only view call.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the same lock the setters use means a change that
        // arrives during this pass sets fresh bits and brings another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mVm is read once, so every value in this pass comes from the same instance even if setVm
        // runs meanwhile.
        SendVerificationCodeViewModel vm = mVm;
        // These defaults stand when vm or a nested object is null: null texts, false flags and 0
        // for ints, and a visibility of 0 means View.VISIBLE.
        CharSequence vmSwitchTextBottom = null;
        CharSequence vmSwitchText = null;
        CharSequence vmSwitchFirstText = null;
        CharSequence vmSwitchSecondText = null;
        CharSequence vmSwitchThirdText = null;
        CharSequence vmTip = null;
        String vmCustomsTipModeTextId = null;
        boolean vmRegisterPage = false;
        int vmSwitchIconBottom = 0;
        int vmCompleteTextId = 0;
        int vmSubtitleId = 0;
        Drawable vmRegisterPageBackground = null;
        int vmSwitchTextBottomVisibility = 0;
        int vmSwitchTextVisibility = 0;
        int vmSwitchFirstTextVisibility = 0;
        int vmSwitchSecondTextVisibility = 0;
        int vmSwitchThirdTextVisibility = 0;
        int vmTipVisibility = 0;
        ObservableInt vmCustomsTipModeVisibility = null;
        int customsTipModeVisibility = 0;
        AMLogin vmAmLogin = null;
        ObservableInt vmAmLoginVisibility = null;
        int amLoginVisibility = 0;
        int vmAmLoginItemLayoutId = 0;
        IViewStubDataBindingAdapterItem vmInputItem = null;
        ObservableInt vmInputItemVisibility = null;
        int inputItemVisibility = 0;
        int vmInputItemLayoutId = 0;
        ObservableBoolean vmCompleteEnableOb = null;
        boolean completeEnable = false;
        BindingToolbar vmBindingToolbar = null;
        ObservableInt vmBindingToolbarVisibility = null;
        int bindingToolbarVisibility = 0;
        int vmBindingToolbarItemLayoutId = 0;

        // 0x7f covers all seven input bits; with none of them set, nothing is read.
        if ((dirtyFlags & 0x7fL) != 0) {

            // The texts, ids, icon and register-page flag are plain getters with no change
            // listener, so they are re-read only when the view model is replaced or everything is
            // invalidated.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (vm != null) {
                        // read vm.switchTextBottom
                        vmSwitchTextBottom = vm.getSwitchTextBottom();
                        // read vm.switchText
                        vmSwitchText = vm.getSwitchText();
                        // read vm.switchFirstText
                        vmSwitchFirstText = vm.getSwitchFirstText();
                        // read vm.switchSecondText
                        vmSwitchSecondText = vm.getSwitchSecondText();
                        // read vm.registerPage
                        vmRegisterPage = vm.isRegisterPage();
                        // read vm.switchIconBottom()
                        vmSwitchIconBottom = vm.switchIconBottom();
                        // read vm.tip
                        vmTip = vm.getTip();
                        // read vm.completeTextId
                        vmCompleteTextId = vm.getCompleteTextId();
                        // read vm.customsTipModeTextId
                        vmCustomsTipModeTextId = vm.getCustomsTipModeTextId();
                        // read vm.subtitleId
                        vmSubtitleId = vm.getSubtitleId();
                        // read vm.switchThirdText
                        vmSwitchThirdText = vm.getSwitchThirdText();
                    }
                if((dirtyFlags & 0x60L) != 0) {
                    if(vmRegisterPage) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                boolean vmSwitchTextBottomNull = vmSwitchTextBottom == null;
                boolean vmSwitchTextNull = vmSwitchText == null;
                boolean vmSwitchFirstTextNull = vmSwitchFirstText == null;
                boolean vmSwitchSecondTextNull = vmSwitchSecondText == null;
                // read vm.registerPage ? @drawable/nduc_register_page_bg : null
                vmRegisterPageBackground = vmRegisterPage ? getDrawableFromResource(mboundView0, R.drawable.nduc_register_page_bg) : null;
                // read TextUtils.isEmpty(vm.tip)
                boolean vmTipEmpty = TextUtils.isEmpty(vmTip);
                boolean vmSwitchThirdTextNull = vmSwitchThirdText == null;
                if((dirtyFlags & 0x60L) != 0) {
                    if(vmSwitchTextBottomNull) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x60L) != 0) {
                    if(vmSwitchTextNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x60L) != 0) {
                    if(vmSwitchFirstTextNull) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x60L) != 0) {
                    if(vmSwitchSecondTextNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x60L) != 0) {
                    if(vmTipEmpty) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x60L) != 0) {
                    if(vmSwitchThirdTextNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // a view is hidden when its text is missing
                vmSwitchTextBottomVisibility = vmSwitchTextBottomNull ? View.GONE : View.VISIBLE;
                vmSwitchTextVisibility = vmSwitchTextNull ? View.GONE : View.VISIBLE;
                vmSwitchFirstTextVisibility = vmSwitchFirstTextNull ? View.GONE : View.VISIBLE;
                vmSwitchSecondTextVisibility = vmSwitchSecondTextNull ? View.GONE : View.VISIBLE;
                // The tip is tested with TextUtils.isEmpty, so an empty string hides it too: a tip
                // of "" gives GONE, while a switchText of "" gives VISIBLE with no text shown.
                vmTipVisibility = vmTipEmpty ? View.GONE : View.VISIBLE;
                vmSwitchThirdTextVisibility = vmSwitchThirdTextNull ? View.GONE : View.VISIBLE;
            }
                if ((dirtyFlags & 0x61L) != 0) {

                        // Slot 0 drives tvNumber's visibility only; its text comes from the plain
                        // id read above. With no view model the slot is unregistered and the
                        // visibility stays 0, which is VISIBLE.
                        if (vm != null) {
                            // read vm.customsTipModeVisibility
                            vmCustomsTipModeVisibility = vm.getCustomsTipModeVisibility();
                        }
                        // updateRegistration moves slot 0's listener to the current observable, or
                        // drops it when null, before the value is read, so later set calls on it
                        // reach onFieldChange.
                        updateRegistration(0, vmCustomsTipModeVisibility);

                        if (vmCustomsTipModeVisibility != null) {
                            // read vm.customsTipModeVisibility.get()
                            customsTipModeVisibility = vmCustomsTipModeVisibility.get();
                        }
                }
                // The agreement's visibility is an observable on a nested object, so a change to
                // it (0x8) re-reads only the visibility, while its layout id is read only under
                // 0x60.
                if ((dirtyFlags & 0x68L) != 0) {

                        if (vm != null) {
                            // read vm.amLogin
                            vmAmLogin = vm.getAmLogin();
                        }
                        if (vmAmLogin != null) {
                            // read vm.amLogin.visibility
                            vmAmLoginVisibility = vmAmLogin.getVisibility();
                        }
                        updateRegistration(3, vmAmLoginVisibility);

                        if (vmAmLoginVisibility != null) {
                            // read vm.amLogin.visibility.get()
                            amLoginVisibility = vmAmLoginVisibility.get();
                        }
                    // The item layout id matters only before the stub inflates, so it is skipped
                    // when only the visibility changed.
                    if((dirtyFlags & 0x60L) != 0 && vmAmLogin != null) {
                            // read vm.amLogin.itemLayoutId
                            vmAmLoginItemLayoutId = vmAmLogin.getItemLayoutId();
                    }
                }
                if ((dirtyFlags & 0x64L) != 0) {

                        if (vm != null) {
                            // read vm.inputItem
                            vmInputItem = vm.getInputItem();
                        }
                        if (vmInputItem != null) {
                            // read vm.inputItem.visibility
                            vmInputItemVisibility = vmInputItem.getVisibility();
                        }
                        updateRegistration(2, vmInputItemVisibility);

                        if (vmInputItemVisibility != null) {
                            // read vm.inputItem.visibility.get()
                            inputItemVisibility = vmInputItemVisibility.get();
                        }
                    if((dirtyFlags & 0x60L) != 0 && vmInputItem != null) {
                            // read vm.inputItem.itemLayoutId
                            vmInputItemLayoutId = vmInputItem.getItemLayoutId();
                    }
                }
                // With no view model or no observable, completeEnable stays false and the complete
                // button is disabled.
                if ((dirtyFlags & 0x70L) != 0) {

                        if (vm != null) {
                            // read vm.completeEnableOb
                            vmCompleteEnableOb = vm.getCompleteEnableOb();
                        }
                        updateRegistration(4, vmCompleteEnableOb);

                        if (vmCompleteEnableOb != null) {
                            // read vm.completeEnableOb.get()
                            completeEnable = vmCompleteEnableOb.get();
                        }
                }
                // The toolbar stub follows the same pattern as the agreement and input stubs,
                // using slot 1 and bit 0x2.
                if ((dirtyFlags & 0x62L) != 0) {

                        if (vm != null) {
                            // read vm.bindingToolbar
                            vmBindingToolbar = vm.getBindingToolbar();
                        }
                        if (vmBindingToolbar != null) {
                            // read vm.bindingToolbar.visibility
                            vmBindingToolbarVisibility = vmBindingToolbar.getVisibility();
                        }
                        updateRegistration(1, vmBindingToolbarVisibility);

                        if (vmBindingToolbarVisibility != null) {
                            // read vm.bindingToolbar.visibility.get()
                            bindingToolbarVisibility = vmBindingToolbarVisibility.get();
                        }
                    if((dirtyFlags & 0x60L) != 0 && vmBindingToolbar != null) {
                            // read vm.bindingToolbar.itemLayoutId
                            vmBindingToolbarItemLayoutId = vmBindingToolbar.getItemLayoutId();
                    }
                }
        }
        // For each stub the layout resource is set only while it is uninflated, and after
        // inflation the item goes to the nested binding as a variable instead. This block runs
        // before the visibility blocks, so a stub already has its layout when a setVisibility on
        // it may inflate it.
        if ((dirtyFlags & 0x60L) != 0) {

            if (!agreement.isInflated()) {
                agreement.getViewStub().setLayoutResource(vmAmLoginItemLayoutId);
            }
            if (agreement.isInflated()) {
                agreement.getBinding().setVariable(BR.am, vmAmLogin);
            }
            this.btnComplete.setText(vmCompleteTextId);
            if (!etInputItem.isInflated()) {
                etInputItem.getViewStub().setLayoutResource(vmInputItemLayoutId);
            }
            if (etInputItem.isInflated()) {
                etInputItem.getBinding().setVariable(BR.binding, vmInputItem);
            }
            // Register pages get the page background drawable; on any other page the background is
            // set to null.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, vmRegisterPageBackground);
            this.mboundView8.setVisibility(vmSwitchTextBottomVisibility);
            // The icon is passed as an int from switchIconBottom through the module's own image
            // adapter.
            com.nd.sdp.nduc.base.adapter.binding.imageview.ViewBindingAdapter.setImageUri(this.mboundView9, vmSwitchIconBottom);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFirstSwitch, vmSwitchFirstText);
            this.tvFirstSwitch.setVisibility(vmSwitchFirstTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNumber, vmCustomsTipModeTextId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondSwitch, vmSwitchSecondText);
            this.tvSecondSwitch.setVisibility(vmSwitchSecondTextVisibility);
            // tvSubtitle and btnComplete take string resource ids, while the other texts are
            // CharSequence or String values.
            this.tvSubtitle.setText(vmSubtitleId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSwitch, vmSwitchText);
            this.tvSwitch.setVisibility(vmSwitchTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSwitchBottom, vmSwitchTextBottom);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvThirdSwitch, vmSwitchThirdText);
            this.tvThirdSwitch.setVisibility(vmSwitchThirdTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTip, vmTip);
            this.tvTip.setVisibility(vmTipVisibility);
            if (!vsToolbar.isInflated()) {
                vsToolbar.getViewStub().setLayoutResource(vmBindingToolbarItemLayoutId);
            }
            if (vsToolbar.isInflated()) {
                vsToolbar.getBinding().setVariable(BR.binding, vmBindingToolbar);
            }
        }
        // The visibility reaches the stub only while it is uninflated. Making a ViewStub visible
        // inflates it, and after that this block changes nothing.
        if ((dirtyFlags & 0x68L) != 0) {

            if (!agreement.isInflated()) {
                agreement.getViewStub().setVisibility(amLoginVisibility);
            }
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.btnComplete.setEnabled(completeEnable);
        }
        // Click listeners are attached only on a full invalidate. They read mVm at click time, so
        // a new view model needs no re-attach.
        if ((dirtyFlags & 0x40L) != 0) {

            this.btnComplete.setOnClickListener(mCallback98);
            this.mboundView8.setOnClickListener(mCallback100);
            this.tvFirstSwitch.setOnClickListener(mCallback102);
            this.tvSecondSwitch.setOnClickListener(mCallback101);
            this.tvSwitch.setOnClickListener(mCallback99);
            this.tvThirdSwitch.setOnClickListener(mCallback103);
        }
        // Same rule as the agreement stub: only an uninflated input stub takes this visibility.
        if ((dirtyFlags & 0x64L) != 0) {

            if (!etInputItem.isInflated()) {
                etInputItem.getViewStub().setVisibility(inputItemVisibility);
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.tvNumber.setVisibility(customsTipModeVisibility);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            if (!vsToolbar.isInflated()) {
                vsToolbar.getViewStub().setVisibility(bindingToolbarVisibility);
            }
        }

        // The nested stub bindings are flushed at the end of each pass, so values set on them
        // above take effect in this same pass.
        if (agreement.getBinding() != null) {
            executeBindingsOn(agreement.getBinding());
        }
        if (etInputItem.getBinding() != null) {
            executeBindingsOn(etInputItem.getBinding());
        }
        if (vsToolbar.getBinding() != null) {
            executeBindingsOn(vsToolbar.getBinding());
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mVm at click time and does nothing when it is null, so clicks that come
        // before setVm, or after setVm(null), are dropped. Source 4 (tvSecondSwitch) and source 5
        // (tvFirstSwitch) both call onFistSwitch.
        switch(sourceId) {
            case 1: {
                // vm.onComplete()
                // vm
                com.nd.sdp.uc.nduc.view.sendverificationcode.SendVerificationCodeViewModel vm = mVm;
                // vm != null
                boolean vmNotNull = false;

                vmNotNull = (vm) != (null);
                if (vmNotNull) {
                    vm.onComplete();
                }
                break;
            }
            case 2: {
                // vm.onSwitch()
                // vm
                com.nd.sdp.uc.nduc.view.sendverificationcode.SendVerificationCodeViewModel vm = mVm;
                // vm != null
                boolean vmNotNull = false;

                vmNotNull = (vm) != (null);
                if (vmNotNull) {
                    vm.onSwitch();
                }
                break;
            }
            case 3: {
                // vm.onSwitchBottom()
                // vm
                com.nd.sdp.uc.nduc.view.sendverificationcode.SendVerificationCodeViewModel vm = mVm;
                // vm != null
                boolean vmNotNull = false;

                vmNotNull = (vm) != (null);
                if (vmNotNull) {
                    vm.onSwitchBottom();
                }
                break;
            }
            case 4: {
                // vm.onFistSwitch()
                // vm
                com.nd.sdp.uc.nduc.view.sendverificationcode.SendVerificationCodeViewModel vm = mVm;
                // vm != null
                boolean vmNotNull = false;

                vmNotNull = (vm) != (null);
                if (vmNotNull) {
                    vm.onFistSwitch();
                }
                break;
            }
            case 5: {
                // vm.onFistSwitch()
                // vm
                com.nd.sdp.uc.nduc.view.sendverificationcode.SendVerificationCodeViewModel vm = mVm;
                // vm != null
                boolean vmNotNull = false;

                vmNotNull = (vm) != (null);
                if (vmNotNull) {
                    vm.onFistSwitch();
                }
                break;
            }
            // Source 6 comes from tvThirdSwitch's listener.
            case 6: {
                // vm.onThirdSwitch()
                // vm
                com.nd.sdp.uc.nduc.view.sendverificationcode.SendVerificationCodeViewModel vm = mVm;
                // vm != null
                boolean vmNotNull = false;

                vmNotNull = (vm) != (null);
                if (vmNotNull) {
                    vm.onThirdSwitch();
                }
                break;
            }
        }
    }
}
