// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: the listener told of the entry
// that an upload made.
package com.nd.smartcan.content.base.authorize;

import com.nd.smartcan.content.base.bean.Dentry;

public interface INotify {
    void onNotify(Dentry dentry);
}
