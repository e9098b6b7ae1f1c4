/*
 * Binds an ItemCheckButton model to a single CheckBox root, held in the field radioButton. The
 * box's text follows model.getCVP().getTextString(), its checked state follows
 * model.getCVP().getChecked() in both directions, and each click calls model.onItemClick().
 * setModel sets bit 0x4 and requests a rebind. executeBindings then takes and clears the dirty
 * bits, reads the nested observables, re-registers them under local ids 0 and 1, and pushes the
 * values into the view. User toggles go back through radioButtonCheckedListener into the same
 * ObservableBoolean, whose change sets bit 0x2 through onFieldChange. Bits: 0x1 text, 0x2 checked,
 * 0x4 model, 0x8 full invalidation.
 */
package com.nd.sdp.uc.nduc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.bean.CommonViewParams;
import com.nd.sdp.uc.nduc.binding.other.ItemCheckButton;
import com.nd.sdp.uc.nduc.generated.callback.OnClickListener;

public class NducItemCheckBoxBindingImpl extends NducItemCheckBoxBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes and no extra view ids, so only the root at index 0 is mapped.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final View.OnClickListener mCallback45;
    // Inverse Binding Event Handlers
    private InverseBindingListener radioButtonCheckedListener = new InverseBindingListener() {
        // Runs when the user toggles the box and copies isChecked() into model.cVP.checked. If
        // model, cVP or checked is null, the new state is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of model.cVP.checked.get()
            //         is model.cVP.checked.set(checked)
            boolean checked = radioButton.isChecked();
            // localize variables for thread safety
            // model.cVP
            CommonViewParams modelCVP = null;
            // model.cVP.checked
            ObservableBoolean modelCVPChecked = null;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.cVP.checked != null
            boolean modelCVPCheckedJavaLangObjectNull = false;
            // model
            ItemCheckButton model = mModel;
            // model != null
            modelJavaLangObjectNull = (model) != (null);

            if (modelJavaLangObjectNull) {

                // model.cVP
                modelCVP  = model.getCVP();


                modelCVPCheckedJavaLangObjectNull = (modelCVP) != (null);
                if (modelCVPCheckedJavaLangObjectNull) {


                    // model.cVP.checked
                    modelCVPChecked = modelCVP.getChecked();
                    // model.cVP.checked != null
                    modelCVPCheckedJavaLangObjectNull = (modelCVPChecked) != (null);
                    if (modelCVPCheckedJavaLangObjectNull) {



                        modelCVPChecked.set(((boolean) checked));
                    }
                }
            }
        }
    };

    public NducItemCheckBoxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private NducItemCheckBoxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields: 0 for textString and 1 for checked.
        super(bindingComponent, root, 2
            , (CheckBox) bindings[0]
            );
        this.radioButton.setTag(null);
        setRootTag(root);
        // The callback reports source id 1 to _internalCallbackOnClick. It is created once here
        // and attached in executeBindings on a full invalidation.
        mCallback45 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in every mask executeBindings tests (0xf, 0xd, 0xe), so a full
                // invalidation reruns text, checked state and listener setup.
                mDirtyFlags = 0x8L;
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
        // Only BR.model is accepted. Other ids return false.
        if (BR.model == variableId) {
            setModel((ItemCheckButton) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ItemCheckButton Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x4 is in both 0xd and 0xe, so a new model rereads both the text and the checked
            // observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelCVPTextString((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeModelCVPChecked((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelCVPTextString(ObservableField<String> ModelCVPTextString, int fieldId) {
        // Only BR._all marks the text dirty. Any ObservableField set notifies that way, so each
        // new string sets bit 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCVPChecked(ObservableBoolean ModelCVPChecked, int fieldId) {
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
        synchronized(this) {
            // Taking and clearing the bits under the lock keeps changes made during binding for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelCVPTextStringGet = null;
        ObservableField<String> modelCVPTextString = null;
        boolean modelCVPCheckedGet = false;
        ObservableBoolean modelCVPChecked = null;
        ItemCheckButton model = mModel;
        boolean modelJavaLangObjectNull = false;
        CommonViewParams modelCVP = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // read model != null
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                // read model.cVP
                modelCVP  = model.getCVP();
            }
            // 0xd covers text, model and full invalidation. With dirtyFlags 0x2, only the checked
            // bit, the text is skipped (0x2 & 0xd = 0) and only the checked state is reread (0x2 &
            // 0xe = 2).
            if ((dirtyFlags & 0xdL) != 0) {

                // read model.cVP.textString
                modelCVPTextString = ((modelCVP != null) ? modelCVP.getTextString() : null);


                // Moves slot 0's listener to the current textString observable, so replacing the
                // model or cVP stops updates from the old one.
                updateRegistration(0, modelCVPTextString);


                if (modelCVPTextString != null) {
                    // read model.cVP.textString.get()
                    modelCVPTextStringGet = modelCVPTextString.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {


                // read model.cVP.checked
                modelCVPChecked = ((modelCVP != null) ? modelCVP.getChecked() : null);


                // Same re-registration for the checked observable in slot 1.
                updateRegistration(1, modelCVPChecked);


                if (modelCVPChecked != null) {
                    // read model.cVP.checked.get()
                    modelCVPCheckedGet = modelCVPChecked.get();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The adapter only calls setChecked when the view's state differs. A value that just
            // came from radioButtonCheckedListener therefore does not toggle the box again.
            CompoundButtonBindingAdapter.setChecked(this.radioButton, modelCVPCheckedGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are attached only on a full invalidation, since they read mModel at event
            // time rather than capturing it.
            this.radioButton.setOnClickListener(mCallback45);
            // Installs a checked-change listener that forwards each toggle to
            // radioButtonCheckedListener.onChange; no other checked-change callback is passed.
            CompoundButtonBindingAdapter.setListeners(radioButton, (CompoundButton.OnCheckedChangeListener)null, radioButtonCheckedListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The text is null whenever model, cVP or textString is null.
            TextViewBindingAdapter.setText(this.radioButton, modelCVPTextStringGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
        /**
         * There is only one callback, so sourceId is not checked. A click with a null model does
         * nothing.
         */
        @Override
        public final void _internalCallbackOnClick(int sourceId , View view) {
            // localize variables for thread safety
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            ItemCheckButton model = mModel;
            // model != null
            modelJavaLangObjectNull = (model) != (null);

            if (modelJavaLangObjectNull) {
                model.onItemClick();
            }
        }
}
