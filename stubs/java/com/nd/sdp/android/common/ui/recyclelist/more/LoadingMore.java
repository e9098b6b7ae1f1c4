// Stand-in for the maker's common UI library (com.nd.sdp.android.common.ui), which no registry serves: the item at
// the end of a list that shows that more items are being loaded.
package com.nd.sdp.android.common.ui.recyclelist.more;

public class LoadingMore {
}
