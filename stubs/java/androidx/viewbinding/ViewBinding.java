// Stand-in for androidx.viewbinding (the view-binding runtime, which no registry here serves): the type that the
// binding classes of the layouts implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /** The root view of the bound layout. */
    @NonNull
    View getRoot();
}
