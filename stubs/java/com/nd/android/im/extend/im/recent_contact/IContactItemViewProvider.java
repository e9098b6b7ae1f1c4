// Stand-in for the maker's IM host interfaces (com.nd.android.im.extend): a contact-page row that makes its own view.
package com.nd.android.im.extend.im.recent_contact;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IContactItemViewProvider {
    View createView(Context context, ViewGroup parent);
}
