/*
 * Holds direct references to the views of the include_ele_note_course_tab_list_header layout. It
 * also holds five bindable values: a CourseTabHeaderViewModel and four strings, one for the
 * current user's avatar and three further avatars. The static inflate and bind factories build or
 * attach an instance through ViewDataBinding for that layout id, and the constructor stores each
 * looked-up view in a final field. Each value has an abstract setter for the subclass to implement
 * and a getter that returns the stored field.
 */
package com.nd.ele.android.note.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.viewModel.CourseTabHeaderViewModel;

/**
 * 课程tab 的header
 */
public abstract class IncludeEleNoteCourseTabListHeaderBinding extends ViewDataBinding {
    /**
     * Four image views and four avatar strings appear here; which string feeds which view is
     * decided by the layout's expressions, not by this class.
     */
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final ImageView ivAvatar1;
    @NonNull
    public final ImageView ivAvatar2;
    @NonNull
    public final ImageView ivAvatar3;
    @NonNull
    public final RelativeLayout llAvatarRoot;
    @NonNull
    public final RelativeLayout rlUserInfoRoot;
    @NonNull
    public final TextView tvAddNote;
    @NonNull
    public final TextView tvLeft;
    @NonNull
    public final TextView tvMyNoteNum;
    @NonNull
    public final TextView tvNum;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final TextView tvRightQuote;
    @NonNull
    public final TextView tvTotalTip;
    /**
     * Null until a subclass assigns it; getCoureTab returns it unchanged.
     */
    @Bindable
    protected CourseTabHeaderViewModel mCoureTab;
    @Bindable
    protected String mCurrentUserAvatar;
    @Bindable
    protected String mAvatar1;
    @Bindable
    protected String mAvatar2;
    @Bindable
    protected String mAvatar3;

    /**
     * Four ImageView and seven TextView parameters sit side by side, so a reordering that swaps
     * two of the same type compiles but stores the wrong view. Parameter order must match the
     * assignments below.
     */
    protected IncludeEleNoteCourseTabListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                       ImageView ivAvatar, ImageView ivAvatar1, ImageView ivAvatar2, ImageView ivAvatar3,
                                                       RelativeLayout llAvatarRoot, RelativeLayout rlUserInfoRoot, TextView tvAddNote,
                                                       TextView tvLeft, TextView tvMyNoteNum, TextView tvNum, TextView tvRight,
                                                       TextView tvRightQuote, TextView tvTotalTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.ivAvatar1 = ivAvatar1;
        this.ivAvatar2 = ivAvatar2;
        this.ivAvatar3 = ivAvatar3;
        this.llAvatarRoot = llAvatarRoot;
        this.rlUserInfoRoot = rlUserInfoRoot;
        this.tvAddNote = tvAddNote;
        this.tvLeft = tvLeft;
        this.tvMyNoteNum = tvMyNoteNum;
        this.tvNum = tvNum;
        this.tvRight = tvRight;
        this.tvRightQuote = tvRightQuote;
        this.tvTotalTip = tvTotalTip;
    }

    /**
     * Abstract; the subclass decides how a new value reaches the views.
     */
    public abstract void setCoureTab(@Nullable CourseTabHeaderViewModel coureTab);

    @Nullable
    public CourseTabHeaderViewModel getCoureTab() {
        return mCoureTab;
    }

    /**
     * One setter per avatar value, so each can change on its own without resetting the other
     * three.
     */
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

    @NonNull
    public static IncludeEleNoteCourseTabListHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent registered with DataBindingUtil, or null if none
        // was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IncludeEleNoteCourseTabListHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup root, boolean attachToRoot,
                                                                  @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params, and the caller adds the
        // returned root view.
        return ViewDataBinding.<IncludeEleNoteCourseTabListHeaderBinding>inflateInternal(inflater, R.layout.include_ele_note_course_tab_list_header, root, attachToRoot, component);
    }

    @NonNull
    public static IncludeEleNoteCourseTabListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Resolves the default component and passes it on with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IncludeEleNoteCourseTabListHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable Object component) {
        // A null parent means the layout's root params are not resolved against any parent.
        return ViewDataBinding.<IncludeEleNoteCourseTabListHeaderBinding>inflateInternal(inflater, R.layout.include_ele_note_course_tab_list_header, null, false, component);
    }

    public static IncludeEleNoteCourseTabListHeaderBinding bind(@NonNull View view) {
        // For a view tree already inflated from include_ele_note_course_tab_list_header.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeEleNoteCourseTabListHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having come from this layout id.
        return (IncludeEleNoteCourseTabListHeaderBinding)bind(component, view, R.layout.include_ele_note_course_tab_list_header);
    }
}
