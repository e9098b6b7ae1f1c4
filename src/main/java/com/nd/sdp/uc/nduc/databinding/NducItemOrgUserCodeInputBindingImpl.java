/*
 * Binds one org-user-code input row to an ItemVsOrgUserAccountInput variable. Six observables on
 * that variable drive the visibility of two groups, tvEdit and a divider view, plus the enabled
 * state, text and record of switchItem and the text of the code field mboundView6. Each observable
 * change sets one bit in mDirtyFlags, setBinding sets 0x40 and invalidateAll sets 0x80.
 * executeBindings takes and clears those bits and refreshes only the views whose masks meet them.
 * Text typed into mboundView6 flows back into orgUserCode through an inverse listener, and clicks
 * reach the variable through two numbered callbacks.
 */
package com.nd.sdp.uc.nduc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so that the two OnClickListener instances built in the
 * constructor can call back into _internalCallbackOnClick with their source id.
 */
public class NducItemOrgUserCodeInputBindingImpl extends NducItemOrgUserCodeInputBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both tables are null, so there are no included layouts and no views found by id alone;
        // all seven slots of the bindings array come from tagged views.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView2;
    @NonNull
    private final com.nd.sdp.uc.nduc.custom.ClearAutoCompleteTextView mboundView6;
    /**
     * Created in the constructor with source ids 1 and 2, and attached in executeBindings only
     * when the 0x80 bit is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback113;
    @Nullable
    private final android.view.View.OnClickListener mCallback114;
    // dirty flag
    private long mDirtyFlags = -1L;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the text of mboundView6 changes and copies that text into binding.orgUserCode.
        // It does nothing while the variable or its orgUserCode field is null, so text typed then
        // is not stored.
        @Override
        public void onChange() {
            // Inverse of binding.orgUserCode
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // binding.orgUserCode
            androidx.databinding.ObservableField<java.lang.String> bindingOrgUserCode = null;
            // binding != null
            boolean bindingJavaLangObjectNull = false;
            // binding.orgUserCode != null
            boolean bindingOrgUserCodeJavaLangObjectNull = false;
            // binding
            com.nd.sdp.uc.nduc.binding.vs.ItemVsOrgUserAccountInput binding = mBinding;

            // mBinding is read once into a local, so the null check and the later calls see the
            // same object.
            bindingJavaLangObjectNull = (binding) != (null);
            if (bindingJavaLangObjectNull) {


                bindingOrgUserCode = binding.getOrgUserCode();

                bindingOrgUserCodeJavaLangObjectNull = (bindingOrgUserCode) != (null);
                if (bindingOrgUserCodeJavaLangObjectNull) {




                    // Setting the field notifies the registration made under local field 4, which
                    // sets 0x10. The next pass then writes the value back into mboundView6.
                    bindingOrgUserCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public NducItemOrgUserCodeInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the number of view slots, 0 to 6, that mapBindings fills from the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private NducItemOrgUserCodeInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the local field count, one for each observable id 0 to 5 handled in onFieldChange.
        // Slots 3, 4 and 5 become switchItem, tvEdit and view in the superclass.
        super(bindingComponent, root, 6
            , (com.nd.sdp.uc.nduc.custom.OrgRecordAutoCompleteTextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the view, so the view no longer carries it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.Group) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.Group) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (com.nd.sdp.uc.nduc.custom.ClearAutoCompleteTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.switchItem.setTag(null);
        this.tvEdit.setTag(null);
        this.view.setTag(null);
        // Links the root view back to this binding object.
        setRootTag(root);
        // listeners
        mCallback113 = new OnClickListener(this, 1);
        mCallback114 = new OnClickListener(this, 2);
        // Sets 0x80 so that the first executeBindings pass refreshes everything and also attaches
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1L with the single full-refresh bit, which every mask in
                // executeBindings includes.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from an observable, from setBinding or from invalidateAll, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.binding is accepted. Any other id returns false, so the caller can tell the
        // variable is unknown here.
        if (BR.binding == variableId) {
            setBinding((com.nd.sdp.uc.nduc.binding.vs.ItemVsOrgUserAccountInput) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBinding(@Nullable com.nd.sdp.uc.nduc.binding.vs.ItemVsOrgUserAccountInput Binding) {
        this.mBinding = Binding;
        synchronized(this) {
            // 0x40 is in every read mask (0xc1, 0xc2, 0xc0, 0xc4, 0xc8, 0xd0, 0xe0), so the next
            // pass re-reads everything from the new variable. It is not in 0x80, so listeners are
            // not attached again.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.binding);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings. Slots 0 to 5
        // map to bits 0x1, 0x2, 0x4, 0x8, 0x10 and 0x20. Unknown slots return false and set no
        // bit.
        switch (localFieldId) {
            case 0 :
                return onChangeBindingOrgNameEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeBindingModifyVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeBindingSelectOrgVisibilityOb((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeBindingOrgRecord((androidx.databinding.ObservableField<com.nd.sdp.uc.nduc.bean.OrgRecord>) object, fieldId);
            case 4 :
                return onChangeBindingOrgUserCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeBindingOrgName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBindingOrgNameEnable(androidx.databinding.ObservableBoolean BindingOrgNameEnable, int fieldId) {
        // The observable primitives and ObservableField report a change with BR._all. Any other
        // fieldId sets no bit and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBindingModifyVisibility(androidx.databinding.ObservableInt BindingModifyVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBindingSelectOrgVisibilityOb(androidx.databinding.ObservableInt BindingSelectOrgVisibilityOb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBindingOrgRecord(androidx.databinding.ObservableField<com.nd.sdp.uc.nduc.bean.OrgRecord> BindingOrgRecord, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBindingOrgUserCode(androidx.databinding.ObservableField<java.lang.String> BindingOrgUserCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBindingOrgName(androidx.databinding.ObservableField<java.lang.String> BindingOrgName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. Bits set by changes that arrive during
        // this pass stay for the next pass and are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxBindingOrgName = null;
        java.lang.String bindingOrgUserCodeGet = null;
        com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter bindingOrgUserCodeTextWatcher = null;
        androidx.databinding.ObservableBoolean bindingOrgNameEnable = null;
        androidx.databinding.ObservableInt bindingModifyVisibility = null;
        androidx.databinding.ObservableField<com.nd.sdp.uc.nduc.bean.OrgRecord> bindingOrgRecord = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxBindingOrgNameEnable = false;
        androidx.databinding.ObservableInt bindingSelectOrgVisibilityOb = null;
        androidx.databinding.ObservableField<java.lang.String> bindingOrgUserCode = null;
        androidx.databinding.ObservableField<java.lang.String> bindingOrgName = null;
        int bindingSelectOrgVisibilityObGet = 0;
        rx.functions.Action1<com.nd.sdp.uc.nduc.bean.OrgRecord> bindingOrgRecordAction = null;
        int androidxDatabindingViewDataBindingSafeUnboxBindingModifyVisibility = 0;
        com.nd.sdp.uc.nduc.bean.OrgRecord bindingOrgRecordGet = null;
        com.nd.sdp.uc.nduc.binding.vs.ItemVsOrgUserAccountInput binding = mBinding;

        if ((dirtyFlags & 0xffL) != 0) {


                // 0xc1 is 0x80, 0x40 and 0x1: a full invalidation, a new variable or an
                // orgNameEnable change. For example, if only 0x20 is set, 0x20 & 0xc1 is 0 and
                // this block is skipped.
                if ((dirtyFlags & 0xc1L) != 0) {
                        if (binding != null) {
                            // read binding.orgNameEnable
                            bindingOrgNameEnable = binding.getOrgNameEnable();
                        }
                        // Registers slot 0 on the current observable. Passing null drops the
                        // earlier registration, so an old variable's observables stop marking this
                        // binding dirty.
                        updateRegistration(0, bindingOrgNameEnable);
                        if (bindingOrgNameEnable != null) {
                            // read binding.orgNameEnable.get()
                            androidxDatabindingViewDataBindingSafeUnboxBindingOrgNameEnable = bindingOrgNameEnable.get();
                        }
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                        if (binding != null) {
                            // read binding.modifyVisibility
                            bindingModifyVisibility = binding.getModifyVisibility();
                        }
                        updateRegistration(1, bindingModifyVisibility);
                        if (bindingModifyVisibility != null) {
                            // read binding.modifyVisibility.get()
                            androidxDatabindingViewDataBindingSafeUnboxBindingModifyVisibility = bindingModifyVisibility.get();
                        }
                }
                // The text watcher and the record action are plain getters with no observable
                // slot. They are re-read only after setBinding or invalidateAll.
                if ((dirtyFlags & 0xc0L) != 0) {
                        if (binding != null) {
                            // read binding.orgUserCodeTextWatcher
                            bindingOrgUserCodeTextWatcher = binding.getOrgUserCodeTextWatcher();
                            // read binding.orgRecordAction
                            bindingOrgRecordAction = binding.getOrgRecordAction();
                        }
                }
                if ((dirtyFlags & 0xc4L) != 0) {
                        if (binding != null) {
                            // read binding.selectOrgVisibilityOb
                            bindingSelectOrgVisibilityOb = binding.getSelectOrgVisibilityOb();
                        }
                        updateRegistration(2, bindingSelectOrgVisibilityOb);
                        if (bindingSelectOrgVisibilityOb != null) {
                            // read binding.selectOrgVisibilityOb.get()
                            bindingSelectOrgVisibilityObGet = bindingSelectOrgVisibilityOb.get();
                        }
                }
                if ((dirtyFlags & 0xc8L) != 0) {
                        if (binding != null) {
                            // read binding.orgRecord
                            bindingOrgRecord = binding.getOrgRecord();
                        }
                        updateRegistration(3, bindingOrgRecord);
                        if (bindingOrgRecord != null) {
                            // read binding.orgRecord.get()
                            bindingOrgRecordGet = bindingOrgRecord.get();
                        }
                }
                if ((dirtyFlags & 0xd0L) != 0) {
                        if (binding != null) {
                            // read binding.orgUserCode
                            bindingOrgUserCode = binding.getOrgUserCode();
                        }
                        updateRegistration(4, bindingOrgUserCode);
                        if (bindingOrgUserCode != null) {
                            // read binding.orgUserCode.get()
                            bindingOrgUserCodeGet = bindingOrgUserCode.get();
                        }
                }
                // Trace for an orgName change: the change sets 0x20, and 0x20 & 0xe0 is nonzero,
                // so orgName is read here and written to switchItem below. 0x20 & 0xc8 is 0, so
                // the org record is left as it is.
                if ((dirtyFlags & 0xe0L) != 0) {
                        if (binding != null) {
                            // read binding.orgName
                            bindingOrgName = binding.getOrgName();
                        }
                        updateRegistration(5, bindingOrgName);
                        if (bindingOrgName != null) {
                            // read binding.orgName.get()
                            androidxDatabindingViewDataBindingSafeUnboxBindingOrgName = bindingOrgName.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xc4L) != 0) {

            // With a null variable or observable the value stays 0, which setVisibility treats as
            // View.VISIBLE.
            this.mboundView1.setVisibility((bindingSelectOrgVisibilityObGet));
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // One modifyVisibility value drives mboundView2, tvEdit and view together.
            this.mboundView2.setVisibility((androidxDatabindingViewDataBindingSafeUnboxBindingModifyVisibility));
            this.tvEdit.setVisibility((androidxDatabindingViewDataBindingSafeUnboxBindingModifyVisibility));
            this.view.setVisibility((androidxDatabindingViewDataBindingSafeUnboxBindingModifyVisibility));
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // If orgUserCode or the variable is null, null is passed as the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, bindingOrgUserCodeGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // Both values may be null when the variable is null; they are passed on as they are.
            com.nd.sdp.uc.nduc.helper.DataBindingHelper.addTextWatcher(this.mboundView6, bindingOrgUserCodeTextWatcher);
            com.nd.sdp.uc.nduc.helper.DataBindingHelper.setOnOrgRecordSelectItemAction1(this.switchItem, bindingOrgRecordAction);
        }
        // Runs only under 0x80, so the inverse text listener and both click callbacks are attached
        // once per invalidateAll. The callbacks read mBinding at click time, so they follow later
        // setBinding calls.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
            this.switchItem.setOnClickListener(mCallback113);
            this.tvEdit.setOnClickListener(mCallback114);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Stays false, which disables switchItem, when the variable or orgNameEnable is null.
            this.switchItem.setEnabled(androidxDatabindingViewDataBindingSafeUnboxBindingOrgNameEnable);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.switchItem, androidxDatabindingViewDataBindingSafeUnboxBindingOrgName);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            com.nd.sdp.uc.nduc.helper.DataBindingHelper.addOrgRecord(this.switchItem, bindingOrgRecordGet);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // binding != null
        boolean bindingJavaLangObjectNull = false;
        // binding != null
        boolean bindingJavaLangObjectNull_1 = false;
        // binding
        com.nd.sdp.uc.nduc.binding.vs.ItemVsOrgUserAccountInput binding = mBinding;



        // Source id 1 is mCallback113 on switchItem and 2 is mCallback114 on tvEdit. Each calls
        // binding.onSelectOrg and does nothing while the variable is null.
        switch(sourceId) {
            case 1: {

                bindingJavaLangObjectNull = (binding) != (null);
                if (bindingJavaLangObjectNull) {


                    binding.onSelectOrg();
                }
                break;
            }
            case 2: {

                bindingJavaLangObjectNull_1 = (binding) != (null);
                if (bindingJavaLangObjectNull_1) {


                    binding.onSelectOrg();
                }
                break;
            }
        }
    }
}
