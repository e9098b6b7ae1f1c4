/*
 * Data-binding model for a course tab's bottom area. It tracks whether study has started and turns
 * an add-note tap into a bus event. Setters do not notify, so callers refresh bound views with
 * notifyPropertyChanged(), which covers all properties. A context is kept, falling back to the
 * app-wide one when none is given.
 */
package com.nd.ele.android.note.viewModel;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.nd.ele.android.note.BR;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class CourseTabBottomViewModel extends BaseObservable {

    private Context mContext;

    private boolean hasStartStudy = false;

    public CourseTabBottomViewModel() {

        mContext = AppContextUtil.getContext();
    }

    public CourseTabBottomViewModel(Context context, boolean hasStartStudy) {
        setContext(context);
        this.hasStartStudy = hasStartStudy;
    }

    public void setContext(Context context) {
        this.mContext = context;

        if (context == null) {
            this.mContext = AppContextUtil.getContext();
        }
    }

    public void setStartStudyYet(boolean hasStartStudy) {
        this.hasStartStudy = hasStartStudy;
    }

    @Bindable
    public boolean isStartStudyYet() {
        return hasStartStudy;
    }

    /**
     * The context is only checked here: with neither a stored nor an app-wide context, the method
     * returns without posting.
     */
    public void addNote() {
        if (mContext == null) {
            mContext = AppContextUtil.getContext();
        }
        if (mContext == null) {
            return;
        }

        EventBus.postEvent("ele_note_cmp.EVENT_ASK_COURSE_TO_ADD_NOTE");
    }

    public void notifyPropertyChanged() {
        super.notifyPropertyChanged(BR._all);
    }
}
