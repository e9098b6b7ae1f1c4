/*
 * Binds a SubAccountListViewModel to a fragment layout made of a LinearLayout root, an included
 * recycler-view binding, a subtitle TextView and a ViewStub for a toolbar. Setting vm, or the
 * toolbar visibility ObservableInt or included binding changing through onFieldChange, only sets
 * bits in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the lock and redoes only the matching steps. Those steps read vm.getBindingToolbar() and
 * vm.getRecyclerViewModel(), pass the recycler model into the included binding, and set the
 * toolbar stub's layout, visibility and binding variable. Bits: 0x1 include, 0x2 toolbar
 * visibility, 0x4 vm, 0x8 full invalidation.
 */
package com.nd.sdp.uc.nduc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.binding.BindingToolbar;
import com.nd.sdp.uc.nduc.model.RecyclerViewModel;
import com.nd.sdp.uc.nduc.view.subaccount.SubAccountListViewModel;

public class NducFragmentSubAccountListBindingImpl extends NducFragmentSubAccountListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four view slots in all. Slot 0, the root, includes nduc_recycler_view, whose binding
        // lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"nduc_recycler_view"},
            new int[] {2},
            new int[] {R.layout.nduc_recycler_view});
        // The toolbar ViewStub gets slot 1 and the subtitle slot 3. The private constructor casts
        // bindings[1] and bindings[3] by these same indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vs_toolbar, 1);
        sViewsWithIds.put(R.id.tv_subtitle, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public NducFragmentSubAccountListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NducFragmentSubAccountListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields. It matches the two cases in
        // onFieldChange: 0 for the included binding, 1 for toolbar visibility.
        super(bindingComponent, root, 2
            , (NducRecyclerViewBinding) bindings[2]
            , (TextView) bindings[3]
            , new ViewStubProxy((ViewStub) bindings[1])
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the owner of the stub proxy before the first rebind reads vsToolbar.
        this.vsToolbar.setContainingBinding(this);
        setRootTag(root);
        // Marks everything dirty so the first pending rebind fills the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, replaces any partial bits with 0x8. Both masks tested in
                // executeBindings (0xe and 0xc) contain 0x8, so every step runs.
                mDirtyFlags = 0x8L;
        }
        // The included binding must be invalidated too, or its views would keep stale values after
        // a full invalidation.
        this.include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, because executeBindings
        // flushes it through executeBindingsOn.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted. Any other id returns false and leaves the state untouched.
        if (BR.vm == variableId) {
            setVm((SubAccountListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable SubAccountListViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 lies in both 0xc and 0xe, so a new vm rereads the toolbar, its item layout id,
            // its visibility and the recycler model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner to the included binding so its LiveData-backed expressions follow the
        // same lifecycle.
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((NducRecyclerViewBinding) object, fieldId);
            case 1 :
                return onChangeViewModelBindingToolbarVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(NducRecyclerViewBinding Include, int fieldId) {
        // Only a BR._all notification marks the include dirty. Changes to a single property of the
        // included binding return false and trigger no rebind here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBindingToolbarVisibility(ObservableInt ViewModelBindingToolbarVisibility, int fieldId) {
        // Any ObservableInt change arrives as BR._all, so every set on the visibility field lands
        // here and sets bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means changes that arrive while views are being
        // bound set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidDatabindingCollectionsSizeViewModelBindingToolbarItemLayoutId = 0;
        ObservableInt viewModelBindingToolbarVisibility = null;
        BindingToolbar viewModelBindingToolbar = null;

        int viewModelBindingToolbarVisibilityGet = 0;
        RecyclerViewModel viewModelRecyclerViewModel = null;
        SubAccountListViewModel vm = mVm;

        // 0xe covers visibility, vm and full invalidation, but not the include bit. For example,
        // dirtyFlags 0x2 enters here (0x2 & 0xe = 2) but skips the item layout id and recycler
        // model reads (0x2 & 0xc = 0).
        if ((dirtyFlags & 0xeL) != 0) {
            if (vm != null) {
                // read vm.bindingToolbar
                viewModelBindingToolbar = vm.getBindingToolbar();
            }


            if ((dirtyFlags & 0xcL) != 0 && viewModelBindingToolbar != null) {
                // read vm.bindingToolbar.itemLayoutId
                androidDatabindingCollectionsSizeViewModelBindingToolbarItemLayoutId = viewModelBindingToolbar.getItemLayoutId();
            }
            if (viewModelBindingToolbar != null) {
                // read vm.bindingToolbar.visibility
                viewModelBindingToolbarVisibility = viewModelBindingToolbar.getVisibility();
            }


            // Re-points slot 1 at the current visibility observable, so its later changes reach
            // onFieldChange case 1.
            updateRegistration(1, viewModelBindingToolbarVisibility);


            // The visibility value stays 0 when vm, its toolbar or the observable is null.
            if (viewModelBindingToolbarVisibility != null) {
                // read vm.bindingToolbar.visibility.get()
                viewModelBindingToolbarVisibilityGet = viewModelBindingToolbarVisibility.get();
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (vm != null) {
                    // read vm.recyclerViewModel
                    viewModelRecyclerViewModel = vm.getRecyclerViewModel();
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.include.setBinding(viewModelRecyclerViewModel);
            // A stub's layout resource can only be chosen before it inflates. After inflation the
            // toolbar object goes into the inflated binding's BR.binding variable instead.
            if (!vsToolbar.isInflated()) {
                vsToolbar.getViewStub().setLayoutResource(androidDatabindingCollectionsSizeViewModelBindingToolbarItemLayoutId);
            }
            if (vsToolbar.isInflated()) {
                vsToolbar.getBinding().setVariable(BR.binding, viewModelBindingToolbar);
            }
        }
        // Visibility is applied to the stub only while it is not yet inflated.
        if ((dirtyFlags & 0xeL) != 0 && !vsToolbar.isInflated()) {
            vsToolbar.getViewStub().setVisibility(viewModelBindingToolbarVisibilityGet);
        }
        // Flushes pending bindings of the child bindings in the same pass, so they update with
        // this one.
        executeBindingsOn(include);
        if (vsToolbar.getBinding() != null) {
            executeBindingsOn(vsToolbar.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): include
        flag 1 (0x2L): vm.bindingToolbar.visibility
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
