package com.nd.sdp.uc.nduc.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nd.sdp.uc.nduc.binding.other.ItemGuardian;

/**
 * Base for a guardian row (nduc_item_guardian): its choice, name (textView9) and contact
 * (textView10), bound to an ItemGuardian as "binding".
 */
public abstract class NducItemGuardianBinding extends ViewDataBinding {

    @NonNull
    public final Guideline guideline;
    @NonNull
    public final Guideline guideline2;
    @NonNull
    public final RadioButton radioButton;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView9;

    @Bindable
    protected ItemGuardian mBinding;

    protected NducItemGuardianBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      Guideline guideline, Guideline guideline2, RadioButton radioButton,
                                      TextView textView10, TextView textView9) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.guideline2 = guideline2;
        this.radioButton = radioButton;
        this.textView10 = textView10;
        this.textView9 = textView9;
    }

    public abstract void setBinding(@Nullable ItemGuardian Binding);

    @Nullable
    public ItemGuardian getBinding() {
        return mBinding;
    }
}
