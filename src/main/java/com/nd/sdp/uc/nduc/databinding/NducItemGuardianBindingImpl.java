/*
 * Binds an ItemGuardian object to a ConstraintLayout row. The row holds a RadioButton, two
 * TextViews for binding.getName() and binding.getInfo(), and two Guidelines that are only
 * positioned, not bound. The radio button's checked state is two-way bound to
 * binding.getChecked(). A tap on either the row or the radio button calls binding.onItemClick().
 * setBinding sets bit 0x2; a change of the checked observable sets bit 0x1 through onFieldChange;
 * invalidateAll sets 0x4. executeBindings takes and clears those bits, re-registers the
 * observable, and updates only the views their masks select.
 */
package com.nd.sdp.uc.nduc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.binding.other.ItemGuardian;
import com.nd.sdp.uc.nduc.generated.callback.OnClickListener;

public class NducItemGuardianBindingImpl extends NducItemGuardianBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Guidelines have ids but no bindings. They get slots 4 and 5 so the constructor can hand
        // them to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 4);
        sViewsWithIds.put(R.id.guideline2, 5);
    }
    // views
    @Nullable
    private final View.OnClickListener mCallback58;
    @Nullable
    private final View.OnClickListener mCallback57;
    @NonNull
    private final ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener radioButtonCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of binding.checked.get()
            //         is binding.checked.set(checked)
            boolean checked = radioButton.isChecked();
            // localize variables for thread safety
            // binding.checked
            ObservableBoolean bindingChecked = null;
            // binding != null
            boolean bindingJavaLangObjectNull = false;
            // binding.checked != null
            boolean bindingCheckedJavaLangObjectNull = false;
            // binding
            ItemGuardian binding = mBinding;
            // binding != null
            bindingJavaLangObjectNull = (binding) != (null);

            if (bindingJavaLangObjectNull) {



                // binding.checked
                bindingChecked = binding.getChecked();
                // binding.checked != null
                bindingCheckedJavaLangObjectNull = (bindingChecked) != (null);
                if (bindingCheckedJavaLangObjectNull) {



                    bindingChecked.set(((boolean) (checked)));
                }
            }
        }
    };

    public NducItemGuardianBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six view slots: root 0, radio button 1, name text 2, info text 3, guidelines 4 and 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NducItemGuardianBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, slot 0, for binding.checked.
        super(bindingComponent, root, 1
            , (Guideline) bindings[4]
            , (Guideline) bindings[5]
            , (RadioButton) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.radioButton.setTag(null);
        this.textView10.setTag(null);
        this.textView9.setTag(null);
        setRootTag(root);
        // The ids given here pick the branch in _internalCallbackOnClick: 1 for the row
        // (mCallback57) and 2 for the radio button (mCallback58).
        mCallback58 = new OnClickListener(this, 2);
        mCallback57 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in every mask tested (0x7, 0x6, 0x4), so every view and listener is set
                // up again.
                mDirtyFlags = 0x4L;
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
        // Only BR.binding is accepted. Other ids return false.
        if (BR.binding == variableId) {
            setBinding((ItemGuardian) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBinding(@Nullable ItemGuardian Binding) {
        this.mBinding = Binding;
        synchronized(this) {
            // 0x2 lies in 0x7 and 0x6 but not 0x4, so a new binding object refreshes text and
            // checked state without reattaching listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.binding);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBindingChecked((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBindingChecked(ObservableBoolean BindingChecked, int fieldId) {
        // Any ObservableBoolean set notifies with BR._all, so each change of checked sets bit 0x1.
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
        synchronized(this) {
            // Clearing the bits under the lock keeps changes made during binding for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean bindingCheckedGet = false;
        ObservableBoolean bindingChecked = null;
        String bindingInfo = null;
        String bindingName = null;
        ItemGuardian binding = mBinding;

        if ((dirtyFlags & 0x7L) != 0) {


            // read binding.checked
            bindingChecked = ((binding != null) ? binding.getChecked() : null);


            // Points slot 0 at the current checked observable, so an old binding object's
            // observable no longer triggers rebinds.
            updateRegistration(0, bindingChecked);


            if (bindingChecked != null) {
                // read binding.checked.get()
                bindingCheckedGet = bindingChecked.get();
            }
            // 0x6 excludes the checked bit. With dirtyFlags 0x1, only checked is reread and
            // applied (0x1 & 0x7 = 1), while name and info are skipped (0x1 & 0x6 = 0).
            if ((dirtyFlags & 0x6L) != 0) {
                if (binding != null) {
                    // read binding.info
                    bindingInfo = binding.getInfo();
                    // read binding.name
                    bindingName = binding.getName();
                }
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback57);
            this.radioButton.setOnClickListener(mCallback58);
            // Installs a checked-change listener that forwards each toggle to
            // radioButtonCheckedListener. The listeners read mBinding when an event occurs, so
            // attaching them once is enough.
            CompoundButtonBindingAdapter.setListeners(radioButton, (CompoundButton.OnCheckedChangeListener)null, radioButtonCheckedListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The adapter only changes the view when its state differs, so writing back a value
            // that came from the inverse listener does not loop.
            CompoundButtonBindingAdapter.setChecked(this.radioButton, bindingCheckedGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Both texts are null when binding is null.
            TextViewBindingAdapter.setText(this.textView10, bindingInfo);
            TextViewBindingAdapter.setText(this.textView9, bindingName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
        @Override
        public final void _internalCallbackOnClick(int sourceId , View view) {
            // Both source ids lead to binding.onItemClick(), so a tap on the row and a tap on the
            // radio button have the same effect. A null binding makes either tap do nothing.
            switch(sourceId) {
                case 1: {
                    // localize variables for thread safety
                    // binding
                    ItemGuardian binding = mBinding;
                    // binding != null
                    boolean bindingJavaLangObjectNull = false;
                    // binding != null
                    bindingJavaLangObjectNull = (binding) != (null);
                    if (bindingJavaLangObjectNull) {




                        binding.onItemClick();
                    }
                    break;
                }
                case 2: {
                    // localize variables for thread safety
                    // binding != null
                    boolean bindingJavaLangObjectNull = false;
                    // binding
                    ItemGuardian binding = mBinding;
                    // binding != null
                    bindingJavaLangObjectNull = (binding) != (null);
                    if (bindingJavaLangObjectNull) {




                        binding.onItemClick();
                    }
                    break;
                }
            }
        }
}
