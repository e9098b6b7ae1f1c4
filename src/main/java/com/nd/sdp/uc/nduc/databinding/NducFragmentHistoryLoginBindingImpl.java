/*
 * Connects the history-login screen layout to a HistoryLoginViewModel in both directions.
 * executeBindings reads the view model's observable fields and pushes them into the views. Three
 * text-change listeners copy typed text back into the view model, and four click callbacks forward
 * taps to it. The shared state is the mVm reference and the mDirtyFlags bit set, both changed
 * under synchronized(this): each observable change, setVm and invalidateAll sets a bit, and
 * executeBindings takes and clears the whole set before choosing which reads and view updates to
 * run. Every observable read is registered under a local field id, so a later change returns
 * through onFieldChange as that id's bit.
 */
package com.nd.sdp.uc.nduc.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.bean.CommonViewParams;
import com.nd.sdp.uc.nduc.binding.BindingToolbar;
import com.nd.sdp.uc.nduc.custom.PasswordEditText;
import com.nd.sdp.uc.nduc.generated.callback.OnClickListener;
import com.nd.sdp.uc.nduc.helper.DataBindingHelper;
import com.nd.sdp.uc.nduc.model.agreement.AMLogin;
import com.nd.sdp.uc.nduc.view.login.history.viewmodel.HistoryLoginViewModel;

/**
 * Implements OnClickListener.Listener so that each OnClickListener built in the constructor with a
 * source id calls back into _internalCallbackOnClick, which turns that id into a view model
 * action.
 */
public class NducFragmentHistoryLoginBindingImpl extends NducFragmentHistoryLoginBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares one included layout, the agreement module, which hangs under the root view
        // (index 0) and lands in slot 12 of the 16-slot bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"nduc_module_agreement"},
            new int[] {12},
            new int[] {R.layout.nduc_module_agreement});
        // Maps ids of views that carry no binding expression to their slots (toolbar stub 1,
        // guidelines 13 and 14, input top view 15) so mapBindings can place them by id instead of
        // by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vs_toolbar, 1);
        sViewsWithIds.put(R.id.gl_start, 13);
        sViewsWithIds.put(R.id.gl_end, 14);
        sViewsWithIds.put(R.id.v_input_top, 15);
    }
    // views
    private final ConstraintLayout rootLayout;
    /**
     * Slot 7 of the bindings array, kept in this class because it is not among the views handed to
     * the base constructor; it is both an image target and a click source.
     */
    private final ImageView biometricIconView;
    /**
     * These are created once in the constructor with source ids 4, 3, 1 and 2 and are attached
     * only on a full-invalidation pass. They read mVm at click time, so they keep working after
     * setVm swaps the view model.
     */
    private final View.OnClickListener forgetPasswordClickListener;
    private final View.OnClickListener switchClickListener;
    private final View.OnClickListener completeClickListener;
    private final View.OnClickListener biometricClickListener;
    // listeners
    private InverseBindingListener etPwd1TextChanged = new InverseBindingListener() {
        // Runs when the password field's text changes and copies it into vm.passwordVp.textString;
        // if the view model, passwordVp or its field is null, the typed text is dropped. The set
        // raises flag 12, and the rebind writes the same text back through
        // TextViewBindingAdapter.setText, which makes no change when the text is equal, so the
        // round trip does not loop.
        @Override
        public void onChange() {
            // Inverse of vm.passwordVp.textString.get()
            //         is vm.passwordVp.textString.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etPwd1);
            HistoryLoginViewModel viewModel = mVm;
            if (viewModel != null) {
                CommonViewParams viewModelPasswordVp = viewModel.getPasswordVp();
                if (viewModelPasswordVp != null) {
                    ObservableField<String> viewModelPasswordVpTextString = viewModelPasswordVp.getTextString();
                    if (viewModelPasswordVpTextString != null) {
                        viewModelPasswordVpTextString.set(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Same two-way path as the password listener, here between textView1 and
     * vm.accountInputVp.textString, whose change comes back as flag 5.
     */
    private InverseBindingListener textView1TextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.accountInputVp.textString.get()
            //         is vm.accountInputVp.textString.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(textView1);
            HistoryLoginViewModel viewModel = mVm;
            if (viewModel != null) {
                CommonViewParams viewModelAccountInputVp = viewModel.getAccountInputVp();
                if (viewModelAccountInputVp != null) {
                    ObservableField<String> viewModelAccountInputVpTextString = viewModelAccountInputVp.getTextString();
                    if (viewModelAccountInputVpTextString != null) {
                        viewModelAccountInputVpTextString.set(callbackArg_0);
                    }
                }
            }
        }
    };
    /**
     * Same two-way path between textView2 and vm.orgNameVp.textString, whose change comes back as
     * flag 11.
     */
    private InverseBindingListener textView2TextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.orgNameVp.textString.get()
            //         is vm.orgNameVp.textString.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(textView2);
            HistoryLoginViewModel viewModel = mVm;
            if (viewModel != null) {
                CommonViewParams viewModelOrgNameVp = viewModel.getOrgNameVp();
                if (viewModelOrgNameVp != null) {
                    ObservableField<String> viewModelOrgNameVpTextString = viewModelOrgNameVp.getTextString();
                    if (viewModelOrgNameVpTextString != null) {
                        viewModelOrgNameVpTextString.set(callbackArg_0);
                    }
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated tree once and fills a 16-entry array: tagged views by their
     * tag index, the views in sViewsWithIds by id, and the included agreement binding at slot 12.
     */
    public NducFragmentHistoryLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * The 15 passed to the base class is the count of observable local field ids, 0 to 14, that
     * onFieldChange can receive.
     */
    private NducFragmentHistoryLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 15
            , (NducModuleAgreementBinding) bindings[12]
            , (Button) bindings[6]
            , (PasswordEditText) bindings[5]
            , (Guideline) bindings[14]
            , (Guideline) bindings[13]
            , (ImageView) bindings[2]
            , (ProgressBar) bindings[11]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (View) bindings[15]
            , new ViewStubProxy((ViewStub) bindings[1])
            );
        // Clears the tags mapBindings used to find each bound view, leaving the tag free for other
        // use.
        this.btnComplete.setTag(null);
        this.etPwd1.setTag(null);
        this.loginImg.setTag(null);
        // The root ConstraintLayout (slot 0) and the biometric icon (slot 7) are cast here rather
        // than passed to the base constructor.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.biometricIconView = (ImageView) bindings[7];
        this.biometricIconView.setTag(null);
        this.pbLoading.setTag(null);
        this.textView1.setTag(null);
        this.textView2.setTag(null);
        this.tvForgetPwd.setTag(null);
        this.tvNumber.setTag(null);
        this.tvTip.setTag(null);
        // Tells the stub proxy which binding owns it, so the toolbar binding created on inflation
        // is tied to this one.
        this.vsToolbar.setContainingBinding(this);
        setRootTag(root);
        // listeners
        forgetPasswordClickListener = new OnClickListener(this, 4);
        switchClickListener = new OnClickListener(this, 3);
        completeClickListener = new OnClickListener(this, 1);
        biometricClickListener = new OnClickListener(this, 2);
        // Starts the first bind pass; it replaces the all-ones initial flag value with bit 16
        // alone, which still matches every mask in executeBindings.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs the dirty set with bit 16. Because every mask in executeBindings
     * includes that bit, the next pass re-reads every value and reattaches all listeners. The
     * included agreement binding is invalidated too so its own views refresh.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        agreement.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any local bit is set or the included agreement binding has pending
     * bindings of its own; the inflated toolbar binding is not asked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (agreement.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only BR.vm. Any other id leaves the binding untouched and returns false, which tells
     * the caller the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((HistoryLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model before raising bit 15. Every mask except the listener-only one
     * includes bit 15, so all view-model-derived values are re-read, and the updateRegistration
     * calls in that pass move each listener from the old observables to the new ones.
     */
    @Override
    public void setVm(HistoryLoginViewModel viewModel) {
        this.mVm = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * Forwards the owner to the included agreement binding so both observe with the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        agreement.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches a change from a registered observable by the local id it was registered under in
     * executeBindings; the ids follow the flag mapping at the end of the class. An unknown id
     * returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmCustomsTipModeVisibility((ObservableInt) object, fieldId);
            case 1 :
                return onChangeVmPasswordVpRequestFocus((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmLoginButtonVpText((ObservableInt) object, fieldId);
            case 3 :
                return onChangeVmPasswordVpVisibility((ObservableInt) object, fieldId);
            case 4 :
                return onChangeVmLoadingProgressVisibility((ObservableInt) object, fieldId);
            case 5 :
                return onChangeVmAccountInputVpTextString((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeAgreement((NducModuleAgreementBinding) object, fieldId);
            case 7 :
                return onChangeVmBindingToolbarVisibility((ObservableInt) object, fieldId);
            case 8 :
                return onChangeVmBiometricIcon((ObservableField<Drawable>) object, fieldId);
            case 9 :
                return onChangeVmLoginButtonVpEnabled((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeVmVpForgetPasswordVisibility((ObservableInt) object, fieldId);
            case 11 :
                return onChangeVmOrgNameVpTextString((ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeVmPasswordVpTextString((ObservableField<String>) object, fieldId);
            case 13 :
                return onChangeVmBiometricVisibility((ObservableInt) object, fieldId);
            case 14 :
                return onChangeVmOrgNameVpVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler of this kind sets its own dirty bit and returns true only for BR._all, the id
     * the Observable field types report when their value is set. A true result lets the base class
     * schedule a rebind; any other field id is ignored.
     */
    private boolean onChangeVmCustomsTipModeVisibility(ObservableInt VmCustomsTipModeVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPasswordVpRequestFocus(ObservableBoolean VmPasswordVpRequestFocus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLoginButtonVpText(ObservableInt VmLoginButtonVpText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPasswordVpVisibility(ObservableInt VmPasswordVpVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLoadingProgressVisibility(ObservableInt VmLoadingProgressVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAccountInputVpTextString(ObservableField<String> VmAccountInputVpTextString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 is left out of the 0x1ffbf read mask, so when only the agreement reports a change no
     * value is read and no view setter in this class runs; the pass just reaches
     * executeBindingsOn(agreement).
     */
    private boolean onChangeAgreement(NducModuleAgreementBinding Agreement, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBindingToolbarVisibility(ObservableInt VmBindingToolbarVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBiometricIcon(ObservableField<Drawable> VmBiometricIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLoginButtonVpEnabled(ObservableBoolean VmLoginButtonVpEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmVpForgetPasswordVisibility(ObservableInt VmVpForgetPasswordVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOrgNameVpTextString(ObservableField<String> VmOrgNameVpTextString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPasswordVpTextString(ObservableField<String> VmPasswordVpTextString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBiometricVisibility(ObservableInt VmBiometricVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOrgNameVpVisibility(ObservableInt VmOrgNameVpVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock, so a change that arrives while views are
        // being updated sets a fresh bit and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts at 0, false or null, and those defaults are what get applied when mVm
        // or an intermediate object is null; for example, a visibility of 0 is View.VISIBLE.
        HistoryLoginViewModel viewModel = mVm;
        int vmCustomsTipModeVisibilityGet = 0;
        AMLogin viewModelAgreementModule = null;
        long viewModelUid = 0L;
        String vmCustomsTipModeTextId = null;
        TextWatcherAdapter viewModelPasswordTextWatcher = null;
        int vmLoadingProgressVisibilityGet = 0;
        String vmOrgNameVpTextStringGet = null;
        int viewModelOrgNameVpVisibilityGet = 0;
        Drawable vmBiometricIconGet = null;
        int vmLoginButtonVpTextGet = 0;
        boolean vmLoginButtonVpEnabledGet = false;
        String vmAccountInputVpTextStringGet = null;
        int viewModelBiometricVisibilityGet = 0;
        boolean vmPasswordVpRequestFocusGet = false;
        int viewModelPasswordVpVisibilityGet = 0;
        String vmPasswordVpTextStringGet = null;
        int vmVpForgetPasswordVisibilityGet = 0;
        BindingToolbar viewModelBindingToolbar = null;
        int viewModelBindingToolbarVisibilityGet = 0;
        int viewModelBindingToolbarItemLayoutId = 0;

        // 0x1ffbf covers bits 0 to 16 except bit 6, so this block is skipped only when the
        // agreement alone changed. Each inner test joins bits 15 and 16 with one observable's bit:
        // 0x18001 means full invalidation, a new view model or a changed customsTipModeVisibility.
        if ((dirtyFlags & 0x1ffbfL) != 0) {
            if ((dirtyFlags & 0x18001L) != 0) {
                ObservableInt viewModelCustomsTipModeVisibility = null;
                if (viewModel != null) {
                    viewModelCustomsTipModeVisibility = viewModel.getCustomsTipModeVisibility();
                }
                // Listens to the current observable under id 0 and drops whatever was registered
                // there before, also when the new value is null.
                updateRegistration(0, viewModelCustomsTipModeVisibility);
                if (viewModelCustomsTipModeVisibility != null) {
                    vmCustomsTipModeVisibilityGet = viewModelCustomsTipModeVisibility.get();
                }
            }
            // These are plain getters with no observable behind them, so they refresh only on full
            // invalidation or a new view model, never on a field change.
            if ((dirtyFlags & 0x18000L) != 0) {
                if (viewModel != null) {
                    viewModelAgreementModule = viewModel.getAgreementModule();
                    viewModelUid = viewModel.getUid();
                    vmCustomsTipModeTextId = viewModel.getCustomsTipModeTextId();
                    viewModelPasswordTextWatcher = viewModel.getPasswordTextWatcher();
                }
            }
            if ((dirtyFlags & 0x18010L) != 0) {
                ObservableInt viewModelLoadingProgressVisibility = null;
                if (viewModel != null) {
                    viewModelLoadingProgressVisibility = viewModel.getLoadingProgressVisibility();
                }
                updateRegistration(4, viewModelLoadingProgressVisibility);
                if (viewModelLoadingProgressVisibility != null) {
                    vmLoadingProgressVisibilityGet = viewModelLoadingProgressVisibility.get();
                }
            }
            // 0x1c800 is bits 16, 15, 14 and 11, the union of the two nested tests, so orgNameVp
            // is fetched once and reused for both its text and its visibility.
            if ((dirtyFlags & 0x1c800L) != 0) {
                CommonViewParams viewModelOrgNameVp = null;
                if (viewModel != null) {
                    viewModelOrgNameVp = viewModel.getOrgNameVp();
                }
                if ((dirtyFlags & 0x18800L) != 0) {
                    ObservableField<String> viewModelOrgNameVpTextString = null;
                    if (viewModelOrgNameVp != null) {
                        viewModelOrgNameVpTextString = viewModelOrgNameVp.getTextString();
                    }
                    updateRegistration(11, viewModelOrgNameVpTextString);
                    if (viewModelOrgNameVpTextString != null) {
                        vmOrgNameVpTextStringGet = viewModelOrgNameVpTextString.get();
                    }
                }
                if ((dirtyFlags & 0x1c000L) != 0) {
                    ObservableInt viewModelOrgNameVpVisibility = null;
                    if (viewModelOrgNameVp != null) {
                        viewModelOrgNameVpVisibility = viewModelOrgNameVp.getVisibility();
                    }
                    updateRegistration(14, viewModelOrgNameVpVisibility);
                    if (viewModelOrgNameVpVisibility != null) {
                        viewModelOrgNameVpVisibilityGet = viewModelOrgNameVpVisibility.get();
                    }
                }
            }
            if ((dirtyFlags & 0x18100L) != 0) {
                ObservableField<Drawable> viewModelBiometricIcon = null;
                if (viewModel != null) {
                    viewModelBiometricIcon = viewModel.getBiometricIcon();
                }
                updateRegistration(8, viewModelBiometricIcon);
                if (viewModelBiometricIcon != null) {
                    vmBiometricIconGet = viewModelBiometricIcon.get();
                }
            }
            // Same union pattern: 0x18204 covers loginButtonVp's text (bit 2) and enabled state
            // (bit 9).
            if ((dirtyFlags & 0x18204L) != 0) {
                CommonViewParams viewModelLoginButtonVp = null;
                if (viewModel != null) {
                    viewModelLoginButtonVp = viewModel.getLoginButtonVp();
                }
                if ((dirtyFlags & 0x18004L) != 0) {
                    ObservableInt vmLoginButtonVpText = null;
                    if (viewModelLoginButtonVp != null) {
                        vmLoginButtonVpText = viewModelLoginButtonVp.getText();
                    }
                    updateRegistration(2, vmLoginButtonVpText);
                    if (vmLoginButtonVpText != null) {
                        vmLoginButtonVpTextGet = vmLoginButtonVpText.get();
                    }
                }
                if ((dirtyFlags & 0x18200L) != 0) {
                    ObservableBoolean viewModelLoginButtonVpEnabled = null;
                    if (viewModelLoginButtonVp != null) {
                        viewModelLoginButtonVpEnabled = viewModelLoginButtonVp.getEnabled();
                    }
                    updateRegistration(9, viewModelLoginButtonVpEnabled);
                    if (viewModelLoginButtonVpEnabled != null) {
                        vmLoginButtonVpEnabledGet = viewModelLoginButtonVpEnabled.get();
                    }
                }
            }
            if ((dirtyFlags & 0x18020L) != 0) {
                CommonViewParams viewModelAccountInputVp = null;
                if (viewModel != null) {
                    viewModelAccountInputVp = viewModel.getAccountInputVp();
                }
                ObservableField<String> vmAccountInputVpTextString = null;
                if (viewModelAccountInputVp != null) {
                    vmAccountInputVpTextString = viewModelAccountInputVp.getTextString();
                }
                updateRegistration(5, vmAccountInputVpTextString);
                if (vmAccountInputVpTextString != null) {
                    vmAccountInputVpTextStringGet = vmAccountInputVpTextString.get();
                }
            }
            if ((dirtyFlags & 0x1a000L) != 0) {
                ObservableInt viewModelBiometricVisibility = null;
                if (viewModel != null) {
                    viewModelBiometricVisibility = viewModel.getBiometricVisibility();
                }
                updateRegistration(13, viewModelBiometricVisibility);
                if (viewModelBiometricVisibility != null) {
                    viewModelBiometricVisibilityGet = viewModelBiometricVisibility.get();
                }
            }
            // 0x1900a joins the requestFocus (bit 1), visibility (bit 3) and textString (bit 12)
            // tests on passwordVp. A new password text sets only 0x1000, so this block and the
            // 0x19000 test run, id 12 is re-registered, and below only etPwd1's text is rewritten.
            if ((dirtyFlags & 0x1900aL) != 0) {
                CommonViewParams viewModelPasswordVp = null;
                if (viewModel != null) {
                    viewModelPasswordVp = viewModel.getPasswordVp();
                }
                if ((dirtyFlags & 0x18002L) != 0) {
                    ObservableBoolean vmPasswordVpRequestFocus = null;
                    if (viewModelPasswordVp != null) {
                        vmPasswordVpRequestFocus = viewModelPasswordVp.getRequestFocus();
                    }
                    updateRegistration(1, vmPasswordVpRequestFocus);
                    if (vmPasswordVpRequestFocus != null) {
                        vmPasswordVpRequestFocusGet = vmPasswordVpRequestFocus.get();
                    }
                }
                if ((dirtyFlags & 0x18008L) != 0) {
                    ObservableInt viewModelPasswordVpVisibility = null;
                    if (viewModelPasswordVp != null) {
                        viewModelPasswordVpVisibility = viewModelPasswordVp.getVisibility();
                    }
                    updateRegistration(3, viewModelPasswordVpVisibility);
                    if (viewModelPasswordVpVisibility != null) {
                        viewModelPasswordVpVisibilityGet = viewModelPasswordVpVisibility.get();
                    }
                }
                if ((dirtyFlags & 0x19000L) != 0) {
                    ObservableField<String> vmPasswordVpTextString = null;
                    if (viewModelPasswordVp != null) {
                        vmPasswordVpTextString = viewModelPasswordVp.getTextString();
                    }
                    updateRegistration(12, vmPasswordVpTextString);
                    if (vmPasswordVpTextString != null) {
                        vmPasswordVpTextStringGet = vmPasswordVpTextString.get();
                    }
                }
            }
            if ((dirtyFlags & 0x18400L) != 0) {
                CommonViewParams viewModelVpForgetPassword = null;
                if (viewModel != null) {
                    viewModelVpForgetPassword = viewModel.getVpForgetPassword();
                }
                ObservableInt vmVpForgetPasswordVisibility = null;
                if (viewModelVpForgetPassword != null) {
                    vmVpForgetPasswordVisibility = viewModelVpForgetPassword.getVisibility();
                }
                updateRegistration(10, vmVpForgetPasswordVisibility);
                if (vmVpForgetPasswordVisibility != null) {
                    vmVpForgetPasswordVisibilityGet = vmVpForgetPasswordVisibility.get();
                }
            }
            // The toolbar object is read inside this block, and because 0x18000 is a subset of
            // 0x18080 it is always loaded whenever the 0x18000 step below hands it to the inflated
            // toolbar binding.
            if ((dirtyFlags & 0x18080L) != 0) {
                if (viewModel != null) {
                    viewModelBindingToolbar = viewModel.getBindingToolbar();
                }
                ObservableInt viewModelBindingToolbarVisibility = null;
                if (viewModelBindingToolbar != null) {
                    viewModelBindingToolbarVisibility = viewModelBindingToolbar.getVisibility();
                }
                updateRegistration(7, viewModelBindingToolbarVisibility);
                if (viewModelBindingToolbarVisibility != null) {
                    viewModelBindingToolbarVisibilityGet = viewModelBindingToolbarVisibility.get();
                }
                // The layout id is read only on full invalidation or a new view model, since it
                // only prepares the stub before inflation.
                if ((dirtyFlags & 0x18000L) != 0 && viewModelBindingToolbar != null) {
                    viewModelBindingToolbarItemLayoutId = viewModelBindingToolbar.getItemLayoutId();
                }
            }
        }

        // Pushes the non-observable values into the agreement binding, the password field, the
        // avatar and the tip text; with no view model these receive null and 0.
        if ((dirtyFlags & 0x18000L) != 0) {
            this.agreement.setAm(viewModelAgreementModule);
            DataBindingHelper.addTextWatcher(this.etPwd1, viewModelPasswordTextWatcher);
            DataBindingHelper.loadOrgAvatar(this.loginImg, viewModelUid);
            TextViewBindingAdapter.setText(this.tvNumber, vmCustomsTipModeTextId);
            // Before inflation the stub gets its layout resource. This step comes ahead of the
            // visibility step at the end, because making a ViewStub visible inflates it with
            // whatever resource it holds at that moment.
            if (!this.vsToolbar.isInflated()) {
                this.vsToolbar.getViewStub().setLayoutResource(viewModelBindingToolbarItemLayoutId);
            }
            // Once inflated, the layout can no longer change, so the toolbar object goes to the
            // inflated binding's BR.binding variable instead.
            if (this.vsToolbar.isInflated()) {
                this.vsToolbar.getBinding().setVariable(BR.binding, viewModelBindingToolbar);
            }
        }
        // Each view write below uses the same mask as the read that produced its value, so a
        // setter runs exactly when its value was re-read in this pass.
        if ((dirtyFlags & 0x18200L) != 0) {
            this.btnComplete.setEnabled(vmLoginButtonVpEnabledGet);
        }
        // Bit 16 alone gates the listeners, so they are attached on the first pass and after
        // invalidateAll but not after setVm; they look up mVm when they fire, so they need no
        // reattaching.
        if ((dirtyFlags & 0x10000L) != 0) {
            this.btnComplete.setOnClickListener(completeClickListener);
            TextViewBindingAdapter.setTextWatcher(this.etPwd1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPwd1TextChanged);
            this.biometricIconView.setOnClickListener(biometricClickListener);
            TextViewBindingAdapter.setTextWatcher(this.textView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textView1TextChanged);
            TextViewBindingAdapter.setTextWatcher(this.textView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textView2TextChanged);
            this.tvForgetPwd.setOnClickListener(forgetPasswordClickListener);
            this.tvTip.setOnClickListener(switchClickListener);
        }
        if ((dirtyFlags & 0x18004L) != 0) {
            this.btnComplete.setText(vmLoginButtonVpTextGet);
        }
        // TextViewBindingAdapter.setText returns early when the new text equals the current one,
        // so echoing back text the user just typed leaves the field as it is.
        if ((dirtyFlags & 0x19000L) != 0) {
            TextViewBindingAdapter.setText(this.etPwd1, vmPasswordVpTextStringGet);
        }
        if ((dirtyFlags & 0x18008L) != 0) {
            this.etPwd1.setVisibility(viewModelPasswordVpVisibilityGet);
        }
        // The focus helper is called on every change of the flag, whether it turned true or false.
        if ((dirtyFlags & 0x18002L) != 0) {
            com.nd.sdp.nduc.base.helper.DataBindingHelper.requestFocus(this.etPwd1, vmPasswordVpRequestFocusGet);
        }
        if ((dirtyFlags & 0x18100L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.biometricIconView, vmBiometricIconGet);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {
            this.biometricIconView.setVisibility(viewModelBiometricVisibilityGet);
        }
        if ((dirtyFlags & 0x18010L) != 0) {
            this.pbLoading.setVisibility(vmLoadingProgressVisibilityGet);
        }
        if ((dirtyFlags & 0x18020L) != 0) {
            TextViewBindingAdapter.setText(this.textView1, vmAccountInputVpTextStringGet);
        }
        if ((dirtyFlags & 0x18800L) != 0) {
            TextViewBindingAdapter.setText(this.textView2, vmOrgNameVpTextStringGet);
        }
        if ((dirtyFlags & 0x1c000L) != 0) {
            this.textView2.setVisibility(viewModelOrgNameVpVisibilityGet);
        }
        if ((dirtyFlags & 0x18400L) != 0) {
            this.tvForgetPwd.setVisibility(vmVpForgetPasswordVisibilityGet);
        }
        if ((dirtyFlags & 0x18001L) != 0) {
            this.tvNumber.setVisibility(vmCustomsTipModeVisibilityGet);
        }
        // Visibility is set on the stub only while it is still uninflated; after inflation a
        // change of this bit does not reach any view from this class.
        if ((dirtyFlags & 0x18080L) != 0) {
            if (!this.vsToolbar.isInflated()) {
                this.vsToolbar.getViewStub().setVisibility(viewModelBindingToolbarVisibilityGet);
            }
        }
        // The included and stub bindings run their own pending work last, after this layout's
        // views are set; the stub binding exists only once the stub has inflated.
        executeBindingsOn(agreement);
        if (vsToolbar.getBinding()!= null) {
            executeBindingsOn(vsToolbar.getBinding());
        }
    }

    /**
     * Single entry point for all four click listeners. The source id given at construction picks
     * the action: 1 complete button, 2 biometric icon, 3 tip text (switch), 4 forget-password
     * text. A tap while no view model is set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                HistoryLoginViewModel viewModel = mVm;
                if (viewModel != null) {
                    viewModel.onComplete();
                }
                break;
            }
            case 2: {
                HistoryLoginViewModel viewModel = mVm;
                if (viewModel != null) {
                    viewModel.onBiometricClick();
                }
                break;
            }
            case 3: {
                HistoryLoginViewModel viewModel = mVm;
                if (viewModel != null) {
                    viewModel.onSwitch();
                }
                break;
            }
            case 4: {
                HistoryLoginViewModel viewModel = mVm;
                if (viewModel != null) {
                    viewModel.onForgetPassword();
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that value with bit
     * 16. Bits 0 to 14 are the local field ids seen by onFieldChange, bit 15 marks setVm and bit
     * 16 marks full invalidation. Every read and write of this field goes through
     * synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.customsTipModeVisibility
        flag 1 (0x2L): vm.passwordVp.requestFocus
        flag 2 (0x4L): vm.loginButtonVp.text
        flag 3 (0x8L): vm.passwordVp.visibility
        flag 4 (0x10L): vm.loadingProgressVisibility
        flag 5 (0x20L): vm.accountInputVp.textString
        flag 6 (0x40L): agreement
        flag 7 (0x80L): vm.bindingToolbar.visibility
        flag 8 (0x100L): vm.biometricIcon
        flag 9 (0x200L): vm.loginButtonVp.enabled
        flag 10 (0x400L): vm.vpForgetPassword.visibility
        flag 11 (0x800L): vm.orgNameVp.textString
        flag 12 (0x1000L): vm.passwordVp.textString
        flag 13 (0x2000L): vm.biometricVisibility
        flag 14 (0x4000L): vm.orgNameVp.visibility
        flag 15 (0x8000L): vm
        flag 16 (0x10000L): null
    flag mapping end*/
}
