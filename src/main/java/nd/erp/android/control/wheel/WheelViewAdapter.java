package nd.erp.android.control.wheel;

import android.view.View;
import android.view.ViewGroup;

/**
 * The items that a {@link WheelView} shows.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
