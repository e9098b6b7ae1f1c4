package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.binding.ItemBindingBottomSheetItem;
import com.nd.sdp.uc.nduc.binding.vs.IconInfo;

/**
 * Binds one bottom-sheet choice: icon, text and divider from the item; a tap runs its onClick.
 */
public class NducBindingBottomSheetItemBindingImpl extends NducBindingBottomSheetItemBinding implements com.nd.sdp.uc.nduc.generated.callback.OnClickListener.Listener {

    private long mDirtyFlags = -1L;
    private final View.OnClickListener mItemClickListener;

    public NducBindingBottomSheetItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private NducBindingBottomSheetItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2], (android.widget.LinearLayout) bindings[1],
                (android.widget.TextView) bindings[3], (View) bindings[4]);
        ((View) bindings[0]).setTag(null);
        this.ivIcon.setTag(null);
        this.llItem.setTag(null);
        this.tvText.setTag(null);
        this.vDivider.setTag(null);
        setRootTag(root);
        mItemClickListener = new com.nd.sdp.uc.nduc.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.binding == variableId) {
            setBinding((ItemBindingBottomSheetItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBinding(@Nullable ItemBindingBottomSheetItem Binding) {
        this.mBinding = Binding;
        synchronized (this) {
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ItemBindingBottomSheetItem item = mBinding;
        llItem.setOnClickListener(mItemClickListener);
        if (item == null) {
            return;
        }
        IconInfo iconInfo = item.getIconInfo();
        ivIcon.setImageDrawable(iconInfo.getIcon());
        tvText.setText(iconInfo.getTextId());
        vDivider.setVisibility(item.getDividerVisibility());
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        ItemBindingBottomSheetItem item = mBinding;
        if (item != null) {
            item.onClick();
        }
    }
}
