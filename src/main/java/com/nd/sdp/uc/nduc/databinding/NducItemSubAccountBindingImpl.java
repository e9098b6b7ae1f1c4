/*
 * Binds a sub-account row to an ItemSubAccount variable by showing its avatar, user name and
 * login-name type and forwarding root clicks to onItemClick. Nothing on the variable is observed,
 * so only two dirty bits exist: setBinding sets 0x1 and invalidateAll sets 0x2. Either bit
 * refreshes the avatar and both texts in executeBindings, while the click listener is attached
 * only under 0x2.
 */
package com.nd.sdp.uc.nduc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.generated.callback.OnClickListener;

public class NducItemSubAccountBindingImpl extends NducItemSubAccountBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The guideline has an id but no binding expression, so it is found by id and placed in
        // slot 4.
        sViewsWithIds.put(R.id.guideline, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback60;
    // dirty flag
    private long mDirtyFlags = -1L;

    public NducItemSubAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of view slots, 0 to 4, filled by mapBindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NducItemSubAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, because this layout registers no observables.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapBindings used to find these views.
        this.ivAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAccount.setTag(null);
        this.tvAccountType.setTag(null);
        setRootTag(root);
        // listeners
        mCallback60 = new OnClickListener(this, 1);
        // Sets 0x2 so that the first pass both fills the views and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setBinding((com.nd.sdp.uc.nduc.binding.other.ItemSubAccount) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBinding(@Nullable com.nd.sdp.uc.nduc.binding.other.ItemSubAccount Binding) {
        this.mBinding = Binding;
        synchronized(this) {
            // 0x1 refreshes the avatar and texts on the next pass but does not attach the listener
            // again. For example, dirtyFlags 0x1 gives 0x1 & 0x3 nonzero and 0x1 & 0x2 equal to 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.binding);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so every update must come through setBinding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = null;
        java.lang.String loginNameTypeJavaLangObjectNull = null;
        java.lang.String userAccountId = null;

        // localize variables for thread safety
        // binding
        com.nd.sdp.uc.nduc.binding.other.ItemSubAccount binding = mBinding;



        if ((dirtyFlags & 0x3L) != 0) {



                // With a null variable all three values stay null and are passed to loadAvatar and
                // the text adapters as null.
                if (binding != null) {
                    // read binding.userName
                    userName = binding.getUserName();
                    // read binding.accountId
                    userAccountId = binding.getAccountId();
                    // read binding.loginNameType
                    loginNameTypeJavaLangObjectNull = binding.getLoginNameType();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The avatar is loaded by account id through a static method on ItemSubAccount, not
            // from the user name.
            com.nd.sdp.uc.nduc.binding.other.ItemSubAccount.loadAvatar(this.ivAvatar, userAccountId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccount, userName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccountType, loginNameTypeJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Attached only under the full-refresh bit. The callback reads mBinding at click time,
            // so it follows later setBinding calls.
            this.mboundView0.setOnClickListener(mCallback60);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // binding != null
        boolean bindingJavaLangObjectNull = false;
        // binding
        com.nd.sdp.uc.nduc.binding.other.ItemSubAccount binding = mBinding;


        // mBinding is read once into a local, so the null check and the onItemClick call use the
        // same object; a null variable ignores the click.
        bindingJavaLangObjectNull = (binding) != (null);
        if (bindingJavaLangObjectNull) {




            binding.onItemClick();
        }
    }
}
