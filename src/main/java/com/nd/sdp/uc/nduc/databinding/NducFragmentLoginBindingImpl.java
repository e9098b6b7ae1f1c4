/*
 * Binds the login screen's views to a LoginFragmentViewModel and its account input module. Each
 * observable the layout reads is registered under a local field id from 0 to 24, and a change sets
 * that id's bit in mDirtyFlags and schedules a rebind. executeBindings takes and clears the bits,
 * re-reads only the values whose own bit or a view-model bit is set, and writes only those views.
 * Click listeners and the two inverse text listeners are attached once and read mVm when an event
 * arrives, which sends clicks and typed text back into the view model. The included agreement
 * binding is invalidated, given the lifecycle owner and executed along with this one.
 */
package com.nd.sdp.uc.nduc.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.nd.sdp.nduc.base.helper.DataBindingHelper;
import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.bean.CommonViewParams;
import com.nd.sdp.uc.nduc.bean.OrgRecord;
import com.nd.sdp.uc.nduc.binding.BindingToolbar;
import com.nd.sdp.uc.nduc.binding.vs.ItemVsIconLoginModeList;
import com.nd.sdp.uc.nduc.model.AccountInputModule;
import com.nd.sdp.uc.nduc.model.agreement.AMLogin;
import com.nd.sdp.uc.nduc.view.login.LoginFragmentViewModel;

import rx.functions.Action1;

/**
 * Each bit of mDirtyFlags marks one input as stale. Bits 0–24 follow the observable with the same
 * local field id, bit 25 (0x2000000) means setVm was called, and bit 26 (0x4000000) means
 * invalidateAll. Almost every read and apply guard in executeBindings ORs a field bit with
 * 0x6000000. A new view model or a full invalidate therefore refreshes everything, while a single
 * observable change touches only the views that depend on it.
 */
public class NducFragmentLoginBindingImpl extends NducFragmentLoginBinding implements com.nd.sdp.uc.nduc.generated.callback.OnClickListener.Listener {

    /**
     * Describes the one included layout: the root at index 0 contains nduc_module_agreement, whose
     * binding lands in slot 21 of the 26-slot array and reaches the superclass as the agreement
     * binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views located by id rather than by binding tag: the
     * toolbar and icon-list stubs, the two guidelines and the two plain views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * Attached in executeBindings as etMobile's after-change inverse listener. On every text
     * change it copies the current text into
     * viewModel.accountInputModule.vpAccountItem.textString, so the view model holds what the user
     * typed.
     */
    private InverseBindingListener mobileTextChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.accountInputModule.vpAccountItem.textString
            //         is viewModel.accountInputModule.vpAccountItem.textString.set((java.lang.String) callbackArg_0)
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etMobile);
            // localize variables for thread safety
            // viewModel.accountInputModule.vpAccountItem
            com.nd.sdp.uc.nduc.bean.CommonViewParams vpAccountItem = null;
            // viewModel.accountInputModule.vpAccountItem != null
            boolean viewModelAccountInputModuleVpAccountItemJavaLangObjectNull = false;
            // viewModel
            com.nd.sdp.uc.nduc.view.login.LoginFragmentViewModel viewModel = mVm;
            // viewModel.accountInputModule.vpAccountItem.textString
            androidx.databinding.ObservableField<java.lang.String> viewModelAccountInputModuleVpAccountItemTextString = null;
            // viewModel.accountInputModule
            com.nd.sdp.uc.nduc.model.AccountInputModule viewModelAccountInputModule = null;
            // viewModel.accountInputModule != null
            boolean viewModelAccountInputModuleJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.accountInputModule.vpAccountItem.textString != null
            boolean viewModelAccountInputModuleVpAccountItemTextStringJavaLangObjectNull = false;



            // Each link of viewModel.accountInputModule.vpAccountItem.textString is checked in
            // turn. If any link is null, nothing is written and the typed text exists only in the
            // view. mVm was read once into a local, so the whole chain is walked on one view-model
            // instance even if setVm runs in between.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAccountInputModule = viewModel.getAccountInputModule();

                viewModelAccountInputModuleJavaLangObjectNull = (viewModelAccountInputModule) != (null);
                if (viewModelAccountInputModuleJavaLangObjectNull) {


                    vpAccountItem = viewModelAccountInputModule.getVpAccountItem();

                    viewModelAccountInputModuleVpAccountItemJavaLangObjectNull = (vpAccountItem) != (null);
                    if (viewModelAccountInputModuleVpAccountItemJavaLangObjectNull) {


                        viewModelAccountInputModuleVpAccountItemTextString = vpAccountItem.getTextString();

                        viewModelAccountInputModuleVpAccountItemTextStringJavaLangObjectNull = (viewModelAccountInputModuleVpAccountItemTextString) != (null);
                        if (viewModelAccountInputModuleVpAccountItemTextStringJavaLangObjectNull) {




                            // This write notifies local field 18, which sets bit 0x40000 and
                            // schedules a rebind that pushes the same text back into etMobile.
                            // TextViewBindingAdapter.setText leaves a view alone when its text
                            // already matches, so this round trip does not loop.
                            viewModelAccountInputModuleVpAccountItemTextString.set(((java.lang.String) (textString)));
                        }
                    }
                }
            }
        }
    };
    /**
     * Mirrors etPassword's text into viewModel.vpPassword.textString on every change;
     * executeBindings attaches it as etPassword's after-change inverse listener.
     */
    private InverseBindingListener passwordTextChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.vpPassword.textString
            //         is viewModel.vpPassword.textString.set((java.lang.String) callbackArg_0)
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // localize variables for thread safety
            // viewModel
            com.nd.sdp.uc.nduc.view.login.LoginFragmentViewModel viewModel = mVm;
            // viewModel.vpPassword.textString
            androidx.databinding.ObservableField<java.lang.String> viewModelVpPasswordTextString = null;
            // viewModel.vpPassword.textString != null
            boolean viewModelVpPasswordTextStringJavaLangObjectNull = false;
            // viewModel.vpPassword
            com.nd.sdp.uc.nduc.bean.CommonViewParams viewModelVpPassword = null;
            // viewModel.vpPassword != null
            boolean viewModelVpPasswordJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // A null view model, vpPassword or textString ends the walk, and the typed password is
            // not stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelVpPassword = viewModel.getVpPassword();

                viewModelVpPasswordJavaLangObjectNull = (viewModelVpPassword) != (null);
                if (viewModelVpPasswordJavaLangObjectNull) {


                    viewModelVpPasswordTextString = viewModelVpPassword.getTextString();

                    viewModelVpPasswordTextStringJavaLangObjectNull = (viewModelVpPasswordTextString) != (null);
                    if (viewModelVpPasswordTextStringJavaLangObjectNull) {




                        // This write fires local field 14 and sets bit 0x4000; the rebind that
                        // follows finds etPassword already showing the same text.
                        viewModelVpPasswordTextString.set(((java.lang.String) (textString)));
                    }
                }
            }
        }
    };
    // dirty flags
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.Group groupSwitchItem;
    /**
     * The two ConstraintLayout groups in slots 5 and 6 are held by this class, not by the
     * superclass, and only their visibility is bound. groupSwitchItem follows vpSwitchItem, and
     * groupSwitchItemEdit follows vpSwitchItemEdit.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group groupSwitchItemEdit;

    // OnClickListener
    private final android.view.View.OnClickListener switchItemClickListener;
    /**
     * One click listener per clickable view. Each is built in the constructor with this binding
     * and a source id, and a click comes back through _internalCallbackOnClick carrying that id.
     */
    private final android.view.View.OnClickListener editClickListener;
    private final android.view.View.OnClickListener switchLoginModeClickListener;
    private final android.view.View.OnClickListener completeClickListener;
    private final android.view.View.OnClickListener oneKeyClickListener;
    private final android.view.View.OnClickListener guestLoginClickListener;
    private final android.view.View.OnClickListener forgetPwdClickListener;
    private final android.view.View.OnClickListener mobileRegionClickListener;
    private final android.view.View.OnClickListener registerClickListener;

    static {
        // Sized for the 26 binding slots of the layout, the same count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        // Slot 0 is the root ConstraintLayout, and its include of nduc_module_agreement is bound
        // into slot 21.
        sIncludes.setIncludes(0
            , new String[] {"nduc_module_agreement"}
            , new int[] {21}
            , new int[] {R.layout.nduc_module_agreement});
        // These indices must agree with the casts in the private constructor: for example,
        // vs_toolbar at 1 becomes vsToolbar and vs_icon_list at 18 becomes vsIconList.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vs_toolbar, 1);
        sViewsWithIds.put(R.id.vs_icon_list, 18);
        sViewsWithIds.put(R.id.gl_start, 22);
        sViewsWithIds.put(R.id.gl_end, 23);
        sViewsWithIds.put(R.id.v_input_top, 24);
        sViewsWithIds.put(R.id.view, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // observable field bound listeners
    private static final int OBSERVABLE_VMACCOUNTINPUTMODULEVPACCOUNTITEMREQUESTFOCUS = 0;
    /**
     * Local field ids index the observables registered through updateRegistration. Id n always
     * maps to dirty bit 1 << n and to one onChange method in onFieldChange. For example, id 14
     * (password text) maps to 0x4000, and id 24 (complete enabled) maps to 0x1000000.
     */
    private static final int OBSERVABLE_VMACCOUNTINPUTMODULEVPSWITCHITEMENABLED = 1;
    private static final int OBSERVABLE_VMSWITCHLOGINMODEVISIBILITY = 2;
    private static final int OBSERVABLE_VMLOADINGPROGRESSVISIBILITY = 3;
    private static final int OBSERVABLE_VMACCOUNTINPUTMODULEORGRECORD = 4;
    private static final int OBSERVABLE_VMBINDINGTOOLBARVISIBILITY = 5;
    private static final int OBSERVABLE_VMACCOUNTINPUTMODULEVPSWITCHITEMVISIBILITY = 6;
    private static final int OBSERVABLE_VMACCOUNTINPUTMODULEVPSWITCHITEMEDITVISIBILITY = 7;
    private static final int OBSERVABLE_VMACCOUNTINPUTMODULEVPACCOUNTITEMHINT = 8;
    private static final int OBSERVABLE_VMITEMVSICONLOGINMODELISTVISIBILITY = 9;
    private static final int OBSERVABLE_VMACCOUNTINPUTMODULEVPMOBILEREGIONITEMTEXTSTRING = 10;
    private static final int OBSERVABLE_VMACCOUNTINPUTMODULEVPMOBILEREGIONITEMVISIBILITY = 11;
    private static final int OBSERVABLE_VMVPGUESTLOGINVISIBILITY = 12;
    private static final int OBSERVABLE_VMSWITCHLOGINMODETEXTID = 13;
    private static final int OBSERVABLE_VMVPPASSWORDTEXTSTRING = 14;
    private static final int OBSERVABLE_VMCUSTOMSTIPMODEVISIBILITY = 15;
    private static final int OBSERVABLE_VMACCOUNTINPUTMODULEVPSWITCHITEMTEXTSTRING = 16;
    private static final int OBSERVABLE_VMVPPASSWORDREQUESTFOCUS = 17;
    private static final int OBSERVABLE_VMACCOUNTINPUTMODULEVPACCOUNTITEMTEXTSTRING = 18;
    private static final int OBSERVABLE_AGREEMENT = 19;
    private static final int OBSERVABLE_VMACCOUNTINPUTMODULEVPSWITCHITEMHINT = 20;
    private static final int OBSERVABLE_VMVPPASSWORDVISIBILITY = 21;
    private static final int OBSERVABLE_VMONEKEYVISIBILITY = 22;
    private static final int OBSERVABLE_VMACCOUNTINPUTMODULEVPACCOUNTITEMINPUTTYPE = 23;
    private static final int OBSERVABLE_VMCOMPLETEENABLEOB = 24;

    /**
     * Entry point used when the layout is inflated: it collects the layout's views into a 26-slot
     * array and hands that array to the private constructor.
     */
    public NducFragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot of the array from mapBindings to the field type that
     * NducFragmentLoginBinding expects. The slot index decides which view becomes which field, so
     * it must agree with the layout and with sViewsWithIds.
     */
    private NducFragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 25 is the number of local observable fields, ids 0 to 24, that updateRegistration may
        // use.
        super(bindingComponent, root, 25
            , (com.nd.sdp.uc.nduc.databinding.NducModuleAgreementBinding) bindings[21]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (com.nd.sdp.uc.nduc.custom.MobileOrEmailAutoCompleteTextView) bindings[8]
            , (com.nd.sdp.uc.nduc.custom.PasswordEditText) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[22]
            , (android.widget.ProgressBar) bindings[20]
            , (com.nd.sdp.uc.nduc.custom.OrgRecordAutoCompleteTextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[25]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[18])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[1])
            );
        // Clears the binding tags that mapBindings used to find each view, now that every view is
        // held in a field.
        this.btnComplete.setTag(null);
        this.btnComplete2.setTag(null);
        this.etMobile.setTag(null);
        this.etPassword.setTag(null);
        // rootLayout and the two groups are kept in this class; every other view was passed to the
        // superclass constructor above.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.groupSwitchItem = (androidx.constraintlayout.widget.Group) bindings[5];
        this.groupSwitchItem.setTag(null);
        this.groupSwitchItemEdit = (androidx.constraintlayout.widget.Group) bindings[6];
        this.groupSwitchItemEdit.setTag(null);
        this.pbLoading.setTag(null);
        this.switchItem.setTag(null);
        this.tvEdit.setTag(null);
        this.tvForgetPwd.setTag(null);
        this.tvForgetPwd2.setTag(null);
        this.tvGuestLogin.setTag(null);
        this.tvMobileRegion.setTag(null);
        this.tvNoAccount.setTag(null);
        this.tvNumber.setTag(null);
        this.tvRegister.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvTip.setTag(null);
        // The stub proxies need their containing binding so that a stub's binding, once inflated,
        // is tied to this one; executeBindings later reads their getBinding().
        this.vsIconList.setContainingBinding(this);
        this.vsToolbar.setContainingBinding(this);
        // Tags the root view so that this binding can be looked up from it.
        setRootTag(root);
        // listeners
        switchItemClickListener = new com.nd.sdp.uc.nduc.generated.callback.OnClickListener(this, 1);
        // Source ids are wired in executeBindings as follows: 1 switchItem, 2 tvEdit, 3
        // tvMobileRegion, 4 btnComplete, 5 btnComplete2, 6 tvRegister, 7 tvGuestLogin, 8
        // tvForgetPwd, 9 tvForgetPwd2. Each id needs a matching case in _internalCallbackOnClick,
        // otherwise the click does nothing because the switch has no default.
        registerClickListener = new com.nd.sdp.uc.nduc.generated.callback.OnClickListener(this, 6);
        switchLoginModeClickListener = new com.nd.sdp.uc.nduc.generated.callback.OnClickListener(this, 9);
        completeClickListener = new com.nd.sdp.uc.nduc.generated.callback.OnClickListener(this, 4);
        guestLoginClickListener = new com.nd.sdp.uc.nduc.generated.callback.OnClickListener(this, 7);
        oneKeyClickListener = new com.nd.sdp.uc.nduc.generated.callback.OnClickListener(this, 5);
        forgetPwdClickListener = new com.nd.sdp.uc.nduc.generated.callback.OnClickListener(this, 8);
        editClickListener = new com.nd.sdp.uc.nduc.generated.callback.OnClickListener(this, 2);
        mobileRegionClickListener = new com.nd.sdp.uc.nduc.generated.callback.OnClickListener(this, 3);
        // Click listeners and inverse text watchers are attached only under bit 0x4000000, and
        // setVm never sets that bit. Without this call they would never be attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000000L;
        }
        // Invalidates the included agreement binding too, so both refresh in the same pass.
        agreement.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any dirty bit is set here or the agreement binding has pending
     * bindings of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that executeBindings holds while it takes and clears the
            // flags.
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
     * Accepts only BR.vm. Any other variable id returns false and leaves the state unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.nd.sdp.uc.nduc.view.login.LoginFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the view model and sets bit 0x2000000. A null view model is accepted here, and the
     * next pass then uses the defaults in executeBindings for everything it would have read from
     * it.
     */
    @Override
    public void setVm(@Nullable com.nd.sdp.uc.nduc.view.login.LoginFragmentViewModel ViewModel) {
        this.mVm = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000000L;
        }
        // notifyPropertyChanged tells observers of this binding that vm changed; requestRebind
        // only schedules executeBindings and does not run it now.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    /**
     * Passes the same lifecycle owner to the included agreement binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        agreement.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observable registered under localFieldId reports a change; the id picks the
     * handler that sets that field's dirty bit. Each cast must match the type registered under
     * that id in executeBindings. A true result makes the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case OBSERVABLE_VMACCOUNTINPUTMODULEVPACCOUNTITEMREQUESTFOCUS :
                return onChangeVmAccountInputModuleVpAccountItemRequestFocus((androidx.databinding.ObservableBoolean) object, fieldId);
            case OBSERVABLE_VMACCOUNTINPUTMODULEVPSWITCHITEMENABLED :
                return onChangeVmAccountInputModuleVpSwitchItemEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case OBSERVABLE_VMSWITCHLOGINMODEVISIBILITY :
                return onChangeVmSwitchLoginModeVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case OBSERVABLE_VMLOADINGPROGRESSVISIBILITY :
                return onChangeVmLoadingProgressVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case OBSERVABLE_VMACCOUNTINPUTMODULEORGRECORD :
                return onChangeVmAccountInputModuleOrgRecord((androidx.databinding.ObservableField<com.nd.sdp.uc.nduc.bean.OrgRecord>) object, fieldId);
            case OBSERVABLE_VMBINDINGTOOLBARVISIBILITY :
                return onChangeVmBindingToolbarVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case OBSERVABLE_VMACCOUNTINPUTMODULEVPSWITCHITEMVISIBILITY :
                return onChangeVmAccountInputModuleVpSwitchItemVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case OBSERVABLE_VMACCOUNTINPUTMODULEVPSWITCHITEMEDITVISIBILITY :
                return onChangeVmAccountInputModuleVpSwitchItemEditVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case OBSERVABLE_VMACCOUNTINPUTMODULEVPACCOUNTITEMHINT :
                return onChangeVmAccountInputModuleVpAccountItemHint((androidx.databinding.ObservableInt) object, fieldId);
            case OBSERVABLE_VMITEMVSICONLOGINMODELISTVISIBILITY :
                return onChangeVmItemVsIconLoginModeListVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case OBSERVABLE_VMACCOUNTINPUTMODULEVPMOBILEREGIONITEMTEXTSTRING :
                return onChangeVmAccountInputModuleVpMobileRegionItemTextString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case OBSERVABLE_VMACCOUNTINPUTMODULEVPMOBILEREGIONITEMVISIBILITY :
                return onChangeVmAccountInputModuleVpMobileRegionItemVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case OBSERVABLE_VMVPGUESTLOGINVISIBILITY :
                return onChangeVmVpGuestLoginVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case OBSERVABLE_VMSWITCHLOGINMODETEXTID :
                return onChangeVmSwitchLoginModeTextId((androidx.databinding.ObservableInt) object, fieldId);
            case OBSERVABLE_VMVPPASSWORDTEXTSTRING :
                return onChangeVmVpPasswordTextString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case OBSERVABLE_VMCUSTOMSTIPMODEVISIBILITY :
                return onChangeVmCustomsTipModeVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case OBSERVABLE_VMACCOUNTINPUTMODULEVPSWITCHITEMTEXTSTRING :
                return onChangeVmAccountInputModuleVpSwitchItemTextString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case OBSERVABLE_VMVPPASSWORDREQUESTFOCUS :
                return onChangeVmVpPasswordRequestFocus((androidx.databinding.ObservableBoolean) object, fieldId);
            case OBSERVABLE_VMACCOUNTINPUTMODULEVPACCOUNTITEMTEXTSTRING :
                return onChangeVmAccountInputModuleVpAccountItemTextString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case OBSERVABLE_AGREEMENT :
                return onChangeAgreement((com.nd.sdp.uc.nduc.databinding.NducModuleAgreementBinding) object, fieldId);
            case OBSERVABLE_VMACCOUNTINPUTMODULEVPSWITCHITEMHINT :
                return onChangeVmAccountInputModuleVpSwitchItemHint((androidx.databinding.ObservableInt) object, fieldId);
            case OBSERVABLE_VMVPPASSWORDVISIBILITY :
                return onChangeVmVpPasswordVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case OBSERVABLE_VMONEKEYVISIBILITY :
                return onChangeVmOneKeyVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case OBSERVABLE_VMACCOUNTINPUTMODULEVPACCOUNTITEMINPUTTYPE :
                return onChangeVmAccountInputModuleVpAccountItemInputType((androidx.databinding.ObservableInt) object, fieldId);
            case OBSERVABLE_VMCOMPLETEENABLEOB :
                return onChangeVmCompleteEnableOb((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // Unknown ids report no change, so no rebind follows.
        return false;
    }
    /**
     * Bit 0x1, field 0: re-applies focus to etMobile. Only a BR._all notification, which is what
     * notifyChange on these observable types sends, marks the bit; any other field id returns
     * false and causes no rebind.
     */
    private boolean onChangeVmAccountInputModuleVpAccountItemRequestFocus(androidx.databinding.ObservableBoolean VmAccountInputModuleVpAccountItemRequestFocus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2, field 1: drives switchItem.setEnabled.
     */
    private boolean onChangeVmAccountInputModuleVpSwitchItemEnabled(androidx.databinding.ObservableBoolean VmAccountInputModuleVpSwitchItemEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4, field 2: drives the visibility of tvForgetPwd2, the view whose click switches the
     * login mode.
     */
    private boolean onChangeVmSwitchLoginModeVisibility(androidx.databinding.ObservableInt VmSwitchLoginModeVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8, field 3: drives pbLoading's visibility.
     */
    private boolean onChangeVmLoadingProgressVisibility(androidx.databinding.ObservableInt VmLoadingProgressVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10, field 4: hands the current OrgRecord to switchItem through addOrgRecord.
     */
    private boolean onChangeVmAccountInputModuleOrgRecord(androidx.databinding.ObservableField<com.nd.sdp.uc.nduc.bean.OrgRecord> VmAccountInputModuleOrgRecord, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20, field 5: sets the toolbar stub's visibility, but only while vsToolbar is not yet
     * inflated.
     */
    private boolean onChangeVmBindingToolbarVisibility(androidx.databinding.ObservableInt VmBindingToolbarVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40, field 6: drives groupSwitchItem's visibility.
     */
    private boolean onChangeVmAccountInputModuleVpSwitchItemVisibility(androidx.databinding.ObservableInt VmAccountInputModuleVpSwitchItemVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80, field 7: drives groupSwitchItemEdit's visibility.
     */
    private boolean onChangeVmAccountInputModuleVpSwitchItemEditVisibility(androidx.databinding.ObservableInt VmAccountInputModuleVpSwitchItemEditVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100, field 8: sets etMobile's hint, passed to setHint as a resource id.
     */
    private boolean onChangeVmAccountInputModuleVpAccountItemHint(androidx.databinding.ObservableInt VmAccountInputModuleVpAccountItemHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200, field 9: sets the icon-list stub's visibility, applied only before that stub is
     * inflated.
     */
    private boolean onChangeVmItemVsIconLoginModeListVisibility(androidx.databinding.ObservableInt VmItemVsIconLoginModeListVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400, field 10: sets tvMobileRegion's text.
     */
    private boolean onChangeVmAccountInputModuleVpMobileRegionItemTextString(androidx.databinding.ObservableField<java.lang.String> VmAccountInputModuleVpMobileRegionItemTextString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800, field 11: sets tvMobileRegion's visibility and, derived from it, etMobile's start
     * padding.
     */
    private boolean onChangeVmAccountInputModuleVpMobileRegionItemVisibility(androidx.databinding.ObservableInt VmAccountInputModuleVpMobileRegionItemVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000, field 12: drives tvGuestLogin's visibility.
     */
    private boolean onChangeVmVpGuestLoginVisibility(androidx.databinding.ObservableInt VmVpGuestLoginVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000, field 13: sets tvForgetPwd2's text, passed as a resource id.
     */
    private boolean onChangeVmSwitchLoginModeTextId(androidx.databinding.ObservableInt VmSwitchLoginModeTextId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000, field 14: sets etPassword's text. passwordTextChangedListener's own write also
     * sets this bit.
     */
    private boolean onChangeVmVpPasswordTextString(androidx.databinding.ObservableField<java.lang.String> VmVpPasswordTextString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000, field 15: drives tvNumber's visibility.
     */
    private boolean onChangeVmCustomsTipModeVisibility(androidx.databinding.ObservableInt VmCustomsTipModeVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000, field 16: sets switchItem's text.
     */
    private boolean onChangeVmAccountInputModuleVpSwitchItemTextString(androidx.databinding.ObservableField<java.lang.String> VmAccountInputModuleVpSwitchItemTextString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000, field 17: re-applies the focus request on etPassword.
     */
    private boolean onChangeVmVpPasswordRequestFocus(androidx.databinding.ObservableBoolean VmVpPasswordRequestFocus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000, field 18: sets etMobile's text. mobileTextChangedListener's own write also sets
     * this bit.
     */
    private boolean onChangeVmAccountInputModuleVpAccountItemTextString(androidx.databinding.ObservableField<java.lang.String> VmAccountInputModuleVpAccountItemTextString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80000 marks a change reported by the included agreement binding. The read mask
     * 0x7f7ffff leaves this bit out, so when it is set alone, executeBindings skips every
     * view-model read and write and only runs executeBindingsOn(agreement).
     */
    private boolean onChangeAgreement(com.nd.sdp.uc.nduc.databinding.NducModuleAgreementBinding Agreement, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100000, field 20: sets switchItem's hint as a resource id.
     */
    private boolean onChangeVmAccountInputModuleVpSwitchItemHint(androidx.databinding.ObservableInt VmAccountInputModuleVpSwitchItemHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200000, field 21: drives etPassword's visibility.
     */
    private boolean onChangeVmVpPasswordVisibility(androidx.databinding.ObservableInt VmVpPasswordVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400000, field 22: drives btnComplete2's visibility.
     */
    private boolean onChangeVmOneKeyVisibility(androidx.databinding.ObservableInt VmOneKeyVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800000, field 23: sets etMobile's input type.
     */
    private boolean onChangeVmAccountInputModuleVpAccountItemInputType(androidx.databinding.ObservableInt VmAccountInputModuleVpAccountItemInputType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000000, field 24: sets btnComplete's enabled state. Its guard mask 0x7000000 is this
     * bit plus the two view-model bits.
     */
    private boolean onChangeVmCompleteEnableOb(androidx.databinding.ObservableBoolean VmCompleteEnableOb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * First computes values: each group of reads is guarded by a mask of the bits that can change
     * it, re-registers the observables it reaches, and falls back to 0, null or false when a link
     * in the chain is null. Then each value is written to its view under the same mask, so views
     * whose inputs are clean are not touched. For example, if only the password text changed
     * (0x4000), the 0x6224000 block reads vpPassword, its inner 0x6004000 block reads the text,
     * and only etPassword.setText runs.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a change that arrives during
            // this pass sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        LoginFragmentViewModel viewModel = mVm;
        int switchItemHint;
        int mobileRegionVisibility;
        int iconListVisibility;
        boolean passwordRequestFocus;
        int passwordVisibility;
        int switchLoginModeVisibility;
        int guestLoginVisibility;
        int loadingProgressVisibility;
        int completeTextId;
        int tipVisibility;
        int subtitleId;
        TextWatcherAdapter passwordInputTextWatcher;
        String tip;
        int registerVisibility;
        boolean accountItemRequestFocus;
        int toolbarVisibility;
        int toolbarLayoutId;
        int switchLoginModeTextId;
        TextWatcherAdapter accountTextWatcher;
        Action1<OrgRecord> orgRecordAction1;
        View.OnFocusChangeListener onAccountItemFocusChangeListener;
        int customsTipModeVisibility;
        OrgRecord orgRecord;
        String mobileRegionText;
        int accountItemHint;
        String accountItemText;
        int switchItemEditVisibility;
        boolean switchItemEnabled;
        int switchItemVisibility;
        boolean completeEnabled;
        int oneKeyVisibility;
        BindingToolbar bindingToolbar;
        float accountPaddingStart;
        AMLogin agreementModule;
        String customsTipModeTextId;
        int forgetPswVisibility;
        String passwordText;
        String switchItemText;
        int iconListLayoutId;
        ItemVsIconLoginModeList itemVsIconLoginModeList;
        String emailSuffix;
        int accountItemInputType;

        // 0x7f7ffff covers bits 0–26 except 0x80000, the agreement bit. When none of them is set,
        // the else branch gives every value its default and only the nested bindings at the end
        // run.
        if ((dirtyFlags & 0x7f7ffffL) != 0) {

            // Mask 0x6000200 is the icon-list visibility field plus either view-model bit.
            if ((dirtyFlags & 0x6000200L) != 0) {
                // read viewModel.itemVsIconLoginModeList
                if (viewModel != null) {
                    itemVsIconLoginModeList = viewModel.getItemVsIconLoginModeList();
                } else {
                    itemVsIconLoginModeList = null;
                }
                ObservableInt visibility;
                if (itemVsIconLoginModeList != null) {
                    visibility = itemVsIconLoginModeList.getVisibility();
                } else {
                    visibility = null;
                }
                // Binds local field 9 to the observable just read, replacing any earlier
                // registration. Passing null drops the registration, so a view model without an
                // icon list stops reporting changes here.
                updateRegistration(9, visibility);
                if (visibility != null) {
                    iconListVisibility = visibility.get();
                } else {
                    iconListVisibility = 0;
                }
                // The layout id has no observable behind it, so it is read only on a view-model
                // bit. When bit 0x200 is set alone the id stays 0, and it is not written, because
                // the stub's layout is set only under 0x6000000.
                if ((dirtyFlags & 0x6000000L) != 0 && itemVsIconLoginModeList != null) {
                    iconListLayoutId = itemVsIconLoginModeList.getItemLayoutId();
                } else {
                    iconListLayoutId = 0;
                }
            } else {
                itemVsIconLoginModeList = null;
                iconListVisibility = 0;
                iconListLayoutId = 0;
            }
            // Everything read in this block comes from plain getters with no observable behind it.
            // These values therefore refresh only when the view model is replaced or everything is
            // invalidated.
            long viewModelDirty = dirtyFlags & 0x6000000L;
            if (viewModelDirty != 0) {
                if (viewModel != null) {
                    agreementModule = viewModel.getAgreementModule();
                    completeTextId = viewModel.getCompleteTextId();
                    subtitleId = viewModel.getSubtitleId();
                    passwordInputTextWatcher = viewModel.getPasswordInputTextWatcher();
                    tip = viewModel.getTip();
                    // registerVisibility is used twice below, for both tvNoAccount and tvRegister.
                    registerVisibility = viewModel.registerVisibility();
                    customsTipModeTextId = viewModel.getCustomsTipModeTextId();
                    forgetPswVisibility = viewModel.forgetPswVisibility();
                } else {
                    agreementModule = null;
                    completeTextId = 0;
                    subtitleId = 0;
                    passwordInputTextWatcher = null;
                    tip = null;
                    registerVisibility = 0;
                    customsTipModeTextId = null;
                    forgetPswVisibility = 0;
                }
                // read TextUtils.isEmpty(viewModel.tip)
                boolean tipEmpty = TextUtils.isEmpty(tip);
                if (viewModelDirty != 0) {
                    dirtyFlags |= tipEmpty ? 0x10000000L : 0x8000000L;
                }
                // hide the tip (View.GONE) when it is empty
                if (tipEmpty) {
                    tipVisibility = 8;
                } else {
                    tipVisibility = 0;
                }
            } else {
                // With neither view-model bit set these values keep their defaults, and they are
                // not written, because their apply block needs the same bits.
                agreementModule = null;
                completeTextId = 0;
                tipVisibility = 0;
                subtitleId = 0;
                passwordInputTextWatcher = null;
                tip = null;
                registerVisibility = 0;
                customsTipModeTextId = null;
                forgetPswVisibility = 0;
            }
            // Mask 0x6000004 is field 2 plus the view-model bits.
            if ((dirtyFlags & 0x6000004L) != 0) {
                // read viewModel.switchLoginModeVisibility
                ObservableInt switchLoginModeVisibilityOb;
                if (viewModel != null) {
                    switchLoginModeVisibilityOb = viewModel.getSwitchLoginModeVisibility();
                } else {
                    switchLoginModeVisibilityOb = null;
                }
                // Field 2 now tracks this ObservableInt, and its changes set 0x4.
                updateRegistration(2, switchLoginModeVisibilityOb);
                if (switchLoginModeVisibilityOb != null) {
                    switchLoginModeVisibility = switchLoginModeVisibilityOb.get();
                } else {
                    switchLoginModeVisibility = 0;
                }
            } else {
                switchLoginModeVisibility = 0;
            }
            // vpGuestLogin itself is not observed; only its visibility is, under field 12.
            if ((dirtyFlags & 0x6001000L) != 0) {
                // read viewModel.vpGuestLogin.visibility
                CommonViewParams vpGuestLogin;
                if (viewModel != null) {
                    vpGuestLogin = viewModel.getVpGuestLogin();
                } else {
                    vpGuestLogin = null;
                }
                ObservableInt visibility;
                if (vpGuestLogin != null) {
                    visibility = vpGuestLogin.getVisibility();
                } else {
                    visibility = null;
                }
                // A null vpGuestLogin unregisters field 12 and leaves guestLoginVisibility at 0.
                updateRegistration(12, visibility);
                if (visibility != null) {
                    guestLoginVisibility = visibility.get();
                } else {
                    guestLoginVisibility = 0;
                }
            } else {
                guestLoginVisibility = 0;
            }
            if ((dirtyFlags & 0x6000008L) != 0) {
                // read viewModel.loadingProgressVisibility
                ObservableInt loadingProgressVisibilityOb;
                if (viewModel != null) {
                    loadingProgressVisibilityOb = viewModel.getLoadingProgressVisibility();
                } else {
                    loadingProgressVisibilityOb = null;
                }
                // Field 3 tracks the loading progress visibility.
                updateRegistration(3, loadingProgressVisibilityOb);
                if (loadingProgressVisibilityOb != null) {
                    loadingProgressVisibility = loadingProgressVisibilityOb.get();
                } else {
                    loadingProgressVisibility = 0;
                }
            } else {
                loadingProgressVisibility = 0;
            }
            // 0x6224000 joins the three vpPassword fields (text 0x4000, focus 0x20000, visibility
            // 0x200000) with the view-model bits. vpPassword is fetched once, and each read below
            // checks its own bit.
            if ((dirtyFlags & 0x6224000L) != 0) {
                // read viewModel.vpPassword
                CommonViewParams vpPassword;
                if (viewModel != null) {
                    vpPassword = viewModel.getVpPassword();
                } else {
                    vpPassword = null;
                }
                if ((dirtyFlags & 0x6004000L) != 0) {
                    ObservableField<String> textString;
                    if (vpPassword != null) {
                        textString = vpPassword.getTextString();
                    } else {
                        textString = null;
                    }
                    // Field 14 is the same ObservableField that passwordTextChangedListener writes
                    // to.
                    updateRegistration(14, textString);
                    if (textString != null) {
                        passwordText = textString.get();
                    } else {
                        passwordText = null;
                    }
                } else {
                    passwordText = null;
                }
                if ((dirtyFlags & 0x6020000L) != 0) {
                    ObservableBoolean requestFocus;
                    if (vpPassword != null) {
                        requestFocus = vpPassword.getRequestFocus();
                    } else {
                        requestFocus = null;
                    }
                    // Field 17 tracks the password focus request flag.
                    updateRegistration(17, requestFocus);
                    if (requestFocus != null) {
                        passwordRequestFocus = requestFocus.get();
                    } else {
                        passwordRequestFocus = false;
                    }
                } else {
                    passwordRequestFocus = false;
                }
                if ((dirtyFlags & 0x6200000L) != 0) {
                    ObservableInt visibility;
                    if (vpPassword != null) {
                        visibility = vpPassword.getVisibility();
                    } else {
                        visibility = null;
                    }
                    // Field 21 tracks etPassword's visibility.
                    updateRegistration(21, visibility);
                    if (visibility != null) {
                        passwordVisibility = visibility.get();
                    } else {
                        passwordVisibility = 0;
                    }
                } else {
                    passwordVisibility = 0;
                }
            } else {
                passwordText = null;
                passwordRequestFocus = false;
                passwordVisibility = 0;
            }
            // Mask 0x6000020 is the toolbar visibility field plus the view-model bits.
            if ((dirtyFlags & 0x6000020L) != 0) {
                // read viewModel.bindingToolbar
                if (viewModel != null) {
                    bindingToolbar = viewModel.getBindingToolbar();
                } else {
                    bindingToolbar = null;
                }
                ObservableInt visibility;
                if (bindingToolbar != null) {
                    visibility = bindingToolbar.getVisibility();
                } else {
                    visibility = null;
                }
                // Field 5 tracks the toolbar's visibility; a null bindingToolbar leaves it
                // unregistered and the visibility at 0.
                updateRegistration(5, visibility);
                if (visibility != null) {
                    toolbarVisibility = visibility.get();
                } else {
                    toolbarVisibility = 0;
                }
                // As with the icon list, the toolbar's layout id refreshes only on the view-model
                // bits.
                if ((dirtyFlags & 0x6000000L) != 0 && bindingToolbar != null) {
                    toolbarLayoutId = bindingToolbar.getItemLayoutId();
                } else {
                    toolbarLayoutId = 0;
                }
            } else {
                toolbarVisibility = 0;
                toolbarLayoutId = 0;
                bindingToolbar = null;
            }
            if ((dirtyFlags & 0x6002000L) != 0) {
                // read viewModel.switchLoginModeTextId
                ObservableInt switchLoginModeTextIdOb;
                if (viewModel != null) {
                    switchLoginModeTextIdOb = viewModel.getSwitchLoginModeTextId();
                } else {
                    switchLoginModeTextIdOb = null;
                }
                // Field 13 tracks the string resource id shown on tvForgetPwd2.
                updateRegistration(13, switchLoginModeTextIdOb);
                if (switchLoginModeTextIdOb != null) {
                    switchLoginModeTextId = switchLoginModeTextIdOb.get();
                } else {
                    switchLoginModeTextId = 0;
                }
            } else {
                switchLoginModeTextId = 0;
            }
            if ((dirtyFlags & 0x6008000L) != 0) {
                // read viewModel.customsTipModeVisibility
                ObservableInt customsTipModeVisibilityOb;
                if (viewModel != null) {
                    customsTipModeVisibilityOb = viewModel.getCustomsTipModeVisibility();
                } else {
                    customsTipModeVisibilityOb = null;
                }
                // Field 15 tracks tvNumber's visibility.
                updateRegistration(15, customsTipModeVisibilityOb);
                if (customsTipModeVisibilityOb != null) {
                    customsTipModeVisibility = customsTipModeVisibilityOb.get();
                } else {
                    customsTipModeVisibility = 0;
                }
            } else {
                customsTipModeVisibility = 0;
            }
            // 0x6950dd3 is the union of every bit that depends on accountInputModule: fields 0, 1,
            // 4, 6, 7, 8, 10, 11, 16, 18, 20 and 23, plus the view-model bits. The module is
            // fetched once for all of them.
            if ((dirtyFlags & 0x6950dd3L) != 0) {
                // read viewModel.accountInputModule
                AccountInputModule accountInputModule;
                if (viewModel != null) {
                    accountInputModule = viewModel.getAccountInputModule();
                } else {
                    accountInputModule = null;
                }
                // The account text watcher, the org-record action, the focus listener and the
                // email suffix come from plain getters. They refresh only on the view-model bits
                // and are attached in the 0x6000000 apply block.
                if ((dirtyFlags & 0x6000000L) != 0 && accountInputModule != null) {
                    accountTextWatcher = accountInputModule.getAccountTextWatcher();
                    orgRecordAction1 = accountInputModule.getOrgRecordAction1();
                    onAccountItemFocusChangeListener = accountInputModule.getOnAccountItemFocusChangeListener();
                    emailSuffix = accountInputModule.getEmailSuffix();
                } else {
                    accountTextWatcher = null;
                    orgRecordAction1 = null;
                    onAccountItemFocusChangeListener = null;
                    emailSuffix = null;
                }
                if ((dirtyFlags & 0x6000010L) != 0) {
                    // read viewModel.accountInputModule.orgRecord
                    ObservableField<OrgRecord> orgRecordOb;
                    if (accountInputModule != null) {
                        orgRecordOb = accountInputModule.getOrgRecord();
                    } else {
                        orgRecordOb = null;
                    }
                    // Field 4 tracks the selected org record.
                    updateRegistration(4, orgRecordOb);
                    if (orgRecordOb != null) {
                        orgRecord = orgRecordOb.get();
                    } else {
                        orgRecord = null;
                    }
                } else {
                    orgRecord = null;
                }
                // 0x6840101 joins the four vpAccountItem fields: focus 0x1, hint 0x100, text
                // 0x40000 and input type 0x800000.
                if ((dirtyFlags & 0x6840101L) != 0) {
                    // read viewModel.accountInputModule.vpAccountItem
                    CommonViewParams vpAccountItem;
                    if (accountInputModule != null) {
                        vpAccountItem = accountInputModule.getVpAccountItem();
                    } else {
                        vpAccountItem = null;
                    }
                    if ((dirtyFlags & 0x6000001L) != 0) {
                        ObservableBoolean requestFocus;
                        if (vpAccountItem != null) {
                            requestFocus = vpAccountItem.getRequestFocus();
                        } else {
                            requestFocus = null;
                        }
                        // Field 0 tracks the account field's focus request.
                        updateRegistration(0, requestFocus);
                        if (requestFocus != null) {
                            accountItemRequestFocus = requestFocus.get();
                        } else {
                            accountItemRequestFocus = false;
                        }
                    } else {
                        accountItemRequestFocus = false;
                    }
                    if ((dirtyFlags & 0x6000100L) != 0) {
                        ObservableInt hint;
                        if (vpAccountItem != null) {
                            hint = vpAccountItem.getHint();
                        } else {
                            hint = null;
                        }
                        // Field 8 tracks the account hint resource id.
                        updateRegistration(8, hint);
                        if (hint != null) {
                            accountItemHint = hint.get();
                        } else {
                            accountItemHint = 0;
                        }
                    } else {
                        accountItemHint = 0;
                    }
                    if ((dirtyFlags & 0x6040000L) != 0) {
                        ObservableField<String> textString;
                        if (vpAccountItem != null) {
                            textString = vpAccountItem.getTextString();
                        } else {
                            textString = null;
                        }
                        // Field 18 is the observable that mobileTextChangedListener writes.
                        updateRegistration(18, textString);
                        if (textString != null) {
                            accountItemText = textString.get();
                        } else {
                            accountItemText = null;
                        }
                    } else {
                        accountItemText = null;
                    }
                    if ((dirtyFlags & 0x6800000L) != 0) {
                        ObservableInt inputType;
                        if (vpAccountItem != null) {
                            inputType = vpAccountItem.getInputType();
                        } else {
                            inputType = null;
                        }
                        // Field 23 tracks the account field's input type.
                        updateRegistration(23, inputType);
                        if (inputType != null) {
                            accountItemInputType = inputType.get();
                        } else {
                            accountItemInputType = 0;
                        }
                    } else {
                        accountItemInputType = 0;
                    }
                } else {
                    // vpAccountItem was not needed in this pass. These defaults are not written,
                    // because the matching apply guards are false.
                    accountItemHint = 0;
                    accountItemText = null;
                    accountItemInputType = 0;
                    accountItemRequestFocus = false;
                }
                // 0x6000c00 covers the region text (0x400) and the region visibility (0x800).
                if ((dirtyFlags & 0x6000c00L) != 0) {
                    // read viewModel.accountInputModule.vpMobileRegionItem
                    CommonViewParams vpMobileRegionItem;
                    if (accountInputModule != null) {
                        vpMobileRegionItem = accountInputModule.getVpMobileRegionItem();
                    } else {
                        vpMobileRegionItem = null;
                    }
                    if ((dirtyFlags & 0x6000400L) != 0) {
                        ObservableField<String> textString;
                        if (vpMobileRegionItem != null) {
                            textString = vpMobileRegionItem.getTextString();
                        } else {
                            textString = null;
                        }
                        // Field 10 tracks the region label's text.
                        updateRegistration(10, textString);
                        if (textString != null) {
                            mobileRegionText = textString.get();
                        } else {
                            mobileRegionText = null;
                        }
                    } else {
                        mobileRegionText = null;
                    }
                    long mobileRegionVisibilityDirty = dirtyFlags & 0x6000800L;
                    if (mobileRegionVisibilityDirty != 0) {
                        ObservableInt visibility;
                        if (vpMobileRegionItem != null) {
                            visibility = vpMobileRegionItem.getVisibility();
                        } else {
                            visibility = null;
                        }
                        // Field 11 tracks the region label's visibility. A change of it alone
                        // (0x800) re-runs only this read and the padding and label writes below.
                        updateRegistration(11, visibility);
                        if (visibility != null) {
                            mobileRegionVisibility = visibility.get();
                        } else {
                            mobileRegionVisibility = 0;
                        }
                        // the region prefix is shown when its visibility is View.VISIBLE (0)
                        int mobileRegionVisible;
                        if (mobileRegionVisibility == 0) {
                            mobileRegionVisible = 1;
                        } else {
                            mobileRegionVisible = 0;
                        }
                        if (mobileRegionVisibilityDirty != 0) {
                            dirtyFlags |= mobileRegionVisible != 0 ? 0x40000000L : 0x20000000L;
                        }
                        // The region visibility also decides etMobile's start padding. Visibility
                        // 0 gives mobileRegionVisible 1 and the nd_uc_margin_very_huge dimension,
                        // while 8 or 4 gives nd_uc_margin_tiny. getDimension returns pixels as a
                        // float.
                        accountPaddingStart = this.etMobile.getResources()
                                .getDimension(mobileRegionVisible != 0 ? R.dimen.nd_uc_margin_very_huge : R.dimen.nd_uc_margin_tiny);
                    } else {
                        mobileRegionVisibility = 0;
                        accountPaddingStart = 0.0F;
                    }
                } else {
                    mobileRegionText = null;
                    mobileRegionVisibility = 0;
                    accountPaddingStart = 0.0F;
                }
                // Field 7 tracks the visibility of the switch-item edit group; vpSwitchItemEdit
                // itself is not observed.
                if ((dirtyFlags & 0x6000080L) != 0) {
                    // read viewModel.accountInputModule.vpSwitchItemEdit.visibility
                    CommonViewParams vpSwitchItemEdit;
                    if (accountInputModule != null) {
                        vpSwitchItemEdit = accountInputModule.getVpSwitchItemEdit();
                    } else {
                        vpSwitchItemEdit = null;
                    }
                    ObservableInt visibility;
                    if (vpSwitchItemEdit != null) {
                        visibility = vpSwitchItemEdit.getVisibility();
                    } else {
                        visibility = null;
                    }
                    updateRegistration(7, visibility);
                    if (visibility != null) {
                        switchItemEditVisibility = visibility.get();
                    } else {
                        switchItemEditVisibility = 0;
                    }
                } else {
                    switchItemEditVisibility = 0;
                }
                // 0x6110042 covers vpSwitchItem's enabled flag 0x2, visibility 0x40, text 0x10000
                // and hint 0x100000.
                if ((dirtyFlags & 0x6110042L) != 0) {
                    // read viewModel.accountInputModule.vpSwitchItem
                    CommonViewParams vpSwitchItem;
                    if (accountInputModule != null) {
                        vpSwitchItem = accountInputModule.getVpSwitchItem();
                    } else {
                        vpSwitchItem = null;
                    }
                    if ((dirtyFlags & 0x6000002L) != 0) {
                        ObservableBoolean enabled;
                        if (vpSwitchItem != null) {
                            enabled = vpSwitchItem.getEnabled();
                        } else {
                            enabled = null;
                        }
                        // Field 1 tracks whether switchItem is enabled.
                        updateRegistration(1, enabled);
                        if (enabled != null) {
                            switchItemEnabled = enabled.get();
                        } else {
                            switchItemEnabled = false;
                        }
                    } else {
                        switchItemEnabled = false;
                    }
                    if ((dirtyFlags & 0x6000040L) != 0) {
                        ObservableInt visibility;
                        if (vpSwitchItem != null) {
                            visibility = vpSwitchItem.getVisibility();
                        } else {
                            visibility = null;
                        }
                        // Field 6 tracks groupSwitchItem's visibility.
                        updateRegistration(6, visibility);
                        if (visibility != null) {
                            switchItemVisibility = visibility.get();
                        } else {
                            switchItemVisibility = 0;
                        }
                    } else {
                        switchItemVisibility = 0;
                    }
                    if ((dirtyFlags & 0x6010000L) != 0) {
                        ObservableField<String> textString;
                        if (vpSwitchItem != null) {
                            textString = vpSwitchItem.getTextString();
                        } else {
                            textString = null;
                        }
                        // Field 16 tracks the text shown in switchItem.
                        updateRegistration(16, textString);
                        if (textString != null) {
                            switchItemText = textString.get();
                        } else {
                            switchItemText = null;
                        }
                    } else {
                        switchItemText = null;
                    }
                    if ((dirtyFlags & 0x6100000L) != 0) {
                        ObservableInt hint;
                        if (vpSwitchItem != null) {
                            hint = vpSwitchItem.getHint();
                        } else {
                            hint = null;
                        }
                        // Field 20 tracks switchItem's hint resource id.
                        updateRegistration(20, hint);
                        if (hint != null) {
                            switchItemHint = hint.get();
                        } else {
                            switchItemHint = 0;
                        }
                    } else {
                        switchItemHint = 0;
                    }
                } else {
                    switchItemText = null;
                    switchItemHint = 0;
                    switchItemEnabled = false;
                    switchItemVisibility = 0;
                }
            } else {
                // With no account-module bit set, every account, region and switch value keeps its
                // default. Each related apply guard uses the same bits, so these defaults are not
                // written to views.
                switchItemEditVisibility = 0;
                switchItemText = null;
                switchItemHint = 0;
                mobileRegionVisibility = 0;
                accountPaddingStart = 0.0F;
                accountItemRequestFocus = false;
                accountTextWatcher = null;
                orgRecordAction1 = null;
                onAccountItemFocusChangeListener = null;
                emailSuffix = null;
                orgRecord = null;
                mobileRegionText = null;
                accountItemHint = 0;
                accountItemText = null;
                accountItemInputType = 0;
                switchItemEnabled = false;
                switchItemVisibility = 0;
            }
            // Mask 0x6400000 is field 22 plus the view-model bits.
            if ((dirtyFlags & 0x6400000L) != 0) {
                // read viewModel.oneKeyVisibility
                ObservableInt oneKeyVisibilityOb;
                if (viewModel != null) {
                    oneKeyVisibilityOb = viewModel.getOneKeyVisibility();
                } else {
                    oneKeyVisibilityOb = null;
                }
                // Field 22 tracks btnComplete2's visibility.
                updateRegistration(22, oneKeyVisibilityOb);
                if (oneKeyVisibilityOb != null) {
                    oneKeyVisibility = oneKeyVisibilityOb.get();
                } else {
                    oneKeyVisibility = 0;
                }
            } else {
                oneKeyVisibility = 0;
            }
            // 0x7000000 is field 24 (0x1000000) plus the view-model bits.
            if ((dirtyFlags & 0x7000000L) != 0) {
                // read viewModel.completeEnableOb
                ObservableBoolean completeEnableOb;
                if (viewModel != null) {
                    completeEnableOb = viewModel.getCompleteEnableOb();
                } else {
                    completeEnableOb = null;
                }
                // Field 24 tracks whether btnComplete is enabled; a null observable leaves the
                // button disabled.
                updateRegistration(24, completeEnableOb);
                if (completeEnableOb != null) {
                    completeEnabled = completeEnableOb.get();
                } else {
                    completeEnabled = false;
                }
            } else {
                completeEnabled = false;
            }
        } else {
            // Nothing relevant is dirty. These assignments only satisfy Java's definite-assignment
            // rule, because every apply guard below needs a bit from 0x7f7ffff.
            agreementModule = null;
            forgetPswVisibility = 0;
            tip = null;
            accountTextWatcher = null;
            onAccountItemFocusChangeListener = null;
            registerVisibility = 0;
            subtitleId = 0;
            tipVisibility = 0;
            orgRecordAction1 = null;
            passwordInputTextWatcher = null;
            completeTextId = 0;
            emailSuffix = null;
            customsTipModeTextId = null;
            switchItemText = null;
            passwordText = null;
            accountPaddingStart = 0.0F;
            accountItemInputType = 0;
            accountItemHint = 0;
            oneKeyVisibility = 0;
            completeEnabled = false;
            bindingToolbar = null;
            toolbarLayoutId = 0;
            itemVsIconLoginModeList = null;
            iconListLayoutId = 0;
            mobileRegionVisibility = 0;
            accountItemRequestFocus = false;
            passwordVisibility = 0;
            passwordRequestFocus = false;
            switchItemVisibility = 0;
            switchItemEditVisibility = 0;
            loadingProgressVisibility = 0;
            switchItemEnabled = false;
            switchItemHint = 0;
            switchLoginModeTextId = 0;
            switchLoginModeVisibility = 0;
            guestLoginVisibility = 0;
            customsTipModeVisibility = 0;
            iconListVisibility = 0;
            toolbarVisibility = 0;
            orgRecord = null;
            mobileRegionText = null;
            accountItemText = null;
        }
        // batch finished
        if ((dirtyFlags & 0x6000000L) != 0) {
            // Written only on a new view model or a full invalidate, since these values come from
            // plain getters. The agreement binding receives its module through setAm, and
            // btnComplete and tvSubtitle take resource ids.
            agreement.setAm(agreementModule);
            this.btnComplete.setText(completeTextId);
            // This unqualified DataBindingHelper is the base helper imported at the top, while the
            // following lines call com.nd.sdp.uc.nduc.helper.DataBindingHelper. The two share a
            // simple name but are different classes.
            DataBindingHelper.addTextWatcher(this.etMobile, onAccountItemFocusChangeListener);
            // The account text watcher and the email suffix list are handed to etMobile each time
            // the view model is set or everything is invalidated.
            com.nd.sdp.uc.nduc.helper.DataBindingHelper.addTextWatcher(this.etMobile, accountTextWatcher);
            com.nd.sdp.uc.nduc.helper.DataBindingHelper.addEmailSuffixList(this.etMobile, emailSuffix);
            com.nd.sdp.uc.nduc.helper.DataBindingHelper.addTextWatcher(this.etPassword, passwordInputTextWatcher);
            // switchItem receives the action for a selected org record, while the record itself is
            // pushed under bit 0x10 below.
            com.nd.sdp.uc.nduc.helper.DataBindingHelper.setOnOrgRecordSelectItemAction1(this.switchItem, orgRecordAction1);
            this.tvForgetPwd.setVisibility(forgetPswVisibility);
            // The single registerVisibility value controls both tvNoAccount and tvRegister.
            this.tvNoAccount.setVisibility(registerVisibility);
            TextViewBindingAdapter.setText(this.tvNumber, customsTipModeTextId);
            this.tvRegister.setVisibility(registerVisibility);
            this.tvSubtitle.setText(subtitleId);
            TextViewBindingAdapter.setText(this.tvTip, tip);
            this.tvTip.setVisibility(tipVisibility);
            // While vsIconList is uninflated, its stub is given the layout id to inflate. Once
            // inflated, the item object goes to the inflated layout's binding as BR.binding
            // instead.
            if (!this.vsIconList.isInflated()) {
                this.vsIconList.getViewStub().setLayoutResource(iconListLayoutId);
            }
            if (this.vsIconList.isInflated()) {
                this.vsIconList.getBinding().setVariable(BR.binding, itemVsIconLoginModeList);
            }
            if (!this.vsToolbar.isInflated()) {
                // The toolbar stub follows the same rule: the layout id applies before inflation,
                // and the BR.binding variable applies after it.
                this.vsToolbar.getViewStub().setLayoutResource(toolbarLayoutId);
            }
            if (this.vsToolbar.isInflated()) {
                this.vsToolbar.getBinding().setVariable(BR.binding, bindingToolbar);
            }
        }
        if ((dirtyFlags & 0x7000000L) != 0) {
            // Follows completeEnableOb on every change of field 24, without waiting for a
            // view-model change.
            this.btnComplete.setEnabled(completeEnabled);
        }
        if ((dirtyFlags & 0x4000000L) != 0) {
            // Listeners and inverse text watchers depend only on this binding, so they are
            // attached only on the full-invalidate bit, normally once from the constructor; setVm
            // does not reattach them.
            this.btnComplete.setOnClickListener(completeClickListener);
            // btnComplete2 runs the one-key action (source id 5), not completion.
            this.btnComplete2.setOnClickListener(oneKeyClickListener);
            // Only the inverse listener is supplied, which keeps the view model's text fields in
            // step with what is typed.
            TextViewBindingAdapter.setTextWatcher(this.etMobile, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mobileTextChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.etPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordTextChangedListener);
            this.switchItem.setOnClickListener(switchItemClickListener);
            this.tvEdit.setOnClickListener(editClickListener);
            this.tvForgetPwd.setOnClickListener(forgetPwdClickListener);
            // tvForgetPwd2 is wired to the switch-login-mode action (source id 9), matching its
            // text and visibility taken from switchLoginModeTextId and switchLoginModeVisibility.
            this.tvForgetPwd2.setOnClickListener(switchLoginModeClickListener);
            this.tvGuestLogin.setOnClickListener(guestLoginClickListener);
            this.tvMobileRegion.setOnClickListener(mobileRegionClickListener);
            this.tvRegister.setOnClickListener(registerClickListener);
        }
        if ((dirtyFlags & 0x6400000L) != 0) {
            // Shows or hides the one-key button from field 22.
            this.btnComplete2.setVisibility(oneKeyVisibility);
        }
        if ((dirtyFlags & 0x6000100L) != 0) {
            this.etMobile.setHint(accountItemHint);
        }
        // setInputType is available from API level 3, hence the SDK check on top of the dirty
        // mask.
        if ((dirtyFlags & 0x6800000L) != 0 && getBuildSdkInt() >= 3) {
            this.etMobile.setInputType(accountItemInputType);
        }
        if ((dirtyFlags & 0x6000800L) != 0) {
            // The padding and the region label's visibility are written together from the same
            // read, so the start of etMobile's text shifts whenever the label is shown or hidden.
            ViewBindingAdapter.setPaddingStart(this.etMobile, accountPaddingStart);
            this.tvMobileRegion.setVisibility(mobileRegionVisibility);
        }
        if ((dirtyFlags & 0x6040000L) != 0) {
            // When the text already matches, as in the echo from mobileTextChangedListener,
            // TextViewBindingAdapter.setText does not touch etMobile, so the cursor stays where it
            // was.
            TextViewBindingAdapter.setText(this.etMobile, accountItemText);
        }
        if ((dirtyFlags & 0x6000001L) != 0) {
            // Re-applied whenever the account item's requestFocus flag changes or the view model
            // is replaced; a false value comes from the flag or from a missing link.
            DataBindingHelper.requestFocus(this.etMobile, accountItemRequestFocus);
        }
        if ((dirtyFlags & 0x6004000L) != 0) {
            // Same rule as etMobile: text that already matches, including the echo from
            // passwordTextChangedListener, is left as is.
            TextViewBindingAdapter.setText(this.etPassword, passwordText);
        }
        if ((dirtyFlags & 0x6200000L) != 0) {
            this.etPassword.setVisibility(passwordVisibility);
        }
        if ((dirtyFlags & 0x6020000L) != 0) {
            DataBindingHelper.requestFocus(this.etPassword, passwordRequestFocus);
        }
        if ((dirtyFlags & 0x6000040L) != 0) {
            this.groupSwitchItem.setVisibility(switchItemVisibility);
        }
        if ((dirtyFlags & 0x6000080L) != 0) {
            this.groupSwitchItemEdit.setVisibility(switchItemEditVisibility);
        }
        if ((dirtyFlags & 0x6000008L) != 0) {
            this.pbLoading.setVisibility(loadingProgressVisibility);
        }
        if ((dirtyFlags & 0x6000002L) != 0) {
            this.switchItem.setEnabled(switchItemEnabled);
        }
        if ((dirtyFlags & 0x6100000L) != 0) {
            this.switchItem.setHint(switchItemHint);
        }
        if ((dirtyFlags & 0x6010000L) != 0) {
            TextViewBindingAdapter.setText(this.switchItem, switchItemText);
        }
        if ((dirtyFlags & 0x6000010L) != 0) {
            // Pushes the current org record into switchItem; the record is null when the view
            // model, the module or its org record field is missing.
            com.nd.sdp.uc.nduc.helper.DataBindingHelper.addOrgRecord(this.switchItem, orgRecord);
        }
        if ((dirtyFlags & 0x6002000L) != 0) {
            this.tvForgetPwd2.setText(switchLoginModeTextId);
        }
        if ((dirtyFlags & 0x6000004L) != 0) {
            this.tvForgetPwd2.setVisibility(switchLoginModeVisibility);
        }
        if ((dirtyFlags & 0x6001000L) != 0) {
            this.tvGuestLogin.setVisibility(guestLoginVisibility);
        }
        if ((dirtyFlags & 0x6000400L) != 0) {
            TextViewBindingAdapter.setText(this.tvMobileRegion, mobileRegionText);
        }
        if ((dirtyFlags & 0x6008000L) != 0) {
            this.tvNumber.setVisibility(customsTipModeVisibility);
        }
        // Visibility is set on the stub only while it is uninflated. Once the stub is inflated,
        // later changes of field 9 are still read and re-registered but are not written to any
        // view here.
        if ((dirtyFlags & 0x6000200L) != 0 && !this.vsIconList.isInflated()) {
            this.vsIconList.getViewStub().setVisibility(iconListVisibility);
        }
        // Same rule for the toolbar stub and field 5.
        if ((dirtyFlags & 0x6000020L) != 0 && !this.vsToolbar.isInflated()) {
            this.vsToolbar.getViewStub().setVisibility(toolbarVisibility);
        }
        // The agreement binding and any inflated stub bindings execute their own pending bindings
        // after this one, so the values set on them above take effect in this same pass.
        executeBindingsOn(agreement);
        // getBinding() is null until the stub is inflated, so nothing runs for an uninflated stub.
        if (vsIconList.getBinding() != null) {
            executeBindingsOn(vsIconList.getBinding());
        }
        if (vsToolbar.getBinding() != null) {
            executeBindingsOn(vsToolbar.getBinding());
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches a click by the source id given to each listener in the constructor. Every
        // case reads mVm at click time and does nothing when the view model is null, or for ids 1,
        // 2 and 3 when its account input module is null. Clicks before setVm are therefore
        // ignored.
        switch(sourceId) {
            // Id 1, switchItem: calls onSwitch on the account input module.
            case 1: {
                // localize variables for thread safety
                // viewModel.accountInputModule != null
                boolean viewModelJavaLangObjectNull1 = false;
                // viewModel
                com.nd.sdp.uc.nduc.view.login.LoginFragmentViewModel viewModel1 = mVm;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.accountInputModule
                com.nd.sdp.uc.nduc.model.AccountInputModule viewModelAccountInputModule = null;

                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelAccountInputModule = viewModel1.getAccountInputModule();

                    viewModelJavaLangObjectNull1 = (viewModelAccountInputModule) != (null);
                    if (viewModelJavaLangObjectNull1) {
                        viewModelAccountInputModule.onSwitch();
                    }
                }
                break;
            }
            // Id 6, tvRegister: calls onRegister.
            case 6: {
                // localize variables for thread safety
                // viewModel
                com.nd.sdp.uc.nduc.view.login.LoginFragmentViewModel viewModel2 = mVm;
                // viewModel != null
                boolean viewModelJavaLangObjectNull2 = false;

                viewModelJavaLangObjectNull2 = (viewModel2) != (null);
                if (viewModelJavaLangObjectNull2) {
                    viewModel2.onRegister();
                }
                break;
            }
            // Id 9, tvForgetPwd2: calls onSwitchLoginMode, despite the view's name.
            case 9: {
                // localize variables for thread safety
                // viewModel
                com.nd.sdp.uc.nduc.view.login.LoginFragmentViewModel viewModel3 = mVm;
                // viewModel != null
                boolean viewModelJavaLangObjectNull3 = false;

                viewModelJavaLangObjectNull3 = (viewModel3) != (null);
                if (viewModelJavaLangObjectNull3) {
                    viewModel3.onSwitchLoginMode();
                }
                break;
            }
            // Id 4, btnComplete: calls onComplete.
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull4 = false;
                // viewModel
                com.nd.sdp.uc.nduc.view.login.LoginFragmentViewModel viewModel4 = mVm;

                viewModelJavaLangObjectNull4 = (viewModel4) != (null);
                if (viewModelJavaLangObjectNull4) {
                    viewModel4.onComplete();
                }
                break;
            }
            // Id 7, tvGuestLogin: calls onGuestLogin.
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull5 = false;
                // viewModel
                com.nd.sdp.uc.nduc.view.login.LoginFragmentViewModel viewModel5 = mVm;

                viewModelJavaLangObjectNull5 = (viewModel5) != (null);
                if (viewModelJavaLangObjectNull5) {
                    viewModel5.onGuestLogin();
                }
                break;
            }
            // Id 5, btnComplete2: calls onOneKeyLogin.
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull6 = false;
                // viewModel
                com.nd.sdp.uc.nduc.view.login.LoginFragmentViewModel viewModel6 = mVm;

                viewModelJavaLangObjectNull6 = (viewModel6) != (null);
                if (viewModelJavaLangObjectNull6) {
                    viewModel6.onOneKeyLogin();
                }
                break;
            }
            // Id 8, tvForgetPwd: calls onForgetPassword.
            case 8: {
                // localize variables for thread safety
                // viewModel
                com.nd.sdp.uc.nduc.view.login.LoginFragmentViewModel viewModel7 = mVm;
                // viewModel != null
                boolean viewModelJavaLangObjectNull9 = false;

                viewModelJavaLangObjectNull9 = (viewModel7) != (null);
                if (viewModelJavaLangObjectNull9) {
                    viewModel7.onForgetPassword();
                }
                break;
            }
            // Id 2, tvEdit: calls the same onSwitch as id 1, so switchItem and tvEdit both trigger
            // one action.
            case 2: {
                // localize variables for thread safety
                // viewModel.accountInputModule
                com.nd.sdp.uc.nduc.model.AccountInputModule viewModelAccountInputModule2 = null;
                // viewModel.accountInputModule != null
                boolean viewModelJavaLangObjectNull11 = false;
                // viewModel
                com.nd.sdp.uc.nduc.view.login.LoginFragmentViewModel viewModel8 = mVm;
                // viewModel != null
                boolean viewModelJavaLangObjectNull12 = false;

                viewModelJavaLangObjectNull12 = (viewModel8) != (null);
                if (viewModelJavaLangObjectNull12) {
                    viewModelAccountInputModule2 = viewModel8.getAccountInputModule();

                    viewModelJavaLangObjectNull11 = (viewModelAccountInputModule2) != (null);
                    if (viewModelJavaLangObjectNull11) {
                        viewModelAccountInputModule2.onSwitch();
                    }
                }
                break;
            }
            // Id 3, tvMobileRegion: calls onSelectMobileRegion on the account input module.
            case 3: {
                // localize variables for thread safety
                // viewModel.accountInputModule
                com.nd.sdp.uc.nduc.model.AccountInputModule viewModelAccountInputModule1 = null;
                // viewModel.accountInputModule != null
                boolean viewModelJavaLangObjectNull10 = false;
                // viewModel != null
                boolean viewModelJavaLangObjectNull7 = false;
                // viewModel
                com.nd.sdp.uc.nduc.view.login.LoginFragmentViewModel viewModel9 = mVm;

                viewModelJavaLangObjectNull7 = (viewModel9) != (null);
                if (viewModelJavaLangObjectNull7) {
                    viewModelAccountInputModule1 = viewModel9.getAccountInputModule();

                    viewModelJavaLangObjectNull10 = (viewModelAccountInputModule1) != (null);
                    if (viewModelJavaLangObjectNull10) {
                        viewModelAccountInputModule1.onSelectMobileRegion();
                    }
                }
                break;
            }
        }
    }
}
