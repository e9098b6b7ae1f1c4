/*
 * Data-binding model that holds one display name for a bound layout. The setter does not notify on
 * its own. Callers set the name and then call notifyPropertyChanged(), which signals every
 * bindable property through BR._all.
 */
package com.nd.ele.android.note.viewModel;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.nd.ele.android.note.BR;

public class CourseStartYetNoNotesModel extends BaseObservable {
    /**
     * 用户当前显示名（如昵称）
     */
    private String currentUserDisplayName;

    public CourseStartYetNoNotesModel() {

    }

    @Bindable
    public String getCurrentUserDisplayName() {
        return currentUserDisplayName;
    }

    public void setCurrentUserDisplayName(String currentUserDisplayName) {
        this.currentUserDisplayName = currentUserDisplayName;
    }

    public CourseStartYetNoNotesModel(String currentUserDisplayName) {
        this.currentUserDisplayName = currentUserDisplayName;
    }

    public void notifyPropertyChanged() {
        super.notifyPropertyChanged(BR._all);
    }
}
