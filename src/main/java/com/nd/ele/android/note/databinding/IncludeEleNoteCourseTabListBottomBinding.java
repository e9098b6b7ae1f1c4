/*
 * Declares the binding for include_ele_note_course_tab_list_bottom, whose only bindable value is a
 * CourseTabBottomViewModel. It exposes no view fields, so callers reach this layout only through
 * the model. The abstract setter is implemented by IncludeEleNoteCourseTabListBottomBindingImpl,
 * which also wires the click handling. The static inflate and bind factories create or attach the
 * binding through ViewDataBinding for that layout id.
 */
package com.nd.ele.android.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.viewModel.CourseTabBottomViewModel;

public abstract class IncludeEleNoteCourseTabListBottomBinding extends ViewDataBinding {
    /**
     * Holds the model last passed to setCourseTabBottom; null until one is set, a case the
     * implementation's click handler checks for.
     */
    @Bindable
    protected CourseTabBottomViewModel mCourseTabBottom;

    /**
     * No views are passed in, only the count of observable slots; the implementation passes 1,
     * used for the model.
     */
    protected IncludeEleNoteCourseTabListBottomBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setCourseTabBottom(@Nullable CourseTabBottomViewModel courseTabBottom);

    @Nullable
    public CourseTabBottomViewModel getCourseTabBottom() {
        return mCourseTabBottom;
    }

    @NonNull
    public static IncludeEleNoteCourseTabListBottomBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent registered with DataBindingUtil, or null if none
        // was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IncludeEleNoteCourseTabListBottomBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup root, boolean attachToRoot,
                                                                   @Nullable Object component) {
        return ViewDataBinding.<IncludeEleNoteCourseTabListBottomBinding>inflateInternal(inflater, R.layout.include_ele_note_course_tab_list_bottom, root, attachToRoot, component);
    }

    @NonNull
    public static IncludeEleNoteCourseTabListBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IncludeEleNoteCourseTabListBottomBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable Object component) {
        // With a null parent and no attachment, the caller must add the returned root view itself.
        return ViewDataBinding.<IncludeEleNoteCourseTabListBottomBinding>inflateInternal(inflater, R.layout.include_ele_note_course_tab_list_bottom, null, false, component);
    }

    public static IncludeEleNoteCourseTabListBottomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeEleNoteCourseTabListBottomBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from include_ele_note_course_tab_list_bottom, such as the root
        // of an include of that layout.
        return (IncludeEleNoteCourseTabListBottomBinding)bind(component, view, R.layout.include_ele_note_course_tab_list_bottom);
    }
}
