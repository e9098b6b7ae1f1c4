/*
 * Binds an ItemVsSPLVMCompleteOne object to a FrameLayout holding a single button. The button's
 * text is the string resource id from binding.getCompleteTextId(), and each click calls
 * binding.onComplete(). There are no observable fields to watch, so only setBinding (bit 0x1) and
 * invalidateAll (bit 0x2) trigger rebinds. executeBindings takes and clears these bits, resets the
 * text whenever either is set, and attaches the click listener only on a full invalidation.
 */
package com.nd.sdp.uc.nduc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.binding.vs.ItemVsSPLVMCompleteOne;
import com.nd.sdp.uc.nduc.generated.callback.OnClickListener;

public class NducItemCompleteButtonSplvmOneBindingImpl extends NducItemCompleteButtonSplvmOneBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final View.OnClickListener mCallback34;
    @NonNull
    private final FrameLayout mboundView0;

    public NducItemCompleteButtonSplvmOneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two view slots: the root FrameLayout at index 0 and the button at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private NducItemCompleteButtonSplvmOneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            );
        this.btnComplete.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The callback reports source id 1. It reads mBinding only when clicked, so one listener
        // serves every later binding object.
        mCallback34 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies in both masks used in executeBindings (0x3 and 0x2), so text and
                // listener are both set.
                mDirtyFlags = 0x2L;
        }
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
        if (BR.binding == variableId) {
            setBinding((ItemVsSPLVMCompleteOne) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBinding(@Nullable ItemVsSPLVMCompleteOne Binding) {
        this.mBinding = Binding;
        synchronized(this) {
            // After setBinding, dirtyFlags is 0x1: 0x1 & 0x3 = 1 rereads the text, while 0x1 & 0x2
            // = 0 leaves the already attached listener in place.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.binding);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int bindingGetCompleteTextId = 0;
        ItemVsSPLVMCompleteOne binding = mBinding;

        // The text id stays 0 when binding is null and is passed to setText unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            if (binding != null) {
                // read binding.completeTextId
                bindingGetCompleteTextId = binding.getCompleteTextId();
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnComplete.setOnClickListener(mCallback34);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setText(int) treats the value as a string resource id, not as a number to display.
            this.btnComplete.setText(bindingGetCompleteTextId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
        /**
         * With a null binding a click does nothing. sourceId is ignored because only one callback
         * exists.
         */
        @Override
        public final void _internalCallbackOnClick(int sourceId , View view) {
            // localize variables for thread safety
            // binding != null
            boolean bindingJavaLangObjectNull = false;
            // binding
            ItemVsSPLVMCompleteOne binding = mBinding;
            // binding != null
            bindingJavaLangObjectNull = (binding) != (null);

            if (bindingJavaLangObjectNull) {
                binding.onComplete();
            }
        }
}
