/*
 * Binds a username registration screen to a RegisterByUserNameViewModel held in mVm. It pushes the
 * model's values and observable states into the views, and pushes edit-text changes and two button
 * clicks back into the model. Each observable the model exposes is registered under a local field
 * id from 0 to 8 and, when it changes, sets one bit in mDirtyFlags; setVm sets 0x200 and
 * invalidateAll sets 0x400. executeBindings takes and clears those bits under the object lock,
 * recomputes only the values whose bits (or 0x600) are set, then applies them to the views and to
 * the two ViewStub-backed child bindings. Until a model is set through setVm or setVariable, only
 * default values are shown.
 */
package com.nd.sdp.uc.nduc.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.binding.BindingToolbar;
import com.nd.sdp.uc.nduc.generated.callback.OnClickListener;
import com.nd.sdp.uc.nduc.helper.DataBindingHelper;
import com.nd.sdp.uc.nduc.model.agreement.AMLogin;
import com.nd.sdp.uc.nduc.view.register.username.RegisterByUserNameViewModel;

/**
 * Implementing the click Listener lets the two OnClickListener instances built in the constructor
 * report their source id back to _internalCallbackOnClick, so one method dispatches both clicks.
 */
public class NducFragmentRegisterByUsernameBindingImpl extends NducFragmentRegisterByUsernameBinding implements com.nd.sdp.uc.nduc.generated.callback.OnClickListener.Listener {

    /**
     * Null means the layout has no included layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an id but no tag of their own. Each value is that view's slot in
        // the 19-entry bindings array filled by mapBindings: for example, the toolbar stub lands
        // in slot 1 and the agreement stub in slot 11, matching the casts in the private
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vs_toolbar, 1);
        sViewsWithIds.put(R.id.agreement, 11);
        sViewsWithIds.put(R.id.gl_start, 16);
        sViewsWithIds.put(R.id.gl_end, 17);
        sViewsWithIds.put(R.id.tv_subtitle, 18);
    }
    // dirty flags
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Clickable row around the bottom switch icon and text. Its visibility follows whether the
     * switch text is null, and its click goes to callback id 2.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    /**
     * Icon of the bottom switch row, set from the model's switchIconBottom int.
     */
    @NonNull
    private final android.widget.ImageView mboundView13;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback108;
    /**
     * Click listeners for btnComplete (id 1) and the bottom switch row (id 2). Both are attached
     * only on a full invalidation, bit 0x400.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback109;

    /**
     * The 19 is the size of the bindings array, one slot per mapped view, indexed 0 to 18.
     */
    public NducFragmentRegisterByUsernameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The 9 passed up is the count of local observable field ids, 0 to 8, that onFieldChange and
     * updateRegistration use.
     */
    private NducFragmentRegisterByUsernameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , new ViewStubProxy((ViewStub) bindings[11])
            , (android.widget.Button) bindings[10]
            , (android.widget.EditText) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , new ViewStubProxy((ViewStub) bindings[1])
            );
        // Lets each ViewStubProxy bind its inflated layout as a child of this binding, so
        // executeBindingsOn can run it at the end of executeBindings.
        this.agreement.setContainingBinding(this);
        // Clears the layout tags that were used to locate the bound views, leaving each view's tag
        // empty.
        this.btnComplete.setTag(null);
        this.etInputItem.setTag(null);
        this.ivComposeTip.setTag(null);
        this.ivFirstCharTip.setTag(null);
        this.ivLengthTip.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.tvComposeTip.setTag(null);
        this.tvFirstCharTip.setTag(null);
        this.tvLengthTip.setTag(null);
        this.tvNumber.setTag(null);
        this.tvSwitchBottom.setTag(null);
        this.tvTip.setTag(null);
        this.vsToolbar.setContainingBinding(this);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback108 = new OnClickListener(this, 1);
        // Both listeners funnel into _internalCallbackOnClick with their id, so these ids must
        // match the cases there.
        mCallback109 = new OnClickListener(this, 2);
        // Starts with every binding pending, so the first executeBindings fills all views and also
        // runs the one-time click and text-watcher setup guarded by 0x400.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x400 alone is enough, because every mask tested in
                // executeBindings includes it: 0x601, 0x602, 0x604, 0x608, 0x610, 0x620, 0x640,
                // 0x680, 0x700 and 0x7ff.
                mDirtyFlags = 0x400L;
        }
        // Schedules executeBindings instead of running it now; repeated requests made before it
        // runs lead to a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left by a single observable change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable is known. Any other id leaves the binding untouched and returns
        // false so the caller can tell.
        if (BR.vm == variableId) {
            setVm((com.nd.sdp.uc.nduc.view.register.username.RegisterByUserNameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.nd.sdp.uc.nduc.view.register.username.RegisterByUserNameViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x200 marks the model itself as replaced. Together with 0x400 it forms the 0x600
            // mask, which makes executeBindings re-read every model getter and re-register every
            // observable.
            mDirtyFlags |= 0x200L;
        }
        // Notifies listeners of this binding that its vm property changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids are those passed to updateRegistration in executeBindings, and each maps to one
        // dirty bit: 0→0x1, 1→0x2, 2→0x4, 3→0x8, 4→0x10, 5→0x20, 6→0x40, 7→0x80, 8→0x100. An
        // unknown id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmLengthCorrectOb((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmCustomsTipModeVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeVmFirstCharCorrectOb((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVmBindingToolbarVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeVmUsernameInputTip((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeVmAmLoginVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeVmComposeCorrectOb((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeVmCompleteEnableOb((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeVmInputTextObservable((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmLengthCorrectOb(androidx.databinding.ObservableBoolean VmLengthCorrectOb, int fieldId) {
        // Calling set on an ObservableBoolean, ObservableInt or ObservableField notifies with
        // BR._all; other field ids are ignored. Returning true tells the base class to schedule a
        // rebind, and the handlers below follow the same rule for their own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCustomsTipModeVisibility(androidx.databinding.ObservableInt VmCustomsTipModeVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFirstCharCorrectOb(androidx.databinding.ObservableBoolean VmFirstCharCorrectOb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBindingToolbarVisibility(androidx.databinding.ObservableInt VmBindingToolbarVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUsernameInputTip(androidx.databinding.ObservableInt VmUsernameInputTip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAmLoginVisibility(androidx.databinding.ObservableInt VmAmLoginVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmComposeCorrectOb(androidx.databinding.ObservableBoolean VmComposeCorrectOb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCompleteEnableOb(androidx.databinding.ObservableBoolean VmCompleteEnableOb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Besides model updates, this also fires when the inverse listener at the end of the class
     * writes the edit text back into the observable.
     */
    private boolean onChangeVmInputTextObservable(androidx.databinding.ObservableField<java.lang.String> VmInputTextObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and zeroing the field under the lock means a change arriving
            // during this pass sets a fresh bit and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading mVm once keeps the whole pass on one model even if setVm runs at the same time.
        RegisterByUserNameViewModel vm = mVm;
        int switchBottomVisibility;
        int tipVisibility;
        int agreementLayoutId;
        int toolbarVisibility;
        int customsTipModeVisibility;
        Drawable pageBackground;
        Drawable lengthTipDrawable;
        AMLogin amLogin;
        int switchIconBottom;
        String customsTipModeTextId;
        int toolbarLayoutId;
        Drawable firstCharTipDrawable;
        boolean completeEnabled;
        String inputText;
        CharSequence tip;
        Drawable composeTipDrawable;
        TextWatcherAdapter textWatcherAdapter;
        BindingToolbar bindingToolbar;
        CharSequence switchTextBottom;
        int agreementVisibility;
        int usernameInputTipVisibility;

        // 0x7ff covers every bit from 0x1 to 0x400. When none is set, every value falls to its
        // default in the else branch, and the apply steps guarded by those bits do nothing.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Values read straight from the model, rather than from its observables, refresh only
            // when the model was replaced (0x200) or everything was invalidated (0x400).
            long vmDirtyFlags = dirtyFlags & 0x600L;
            if (vmDirtyFlags != 0) {
                boolean registerPage;
                // With no model the screen falls back to no page background, the bottom row and
                // tip hidden (GONE), no model text watcher and an icon id of 0.
                if (vm != null) {
                    switchTextBottom = vm.getSwitchTextBottom();
                    textWatcherAdapter = vm.getTextWatcherAdapter();
                    registerPage = vm.isRegisterPage();
                    switchIconBottom = vm.switchIconBottom();
                    tip = vm.getTip();
                    customsTipModeTextId = vm.getCustomsTipModeTextId();
                } else {
                    switchTextBottom = null;
                    textWatcherAdapter = null;
                    registerPage = false;
                    switchIconBottom = 0;
                    tip = null;
                    customsTipModeTextId = null;
                }
                if (vmDirtyFlags != 0) {
                    dirtyFlags |= registerPage ? 0x40000L : 0x20000L;
                }
                boolean switchTextBottomNull = switchTextBottom == null;
                if (registerPage) {
                    // The register-page background is loaded only when isRegisterPage is true.
                    // Otherwise it stays null, which clears the root's background when applied.
                    pageBackground = getDrawableFromResource(mboundView0, R.drawable.nduc_register_page_bg);
                } else {
                    pageBackground = null;
                }
                // TextUtils.isEmpty is true for both null and "", so an empty tip string hides
                // tvTip just as a missing one does.
                boolean tipEmpty = TextUtils.isEmpty(tip);
                if ((dirtyFlags & 0x600L) != 0) {
                    dirtyFlags |= switchTextBottomNull ? 0x10000L : 0x8000L;
                }
                if ((dirtyFlags & 0x600L) != 0) {
                    dirtyFlags |= tipEmpty ? 0x4000L : 0x2000L;
                }
                // The bottom switch row is shown only when its text is non-null.
                switchBottomVisibility = switchTextBottomNull ? View.GONE : View.VISIBLE;
                // GONE removes tvTip from layout as well as hiding it.
                tipVisibility = tipEmpty ? View.GONE : View.VISIBLE;
            } else {
                switchTextBottom = null;
                textWatcherAdapter = null;
                pageBackground = null;
                tipVisibility = 0;
                switchBottomVisibility = 0;
                switchIconBottom = 0;
                tip = null;
                customsTipModeTextId = null;
            }

            // Each section below pairs its own bit with 0x600. Example: when only lengthCorrectOb
            // changes, dirtyFlags is 0x1. 0x1 & 0x601 is non-zero, so this section re-reads the
            // boolean, while 0x1 & 0x602 and the other masks are zero, and only ivLengthTip's
            // drawable is reapplied.
            long lengthDirtyFlags = dirtyFlags & 0x601L;
            if (lengthDirtyFlags != 0) {
                ObservableBoolean vmLengthCorrectOb;
                if (vm != null) {
                    vmLengthCorrectOb = vm.getLengthCorrectOb();
                } else {
                    vmLengthCorrectOb = null;
                }
                // Registers the current observable under id 0, replacing any earlier registration
                // there. If the model now returns a different instance, the old one stops driving
                // bit 0x1, and passing null simply unregisters.
                updateRegistration(0, vmLengthCorrectOb);
                boolean lengthCorrect;
                if (vmLengthCorrectOb != null) {
                    lengthCorrect = vmLengthCorrectOb.get();
                } else {
                    lengthCorrect = false;
                }
                if (lengthDirtyFlags != 0) {
                    dirtyFlags |= lengthCorrect ? 0x1000L : 0x800L;
                }
                // True picks nduc_icon_true; false picks nduc_icon_false, which a missing
                // observable also gets.
                lengthTipDrawable = getDrawableFromResource(ivLengthTip,
                        lengthCorrect ? R.drawable.nduc_icon_true : R.drawable.nduc_icon_false);
            } else {
                lengthTipDrawable = null;
            }

            // The customs tip mode value is a raw View visibility int taken from the model.
            if ((dirtyFlags & 0x602L) != 0) {
                ObservableInt vmCustomsTipModeVisibility;
                if (vm != null) {
                    vmCustomsTipModeVisibility = vm.getCustomsTipModeVisibility();
                } else {
                    vmCustomsTipModeVisibility = null;
                }
                updateRegistration(1, vmCustomsTipModeVisibility);
                if (vmCustomsTipModeVisibility != null) {
                    customsTipModeVisibility = vmCustomsTipModeVisibility.get();
                } else {
                    // 0 equals View.VISIBLE, so a missing observable leaves tvNumber shown.
                    customsTipModeVisibility = 0;
                }
            } else {
                customsTipModeVisibility = 0;
            }

            // This observable lives one level down, on the model's AMLogin, so both null checks
            // are needed before it is registered as id 5.
            if ((dirtyFlags & 0x620L) != 0) {
                if (vm != null) {
                    amLogin = vm.getAmLogin();
                } else {
                    amLogin = null;
                }
                ObservableInt vmAmLoginVisibility;
                if (amLogin != null) {
                    vmAmLoginVisibility = amLogin.getVisibility();
                } else {
                    vmAmLoginVisibility = null;
                }
                updateRegistration(5, vmAmLoginVisibility);
                if (vmAmLoginVisibility != null) {
                    agreementVisibility = vmAmLoginVisibility.get();
                } else {
                    agreementVisibility = 0;
                }
                // The agreement layout id is used only in the 0x600 apply block, so it is read
                // only then. When just bit 0x20 is set, it stays 0 and is never applied.
                if ((dirtyFlags & 0x600L) != 0 && amLogin != null) {
                    agreementLayoutId = amLogin.getItemLayoutId();
                } else {
                    agreementLayoutId = 0;
                }
            } else {
                agreementVisibility = 0;
                amLogin = null;
                agreementLayoutId = 0;
            }

            // Same pattern as the length check, for the first-character rule and ivFirstCharTip.
            long firstCharDirtyFlags = dirtyFlags & 0x604L;
            if (firstCharDirtyFlags != 0) {
                ObservableBoolean vmFirstCharCorrectOb;
                if (vm != null) {
                    vmFirstCharCorrectOb = vm.getFirstCharCorrectOb();
                } else {
                    vmFirstCharCorrectOb = null;
                }
                updateRegistration(2, vmFirstCharCorrectOb);
                boolean firstCharCorrect;
                if (vmFirstCharCorrectOb != null) {
                    firstCharCorrect = vmFirstCharCorrectOb.get();
                } else {
                    firstCharCorrect = false;
                }
                if (firstCharDirtyFlags != 0) {
                    dirtyFlags |= firstCharCorrect ? 0x400000L : 0x200000L;
                }
                firstCharTipDrawable = getDrawableFromResource(this.ivFirstCharTip,
                        firstCharCorrect ? R.drawable.nduc_icon_true : R.drawable.nduc_icon_false);
            } else {
                firstCharTipDrawable = null;
            }

            // One visibility int drives all three rule icons and all three rule texts together.
            if ((dirtyFlags & 0x610L) != 0) {
                ObservableInt vmUsernameInputTip;
                if (vm != null) {
                    vmUsernameInputTip = vm.getUsernameInputTip();
                } else {
                    vmUsernameInputTip = null;
                }
                updateRegistration(4, vmUsernameInputTip);
                if (vmUsernameInputTip != null) {
                    usernameInputTipVisibility = vmUsernameInputTip.get();
                } else {
                    usernameInputTipVisibility = 0;
                }
            } else {
                usernameInputTipVisibility = 0;
            }

            // Same pattern for the compose rule and ivComposeTip.
            long composeDirtyFlags = dirtyFlags & 0x640L;
            if (composeDirtyFlags != 0) {
                ObservableBoolean vmComposeCorrectOb;
                if (vm != null) {
                    vmComposeCorrectOb = vm.getComposeCorrectOb();
                } else {
                    vmComposeCorrectOb = null;
                }
                updateRegistration(6, vmComposeCorrectOb);
                boolean composeCorrect;
                if (vmComposeCorrectOb != null) {
                    composeCorrect = vmComposeCorrectOb.get();
                } else {
                    composeCorrect = false;
                }
                if (composeDirtyFlags != 0) {
                    dirtyFlags |= composeCorrect ? 0x100000L : 0x80000L;
                }
                composeTipDrawable = getDrawableFromResource(this.ivComposeTip,
                        composeCorrect ? R.drawable.nduc_icon_true : R.drawable.nduc_icon_false);
            } else {
                composeTipDrawable = null;
            }

            if ((dirtyFlags & 0x680L) != 0) {
                ObservableBoolean vmCompleteEnableOb;
                if (vm != null) {
                    vmCompleteEnableOb = vm.getCompleteEnableOb();
                } else {
                    vmCompleteEnableOb = null;
                }
                updateRegistration(7, vmCompleteEnableOb);
                if (vmCompleteEnableOb != null) {
                    completeEnabled = vmCompleteEnableOb.get();
                } else {
                    // A missing observable leaves the complete button disabled.
                    completeEnabled = false;
                }
            } else {
                completeEnabled = false;
            }

            // Like the agreement, the toolbar visibility observable sits on a nested
            // BindingToolbar and is registered as id 3. Its layout id is read only under 0x600,
            // for the same reason.
            if ((dirtyFlags & 0x608L) != 0) {
                if (vm != null) {
                    bindingToolbar = vm.getBindingToolbar();
                } else {
                    bindingToolbar = null;
                }
                ObservableInt vmBindingToolbarVisibility;
                if (bindingToolbar != null) {
                    vmBindingToolbarVisibility = bindingToolbar.getVisibility();
                } else {
                    vmBindingToolbarVisibility = null;
                }
                updateRegistration(3, vmBindingToolbarVisibility);
                if (vmBindingToolbarVisibility != null) {
                    toolbarVisibility = vmBindingToolbarVisibility.get();
                } else {
                    toolbarVisibility = 0;
                }
                if ((dirtyFlags & 0x600L) != 0 && bindingToolbar != null) {
                    toolbarLayoutId = bindingToolbar.getItemLayoutId();
                } else {
                    toolbarLayoutId = 0;
                }
            } else {
                toolbarVisibility = 0;
                bindingToolbar = null;
                toolbarLayoutId = 0;
            }

            // 0x700 is the input-text bit 0x100 plus 0x600.
            if ((dirtyFlags & 0x700L) != 0) {
                ObservableField<String> vmInputTextObservable;
                if (vm != null) {
                    vmInputTextObservable = vm.getInputTextObservable();
                } else {
                    vmInputTextObservable = null;
                }
                updateRegistration(8, vmInputTextObservable);
                if (vmInputTextObservable != null) {
                    inputText = vmInputTextObservable.get();
                } else {
                    inputText = null;
                }
            } else {
                inputText = null;
            }
        } else {
            // No relevant bit is set, so these defaults are computed but none is applied below.
            tip = null;
            amLogin = null;
            pageBackground = null;
            switchTextBottom = null;
            bindingToolbar = null;
            textWatcherAdapter = null;
            switchIconBottom = 0;
            toolbarLayoutId = 0;
            tipVisibility = 0;
            switchBottomVisibility = 0;
            customsTipModeTextId = null;
            agreementVisibility = 0;
            agreementLayoutId = 0;
            firstCharTipDrawable = null;
            usernameInputTipVisibility = 0;
            composeTipDrawable = null;
            inputText = null;
            completeEnabled = false;
            customsTipModeVisibility = 0;
            toolbarVisibility = 0;
            lengthTipDrawable = null;
        }
        // batch finished
        if ((dirtyFlags & 0x600L) != 0) {
            // A ViewStub's layout can only be chosen before it inflates, and the child binding
            // exists only after, so the layout id goes to the stub before and the AMLogin goes to
            // the child binding after. With no model or no AMLogin, the layout resource is set to
            // 0.
            if (!agreement.isInflated()) {
                agreement.getViewStub().setLayoutResource(agreementLayoutId);
            }
            if (agreement.isInflated()) {
                agreement.getBinding().setVariable(BR.am, amLogin);
            }
            // Attaches the model's own TextWatcherAdapter through a helper. The inverse binding
            // listener is a separate watcher, attached under 0x400.
            DataBindingHelper.addTextWatcher(this.etInputItem, textWatcherAdapter);
            ViewBindingAdapter.setBackground(this.mboundView0, pageBackground);
            this.mboundView12.setVisibility(switchBottomVisibility);
            // The icon is passed to the setImageUri adapter as an int resource value rather than
            // as a drawable.
            com.nd.sdp.nduc.base.adapter.binding.imageview.ViewBindingAdapter.setImageUri(this.mboundView13, switchIconBottom);
            TextViewBindingAdapter.setText(this.tvNumber, customsTipModeTextId);
            TextViewBindingAdapter.setText(this.tvSwitchBottom, switchTextBottom);
            TextViewBindingAdapter.setText(this.tvTip, tip);
            this.tvTip.setVisibility(tipVisibility);
            // Same before/after-inflation split as the agreement stub, using the toolbar layout id
            // and the BindingToolbar.
            if (!vsToolbar.isInflated()) {
                vsToolbar.getViewStub().setLayoutResource(toolbarLayoutId);
            }
            if (vsToolbar.isInflated()) {
                vsToolbar.getBinding().setVariable(BR.binding, bindingToolbar);
            }
        }
        // Visibility is set on the stub only while it is uninflated, because once it inflates the
        // stub leaves the view tree.
        if ((dirtyFlags & 0x620L) != 0 && !agreement.isInflated()) {
            agreement.getViewStub().setVisibility(agreementVisibility);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            this.btnComplete.setEnabled(completeEnabled);
        }
        // The click listeners and the two-way text watcher do not depend on the model, so they are
        // attached only on a full invalidation and not on every model swap.
        if ((dirtyFlags & 0x400L) != 0) {
            this.btnComplete.setOnClickListener(mCallback108);
            // etInputItemandroidTextAttrChanged is the listener that writes each edit back into
            // inputTextObservable.
            TextViewBindingAdapter.setTextWatcher(this.etInputItem, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etInputItemandroidTextAttrChanged);
            this.mboundView12.setOnClickListener(mCallback109);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            // Writing the observable's text into the same EditText would loop through the inverse
            // listener. TextViewBindingAdapter.setText skips the write when the content is
            // unchanged, which ends the cycle.
            TextViewBindingAdapter.setText(this.etInputItem, inputText);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivComposeTip, composeTipDrawable);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            this.ivComposeTip.setVisibility(usernameInputTipVisibility);
            this.ivFirstCharTip.setVisibility(usernameInputTipVisibility);
            this.ivLengthTip.setVisibility(usernameInputTipVisibility);
            this.tvComposeTip.setVisibility(usernameInputTipVisibility);
            this.tvFirstCharTip.setVisibility(usernameInputTipVisibility);
            this.tvLengthTip.setVisibility(usernameInputTipVisibility);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivFirstCharTip, firstCharTipDrawable);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivLengthTip, lengthTipDrawable);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            this.tvNumber.setVisibility(customsTipModeVisibility);
        }
        // Same stub rule as the agreement: visibility is set only before inflation.
        if ((dirtyFlags & 0x608L) != 0 && !vsToolbar.isInflated()) {
            vsToolbar.getViewStub().setVisibility(toolbarVisibility);
        }
        // Child bindings from the inflated stubs run their own pending bindings now, after this
        // pass has handed them their variables.
        if (agreement.getBinding() != null) {
            executeBindingsOn(agreement.getBinding());
        }
        if (vsToolbar.getBinding() != null) {
            executeBindingsOn(vsToolbar.getBinding());
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        com.nd.sdp.uc.nduc.view.register.username.RegisterByUserNameViewModel vm = mVm;

        // Source ids match those given to mCallback108 and mCallback109. With no model, clicks are
        // ignored.
        switch(sourceId) {
            case 1: {
                if (vm != null) {
                    vm.onComplete();
                }
                break;
            }
            case 2: {
                if (vm != null) {
                    vm.onSwitchBottom();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etInputItemandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Two-way half of the input text. On each change it copies the EditText's current string
        // into the model's inputTextObservable, which sets bit 0x100 and schedules a pass that
        // calls setText with the same text.
        @Override
        public void onChange() {
            // Inverse of vm.inputTextObservable.get()
            java.lang.String etInputItemText = TextViewBindingAdapter.getTextString(etInputItem);
            com.nd.sdp.uc.nduc.view.register.username.RegisterByUserNameViewModel vm = mVm;
            if (vm != null) {
                ObservableField<String> vmInputTextObservable = vm.getInputTextObservable();
                    if (vmInputTextObservable != null) {
                        // If there is no model, or it has no observable, nothing is written back
                        // and the text stays only in the view.
                        vmInputTextObservable.set(etInputItemText);
                    }
            }
        }
    };
}
