/*
 * Declares the binding for the include_ele_note_vod_hd_course_tab_list_header layout: two text
 * buttons and a check box as public fields, a VodHDCourseTabHeaderViewModel plus four avatar URL
 * strings as bindable variables, and static factories to inflate or bind the layout. The setters
 * are abstract and left to a subclass; the getters only return the stored fields. Every factory
 * resolves to the same layout resource, using the default binding component when none is passed.
 */
package com.nd.ele.android.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.customize.vod.viewModel.VodHDCourseTabHeaderViewModel;

public abstract class IncludeEleNoteVodHdCourseTabListHeaderBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnCourseAllNote;

    @NonNull
    public final TextView btnCurrentChapterNote;

    @NonNull
    public final AppCompatCheckBox cbViewMine;

    /**
     * The variable names match those of IncludeEleNoteCourseTabListHeaderBindingImpl, so the same
     * setter calls fill either header; only the view model type differs.
     */
    @Bindable
    protected VodHDCourseTabHeaderViewModel mCoureTab;

    @Bindable
    protected String mCurrentUserAvatar;

    @Bindable
    protected String mAvatar1;

    @Bindable
    protected String mAvatar2;

    @Bindable
    protected String mAvatar3;

    /**
     * Receives the three views already located in the inflated header layout.
     */
    protected IncludeEleNoteVodHdCourseTabListHeaderBinding(Object bindingComponent, View root, int localFieldCount, TextView btnCourseAllNote, TextView btnCurrentChapterNote, AppCompatCheckBox cbViewMine) {
        super(bindingComponent, root, localFieldCount);
        this.btnCourseAllNote = btnCourseAllNote;
        this.btnCurrentChapterNote = btnCurrentChapterNote;
        this.cbViewMine = cbViewMine;
    }

    /**
     * Left to a subclass, which decides how the view model's values reach the views.
     */
    public abstract void setCoureTab(@Nullable VodHDCourseTabHeaderViewModel coureTab);

    @Nullable
    public VodHDCourseTabHeaderViewModel getCoureTab() {
        return mCoureTab;
    }

    public abstract void setCurrentUserAvatar(@Nullable String currentUserAvatar);

    @Nullable
    public String getCurrentUserAvatar() {
        return mCurrentUserAvatar;
    }

    public abstract void setAvatar1(@Nullable String avatar1);

    @Nullable
    public String getAvatar1() {
        return mAvatar1;
    }

    public abstract void setAvatar2(@Nullable String avatar2);

    @Nullable
    public String getAvatar2() {
        return mAvatar2;
    }

    public abstract void setAvatar3(@Nullable String avatar3);

    @Nullable
    public String getAvatar3() {
        return mAvatar3;
    }

/**
 * With attachToRoot true the header joins root immediately; with false, root only supplies layout
 * parameters.
 */
@NonNull
public static IncludeEleNoteVodHdCourseTabListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}

    @Deprecated
@NonNull
public static IncludeEleNoteVodHdCourseTabListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeEleNoteVodHdCourseTabListHeaderBinding>inflateInternal(inflater, R.layout.include_ele_note_vod_hd_course_tab_list_header, root, attachToRoot, component);
}

/**
 * Inflates with no parent, returning a detached header view.
 */
@NonNull
public static IncludeEleNoteVodHdCourseTabListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
}

    @Deprecated
@NonNull
public static IncludeEleNoteVodHdCourseTabListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<IncludeEleNoteVodHdCourseTabListHeaderBinding>inflateInternal(inflater, R.layout.include_ele_note_vod_hd_course_tab_list_header, null, false, component);
}

/**
 * Binds to a header view that was already inflated from this layout rather than creating one.
 */
public static IncludeEleNoteVodHdCourseTabListHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
}

    @Deprecated
    public static IncludeEleNoteVodHdCourseTabListHeaderBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (IncludeEleNoteVodHdCourseTabListHeaderBinding)bind(component, view, R.layout.include_ele_note_vod_hd_course_tab_list_header);
    }
}
