// Stand-in for the maker's IM host interfaces (com.nd.android.im.extend): a row that a plug-in adds to the IM
// contact page (its picture, id, tip, place in the sort and what a tap does).
package com.nd.android.im.extend.im.recent_contact;

import android.app.Activity;
import android.widget.TextView;

public interface IContactItem {
    int getImage();

    int getId();

    void showTip(TextView view, boolean textDisable);

    String getSortName();

    String getSortKey();

    void onClick(Activity context);
}
