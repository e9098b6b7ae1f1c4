// Stand-in for the helpers of the maker's IM SDK (nd.sdp.android.im.core.utils), which no registry serves: a list
// that tells its observer of each change (an item added or removed, the list cleared).
package nd.sdp.android.im.core.utils;

import android.database.DataSetObserver;

import java.util.ArrayList;

public class ObservableArrayList<E> extends ArrayList<E> {
    private final DataSetObserver observer;

    public ObservableArrayList(DataSetObserver observer) {
        this.observer = observer;
    }

    private void changed() {
        if (observer != null) {
            observer.onChanged();
        }
    }

    @Override
    public boolean add(E e) {
        boolean added = super.add(e);
        changed();
        return added;
    }

    @Override
    public boolean remove(Object o) {
        boolean removed = super.remove(o);
        if (removed) {
            changed();
        }
        return removed;
    }

    @Override
    public void clear() {
        super.clear();
        changed();
    }
}
